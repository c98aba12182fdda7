package validation;

import app.cashier.config.AppSettings;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Which payment-app packages the app may launch or route to, by the stored package name
 * (AppSettings.allowedPackages is the list of payment apps the app knows).
 */
public final class PackageValidator {
    /**
     * The 2C2P (MineSec) SoftPOS apps, production and staging.
     */
    private static final List<String> MINESEC_PACKAGES = Arrays.asList("com.ccpp.softpos.android", "com.ccpp.softpos.android.stage");

    /**
     * No Payrallel app is named in this build, so no package routes there.
     */
    private static final List<String> PAYRALLEL_PACKAGES = Collections.emptyList();

    private PackageValidator() {
    }

    public static boolean isMineSecPackage(String pkg) {
        return MINESEC_PACKAGES.contains(pkg);
    }

    public static boolean isSupportedPaymentApp(String pkg) {
        return isMineSecPackage(pkg);
    }

    public static boolean isPayrallelPackage(String pkg) {
        return PAYRALLEL_PACKAGES.contains(pkg);
    }

    public static boolean isValid(String pkg) {
        return pkg != null && AppSettings.allowedPackages.contains(pkg);
    }

    public static boolean isAllowed(String pkg) {
        return isValid(pkg);
    }

    /**
     * A known payment app that is started through its launcher (PaymentBridgeActivity) and answers
     * with an intent; MineSec has its own contracts.
     */
    public static boolean isBridgePackage(String pkg) {
        return isValid(pkg) && !isMineSecPackage(pkg);
    }
}
