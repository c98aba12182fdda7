/*
 * UI result asking for PIN entry. Two InputPin objects are equal when their messages match,
 * including when both messages are null.
 */
package app.payment7;

/**
 * Result for input PIN.
 */
public final class InputPin extends PaymentUiResult {
    public final String message;
    
    public InputPin(String msg) {
        super();
        this.message = msg;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof InputPin)) return false;
        InputPin that = (InputPin) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.message, that.message)) return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        // The constructor does not check message for null, so a null message hashes to 0.
        return this.message == null ? 0 : this.message.hashCode();
    }
    
    @Override
    public String toString() {
        return "InputPin(msg=" + this.message + ")";
    }
}
