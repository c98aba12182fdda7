/*
 * Client-side Binder proxy for the APN manager service. Each method writes the interface token and
 * its arguments into a pooled request Parcel, sends it through remote with the matching code from
 * ApnManagerStub, rethrows any exception the far side wrote, then reads one typed result. The
 * write order in each method must match the order the receiving side reads, because Parcel data
 * carries no field names. Both parcels go back to the pool in a finally block, so they are
 * released even when transact or readException throws.
 */
package app.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;

public final class ApnManagerProxy implements ApnManagerService {
    /**
     * All three transacting methods call transact on this, so it must be set before any of them
     * runs; asBinder just hands it back.
     */
    public IBinder remote;

    /**
     * Sends cmd followed by all eighteen parameters as nineteen strings in a fixed order; a null
     * argument still takes its slot, so later positions never shift.
     */
    public String sendApnCommand(String cmd, String paraStr1, String paraStr2, String paraStr3, String paraStr4, String paraStr5, String paraStr6, String paraStr7, String paraStr8, String paraStr9, String paraStr10, String paraStr11, String paraStr12, String paraStr13, String paraStr14, String paraStr15, String paraStr16, String paraStr17, String paraStr18) throws RemoteException {
        Parcel reqData = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            reqData.writeInterfaceToken(ApnManagerStub.DESCRIPTOR);
            reqData.writeString(cmd);
            reqData.writeString(paraStr1);
            reqData.writeString(paraStr2);
            reqData.writeString(paraStr3);
            reqData.writeString(paraStr4);
            reqData.writeString(paraStr5);
            reqData.writeString(paraStr6);
            reqData.writeString(paraStr7);
            reqData.writeString(paraStr8);
            reqData.writeString(paraStr9);
            reqData.writeString(paraStr10);
            reqData.writeString(paraStr11);
            reqData.writeString(paraStr12);
            reqData.writeString(paraStr13);
            reqData.writeString(paraStr14);
            reqData.writeString(paraStr15);
            reqData.writeString(paraStr16);
            reqData.writeString(paraStr17);
            reqData.writeString(paraStr18);
            // Flags 0 makes this a blocking two-way call that returns once reply has been filled.
            boolean status = remote.transact(ApnManagerStub.SEND_APN_COMMAND_TRANSACTION, reqData, reply, 0);
            if (!status) {
                // No default implementation to fall back to
                int fallbackCode = ApnManagerStub.FALLBACK_CODE;
            }
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            reqData.recycle();
        }
    }

    public boolean enableApn(String paraStr1) throws RemoteException {
        boolean result = false;
        Parcel reqData = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            reqData.writeInterfaceToken(ApnManagerStub.DESCRIPTOR);
            reqData.writeString(paraStr1);
            boolean status = remote.transact(ApnManagerStub.ENABLE_APN_TRANSACTION, reqData, reply, 0);
            if (!status) {
                // No default implementation to fall back to
                int fallbackCode = ApnManagerStub.FALLBACK_CODE;
            }
            reply.readException();
            // The boolean travels as an int, and any nonzero value reads as true.
            result = reply.readInt() != 0;
            return result;
        } finally {
            reply.recycle();
            reqData.recycle();
        }
    }

    public HashMap getApnInfo() throws RemoteException {
        Parcel reqData = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            reqData.writeInterfaceToken(ApnManagerStub.DESCRIPTOR);
            boolean status = remote.transact(ApnManagerStub.GET_APN_INFO_TRANSACTION, reqData, reply, 0);
            if (!status) {
                // No default implementation to fall back to
                int fallbackCode = ApnManagerStub.FALLBACK_CODE;
            }
            reply.readException();
            // The proxy's own class loader is used to resolve any custom value classes stored in
            // the map.
            return reply.readHashMap(getClass().getClassLoader());
        } finally {
            reply.recycle();
            reqData.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
