package app.common;

import app.cashier.config.AppSettings;
import app.keepalive.CurrencyRegistry;

/**
 * Labels of the multi-pricing buttons.
 */
public final class PackageValidator {
    private PackageValidator() {
    }

    /**
     * The whole amount stored under key after the currency's symbol. The stored text is trimmed;
     * when it is empty or not a whole number, defaultAmount is shown. currencyCode is the numeric
     * code that currencyName spells.
     */
    public static String readAmountOrDefault(AppSettings config, String key, int defaultAmount, int currencyCode, String currencyName) {
        int amount = defaultAmount;
        String value = config.readString(key);
        if (value != null) {
            Integer parsed = kotlin.text.StringsKt.toIntOrNull(value.trim());
            if (parsed != null) {
                amount = parsed;
            }
        }
        return CurrencyRegistry.getCurrencySymbol(currencyName) + amount;
    }
}
