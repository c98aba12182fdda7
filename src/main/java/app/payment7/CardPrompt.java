/*
 * UI result asking the user to act on the card, carrying a code and a message; equality and
 * hashing use both fields.
 */
package app.payment7;

/**
 * Result for prompting users to operate on the card.
 */
public final class CardPrompt extends PaymentUiResult {
    public final int code;
    public final String message;
    
    public CardPrompt(int code, String msg) {
        super();
        // A null message is rejected here, which lets hashCode call message.hashCode() without a
        // null check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(msg, "msg");
        this.code = code;
        this.message = msg;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CardPrompt)) return false;
        CardPrompt that = (CardPrompt) other;
        if (this.code != that.code) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.message, that.message)) return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        int result = this.code;
        // Example: code 2 with message "a" gives 2*31 + 97 = 159.
        result = result * 31 + this.message.hashCode();
        return result;
    }
    
    @Override
    public String toString() {
        return "CardPrompt(code=" + this.code + ", msg=" + this.message + ")";
    }
}
