package com.brarovik.payment.tsm;

import T4.AppSettings;

public final class TsmPayment_MembersInjector implements Y5.a_2 {
    private final H6.a_2 cashierConfigProvider;

    public TsmPayment_MembersInjector(H6.a_2 cashierConfigProvider) {
        this.cashierConfigProvider = cashierConfigProvider;
    }

    public static Y5.a_2 create(H6.a_2 cashierConfigProvider) {
        return new TsmPayment_MembersInjector(cashierConfigProvider);
    }

    public void injectMembers(TsmPayment instance) {
        injectCashierConfig(instance, (AppSettings) cashierConfigProvider.get());
    }

    /**
     * Untyped overload; an object that is not a TsmPayment throws ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((TsmPayment) instance);
    }

    /**
     * Writes the field directly, replacing any earlier value, so it needs cashierConfig visible
     * within the package.
     */
    public static void injectCashierConfig(TsmPayment instance, AppSettings cashierConfig) {
        instance.cashierConfig = cashierConfig;
    }
}
