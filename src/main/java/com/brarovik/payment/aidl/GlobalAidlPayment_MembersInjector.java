package com.brarovik.payment.aidl;

import app.cashier.config.AppSettings;

/**
 * Writes the fields directly, so they must stay visible within this package.
 */
public final class GlobalAidlPayment_MembersInjector implements Y5.a_2 {
  private final H6.a_2 cashierConfigProvider;

  private final H6.a_2 dataPushDispatcherProvider;

  public GlobalAidlPayment_MembersInjector(H6.a_2 cashierConfigProvider,
      H6.a_2 dataPushDispatcherProvider) {
    this.cashierConfigProvider = cashierConfigProvider;
    this.dataPushDispatcherProvider = dataPushDispatcherProvider;
  }

  public void injectMembers(GlobalAidlPayment instance) {
    // The same order as GlobalAidlPayment_Factory.get: cashierConfig first, then
    // dataPushDispatcher.
    injectCashierConfig(instance, (AppSettings) cashierConfigProvider.get());
    injectDataPushDispatcher(instance, (DataPushDispatcher) dataPushDispatcherProvider.get());
  }

  /**
   * An untyped entry point; passing anything other than a GlobalAidlPayment throws
   * ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((GlobalAidlPayment) instance);
  }

  public static Y5.a_2 create(
      H6.a_2 cashierConfigProvider, H6.a_2 dataPushDispatcherProvider) {
    return new GlobalAidlPayment_MembersInjector(cashierConfigProvider, dataPushDispatcherProvider);
  }

  public static void injectCashierConfig(GlobalAidlPayment instance, AppSettings cashierConfig) {
    instance.cashierConfig = cashierConfig;
  }

  public static void injectDataPushDispatcher(GlobalAidlPayment instance,
      DataPushDispatcher dataPushDispatcher) {
    instance.dataPushDispatcher = dataPushDispatcher;
  }
}
