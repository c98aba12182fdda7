/*
 * A SplitResult variant that carries only an error message and is compared by value. equals and
 * hashCode look at the message alone, and toString renders it as Error(message=...). Unlike
 * FailResult, the message may be null, and hashCode maps a null message to 0.
 */
package app.cashier.config;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorResult extends SplitResult {

    public final String message;

    public ErrorResult(String message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorResult)) {
            return false;
        }
        ErrorResult errorResult = (ErrorResult) obj;
        return Intrinsics.areEqual(this.message, errorResult.message);
    }

    @Override
    public int hashCode() {
        return this.message == null ? 0 : this.message.hashCode();
    }

    public String toString() {
        return new StringBuilder("Error(message=").append(this.message).append(')').toString();
    }
}
