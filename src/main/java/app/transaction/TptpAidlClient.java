/*
 * Client for the payment service's ICloudPay binder interface that marshals each call by hand into
 * parcels with explicit transaction codes. remoteService must hold a connected proxy:
 * registerCallback silently does nothing when it is null, while sendPayRequest throws. Requests
 * and results cross the binder as JSON strings, converted with one Gson instance.
 */
package app.transaction;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;

import com.brarovik.opc.transaction.bean.AidlPayRequest;
import com.brarovik.opc.transaction.bean.AidlPayResult;

import kotlin.jvm.internal.Intrinsics;

import app.payment4.PaymentServiceConnection;
import tptp.TptpCloudPayBinder;
import tptp.TptpCloudPayProxy;

public final class TptpAidlClient {
    public final PaymentServiceConnection callbackHandler;
    public final Context context;
    public final com.google.gson.Gson jsonConverter;
    /**
     * Assigned from outside this class; the calls below cast it to TptpCloudPayProxy.
     */
    public TptpCloudPayBinder remoteService;

    public TptpAidlClient(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.jsonConverter = new com.google.gson.Gson();
        this.callbackHandler = new PaymentServiceConnection(1, this);
    }

    /**
     * Sends the callback as a strong binder reference with transaction code 8. A remote exception
     * read from the reply is rethrown unchecked.
     */
    public final void registerCallback(PaxEcrCallback callback) {
        try {
            TptpCloudPayBinder tptpCloudPayBinder = this.remoteService;
            if (tptpCloudPayBinder != null) {
                TptpCloudPayProxy tptpCloudPayProxy = (TptpCloudPayProxy) tptpCloudPayBinder;
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("com.brarovik.tptp.aidl.ICloudPay");
                    parcelObtain.writeStrongInterface(callback);
                    tptpCloudPayProxy.remote.transact(8, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Serialises the request to JSON, sends it with transaction code 3 and blocks until the reply
     * string arrives, then parses it into an AidlPayResult. A null reply string makes Gson return
     * null, and the not-null check then throws.
     */
    public final AidlPayResult sendPayRequest(AidlPayRequest request) throws RemoteException {
        String strFromJson;
        TptpCloudPayBinder tptpCloudPayBinder = this.remoteService;
        if (tptpCloudPayBinder == null) {
            throw new IllegalStateException("TPTP Service not connected!");
        }
        com.google.gson.Gson jsonCodec = this.jsonConverter;
        String json = jsonCodec.toJson(request);
        TptpCloudPayProxy tptpCloudPayProxy = (TptpCloudPayProxy) tptpCloudPayBinder;
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("com.brarovik.tptp.aidl.ICloudPay");
            parcelObtain.writeString(json);
            tptpCloudPayProxy.remote.transact(3, parcelObtain, parcelObtain2, 0);
            parcelObtain2.readException();
            // The reply string is read before the finally block recycles the parcel.
            strFromJson = parcelObtain2.readString();
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
        Object objFromJson = jsonCodec.fromJson(strFromJson, AidlPayResult.class);
        Intrinsics.checkNotNullExpressionValue(objFromJson, "fromJson(...)");
        return (AidlPayResult) objFromJson;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
