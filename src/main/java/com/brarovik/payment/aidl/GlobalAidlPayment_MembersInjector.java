/*
 * Dagger members injector for GlobalAidlPayment that sets cashierConfig and dataPushDispatcher by
 * direct field assignment, which requires both fields to be visible from this package.
 * GlobalAidlPayment_Factory also calls its static inject methods after constructing the instance.
 */
package com.brarovik.payment.aidl;

import app.cashier.config.AppSettings;

public final class GlobalAidlPayment_MembersInjector implements dagger.MembersInjector {
  private final javax.inject.Provider cashierConfigProvider;

  private final javax.inject.Provider dataPushDispatcherProvider;

  public GlobalAidlPayment_MembersInjector(javax.inject.Provider cashierConfigProvider,
      javax.inject.Provider dataPushDispatcherProvider) {
    this.cashierConfigProvider = cashierConfigProvider;
    this.dataPushDispatcherProvider = dataPushDispatcherProvider;
  }

  public void injectMembers(GlobalAidlPayment instance) {
    injectCashierConfig(instance, (AppSettings) cashierConfigProvider.get());
    // The order, cashierConfig then dataPushDispatcher, matches the order
    // GlobalAidlPayment_Factory uses.
    injectDataPushDispatcher(instance, (DataPushDispatcher) dataPushDispatcherProvider.get());
  }

  public void injectMembers(Object instance) {
    // Entry point for the raw MembersInjector; an argument that is not a GlobalAidlPayment throws
    // ClassCastException.
    injectMembers((GlobalAidlPayment) instance);
  }

  public static dagger.MembersInjector create(
      javax.inject.Provider cashierConfigProvider, javax.inject.Provider dataPushDispatcherProvider) {
    return new GlobalAidlPayment_MembersInjector(cashierConfigProvider, dataPushDispatcherProvider);
  }

  public static void injectCashierConfig(GlobalAidlPayment instance, AppSettings cashierConfig) {
    instance.cashierConfig = cashierConfig;
  }

  public static void injectDataPushDispatcher(GlobalAidlPayment instance,
      DataPushDispatcher dataPushDispatcher) {
    // Overwrites any dispatcher already set on the instance.
    instance.dataPushDispatcher = dataPushDispatcher;
  }
}
