/*
 * Android service that hands every binding client the same PaymentAidlStub and, on first creation,
 * pulls a PaymentProxy, a ResponseBuilder and a DataPushDispatcher out of the Hilt-generated
 * component. onUnbind tears the payment session down unless MMKVHelper reports OPC-to-OPC mode: it
 * clears the select-payment-data callbacks, unregisters the push dispatcher and disconnects
 * payment. onCreate must have run before onUnbind, because the accessors used there throw when the
 * injected fields are still null.
 */
package com.brarovik.opc.service;

import app.cashier.config.ResponseBuilder;
import app.core4.AppComponentImpl;
import app.core4.FragmentComponentImpl;
import app.keepalive.AppLogger;
import app.payment.opc.FragmentComponentBuilder;
import app.payment.opc.PaymentAidlStub;
import app.payment7.PaymentProxy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import kotlin.jvm.internal.Intrinsics;

import com.brarovik.payment.aidl.DataPushDispatcher;
import com.brarovik.util.MMKVHelper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

@SuppressWarnings({"unused", "RedundantSuppression"})
public final class AidlService extends Service implements GeneratedComponentManager<Object> {
  // Volatile so that the double-checked locking in generatedComponent sees a fully built manager
  // without taking componentLock on every call.
  public volatile ServiceComponentManager componentManager;
  public final Object componentLock = new Object();

  // Guards onCreate so that the component lookups run once per instance.
  public boolean created = false;

  // Built with the service instance itself and returned from every onBind call.
  public final PaymentAidlStub binder = new PaymentAidlStub(this);
  public ResponseBuilder dataStore;
  public PaymentProxy paymentProxy;
  public DataPushDispatcher dataPushDispatcher;

  // Throws UninitializedPropertyAccessException instead of returning null when onCreate has not
  // yet set paymentProxy.
  public final PaymentProxy getPaymentProxy() {
    PaymentProxy paywizardProxy0 = paymentProxy;
    if (paywizardProxy0 != null) {
      return paywizardProxy0;
    }
    Intrinsics.throwUninitializedPropertyAccessException("paymentProxy");
    throw null;
  }

  // ComponentWrapper interface
  @Override
  public Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  // android.app.Service callbacks
  @Override
  public void onCreate() {
    if (!created) {
      created = true;

      // The generated component is cast to the component implementation to reach singletonImpl,
      // whose providers supply the three dependencies.
      FragmentComponentBuilder entryPoint = (FragmentComponentBuilder)this.generatedComponent();

      FragmentComponentImpl component = (FragmentComponentImpl)entryPoint;
      AppComponentImpl appComponentImpl = component.singletonImpl;

      paymentProxy = (PaymentProxy) appComponentImpl.paymentProxy.get();
      dataStore = (ResponseBuilder) appComponentImpl.paramReceiverHelper.get();
      dataPushDispatcher = (DataPushDispatcher) appComponentImpl.dataPushDispatcher.get();
    }
    super.onCreate();
  }

  @Override
  public boolean onUnbind(Intent intent) {
    AppLogger.infoLogTagged("onUnbind:" + intent, "AidlService");

    // In OPC-to-OPC mode the payment session stays connected after unbind.
    if (!MMKVHelper.getInstance().isOPCToOPC()) {
      PaymentProxy paywizardProxy0 = this.getPaymentProxy();
      AppLogger.debugLogTagged("PaymentProxy", "clearSelectPaymentDataCallbacks");
      paywizardProxy0.paymentProvider().clearSelectPaymentDataCallbacks();

      // The callbacks are already cleared before this check, so a null dispatcher throws only
      // after that first step has taken effect.
      DataPushDispatcher dataPushDispatcher = this.dataPushDispatcher;
      if (dataPushDispatcher != null) {
        dataPushDispatcher.register(null);

        PaymentProxy paywizardProxy1 = this.getPaymentProxy();
        AppLogger.debugLogTagged("PaymentProxy", "disconnectPayment");
        paywizardProxy1.paymentProvider().disconnectPayment();
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("dataPushDispatcher");
        throw null;
      }
    }
    return super.onUnbind(intent);
  }

  @Override
  public IBinder onBind(Intent intent) {
    AppLogger.infoLogTagged("onBind:" + intent, "AidlService");
    AppLogger.debugLogTagged("AidlService", "onBind over");
    return binder;
  }

  @Override
  public void onRebind(Intent intent) {
    AppLogger.infoLogTagged("onReBind:" + intent, "AidlService");
    super.onRebind(intent);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    AppLogger.infoLogTagged("onStartCommand: " + intent + " flags:" + flags + " startId:" + startId, "AidlService");
    return super.onStartCommand(intent, flags, startId);
  }

}
