/*
 * Helpers for NotificationHelper's notification channel: they look the channel up by CHANNEL_ID,
 * build it with default importance, set its description, and point a Notification.Builder at it.
 */
package compat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.brarovik.opc.mqtt.notif.NotificationHelper;

/**
 * The API 26 notification-channel steps of NotificationHelper: its channel "test_channel".
 */
public final class SocketOptions {

    private SocketOptions() {
    }

    public static NotificationChannel findChannel(NotificationManager notificationManager) {
        // Returns null when no channel with this id has been registered, which tells the caller
        // the channel still has to be created.
        return notificationManager.getNotificationChannel(NotificationHelper.CHANNEL_ID);
    }

    public static NotificationChannel createChannel() {
        // This only builds the object; the channel takes effect once it is passed to
        // NotificationManager.createNotificationChannel.
        return new NotificationChannel(NotificationHelper.CHANNEL_ID, "Test Notification", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void configureChannel(NotificationChannel channel) {
        channel.setDescription("Test notifications for mqtt");
    }

    public static void configureBuilder(Notification.Builder builder) {
        builder.setChannelId(NotificationHelper.CHANNEL_ID);
    }
}
