/*
 * Dagger factory that builds TsmPayment in two steps: constructor injection of a Context, then
 * field injection of AppSettings through the members injector. Each get() creates a new instance
 * and queries both providers, casting their raw Provider results to the needed classes.
 */
package com.brarovik.payment.tsm;

import android.content.Context;

import app.cashier.config.AppSettings;

import dagger.internal.Factory;

public final class TsmPayment_Factory implements Factory {
    private final javax.inject.Provider contextProvider;

    private final javax.inject.Provider cashierConfigProvider;

    public TsmPayment_Factory(javax.inject.Provider contextProvider, javax.inject.Provider cashierConfigProvider) {
        this.contextProvider = contextProvider;
        this.cashierConfigProvider = cashierConfigProvider;
    }

    @Override
    public TsmPayment get() {
        // Construction must come before injectCashierConfig, because the field is written on the
        // new instance.
        TsmPayment instance = newInstance((Context) contextProvider.get());
        TsmPayment_MembersInjector.injectCashierConfig(instance, (AppSettings) cashierConfigProvider.get());
        return instance;
    }

    public static TsmPayment_Factory create(javax.inject.Provider contextProvider, javax.inject.Provider cashierConfigProvider) {
        return new TsmPayment_Factory(contextProvider, cashierConfigProvider);
    }

    public static TsmPayment newInstance(Context context) {
        return new TsmPayment(context);
    }
}
