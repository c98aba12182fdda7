package com.brarovik.payment.tsm;

import android.content.Context;

import T4.AppSettings;

import g6.d_2;

public final class TsmPayment_Factory implements d_2 {
    private final H6.a_2 contextProvider;

    private final H6.a_2 cashierConfigProvider;

    /**
     * Providers are stored, not resolved; get() asks them again on each call, so each call yields
     * a new TsmPayment.
     */
    public TsmPayment_Factory(H6.a_2 contextProvider, H6.a_2 cashierConfigProvider) {
        this.contextProvider = contextProvider;
        this.cashierConfigProvider = cashierConfigProvider;
    }

    /**
     * cashierConfig is injected only after the constructor returns, so TsmPayment's constructor
     * sees it unset.
     */
    @Override
    public TsmPayment get() {
        TsmPayment instance = newInstance((Context) contextProvider.get());
        TsmPayment_MembersInjector.injectCashierConfig(instance, (AppSettings) cashierConfigProvider.get());
        return instance;
    }

    public static TsmPayment_Factory create(H6.a_2 contextProvider, H6.a_2 cashierConfigProvider) {
        return new TsmPayment_Factory(contextProvider, cashierConfigProvider);
    }

    public static TsmPayment newInstance(Context context) {
        return new TsmPayment(context);
    }
}
