/*
 * Logs every extra of each USB broadcast and posts a UsbDisconnectedEvent only for the
 * device-detached action. A null intent or an intent without extras is tolerated: action and
 * extras fall back to null and only the intent itself is logged.
 */
package com.brarovik.opc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.util.Log;

import com.brarovik.opc.event.UsbDisconnectedEvent;

import java.util.Set;

public final class UsbStateReceiver extends BroadcastReceiver {

    private static final String TAG = UsbStateReceiver.class.getSimpleName();

    /**
     * A single instance of an empty holder class with a private constructor; it exposes no
     * members.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "intent: " + intent);
        String action = intent != null ? intent.getAction() : null;
        Bundle extras = intent != null ? intent.getExtras() : null;
        Set<String> keys = extras != null ? extras.keySet() : null;
        if (keys != null) {
            for (String key : keys) {
                // Each key is logged with its value's string form, including null values.
                Log.i(TAG, key + ": " + extras.get(key));
            }
        }
        if (action != null && action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
            new UsbDisconnectedEvent().post();
        }
    }
}
