/*
 * Immutable pair of a sequence number and the CompletableDeferred that will carry its result; two
 * instances are equal only when both values are equal.
 */
package app.payment5;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableDeferred;

public final class PendingAck {
    public final int seq;
    public final CompletableDeferred result;

    public PendingAck(int seq, CompletableDeferred result) {
        this.seq = seq;
        this.result = result;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PendingAck)) {
            return false;
        }
        object = (PendingAck)object;
        if (this.seq != ((PendingAck)object).seq) {
            return false;
        }
        return Intrinsics.areEqual(this.result, ((PendingAck)object).result);
    }

    public final int hashCode() {
        // The hash is the deferred's hash plus 31 times seq, so it agrees with equals, which
        // compares seq and then the deferred.
        return this.result.hashCode() + this.seq * 31;
    }

    public final String toString() {
        return "PendingAck(seq=" + this.seq + ", result=" + this.result + ")";
    }
}
