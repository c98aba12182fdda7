/*
 * A list base for Kotlin mutable lists: remove(int) and size() forward to removeAt and getSize,
 * which subclasses implement.
 */
package app.ui.support;

import kotlin.jvm.internal.markers.KMutableList;

import java.util.AbstractList;
import java.util.List;

public abstract class RemovableList extends AbstractList implements List, KMutableList {
    @Override
    public final Object remove(int i) {
        return removeAt(i);
    }

    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }

    public abstract Object removeAt(int i);
}
