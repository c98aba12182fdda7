/*
 * The static initializer only creates a set backed by a WeakHashMap.
 */
package device;

import java.util.Collections;
import java.util.WeakHashMap;

public abstract class WeakSets {

    static {
        Collections.newSetFromMap(new WeakHashMap<>());
    }
}
