package app.payment;

import kotlin.text.StringsKt;

import zcredit.BillingType;
import zcredit.Currency;
import zcredit.ObligoAction;
import zcredit.PaymentsCount;

import java.math.BigDecimal;

/**
 * The defaults are Regular, Sale and NIS; billingType, obligoAction and paymentsCount start unset
 * and print "null".
 */
public final class ZCreditTransaction {
    public BigDecimal amount;
    public String extraData;
    public String obligoReferenceNumber;
    public String transactionUniqueId;
    public String transactionUniqueIdForQuery;
    public Type type = Type.Regular;
    public TransactionType transactionType = TransactionType.Sale;
    public Currency currency = Currency.NIS;
    public BillingType billingType = null;
    public ObligoAction obligoAction = null;
    public Boolean hideAmount = null;
    public PaymentsCount paymentsCount = null;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ZCreditTransaction(type=");
        // An unset choice prints "null".
        StringBuilder builder1 = builder.append(type).append(", transactionType=");
        StringBuilder builder2 = builder1.append(transactionType).append(", currency=");
        // Euro prints as EUR. Fields the class does not hold, such as numberOfPayments, always
        // print as a literal null.
        StringBuilder builder3 = builder2.append(currency == Currency.Euro ? "EUR" : String.valueOf(currency))
                .append(", amount=").append(amount)
                .append(", numberOfPayments=null, firstPayment=null, otherPayment=null, authNum=null, billingType=");
        StringBuilder builder4 = builder3.append(billingType)
                .append(", holderId=null, extraData=").append(extraData).append(", customerPresent=null, hideAmount=")
                .append(hideAmount)
                .append(", customerName=null, customerAddress=null, customerEmail=null, phoneNumber=null, obeligoAction=");
        // The output key is spelled obeligoAction, unlike the field name.
        return builder4.append(obligoAction)
                .append(", obeligoActionReferenceNumber=").append(obligoReferenceNumber)
                .append(", itemDescription=null, track2=null, cardNumber=null, cvv=null, expDate=null, useAdvancedDuplicatesCheck=null, transactionUniqueID=")
                .append(transactionUniqueId).append(", transactionUniqueIdForQuery=").append(transactionUniqueIdForQuery).append(')').toString();
    }

    /**
     * & is replaced first so the entities added by later steps are not escaped again. For example,
     * "<" becomes "&lt;", not "&amp;lt;".
     */
    public static String escapeXml(String str) {
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(str, "&", "&amp;", false), "\"", "&quot;", false), "'", "&apos;", false), "<", "&lt;", false), ">", "&gt;", false);
    }

    public enum Type {
        Regular,
        Delayed,
        Debit,
        RegularInstalment,
        CreditInstalment
    }

    public enum TransactionType {
        Sale,
        Refund,
        PreAuth,
        Ticket
    }
}
