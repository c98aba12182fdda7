/*
 * Reports whether the device has a connected active network and of which ConnectivityManager type,
 * and turns that type into a short label for logs or display.
 */
package com.brarovik.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The type of the active network, as ConnectivityManager.TYPE_* (-1: none), and its label.
 */
public final class NetWorkState {

    private NetWorkState() {
    }

    @SuppressWarnings("deprecation")
    public static int GetNetype(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // An active network that is still connecting counts as none (-1), the same value the
        // network watchers compare against.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    public static String netWorkType(int type) {
        switch (type) {
            case -1:
                return "NONE";
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            // Any type without its own label falls here.
            default:
                return "OTHER";
        }
    }

    public static String currentNetworkTypeLabel(Context context) {
        return netWorkType(GetNetype(context));
    }
}
