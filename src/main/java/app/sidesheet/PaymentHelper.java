package app.sidesheet;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import app.batch2.TransactionRecord;
import app.keepalive.CurrencyRegistry;
import app.keepalive.MoneyUtils;
import app.transaction.model.RelatedTransactionGroup;
import app.transaction.model.TransactionType;

import com.brarovik.opc.R;
import com.brarovik.util.MMKVHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Pair;

/**
 * Labels, amounts, card and date texts shared by the transaction lists, the detail screens and the
 * receipts, and the column lookup of the Room queries. Transaction types are the AIDL names
 * (Purchase, Refund, Reversal, PreAuth...), compared trimmed and case-insensitively.
 */
public final class PaymentHelper {
    private static final String DASH = "--";
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss", "yyyy-MM-dd", "yyyyMMdd", "yyMMdd", "MMyy"};

    private PaymentHelper() {
    }

    public static int getColumnIndex(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }

    private static boolean is(String value, String type) {
        return value != null && value.trim().equalsIgnoreCase(type);
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The value trimmed, or "--" when it is null or blank. */
    public static String orDash(String value) {
        return isBlank(value) ? DASH : value.trim();
    }

    /** The value trimmed, or "" when it is null. */
    public static String normalizeCardPrefix(String value) {
        return value == null ? "" : value.trim();
    }

    public static boolean isReversal(String transType) {
        return is(transType, "Reversal");
    }

    /** A voided record: a Reversal, or a record whose status says it was voided or reversed. */
    private static boolean isVoided(String transType, String status) {
        return isReversal(transType) || is(status, "voided") || is(status, "reversed");
    }

    public static boolean isRefundType(String transType) {
        return is(transType, "Refund");
    }

    /** Money that went back to the card: a refund, or a voided record. */
    public static boolean isRefundType(String transType, String status) {
        return isRefundType(transType) || isVoided(transType, status);
    }

    public static boolean isNegativeAmount(String transType, String status) {
        return isRefundType(transType, status);
    }

    public static boolean isRefundTransaction(TransactionRecord record) {
        return isRefundType(record.transType, record.status);
    }

    /**
     * The batch totals' bucket of a card line's type: SALE for a purchase, REFUND for a refund,
     * AUTH_COMPLETION for a completion (the capture bucket); null for any other type, which the
     * totals leave out.
     */
    public static TransactionType parseTransactionType(String transType) {
        if (is(transType, "Purchase")) {
            return TransactionType.SALE;
        }
        if (is(transType, "Refund")) {
            return TransactionType.REFUND;
        }
        return is(transType, "AuthCompletion") ? TransactionType.AUTH_COMPLETION : null;
    }

    /** The bucket of the line's type, or of its original type when the line has none. */
    public static TransactionType parseTransactionTypeOrDefault(String transType, String oriTransType) {
        return parseTransactionType(isBlank(transType) ? oriTransType : transType);
    }

    public static String getTransactionTypeLabel(String transType) {
        if (transType == null) {
            return DASH;
        }
        switch (transType.trim().toLowerCase(Locale.US)) {
            case "purchase": return "Sale";
            case "refund": return "Refund";
            case "reversal": return "Void";
            case "preauth": return "Pre-Auth";
            case "incrementalauth": return "Incremental Auth";
            case "authcompletion": return "Auth Completion";
            case "authvoid": return "Auth Void";
            case "tipadjust": return "Tip Adjust";
            default: return transType.trim();
        }
    }

    /** The type's label, or "Voided" once the record was voided. */
    public static String getVoidLabel(String transType, String status) {
        return !isReversal(transType) && isVoided(transType, status) ? "Voided" : getTransactionTypeLabel(transType);
    }

    private static String currencyOrDefault(String currencyCode) {
        return isBlank(currencyCode) ? getCurrencyCodeOrDefault(null) : currencyCode.trim();
    }

    /** The given code, else the terminal's CurrencyCode setting, else "840". */
    public static String getCurrencyCodeOrDefault(String currencyCode) {
        if (!isBlank(currencyCode)) {
            return currencyCode.trim();
        }
        int code = MMKVHelper.getInstance().getInt("CurrencyCode", 840);
        return code == -1 ? "840" : String.valueOf(code);
    }

    /** "$ 12.50" for 1250 minor units with 2 digits; "-$ 12.50" when negative is set. */
    public static String formatAmount(String symbol, long amount, int fractionDigits, boolean negative) {
        String text = (symbol == null ? "" : symbol + " ") + MoneyUtils.formatMinorUnits(fractionDigits, Math.abs(amount));
        return negative || amount < 0 ? "-" + text : text;
    }

    /** An amount in minor units, given as text, with the currency's symbol and digits. */
    public static String formatCurrency(String currencyCode, String amount, boolean negative) {
        String code = currencyOrDefault(currencyCode);
        long value;
        try {
            value = Long.parseLong(amount == null ? "0" : amount.trim());
        } catch (NumberFormatException e) {
            value = 0L;
        }
        return formatAmount(CurrencyRegistry.getCurrencySymbol(code), value, CurrencyRegistry.findCurrencyByText(code).decimals, negative);
    }

    /** "--" for no amount or a zero one; else the amount, negative for refunds. */
    public static String formatAmountOrDash(String currencyCode, String amount, String transType) {
        if (isBlank(amount) || amount.trim().matches("0+")) {
            return DASH;
        }
        return formatCurrency(currencyCode, amount, isRefundType(transType));
    }

    public static String formatTransactionAmount(TransactionRecord record) {
        return formatCurrency(record.currencyCode, record.transAmount, isRefundTransaction(record));
    }

    /** Refunds and voids in red, others in black. */
    public static void styleAmountView(Context context, TextView view, RelatedTransactionGroup group) {
        boolean refund = group.isVoided || isRefundTransaction(group.representative);
        view.setTextColor(ContextCompat.getColor(context, refund ? R.color.red_text : R.color.black));
    }

    /** "Voided", "Pending Auth" or "Approved" for the group. */
    public static void bindStatusView(Context context, TextView view, RelatedTransactionGroup group) {
        if (group.isVoided) {
            view.setText(R.string.trans_status_voided);
        } else if (group.isPendingAuth()) {
            view.setText(R.string.trans_status_pending_auth);
        } else {
            view.setText("Approved");
        }
    }

    /** "Checking ****1234"; the whole number when unmasked is set. */
    public static String formatAccount(String accountType, String accountNumber, boolean unmasked) {
        String number = isBlank(accountNumber) ? "" : (unmasked ? accountNumber.trim() : maskCardNumber(accountNumber, null));
        String text = ((isBlank(accountType) ? "" : accountType.trim()) + " " + number).trim();
        return text.isEmpty() ? DASH : text;
    }

    private static String lastDigits(String cardNumber) {
        String digits = cardNumber == null ? "" : cardNumber.replaceAll("[^0-9]", "");
        return digits.length() > 4 ? digits.substring(digits.length() - 4) : digits;
    }

    /** "VISA ****1234"; the type is left out when it is blank. */
    public static String maskCardNumber(String cardNumber, String cardType) {
        String last = lastDigits(cardNumber);
        String masked = last.isEmpty() ? "" : "****" + last;
        return ((isBlank(cardType) ? "" : cardType.trim() + " ") + masked).trim();
    }

    public static String formatCard(String cardBrand, String cardNumber) {
        return maskCardNumber(cardNumber, cardBrand);
    }

    /** "•••• 1234" after the scheme; "Manual" in front for a keyed card. */
    public static String maskCardDisplay(String cardScheme, String cardNumber, boolean manualEntry) {
        String text = maskCardDisplay(cardScheme, cardNumber, (String) null);
        return manualEntry ? ("Manual " + text).trim() : text;
    }

    /** "•••• 1234" after the scheme; the last four come from cardLast4 when it is given. */
    public static String maskCardDisplay(String cardScheme, String cardNumber, String cardLast4) {
        String last = isBlank(cardLast4) ? lastDigits(cardNumber) : cardLast4.trim();
        String masked = last.isEmpty() ? "" : "\u2022\u2022\u2022\u2022 " + last;
        String scheme = normalizeCardScheme(cardScheme);
        return ((scheme == null ? "" : scheme + " ") + masked).trim();
    }

    /** The brand key of BatchStatsBuilder.KNOWN_BRANDS that the scheme names, or null. */
    public static String normalizeCardScheme(String cardScheme) {
        if (isBlank(cardScheme)) {
            return null;
        }
        String s = cardScheme.toUpperCase(Locale.US).replaceAll("[^A-Z]", "");
        if (s.startsWith("VISA")) return "VISA";
        if (s.startsWith("MASTER") || s.equals("MC")) return "MASTER";
        if (s.startsWith("AMEX") || s.startsWith("AMERICANEXPRESS")) return "AMEX";
        if (s.startsWith("DISCOVER")) return "DISCOVER";
        if (s.startsWith("CUP") || s.startsWith("UNIONPAY") || s.startsWith("CHINAUNIONPAY")) return "CUP";
        if (s.startsWith("DINERS")) return "DINERS";
        if (s.startsWith("EBTCASH")) return "EBTCASH";
        if (s.startsWith("EBTFOOD")) return "EBTFOOD";
        for (String brand : new String[]{"JCB", "MAESTRO", "INTERAC", "RUPAY", "ELO", "EFTPOS", "MNP", "BLANCHE", "DEBIT", "EBT", "LASER"}) {
            if (s.startsWith(brand)) {
                return brand;
            }
        }
        return null;
    }

    public static int getCardBrandIconRes(String scheme) {
        switch (scheme) {
            case "VISA": return R.drawable.ic_card_visa;
            case "MASTER": return R.drawable.ic_card_mastercard;
            case "AMEX": return R.drawable.ic_card_amex;
            case "DISCOVER": return R.drawable.ic_card_discover;
            case "CUP": return R.drawable.ic_card_unionpay;
            default: return R.drawable.ic_card_default;
        }
    }

    public static int brandIconRes(String brandKey) {
        switch (brandKey) {
            case "VISA": return R.drawable.ic_brand_visa;
            case "MASTER": return R.drawable.ic_brand_mastercard;
            case "CUP": return R.drawable.ic_brand_unionpay;
            case "MAESTRO": return R.drawable.ic_brand_maestro;
            default: return getCardBrandIconRes(brandKey);
        }
    }

    /** The first of the known layouts that reads the whole text, or null. */
    public static Date parseDate(String text) {
        if (isBlank(text)) {
            return null;
        }
        for (String pattern : DATE_PATTERNS) {
            if (pattern.length() != text.trim().length()) {
                continue;
            }
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                return format.parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static Pair<String, String> formatDate(String text, String datePattern, String timePattern) {
        Date date = parseDate(text);
        if (date == null) {
            return new Pair<>(text == null ? "" : text, "");
        }
        return new Pair<>(new SimpleDateFormat(datePattern, Locale.US).format(date), new SimpleDateFormat(timePattern, Locale.US).format(date));
    }

    /** ("MM/dd", "HH:mm") of the date-time text. */
    public static Pair<String, String> formatDateShort(String dateTime) {
        return formatDate(dateTime, "MM/dd", "HH:mm");
    }

    /** ("yyyy-MM-dd", "HH:mm:ss") of the date-time text. */
    public static Pair<String, String> formatDateLong(String dateTime) {
        return formatDate(dateTime, "yyyy-MM-dd", "HH:mm:ss");
    }

    /** "yyyy-MM-dd HH:mm:ss" from a date and a time, or "--" when neither reads. */
    public static String formatDateTimeLine(String date, String time) {
        String joined = (date == null ? "" : date.trim()) + (time == null ? "" : time.trim());
        Date parsed = parseDate(joined);
        if (parsed == null && time != null && !time.trim().matches("\\d{4}|\\d{6}")) {
            parsed = parseDate(time);
        }
        return parsed == null ? orDash(date) : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(parsed);
    }
}
