/*
 * Dagger factory for DataPushDispatcher; get builds a new dispatcher on every call, each with its
 * own executor and callback.
 */
package com.brarovik.payment.aidl;

public final class DataPushDispatcher_Factory implements dagger.internal.Factory {
  public static DataPushDispatcher_Factory create() {
    return DataPushDispatcherFactoryHolder.factory;
  }

  public static DataPushDispatcher newInstance() {
    return new DataPushDispatcher();
  }

  @Override
  public DataPushDispatcher get() {
    return newInstance();
  }
}
