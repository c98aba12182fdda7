/*
 * Holds a fixed table of known currencies keyed by numeric code. The static block fills a list in
 * no particular order and then sorts it by code, so lookups can binary-search it with a probe
 * Currency that carries only the code. A lookup that misses returns that probe, named "unknown"
 * with zero decimals, instead of null. getCurrencySymbol is a separate switch that the Currency
 * constructor calls, including for the entries built while this table is being filled.
 */
package app.keepalive;

import java.util.Collections;

public abstract class CurrencyRegistry {
    /**
     * Public and mutable; lookups assume it stays in ascending code order, so anything added after
     * the static block must keep that order.
     */
    public static final CurrencyList currencies;

    static {
        // Each Currency constructed here calls back into getCurrencySymbol while this class is
        // still initializing; that works because the method reads no static fields.
        CurrencyList currencyList = new CurrencyList();
        currencyList.add(new Currency(840, "USD", 2));
        currencyList.add(new Currency(978, "EUR", 2));
        currencyList.add(new Currency(826, "GBP", 2));
        currencyList.add(new Currency(156, "CNY", 2));
        // Zero decimals means amounts carry no fraction: toMinorUnits("500", "410") stays "500".
        currencyList.add(new Currency(410, "KRW", 0));
        currencyList.add(new Currency(392, "JPY", 0));
        currencyList.add(new Currency(36, "AUD", 2));
        currencyList.add(new Currency(344, "HKD", 2));
        currencyList.add(new Currency(446, "MOP", 2));
        currencyList.add(new Currency(901, "TWD", 2));
        currencyList.add(new Currency(784, "AED", 2));
        currencyList.add(new Currency(971, "AFN", 2));
        currencyList.add(new Currency(8, "ALL", 2));
        currencyList.add(new Currency(51, "AMD", 2));
        currencyList.add(new Currency(973, "AOA", 2));
        currencyList.add(new Currency(532, "ANG", 2));
        currencyList.add(new Currency(32, "ARS", 2));
        currencyList.add(new Currency(533, "AWG", 2));
        currencyList.add(new Currency(944, "AZN", 2));
        currencyList.add(new Currency(977, "BAM", 2));
        currencyList.add(new Currency(52, "BBD", 2));
        currencyList.add(new Currency(50, "BDT", 2));
        currencyList.add(new Currency(975, "BGN", 2));
        // Three decimals: toMinorUnits("1.5", "48") gives "1500".
        currencyList.add(new Currency(48, "BHD", 3));
        currencyList.add(new Currency(108, "BIF", 0));
        currencyList.add(new Currency(60, "BMD", 2));
        currencyList.add(new Currency(96, "BND", 2));
        currencyList.add(new Currency(68, "BOB", 2));
        currencyList.add(new Currency(984, "BOV", 2));
        currencyList.add(new Currency(986, "BRL", 2));
        currencyList.add(new Currency(44, "BSD", 2));
        currencyList.add(new Currency(64, "BTN", 2));
        currencyList.add(new Currency(72, "BWP", 2));
        currencyList.add(new Currency(974, "BYR", 0));
        currencyList.add(new Currency(84, "BZD", 2));
        currencyList.add(new Currency(124, "CAD", 2));
        currencyList.add(new Currency(976, "CDF", 2));
        currencyList.add(new Currency(756, "CHF", 2));
        currencyList.add(new Currency(152, "CLP", 0));
        currencyList.add(new Currency(170, "COP", 2));
        currencyList.add(new Currency(188, "CRC", 2));
        currencyList.add(new Currency(192, "CUP", 2));
        currencyList.add(new Currency(931, "CUC", 2));
        currencyList.add(new Currency(132, "CVE", 0));
        currencyList.add(new Currency(203, "CZK", 2));
        currencyList.add(new Currency(262, "DJF", 0));
        currencyList.add(new Currency(208, "DKK", 2));
        currencyList.add(new Currency(214, "DOP", 2));
        currencyList.add(new Currency(12, "DZD", 2));
        currencyList.add(new Currency(818, "EGP", 2));
        currencyList.add(new Currency(232, "ERN", 2));
        currencyList.add(new Currency(230, "ETB", 2));
        currencyList.add(new Currency(242, "FJD", 2));
        currencyList.add(new Currency(238, "FKP", 2));
        currencyList.add(new Currency(981, "GEL", 2));
        currencyList.add(new Currency(936, "GHS", 2));
        currencyList.add(new Currency(292, "GIP", 2));
        currencyList.add(new Currency(270, "GMD", 2));
        currencyList.add(new Currency(324, "GNF", 0));
        currencyList.add(new Currency(320, "GTQ", 2));
        currencyList.add(new Currency(328, "GYD", 2));
        // 344 already appears above, and 901 and 952 also appear twice further down. The sort
        // keeps equal codes next to each other and binarySearch may land on either copy, which
        // gives the same result while the copies match.
        currencyList.add(new Currency(344, "HKD", 2));
        currencyList.add(new Currency(340, "HNL", 2));
        currencyList.add(new Currency(191, "HRK", 2));
        currencyList.add(new Currency(332, "HTG", 2));
        currencyList.add(new Currency(348, "HUF", 2));
        currencyList.add(new Currency(360, "IDR", 2));
        currencyList.add(new Currency(376, "ILS", 2));
        currencyList.add(new Currency(356, "INR", 2));
        currencyList.add(new Currency(368, "IQD", 3));
        currencyList.add(new Currency(364, "IRR", 2));
        currencyList.add(new Currency(352, "ISK", 0));
        currencyList.add(new Currency(388, "JMD", 2));
        currencyList.add(new Currency(400, "JOD", 3));
        currencyList.add(new Currency(404, "KES", 2));
        currencyList.add(new Currency(417, "KGS", 2));
        currencyList.add(new Currency(116, "KHR", 2));
        currencyList.add(new Currency(174, "KMF", 0));
        currencyList.add(new Currency(408, "KPW", 2));
        currencyList.add(new Currency(414, "KWD", 3));
        currencyList.add(new Currency(136, "KYD", 2));
        currencyList.add(new Currency(398, "KZT", 2));
        currencyList.add(new Currency(418, "LAK", 2));
        currencyList.add(new Currency(422, "LBP", 2));
        currencyList.add(new Currency(144, "LKR", 2));
        currencyList.add(new Currency(430, "LRD", 2));
        currencyList.add(new Currency(426, "LSL", 2));
        currencyList.add(new Currency(434, "LYD", 3));
        currencyList.add(new Currency(504, "MAD", 2));
        currencyList.add(new Currency(498, "MDL", 2));
        // One decimal digit: toMinorUnits("2.75", "969") gives 27.5, cut down to "27".
        currencyList.add(new Currency(969, "MGA", 1));
        currencyList.add(new Currency(478, "MRO", 1));
        currencyList.add(new Currency(807, "MKD", 2));
        currencyList.add(new Currency(104, "MMK", 2));
        currencyList.add(new Currency(496, "MNT", 2));
        currencyList.add(new Currency(480, "MUR", 2));
        currencyList.add(new Currency(462, "MVR", 2));
        currencyList.add(new Currency(454, "MWK", 2));
        currencyList.add(new Currency(484, "MXN", 2));
        currencyList.add(new Currency(458, "MYR", 2));
        currencyList.add(new Currency(943, "MZN", 2));
        currencyList.add(new Currency(516, "NAD", 2));
        currencyList.add(new Currency(566, "NGN", 2));
        currencyList.add(new Currency(558, "NIO", 2));
        currencyList.add(new Currency(578, "NOK", 2));
        currencyList.add(new Currency(524, "NPR", 2));
        currencyList.add(new Currency(554, "NZD", 2));
        currencyList.add(new Currency(512, "OMR", 3));
        currencyList.add(new Currency(590, "PAB", 2));
        currencyList.add(new Currency(604, "PEN", 2));
        currencyList.add(new Currency(598, "PGK", 2));
        currencyList.add(new Currency(608, "PHP", 2));
        currencyList.add(new Currency(586, "PKR", 2));
        currencyList.add(new Currency(985, "PLN", 2));
        currencyList.add(new Currency(600, "PYG", 0));
        currencyList.add(new Currency(634, "QAR", 2));
        currencyList.add(new Currency(946, "RON", 2));
        currencyList.add(new Currency(941, "RSD", 2));
        currencyList.add(new Currency(643, "RUB", 2));
        currencyList.add(new Currency(646, "RWF", 0));
        currencyList.add(new Currency(682, "SAR", 2));
        currencyList.add(new Currency(90, "SBD", 2));
        currencyList.add(new Currency(690, "SCR", 2));
        currencyList.add(new Currency(938, "SDG", 2));
        currencyList.add(new Currency(752, "SEK", 2));
        currencyList.add(new Currency(702, "SGD", 2));
        currencyList.add(new Currency(654, "SHP", 2));
        currencyList.add(new Currency(694, "SLL", 2));
        currencyList.add(new Currency(706, "SOS", 2));
        currencyList.add(new Currency(968, "SRD", 2));
        currencyList.add(new Currency(728, "SSP", 2));
        currencyList.add(new Currency(678, "STD", 2));
        currencyList.add(new Currency(760, "SYP", 2));
        currencyList.add(new Currency(748, "SZL", 2));
        currencyList.add(new Currency(764, "THB", 2));
        currencyList.add(new Currency(972, "TJS", 2));
        currencyList.add(new Currency(934, "TMT", 2));
        currencyList.add(new Currency(788, "TND", 3));
        currencyList.add(new Currency(776, "TOP", 2));
        currencyList.add(new Currency(949, "TRY", 2));
        currencyList.add(new Currency(780, "TTD", 2));
        currencyList.add(new Currency(901, "TWD", 2));
        currencyList.add(new Currency(834, "TZS", 2));
        currencyList.add(new Currency(980, "UAH", 2));
        currencyList.add(new Currency(800, "UGX", 0));
        currencyList.add(new Currency(858, "UYU", 2));
        currencyList.add(new Currency(860, "UZS", 2));
        currencyList.add(new Currency(937, "VEF", 2));
        currencyList.add(new Currency(704, "VND", 0));
        currencyList.add(new Currency(548, "VUV", 0));
        currencyList.add(new Currency(882, "WST", 2));
        currencyList.add(new Currency(950, "XAF", 0));
        currencyList.add(new Currency(959, "XAU", 0));
        currencyList.add(new Currency(961, "XAG", 0));
        currencyList.add(new Currency(962, "XPT", 0));
        currencyList.add(new Currency(964, "XPD", 0));
        currencyList.add(new Currency(960, "XDR", 0));
        currencyList.add(new Currency(951, "XCD", 2));
        currencyList.add(new Currency(952, "XOF", 0));
        currencyList.add(new Currency(953, "XPF", 0));
        currencyList.add(new Currency(994, "XSU", 0));
        currencyList.add(new Currency(886, "YER", 2));
        currencyList.add(new Currency(710, "ZAR", 2));
        currencyList.add(new Currency(967, "ZMW", 2));
        currencyList.add(new Currency(952, "XOF", 0));

        currencies = currencyList;
        // Must run before any lookup, since binarySearch on an unsorted list gives undefined
        // results; Collections.sort is stable, so copies of a code keep their insertion order.
        Collections.sort(currencies);
    }

