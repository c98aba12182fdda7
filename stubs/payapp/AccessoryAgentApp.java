package payapp;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the accessory agent app (com.smartpos.accessoryagent, its RemoteAccessoryApiService)
 * that links two OPC terminals over USB. It is not the real app: each sendRequest JSON
 * ({action, className, packageName, flags, putExtra}) is delivered as the broadcast it describes,
 * on the terminal at the other end of the link, which in a run is this app itself; putExtra's
 * values go as string extras (objects as their JSON text).
 */
public class AccessoryAgentApp extends Binder {
    public static final String PACKAGE = "com.smartpos.accessoryagent";
    public static final String SERVICE = "com.smartpos.accessoryagent.service.RemoteAccessoryApiService";
    private static final String DESCRIPTOR = "com.smartpos.accessoryagent.aidl.IRemoteAccessoryApi";

    private final Context otherTerminal;

    public AccessoryAgentApp(Context otherTerminal) {
        this.otherTerminal = otherTerminal;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != FIRST_CALL_TRANSACTION) {
            return false;
        }
        data.enforceInterface(DESCRIPTOR);
        try {
            JSONObject request = new JSONObject(data.readString());
            Intent intent = new Intent(request.getString("action"))
                    .setClassName(request.getString("packageName"), request.getString("className"));
            JSONObject extras = request.optJSONObject("putExtra");
            if (extras != null) {
                for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    intent.putExtra(key, String.valueOf(extras.get(key)));
                }
            }
            otherTerminal.sendBroadcast(intent);
            reply.writeNoException();
        } catch (JSONException e) {
            reply.writeException(new IllegalArgumentException(e.getMessage()));
        }
        return true;
    }
}
