package app.aidl;

import android.os.IBinder;

import aidl.ModifyAdminPwdService;

/**
 * Client side of the agent's admin-password service in another process: holds its binder.
 */
public final class AidlProxyB implements ModifyAdminPwdService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
