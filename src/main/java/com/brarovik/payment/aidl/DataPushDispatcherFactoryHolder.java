/*
 * Keeps one DataPushDispatcher_Factory instance, created when this class is first loaded and
 * shared by every caller.
 */
package com.brarovik.payment.aidl;

public abstract class DataPushDispatcherFactoryHolder {
    public static final DataPushDispatcher_Factory factory = new DataPushDispatcher_Factory();
}
