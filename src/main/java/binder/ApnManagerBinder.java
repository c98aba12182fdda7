package binder;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.aidl.ApnManagerStub;
import app.payment.response.AppContextHolder;

import java.util.HashMap;

/**
 * The binder APNManagerService hands out, registered by the service under the descriptor
 * com.brarovik.wizarviewagentassistant.aidl.IAPNManagerService. It serves the calls of
 * ApnManagerProxy (transaction 1 sendApnCommand, 4 enableApn, 7 getApnInfo) over the telephony
 * provider's APN table, through the application's resolver as the service gives it.
 */
public class ApnManagerBinder extends ApnManagerStub {
    private static final Uri CARRIERS = Uri.parse("content://telephony/carriers");
    private static final Uri PREFERRED = Uri.parse("content://telephony/carriers/preferapn");
    /** The 19 strings of sendApnCommand, in the order the callers write them. */
    private static final String[] COLUMNS = {"name", "apn", "mcc", "mnc", "proxy", "port", "mmsproxy",
            "mmsport", "user", "server", "password", "mmsc", "authtype", "protocol", "roaming_protocol",
            "type", "bearer", "mvno_type", "mvno_match_data"};

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case SEND_APN_COMMAND_TRANSACTION: {
                data.enforceInterface(DESCRIPTOR);
                String[] values = new String[COLUMNS.length];
                for (int i = 0; i < values.length; i++) {
                    values[i] = data.readString();
                }
                String result = sendApnCommand(values);
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case ENABLE_APN_TRANSACTION: {
                data.enforceInterface(DESCRIPTOR);
                boolean result = enableApn(data.readString());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case GET_APN_INFO_TRANSACTION:
                data.enforceInterface(DESCRIPTOR);
                HashMap<String, String> info = getApnInfo();
                reply.writeNoException();
                reply.writeMap(info);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    private static ContentResolver resolver() {
        return AppContextHolder.getContext().getContentResolver();
    }

    /** Adds the APN; answers its row id, or null when the provider took nothing. */
    public String sendApnCommand(String[] values) {
        ContentValues row = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            if (values[i] != null) row.put(COLUMNS[i], values[i]);
        }
        if (values[2] != null && values[3] != null) row.put("numeric", values[2] + values[3]);
        Uri inserted = resolver().insert(CARRIERS, row);
        return inserted == null ? null : inserted.getLastPathSegment();
    }

    /** Makes the APN of that name the preferred one. */
    public boolean enableApn(String name) {
        try (Cursor c = resolver().query(CARRIERS, new String[]{"_id"}, "name=?", new String[]{name}, null)) {
            if (c == null || !c.moveToFirst()) return false;
            ContentValues values = new ContentValues();
            values.put("apn_id", c.getLong(0));
            return resolver().update(PREFERRED, values, null, null) > 0;
        }
    }

    /** The preferred APN's columns, empty when none is set. */
    public HashMap<String, String> getApnInfo() {
        HashMap<String, String> info = new HashMap<>();
        try (Cursor c = resolver().query(PREFERRED, null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    info.put(c.getColumnName(i), c.getString(i));
                }
            }
        }
        return info;
    }
}
