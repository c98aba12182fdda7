/*
 * Acts as a boolean condition source for the settings screen: each instance is bound to one caseId
 * and one SettingsFragment, and invoke evaluates the matching condition against the fragment's
 * primary view model. Conditions test either the view model's integer mode or its package name,
 * and invoke returns the result as a boxed Boolean. Nothing is cached, so each call reads the view
 * model's current state again. Cases 1 and default test the same condition, as do 2 and 3, 5
 * through 8, and 9, 11 and 12.
 */
package app.home;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.cashier.config.AppSettings;
import validation.PackageValidator;

import java.util.List;

public final class FeatureFlagCheck implements Function0 {
    /**
     * Selects the condition; values outside 0 to 12 fall to the default case.
     */
    public final int caseId;
    public final SettingsFragment owner;

    public FeatureFlagCheck(final SettingsFragment owner, final int caseId) {
        this.caseId = caseId;
        this.owner = owner;
    }

    /**
     * Each branch first checks that owner is non-null and throws otherwise, then reads the view
     * model fresh.
     */
    @Override
    public final Object invoke() {
        final SettingsFragment o = this.owner;
        switch (this.caseId) {
            case 0: {
                final int indexNone = SettingsFragment.INDEX_NONE;
                Intrinsics.checkNotNullParameter(o, "this$0");
                return o.getPrimaryViewModel().getMode() == 5;
            }
            case 1: {
                final int indexNone = SettingsFragment.INDEX_NONE;
                Intrinsics.checkNotNullParameter(o, "this$0");
                final List allowedPackages = AppSettings.allowedPackages;
                // The result depends only on PackageValidator's verdict for the current package
                // name.
                return PackageValidator.isSupportedPaymentApp(o.getPrimaryViewModel().getPackageName());
            }
            case 2: {
                final int indexNone = SettingsFragment.INDEX_NONE;
                Intrinsics.checkNotNullParameter(o, "this$0");
                // An exact, case-sensitive string match; a null package name would throw a
                // NullPointerException here.
                return o.getPrimaryViewModel().getPackageName().equals("com.swipepos.q2p");
            }
            case 3: {
                final int indexNone = SettingsFragment.INDEX_NONE;
                Intrinsics.checkNotNullParameter(o, "this$0");
                return o.getPrimaryViewModel().getPackageName().equals("com.swipepos.q2p");
            }
            case 4: {
                final int indexNone = SettingsFragment.INDEX_NONE;
                Intrinsics.checkNotNullParameter(o, "this$0");
                // Because of short-circuit evaluation, the package name is read only when mode is
                // 1; for mode 2 the result is false without checking the package.
                return o.getPrimaryViewModel().getMode() == 1
                        && o.getPrimaryViewModel().getPackageName().equals("com.brarovik.tptp");
            }
            case 5: {
                final int indexNone = SettingsFragment.INDEX_NONE;
                Intrinsics.checkNotNullParameter(o, "this$0");
                return o.getPrimaryViewModel().getMode() == 1;
            }
            case 6: {
                final int indexNone = SettingsFragment.INDEX_NONE;
                Intrinsics.checkNotNullParameter(o, "this$0");
                return o.getPrimaryViewModel().getMode() == 1;
            }
            case 7: {
                final int indexNone = SettingsFragment.INDEX_NONE;
                Intrinsics.checkNotNullParameter(o, "this$0");
                return o.getPrimaryViewModel().getMode() == 1;
            }
            case 8: {
                final int indexNone = SettingsFragment.INDEX_NONE;
                Intrinsics.checkNotNullParameter(o, "this$0");
                return o.getPrimaryViewModel().getMode() == 1;
            }
            case 9: {
                final int indexNone = SettingsFragment.INDEX_NONE;
                Intrinsics.checkNotNullParameter(o, "this$0");
                // This is true for every mode except 11, for example mode 0 gives true and mode 11
                // gives false.
                return o.getPrimaryViewModel().getMode() != 11;
            }
            case 10: {
                final int indexNone = SettingsFragment.INDEX_NONE;
                Intrinsics.checkNotNullParameter(o, "this$0");
                // Only modes 0, 3 and 4 pass, so mode 3 gives true and mode 1 gives false.
                return o.getPrimaryViewModel().getMode() == 0 || o.getPrimaryViewModel().getMode() == 3 || o.getPrimaryViewModel().getMode() == 4;
            }
            case 11: {
                final int indexNone = SettingsFragment.INDEX_NONE;
                Intrinsics.checkNotNullParameter(o, "this$0");
                return o.getPrimaryViewModel().getMode() != 11;
            }
            case 12: {
                final int indexNone = SettingsFragment.INDEX_NONE;
                Intrinsics.checkNotNullParameter(o, "this$0");
                return o.getPrimaryViewModel().getMode() != 11;
            }
            // Any caseId of 13 or more, or a negative one, gets the same supported-payment-app
            // check as case 1.
            default: {
                final int indexNone = SettingsFragment.INDEX_NONE;
                Intrinsics.checkNotNullParameter(o, "this$0");
                final List allowedPackages = AppSettings.allowedPackages;
                return PackageValidator.isSupportedPaymentApp(o.getPrimaryViewModel().getPackageName());
            }
        }
    }
}
