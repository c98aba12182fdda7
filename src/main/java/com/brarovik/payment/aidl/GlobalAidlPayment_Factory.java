package com.brarovik.payment.aidl;

import android.content.Context;

import app.cashier.config.AppSettings;

public final class GlobalAidlPayment_Factory implements g6.d_2 {
  private final H6.a_2 contextProvider;

  private final H6.a_2 cashierConfigProvider;

  private final H6.a_2 dataPushDispatcherProvider;

  public GlobalAidlPayment_Factory(H6.a_2 contextProvider,
      H6.a_2 cashierConfigProvider, H6.a_2 dataPushDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.cashierConfigProvider = cashierConfigProvider;
    this.dataPushDispatcherProvider = dataPushDispatcherProvider;
  }

  @Override
  public GlobalAidlPayment get() {
    // Only the context goes through the constructor. The other two fields are set afterwards, so
    // GlobalAidlPayment's constructor cannot use cashierConfig or dataPushDispatcher.
    GlobalAidlPayment instance = newInstance((Context) contextProvider.get());
    GlobalAidlPayment_MembersInjector.injectCashierConfig(instance, (AppSettings) cashierConfigProvider.get());
    // Whether instances share a dispatcher depends on what dataPushDispatcherProvider returns.
    // DataPushDispatcher_Factory.get builds a new one per call.
    GlobalAidlPayment_MembersInjector.injectDataPushDispatcher(instance, (DataPushDispatcher) dataPushDispatcherProvider.get());
    return instance;
  }

  public static GlobalAidlPayment_Factory create(H6.a_2 contextProvider,
      H6.a_2 cashierConfigProvider, H6.a_2 dataPushDispatcherProvider) {
    return new GlobalAidlPayment_Factory(contextProvider, cashierConfigProvider, dataPushDispatcherProvider);
  }

  public static GlobalAidlPayment newInstance(Context context) {
    return new GlobalAidlPayment(context);
  }
}
