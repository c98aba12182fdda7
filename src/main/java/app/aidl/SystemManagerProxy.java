/*
 * Client-side Binder proxy for the system manager. setDeviceFlags packs three ints under
 * SystemManagerStub's descriptor, sends them with SET_DEVICE_FLAGS_TRANSACTION and turns the reply
 * int into a boolean. Instances come from SystemManagerStub.asInterface, which sets remote.
 */
package app.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SystemManagerProxy implements SystemManagerInterface {
    public IBinder remote;

    /**
     * 设置特殊的系统flag值,具有控制系统状态栏或其他设置的能力
     *
     * @param type_flag 操作类型
     * @param paraint1  param类型
     * @param paraint2  param值
     * @return true-设置成功 false-设置失败
     */
    public boolean setDeviceFlags(int type_flag, int paraint1, int paraint2) throws RemoteException {
        boolean result = false;
        Parcel reqData = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            reqData.writeInterfaceToken(SystemManagerStub.DESCRIPTOR);
            // The three ints must stay in this order to match how the serving side reads them.
            reqData.writeInt(type_flag);
            reqData.writeInt(paraint1);
            reqData.writeInt(paraint2);
            boolean status = remote.transact(SystemManagerStub.SET_DEVICE_FLAGS_TRANSACTION, reqData, reply, 0);
            if (!status) {
                // No default implementation to fall back to
                int fallbackCode = SystemManagerStub.FALLBACK_CODE;
            }
            reply.readException();
            result = reply.readInt() != 0;
            return result;
        } finally {
            // Both parcels return to the pool here even when transact or readException throws.
            reply.recycle();
            reqData.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
