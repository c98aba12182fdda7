/*
 * The ApplyResult variant for success, carrying no data and exposed through the shared instance.
 * Any two SuccessResult objects are equal, which matches the constant hashCode, and toString
 * prints Success.
 */
package app.cashier.config;

public final class SuccessResult extends ApplyResult {
    public static final SuccessResult instance = new SuccessResult();

    @Override 
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessResult)) {
            return false;
        }
        return true;
    }

    @Override 
    public int hashCode() {
        return 902701002;
    }

    @Override 
    public String toString() {
        return "Success";
    }
}
