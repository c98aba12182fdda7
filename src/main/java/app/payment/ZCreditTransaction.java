package app.payment;

import kotlin.text.StringsKt;

import java.math.BigDecimal;

/**
 * Holds its choices as int codes that toString maps to names. The defaults are Regular, Sale and
 * NIS; billingType 0 and obligoAction 0 match no name and print "null".
 */
public final class ZCreditTransaction {
    public BigDecimal amount;
    public String extraData;
    public String obligoReferenceNumber;
    public String transactionUniqueId;
    public String transactionUniqueIdForQuery;
    public int type = 1;
    public int transactionType = 1;
    public int currency = 1;
    public int billingType = 0;
    public int obligoAction = 0;
    public Boolean hideAmount = null;
    public int paymentsCount = 4;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ZCreditTransaction(type=");
        int type = this.type;
        // type: 1 Regular, 2 Delayed, 3 Debit, 4 RegularInstalment, 5 CreditInstalment. Any other
        // value prints "null".
        StringBuilder builder1 = builder.append(type != 1
                ? type != 2 ? type != 3 ? type != 4 ? type != 5 ? "null" : "CreditInstalment" : "RegularInstalment" : "Debit"
                : "Delayed" : "Regular").append(", transactionType=");
        int transactionType = this.transactionType;
        // transactionType: 1 Sale, 2 Refund, 3 PreAuth, 4 Ticket.
        StringBuilder builder2 = builder1.append(transactionType != 1
                ? transactionType != 2 ? transactionType != 3 ? transactionType != 4 ? "null" : "Ticket" : "PreAuth" : "Refund"
                : "Sale").append(", currency=");
        int currency = this.currency;
        // currency: 1 NIS, 2 USD, 3 EUR. Fields the class does not hold, such as numberOfPayments,
        // always print as a literal null.
        StringBuilder builder3 = builder2.append(currency != 1 ? currency != 2 ? currency != 3 ? "null" : "EUR" : "USD" : "NIS")
                .append(", amount=").append(amount)
                .append(", numberOfPayments=null, firstPayment=null, otherPayment=null, authNum=null, billingType=");
        int billingType = this.billingType;
        StringBuilder builder4 = builder3.append(billingType != 1
                ? billingType != 2 ? billingType != 3 ? "null" : "Authorization" : "AuthenticationOnly" : "Regular")
                .append(", holderId=null, extraData=").append(extraData).append(", customerPresent=null, hideAmount=")
                .append(hideAmount)
                .append(", customerName=null, customerAddress=null, customerEmail=null, phoneNumber=null, obeligoAction=");
        int obligoAction = this.obligoAction;
        // obligoAction: 1 None, 2 Capture, 3 Release. The output key is spelled obeligoAction,
        // unlike the field name.
        return builder4.append(obligoAction != 1
                ? obligoAction != 2 ? obligoAction != 3 ? "null" : "Release" : "Capture" : "None")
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
}
