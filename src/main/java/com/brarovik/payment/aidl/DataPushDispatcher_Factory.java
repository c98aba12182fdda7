package com.brarovik.payment.aidl;

public final class DataPushDispatcher_Factory implements g6.d_2 {
  public static DataPushDispatcher_Factory create() {
    return DataPushDispatcherFactoryHolder.factory;
  }

  /**
   * Each call builds a new dispatcher with its own thread and no callback.
   */
  public static DataPushDispatcher newInstance() {
    return new DataPushDispatcher();
  }

  @Override
  public DataPushDispatcher get() {
    return newInstance();
  }
}
