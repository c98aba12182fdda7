/*
 * Value type for a failed payment result that pairs an optional response code with a required
 * description; equality, hashing and text form use both fields.
 */
package app.cashier;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentFailedData {
    public final String respCode;
    public final String respDesc;

    public PaymentFailedData(String respCode, String respDesc) {
        // Only respDesc is checked, so respCode may be null.
        Intrinsics.checkNotNullParameter(respDesc, "respDesc");
        this.respCode = respCode;
        this.respDesc = respDesc;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentFailedData)) {
            return false;
        }
        PaymentFailedData paymentFailedData = (PaymentFailedData) obj;
        return Intrinsics.areEqual(this.respCode, paymentFailedData.respCode) && Intrinsics.areEqual(this.respDesc, paymentFailedData.respDesc);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 × respCode's hash (0 when null) plus respDesc's hash, so objects with
        // equal fields hash equally.
        return this.respDesc.hashCode() + ((this.respCode == null ? 0 : this.respCode.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return new StringBuilder("PaymentFailedData(respCode=").append(this.respCode).append(", respDesc=").append(this.respDesc).append(')').toString();
    }
}