    /**
     * For example, findCurrency(392) returns the table's JPY entry with 0 decimals.
     * findCurrency(999) finds nothing and returns the probe itself, printed as Currency{code=999,
     * name='unknown', decimal=0}, with symbol "$".
     */
    public static Currency findCurrency(int code) {
        Currency currency = new Currency(code, "unknown", 0);
        int index = Collections.binarySearch(currencies, currency);
        // binarySearch returns a non-negative index on a hit and a negative insertion point on a
        // miss, so only the sign matters here.
        return index >= 0 ? currencies.get(index) : currency;
    }

    /** The QR pages' names of findCurrency and findCurrencyByText. */
    public static Currency fromNumericCode(int code) {
        return findCurrency(code);
    }

    public static Currency fromCode(String code) {
        return findCurrencyByText(code);
    }

    /**
     * Null, empty or whitespace-only text gives code 0 "unknown" without parsing. Other text goes
     * straight to Integer.parseInt, so "840" finds USD, while "USD" or " 840 " with spaces throws
     * NumberFormatException to the caller.
     */
    public static Currency findCurrencyByText(String code) {
        if (code == null || code.trim().isEmpty()) {
            return new Currency(0, "unknown", 0);
        }
        // The probe is built before the search, so each lookup also runs getCurrencySymbol once
        // through its constructor.
        Currency currency = new Currency(Integer.parseInt(code), "unknown", 0);
        int index = Collections.binarySearch(currencies, currency);
        return index >= 0 ? currencies.get(index) : currency;
    }

    /**
     * Only three codes have their own mark: "392" gives the yen sign, "978" the euro sign and
     * "458" the letters MYR. Every other code, including null and blank text, gets "$"; matching
     * is on exact text, so "0392" also gets "$".
     */
    public static String getCurrencySymbol(String currencyCode) {
        if (currencyCode == null || currencyCode.trim().isEmpty()) {
            return "$";
        }
        switch (currencyCode) {
            case "392": return "\u00a5";
            case "458": return "MYR";
            case "978": return "\u20ac";
            default:    return "$";
        }
    }
}
