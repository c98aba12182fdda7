/*
 * Notification UI result carrying a code and a non-null message, with equality and hashing over
 * both.
 */
package app.payment7;

/**
 * Result for notifications.
 */
public final class Notify extends PaymentUiResult {
    public final int code;
    public final String message;
    
    public Notify(int code, String msg) {
        super();
        // Null is rejected here, so hashCode can call message.hashCode() without a null check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(msg, "msg");
        this.code = code;
        this.message = msg;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Notify)) return false;
        Notify that = (Notify) other;
        if (this.code != that.code) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.message, that.message)) return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        // Example: code 1 with message "b" hashes to 1*31 + 98 = 129.
        int result = this.code;
        result = result * 31 + this.message.hashCode();
        return result;
    }
    
    @Override
    public String toString() {
        return "Notify(code=" + this.code + ", msg=" + this.message + ")";
    }
}
