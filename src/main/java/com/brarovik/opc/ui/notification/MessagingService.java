package com.brarovik.opc.ui.notification;

import app.credentials.BundleHolder;

import org.greenrobot.eventbus.EventBus;

import android.os.BaseBundle;

import androidx.lifecycle.u_2;

import com.alibaba.fastjson.JSON;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.brarovik.opc.event.FCMEvent;

import app.keepalive.AppLogger;

import app.collections.CompactHashMap;
import app.collections.CompactMap;

public final class MessagingService extends FirebaseMessagingService implements u_2 {

    @Override
    public final void f(BundleHolder msg) {
        // Build the data map once from the bundle, skipping the reserved keys
        if (msg.data == null) {
            // Only runs while msg.data is null, so later calls reuse the stored map.
            CompactHashMap data = new CompactHashMap(0);
            BaseBundle bundle = msg.bundle;
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Values that are not strings are dropped, even under keys that are not reserved.
                if (value instanceof String) {
                    String text = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        data.put(key, text);
                    }
                }
            }
            msg.data = data;
        }

        String objectTag = "MessagingService GG";

        CompactMap map = msg.data;
        // A message with no usable data is neither logged nor posted.
        if (map.isEmpty()) {
            return;
        }
        AppLogger.logDebug(objectTag, map.toString());
        Object json = JSON.toJSON(map);
        String message = "MessagingService GGjson";
        AppLogger.logDebug(message, json.toString());
        // The event carries the map serialized as JSON text.
        EventBus.getDefault().h(new FCMEvent(json.toString()));
    }

    @Override
    public final void g(String token) {
    }
}
