/*
 * Performs field injection for TsmPayment by storing the AppSettings from its provider straight
 * into the instance's cashierConfig field, which must therefore be visible to this package.
 */
package com.brarovik.payment.tsm;

import app.cashier.config.AppSettings;

public final class TsmPayment_MembersInjector implements dagger.MembersInjector {
    private final javax.inject.Provider cashierConfigProvider;

    public TsmPayment_MembersInjector(javax.inject.Provider cashierConfigProvider) {
        this.cashierConfigProvider = cashierConfigProvider;
    }

    public static dagger.MembersInjector create(javax.inject.Provider cashierConfigProvider) {
        return new TsmPayment_MembersInjector(cashierConfigProvider);
    }

    public void injectMembers(TsmPayment instance) {
        injectCashierConfig(instance, (AppSettings) cashierConfigProvider.get());
    }

    /**
     * Bridge for the raw MembersInjector interface; an argument that is not a TsmPayment throws
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((TsmPayment) instance);
    }

    public static void injectCashierConfig(TsmPayment instance, AppSettings cashierConfig) {
        instance.cashierConfig = cashierConfig;
    }
}
