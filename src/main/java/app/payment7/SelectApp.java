/*
 * UI result for app selection. message is fixed at null, so equals treats every SelectApp as equal
 * to every other and hashCode always returns 0.
 */
package app.payment7;

/**
 * Result for selecting apps.
 */
public final class SelectApp extends PaymentUiResult {
    public final String message = null;
    
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SelectApp)) return false;
        SelectApp that = (SelectApp) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.message, that.message)) return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        return this.message == null ? 0 : this.message.hashCode();
    }
    
    @Override
    public String toString() {
        // Because message is always null, this always prints SelectApp(msg=null).
        return "SelectApp(msg=" + this.message + ")";
    }
}
