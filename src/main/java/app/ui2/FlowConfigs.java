/*
 * Holds the lazily built list of flow configurations and finds the first one whose page classes
 * match a given activity.
 */
package app.ui2;

import android.app.Activity;

import app.api.ObjectFactory;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class FlowConfigs {
    /**
     * The factory builds the list on the first getValue() call, and that same list is reused
     * afterwards.
     */
    public static final kotlin.Lazy flowConfigs = kotlin.LazyKt.lazy(new ObjectFactory(21));

    /** 返回第一个页面类包含该 activity 的配置，没有则返回 null */
    public static final FlowConfig findFlowConfig(Activity activity) {
        Object next;
        List list = (List) flowConfigs.getValue();
        Iterator configIterator = list.iterator();
        while (true) {
            if (!configIterator.hasNext()) {
                next = null;
                break;
            }
            next = configIterator.next();
            List pageClasses = ((FlowConfig) next).pageClasses;
            if (pageClasses instanceof Collection && pageClasses.isEmpty()) {
                continue;
            }
            Iterator classIterator = pageClasses.iterator();
            while (classIterator.hasNext()) {
                // isInstance also matches subclasses: given configs [A with no classes, B listing
                // a base class of the activity], A is skipped and B is returned.
                if (((Class) classIterator.next()).isInstance(activity)) {
                    return (FlowConfig) next;
                }
            }
        }
        // Reached only when the outer loop ran out, where next was set to null.
        return (FlowConfig) next;
    }
}
