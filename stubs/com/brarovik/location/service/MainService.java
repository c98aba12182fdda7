package com.brarovik.location.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's location service app (ILocationApiMgr). 1 reports the terminal's
 * last known position from the system's LocationManager (GPS, else network) as the JSON the SDK
 * decodes, or null when there is none; 2 keeps a named parameter. Other transaction codes are
 * not served (transact returns false).
 */
public class MainService extends Service {
    static final String DESCRIPTOR = "com.brarovik.location.service.ILocationApiMgr";

    /** The parameters set: name to value. */
    public static final Map<String, String> parameters = new ConcurrentHashMap<>();

    public static IBinder newBinder(Context context) {
        return new Binder(DESCRIPTOR) {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                if (code == 2) {
                    data.enforceInterface(DESCRIPTOR);
                    String name = data.readString();
                    parameters.put(name, data.readString());
                    reply.writeNoException();
                    return true;
                }
                if (code != 1) {
                    return false;
                }
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeString(lastLocation(context));
                return true;
            }
        };
    }

    private static String lastLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            return null;
        }
        try {
            return new JSONObject().put("latitude", location.getLatitude())
                    .put("longitude", location.getLongitude()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return newBinder(this);
    }
}
