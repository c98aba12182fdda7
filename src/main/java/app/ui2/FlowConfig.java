/*
 * Immutable value for a flow: a tag, a label and the page classes that belong to it, compared and
 * hashed from all three fields; FlowConfigs matches activities against pageClasses.
 */
package app.ui2;

import app.util.ErrorLogger;

import java.util.List;

public final class FlowConfig {
    public final String flowLabel;
    public final List pageClasses;
    public final String tag;

    public FlowConfig(String tag, String flowLabel, List pageClasses) {
        this.tag = tag;
        this.flowLabel = flowLabel;
        this.pageClasses = pageClasses;
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlowConfig)) {
            return false;
        }
        FlowConfig flowConfig = (FlowConfig) obj;
        // Intrinsics.areEqual compares null-safely, and the lists compare by List.equals, element
        // by element and in order.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.tag, flowConfig.tag) && kotlin.jvm.internal.Intrinsics.areEqual(this.flowLabel, flowConfig.flowLabel) && kotlin.jvm.internal.Intrinsics.areEqual(this.pageClasses, flowConfig.pageClasses);
    }


    @Override
    public final int hashCode() {
        // Dereferences tag and pageClasses, so both must be non-null here even though equals
        // accepts null.
        return this.pageClasses.hashCode() + ErrorLogger.combineHash(this.tag.hashCode() * 31, 31, this.flowLabel);
    }


    @Override
    public final String toString() {
        return "FlowConfig(tag=" + this.tag + ", flowLabel=" + this.flowLabel + ", pageClasses=" + this.pageClasses + ')';
    }
}
