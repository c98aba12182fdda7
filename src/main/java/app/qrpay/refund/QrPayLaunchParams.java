/*
 * Immutable holder for the inputs of a QR payment launch: amount and currency as strings, the
 * transaction index code, and payer contact and identification details. equals compares all eight
 * fields, hashCode combines the same eight, and toString prints them in declaration order.
 */
package app.qrpay.refund;

import app.hash.HashHelper;

import java.util.Objects;

/**
 * Launch params of a QR payment: amount, currency, transIndexCode and payer details.
 */
public final class QrPayLaunchParams {
    /**
     * The amount is kept as text, so "10" and "10.00" make two unequal instances.
     */
    public final String amount;
    public final String currencyCode;
    public final String transIndexCode;
    public final String payerName;
    public final String payerEmail;
    public final String payerMobile;
    public final String identificationType;
    public final String identificationNumber;

    /**
     * No validation is done; any field may be null.
     */
    public QrPayLaunchParams(String amount, String currencyCode, String transIndexCode, String payerName,
            String payerEmail, String payerMobile, String identificationType, String identificationNumber) {
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.transIndexCode = transIndexCode;
        this.payerName = payerName;
        this.payerEmail = payerEmail;
        this.payerMobile = payerMobile;
        this.identificationType = identificationType;
        this.identificationNumber = identificationNumber;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof check rejects null and any other type.
        if (!(o instanceof QrPayLaunchParams)) {
            return false;
        }
        QrPayLaunchParams other = (QrPayLaunchParams) o;
        // Objects.equals treats two null fields as equal and a null against a value as unequal.
        if (!Objects.equals(amount, other.amount)) {
            return false;
        }
        if (!Objects.equals(currencyCode, other.currencyCode)) {
            return false;
        }
        if (!Objects.equals(transIndexCode, other.transIndexCode)) {
            return false;
        }
        if (!Objects.equals(payerName, other.payerName)) {
            return false;
        }
        if (!Objects.equals(payerEmail, other.payerEmail)) {
            return false;
        }
        if (!Objects.equals(payerMobile, other.payerMobile)) {
            return false;
        }
        if (!Objects.equals(identificationType, other.identificationType)) {
            return false;
        }
        if (!Objects.equals(identificationNumber, other.identificationNumber)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from amount's hash times 31. The running value, 31 and each next field from
        // currencyCode through identificationType are then passed in turn to HashHelper.mix.
        int hash = HashHelper.mix(HashHelper.mix(HashHelper.mix(HashHelper.mix(
                HashHelper.mix(HashHelper.mix(Objects.hashCode(amount) * 31, 31, currencyCode), 31,
                        transIndexCode), 31, payerName), 31, payerEmail), 31, payerMobile), 31, identificationType);
        // identificationNumber is added at the end without going through mix; a null one adds 0.
        return Objects.hashCode(identificationNumber) + hash;
    }

    @Override
    public final String toString() {
        // Prints every field verbatim, payer email, mobile and identification number included, so
        // any log of this string contains them.
        return new StringBuilder("QrPayLaunchParams(amount=").append(amount)
                .append(", currencyCode=").append(currencyCode)
                .append(", transIndexCode=").append(transIndexCode).append(", payerName=").append(payerName)
                .append(", payerEmail=").append(payerEmail).append(", payerMobile=").append(payerMobile)
                .append(", identificationType=").append(identificationType)
                .append(", identificationNumber=").append(identificationNumber).append(')').toString();
    }
}
