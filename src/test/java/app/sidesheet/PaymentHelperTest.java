/*
 * Checks PaymentHelper's formatting rules: labels and sign by type and status, currency amounts,
 * card masks and schemes, TransactionType mapping, and stored date splitting.
 */
package app.sidesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the transaction lists and receipts label, sign and mask a stored transaction. */
@RunWith(RobolectricTestRunner.class)
public class PaymentHelperTest {
    @Test
    public void aVoidedSaleShowsVoidedAndCountsAsMoneyBack() {
        assertEquals("Sale", PaymentHelper.getVoidLabel("Purchase", "approved"));
        // The type is trimmed and matched case-insensitively, and a Voided status overrides the
        // Sale label. A Reversal with a null status reads "Void".
        assertEquals("Voided", PaymentHelper.getVoidLabel(" purchase ", "Voided"));
        assertEquals("Void", PaymentHelper.getVoidLabel("Reversal", null));
        // A voided purchase and a refund with no status count as negative, while a pending PreAuth
        // does not.
        assertTrue(PaymentHelper.isNegativeAmount("Purchase", "voided"));
        assertTrue(PaymentHelper.isNegativeAmount("Refund", null));
        assertFalse(PaymentHelper.isNegativeAmount("PreAuth", "pending"));
    }

    @Test
    public void amountsTakeTheCurrencysDigitsAndTheRefundSign() {
        // For 840, "1250" becomes "$ 12.50" with two minor digits, and the true flag adds a
        // leading minus.
        assertEquals("$ 12.50", PaymentHelper.formatCurrency("840", "1250", false));
        assertEquals("-\u20ac 12.50", PaymentHelper.formatCurrency("978", "1250", true));
        // A zero amount "000" shows "--" instead of "$ 0.00". A Refund of "200" shows "-$ 2.00".
        assertEquals("--", PaymentHelper.formatAmountOrDash("840", "000", "Purchase"));
        assertEquals("-$ 2.00", PaymentHelper.formatAmountOrDash("840", "200", "Refund"));
    }

    @Test
    public void cardsShowTheirBrandKeyAndOnlyTheLastFourDigits() {
        // The casted null picks the String overload. Only the last four digits survive, and
        // "MasterCard" becomes MASTER. When the number is null, the third argument supplies the
        // last four digits.
        assertEquals("MASTER \u2022\u2022\u2022\u2022 4444", PaymentHelper.maskCardDisplay("MasterCard", "5555 3333 2222 4444", (String) null));
        assertEquals("VISA \u2022\u2022\u2022\u2022 1111", PaymentHelper.maskCardDisplay("Visa Credit", null, "1111"));
        assertEquals("CUP", PaymentHelper.normalizeCardScheme("China UnionPay"));
        assertNull(PaymentHelper.normalizeCardScheme("Store card"));
    }

    @Test
    public void batchTotalsBucketSalesRefundsAndCapturesAndDropTheRest() {
        assertEquals(app.transaction.model.TransactionType.SALE, PaymentHelper.parseTransactionType(" purchase "));
        // A null first type falls back to the second argument. PreAuth maps to null, so it is left
        // out of the batch totals.
        assertEquals(app.transaction.model.TransactionType.REFUND, PaymentHelper.parseTransactionTypeOrDefault(null, "Refund"));
        assertEquals(app.transaction.model.TransactionType.AUTH_COMPLETION, PaymentHelper.parseTransactionType("AuthCompletion"));
        assertNull(PaymentHelper.parseTransactionType("PreAuth"));
    }

    @Test
    public void storedDatesSplitIntoDateAndTime() {
        // "20240305143015" splits into the date "2024-03-05" and the time "14:30:15".
        kotlin.Pair<String, String> parts = PaymentHelper.formatDateLong("20240305143015");
        assertEquals("2024-03-05", parts.getFirst());
        assertEquals("14:30:15", parts.getSecond());
        assertEquals("2024-03-05 14:30:15", PaymentHelper.formatDateTimeLine("20240305", "143015"));
    }
}
