/*
 * Gathers small static wrappers around Android platform calls: creating notification channels,
 * looking one up, registering a receiver that is not exported, setting a Configuration color mode,
 * clipping a Canvas outside a rectangle, and enabling the StrictMode unbuffered-I/O check. Apart
 * from noOp, each method makes exactly one platform call with no checks of its own. Callers must
 * guard by SDK level, because these APIs are absent on older Android versions.
 */
package com.brarovik.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.StrictMode;

public abstract class NotificationChannels {

    public static NotificationChannel createForegroundChannel() {
        return new NotificationChannel("my_channel", "Foreground Service", NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * Returns null if no channel with this id exists yet. createAvailabilityChannel below builds a
     * channel with the same id.
     */
    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    /**
     * IMPORTANCE_LOW makes the channel show its notifications without sound.
     */
    public static NotificationChannel createMqttChannel(String channelId) {
        return new NotificationChannel(channelId, "MQTT Service", NotificationManager.IMPORTANCE_LOW);
    }

    public static void noOp() {
    }

    /**
     * RECEIVER_NOT_EXPORTED stops broadcasts sent by other apps from reaching this receiver.
     */
    public static void registerNotExportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void clipOutRect(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }

    public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    /**
     * Uses the same id that getAvailabilityChannel looks up, with a name supplied by the caller
     * and high importance.
     */
    public static NotificationChannel createAvailabilityChannel(String channelName) {
        return new NotificationChannel("com.google.android.gms.availability", channelName, NotificationManager.IMPORTANCE_HIGH);
    }
}
