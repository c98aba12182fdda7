/*
 * Handles a view click in one of two ways chosen by the mode given at construction. Mode 0 walks
 * App.pendingQueue and calls finish() on each entry, cast to Activity. Mode 1 and every other
 * value post a new ActivePreAuthEvent, but only when the shared ClickDebouncer allows it.
 */
package app.ui.handlers;

import android.app.Activity;
import android.view.View;

import com.brarovik.opc.App;
import com.brarovik.opc.event.ActivePreAuthEvent;
import com.brarovik.opc.ui.TestActivity;
import com.brarovik.util.ClickDebouncer;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityClickListener implements View.OnClickListener {

    // 0 finishes all tracked activities, anything else posts an ActivePreAuthEvent
    public final int mode;

    public ActivityClickListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int defaultCode = TestActivity.DEFAULT_CODE;
                // Each element must be an Activity: another type fails the cast with
                // ClassCastException, and a null element makes the Kotlin check throw.
                Iterator it = App.pendingQueue.iterator();
                Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                while (it.hasNext()) {
                    Object next = it.next();
                    Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                    ((Activity) next).finish();
                }
                return;
            case 1:
                // When canExecute() refuses, the click is dropped with no event and no retry.
                if (ClickDebouncer.INSTANCE.canExecute()) {
                    new ActivePreAuthEvent().post();
                    return;
                }
                return;
            default:
                if (ClickDebouncer.INSTANCE.canExecute()) {
                    new ActivePreAuthEvent().post();
                    return;
                }
                return;
        }
    }
}
