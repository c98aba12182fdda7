/*
 * Value type for a successful QR payment that pairs an order-status DTO with an optional
 * third-party order id; equality, hashing and text form cover both fields.
 */
package app.cashier;

import com.brarovik.opc.http.dto.QrOrderStatusDto;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentSuccessData {
    public final QrOrderStatusDto statusDto;
    public final String thirdOrderId;

    /**
     * Neither argument is checked for null here.
     */
    public PaymentSuccessData(QrOrderStatusDto statusDto, String thirdOrderId) {
        this.statusDto = statusDto;
        this.thirdOrderId = thirdOrderId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentSuccessData)) {
            return false;
        }
        PaymentSuccessData paymentSuccessData = (PaymentSuccessData) obj;
        return Intrinsics.areEqual(this.statusDto, paymentSuccessData.statusDto) && Intrinsics.areEqual(this.thirdOrderId, paymentSuccessData.thirdOrderId);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 × statusDto's hash plus thirdOrderId's hash, or plus 0 when the id is
        // null. statusDto's hashCode is called without a null test.
        int hash = this.statusDto.hashCode() * 31;
        String str = this.thirdOrderId;
        return hash + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return new StringBuilder("PaymentSuccessData(statusDto=").append(this.statusDto).append(", thirdOrderId=").append(this.thirdOrderId).append(')').toString();
    }
}
