package validation;

import app.cashier.config.AppSettings;

import java.util.Arrays;
import java.util.List;

/**
 * Sorts the configured payment app (AidlPackageName) into the ways the app hands payments over:
 * the MineSec/2C2P SoftPOS apps, and the bridge apps of AppSettings.allowedPackages, which are
 * started by Intent through PaymentBridgeActivity.
 */
public final class PackageValidator {

    private static final List<String> MINESEC_PACKAGES = Arrays.asList(
            "com.ccpp.softpos.android",
            "com.ccpp.softpos.android.stage");

    private PackageValidator() {
    }

    public static boolean isMineSecPackage(String packageName) {
        return MINESEC_PACKAGES.contains(packageName);
    }

    /** MineSecPaymentService takes only the 2C2P apps. */
    public static boolean isSupportedPaymentApp(String packageName) {
        return isMineSecPackage(packageName);
    }

    public static boolean isBridgePackage(String packageName) {
        return AppSettings.allowedPackages.contains(packageName);
    }

    public static boolean isAllowed(String packageName) {
        return isBridgePackage(packageName);
    }

    public static boolean isValid(String packageName) {
        return isBridgePackage(packageName);
    }
}
