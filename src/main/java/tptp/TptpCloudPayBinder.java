package tptp;

import android.os.IInterface;

/**
 * The ICloudPay interface of the TPTP cloud-pay app ("com.brarovik.tptp.aidl.ICloudPay"), as
 * TptpAidlClient holds it once bound. The client writes its parcels by hand through
 * TptpCloudPayProxy.
 */
public interface TptpCloudPayBinder extends IInterface {
}
