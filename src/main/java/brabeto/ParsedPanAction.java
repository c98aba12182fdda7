/*
 * Pairs a SelectPanAction with its position in the list the payment service sent, which is the
 * index doSelect expects. Equality compares both index and action. hashCode is action.hashCode() +
 * 31 * index, so action must be non-null when hashed; for example, index 2 adds 62.
 */
package brabeto;

import kotlin.jvm.internal.Intrinsics;

import com.brarovik.payment.aidl.SelectPanAction;

public final class ParsedPanAction {
    public final int index;
    public final SelectPanAction action;

    public ParsedPanAction(int index, SelectPanAction selectPanAction) {
        this.index = index;
        this.action = selectPanAction;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParsedPanAction)) {
            return false;
        }
        ParsedPanAction parsedPanAction = (ParsedPanAction) obj;
        return this.index == parsedPanAction.index && Intrinsics.areEqual(this.action, parsedPanAction.action);
    }

    public final int hashCode() {
        return this.action.hashCode() + (this.index * 31);
    }

    public final String toString() {
        return "ParsedPanAction(index=" + this.index + ", selectPanAction=" + this.action + ")";
    }
}
