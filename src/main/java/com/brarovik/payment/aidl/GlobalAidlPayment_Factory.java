/*
 * Dagger factory that builds GlobalAidlPayment: get constructs it with a Context, then sets
 * cashierConfig and dataPushDispatcher through GlobalAidlPayment_MembersInjector. The providers
 * are raw types, so each result is cast, and a provider returning the wrong type fails at that
 * cast with ClassCastException.
 */
package com.brarovik.payment.aidl;

import android.content.Context;

import app.cashier.config.AppSettings;

public final class GlobalAidlPayment_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider contextProvider;

  private final javax.inject.Provider cashierConfigProvider;

  private final javax.inject.Provider dataPushDispatcherProvider;

  public GlobalAidlPayment_Factory(javax.inject.Provider contextProvider,
      javax.inject.Provider cashierConfigProvider, javax.inject.Provider dataPushDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.cashierConfigProvider = cashierConfigProvider;
    this.dataPushDispatcherProvider = dataPushDispatcherProvider;
  }

  @Override
  public GlobalAidlPayment get() {
    // Construction comes before injection, so the constructor cannot rely on cashierConfig or
    // dataPushDispatcher, because both are set only after it returns.
    GlobalAidlPayment instance = newInstance((Context) contextProvider.get());
    GlobalAidlPayment_MembersInjector.injectCashierConfig(instance, (AppSettings) cashierConfigProvider.get());
    // Each get call asks the provider again; whether that yields a shared dispatcher depends on
    // the provider passed to create.
    GlobalAidlPayment_MembersInjector.injectDataPushDispatcher(instance, (DataPushDispatcher) dataPushDispatcherProvider.get());
    return instance;
  }

  public static GlobalAidlPayment_Factory create(javax.inject.Provider contextProvider,
      javax.inject.Provider cashierConfigProvider, javax.inject.Provider dataPushDispatcherProvider) {
    return new GlobalAidlPayment_Factory(contextProvider, cashierConfigProvider, dataPushDispatcherProvider);
  }

  public static GlobalAidlPayment newInstance(Context context) {
    return new GlobalAidlPayment(context);
  }
}
