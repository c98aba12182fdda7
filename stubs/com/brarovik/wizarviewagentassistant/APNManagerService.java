package com.brarovik.wizarviewagentassistant;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.payment.response.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;

import binder.ApnManagerBinder;

/**
 * Stand-in for the APN manager service of the maker's agent assistant app (IAPNManagerService).
 * It serves the interface with the tree's own implementation of it (binder.ApnManagerBinder, the
 * one the app's APNManagerService serves), which keeps the APNs in the system's telephony provider
 * (a run registers telephony.CarriersProvider for it), and answers what that binder leaves out and
 * the app calls: queryByName (transaction 9, the rows of that name). Its binder attaches no local
 * interface, so callers reach it through their proxy as across processes. Named in the README.
 */
public class APNManagerService extends Service {

    public static IBinder newBinder() {
        return new ApnManagerBinder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code != 9) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface(DESCRIPTOR);
                ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                try (Cursor c = AppContextHolder.getContext().getContentResolver().query(
                        Uri.parse("content://telephony/carriers"), null, "name=?", new String[] {data.readString()}, null)) {
                    while (c != null && c.moveToNext()) {
                        HashMap<String, String> row = new HashMap<>();
                        for (int i = 0; i < c.getColumnCount(); i++) {
                            row.put(c.getColumnName(i), c.getString(i));
                        }
                        rows.add(row);
                    }
                }
                reply.writeNoException();
                reply.writeList(rows);
                return true;
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return newBinder();
    }
}
