package app.search;

import java.util.Locale;

import app.batch2.TransactionRecord;
import app.sidesheet.PaymentHelper;

/**
 * The search of the staffed transaction list: a record matches when the lower-cased query occurs
 * in one of the numbers a cashier reads off a receipt (receipt, transaction, trace, invoice and
 * auth numbers, the card number) or in its amount as the list shows it.
 */
public final class NumberRadix {
    private NumberRadix() {
    }

    public static boolean matchesQuery(TransactionRecord record, String query, String symbol, int decimalPlaces) {
        String[] numbers = {record.receiptNo, record.transId, record.traceNum, record.invoiceNum, record.authCode, record.cardNum};
        for (String number : numbers) {
            if (number != null && number.toLowerCase(Locale.ROOT).contains(query)) {
                return true;
            }
        }
        long amount = 0;
        try {
            amount = record.transAmount != null ? Math.abs(Long.parseLong(record.transAmount.trim())) : 0;
        } catch (NumberFormatException e) {
            return false;
        }
        return PaymentHelper.formatAmount(symbol, amount, decimalPlaces, false).toLowerCase(Locale.ROOT).contains(query);
    }
}
