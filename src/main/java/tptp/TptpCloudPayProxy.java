package tptp;

import android.os.IBinder;

/**
 * The bound TPTP service: remote is its binder, on which TptpAidlClient and PaxEcrTransProcessor
 * transact the ICloudPay calls.
 */
public final class TptpCloudPayProxy implements TptpCloudPayBinder {
    public final IBinder remote;

    public TptpCloudPayProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
