/*
 * The failing ApplyResult variant, holding a message that must not be null. The constructor's null
 * check throws on null, so hashCode can call message.hashCode directly without a guard. Two
 * instances are equal when their messages are equal, and toString prints Fail(message=...).
 */
package app.cashier.config;

import kotlin.jvm.internal.Intrinsics;

public final class FailResult extends ApplyResult {
    public final String message;

    public FailResult(String message) {
        super();
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    @Override 
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FailResult)) {
            return false;
        }
        FailResult failResult = (FailResult) obj;
        return Intrinsics.areEqual(this.message, failResult.message);
    }

    @Override 
    public int hashCode() {
        return this.message.hashCode();
    }

    @Override 
    public String toString() {
        return new StringBuilder("Fail(message=").append(this.message).append(')').toString();
    }
}
