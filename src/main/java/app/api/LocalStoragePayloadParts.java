/*
 * Value holder for a payload string and a PAN cipher string, either of which may be null, with
 * equals, hashCode and toString derived from both fields.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class LocalStoragePayloadParts {
    public final String payloadData;
    public final String localPanCipher;

    public LocalStoragePayloadParts(String payloadData, String localPanCipher) {
        this.payloadData = payloadData;
        this.localPanCipher = localPanCipher;
    }

    /**
     * Null-tolerant comparison: a null field equals only a null field.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalStoragePayloadParts)) {
            return false;
        }
        LocalStoragePayloadParts localStoragePayloadParts = (LocalStoragePayloadParts) other;
        if (!Intrinsics.areEqual(this.payloadData, localStoragePayloadParts.payloadData)) {
            return false;
        }
        return Intrinsics.areEqual(this.localPanCipher, localStoragePayloadParts.localPanCipher);
    }

    @Override
    public final int hashCode() {
        // A null field adds 0, so two nulls hash to 0 and payloadData s with a null cipher gives
        // s.hashCode()*31.
        String str = this.payloadData;
        int hash = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.localPanCipher;
        return hash + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LocalStoragePayloadParts(payloadData=");
        sb.append(this.payloadData);
        sb.append(", localPanCipher=");
        return sb.append(this.localPanCipher).append(')').toString();
    }
}
