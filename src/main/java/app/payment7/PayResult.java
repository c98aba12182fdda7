/*
 * Payment completion UI result holding a code, an optional message and a flag that forces the
 * result to be shown; equality compares all three fields.
 */
package app.payment7;

/**
 * Result for payment completion.
 */
public final class PayResult extends PaymentUiResult {
    public final int code;
    public final String message;
    public final boolean forceShowResult;
    
    /**
     * @param code Result code for the payment.
     * @param msg Result message.
     * @param showResult Whether to force showing the result.
     */
    public PayResult(int code, String msg, boolean showResult) {
        super();
        this.code = code;
        this.message = msg;
        this.forceShowResult = showResult;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PayResult)) return false;
        PayResult that = (PayResult) other;
        if (this.code != that.code) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.message, that.message)) return false;
        if (this.forceShowResult != that.forceShowResult) return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        int result = this.code;
        // The constructor does not null-check the message, so a null message contributes 0.
        result = result * 31 + (this.message == null ? 0 : this.message.hashCode());
        // The flag adds Boolean's hash values, 1231 for true and 1237 for false. Example: code 0,
        // a null message and the flag set give (0*31+0)*31+1231 = 1231.
        result = result * 31 + (this.forceShowResult ? 1231 : 1237);
        return result;
    }
    
    @Override
    public String toString() {
        return "PayResult(code=" + this.code + ", msg=" + this.message + ", forceShowResult=" + this.forceShowResult + ")";
    }
}
