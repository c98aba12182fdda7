/*
 * A set base for Kotlin mutable sets whose size() comes from the getSize that subclasses
 * implement.
 */
package app.ui.support;

import kotlin.jvm.internal.markers.KMutableSet;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SizedSet extends AbstractSet implements Set, KMutableSet {
    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
