/*
 * Receives Firebase messages, turns their string payload into JSON text and posts it on the
 * default EventBus as an FCMEvent. The payload map is built from the message bundle once and
 * stored back on the message. An empty payload is dropped without logging or posting.
 */
package com.brarovik.opc.ui.notification;

import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;

import android.os.BaseBundle;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.brarovik.opc.event.FCMEvent;

import app.keepalive.AppLogger;

import java.util.Map;

public final class MessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage msg) {
        // Build the data map once from the bundle, skipping the reserved keys
        if (msg.data == null) {
            ArrayMap data = new ArrayMap(0);
            BaseBundle bundle = msg.bundle;
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    String text = (String) value;
                    // Keys starting with google. or gcm., and the keys from, message_type and
                    // collapse_key, are left out. Non-string values are skipped too, so a bundle
                    // holding only such entries yields an empty map.
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        data.put(key, text);
                    }
                }
            }
            msg.data = data;
        }

        String objectTag = "MessagingService GG";

        Map map = msg.data;
        if (map.isEmpty()) {
            return;
        }
        AppLogger.logDebug(objectTag, map.toString());
        Object json = JSON.toJSON(map);
        String message = "MessagingService GGjson";
        AppLogger.logDebug(message, json.toString());
        // Subscribers receive the JSON text rather than the map, for example {"a":"1"} for a
        // payload with key a and value 1.
        EventBus.getDefault().post(new FCMEvent(json.toString()));
    }

    @Override
    public final void onNewToken(String token) {
    }
}
