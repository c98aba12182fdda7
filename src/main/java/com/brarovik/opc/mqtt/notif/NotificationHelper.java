/*
 * Sets up the notification channel and notification builders for mqtt messages.
 * createNotificationChannel registers a channel only on Android O and above, and only when the
 * SocketOptions lookup finds none already. generateNotify returns an auto-cancelling builder with
 * a chat icon and a blue-grey colour, then passes it to SocketOptions.configureBuilder on O and
 * above.
 */
package com.brarovik.opc.mqtt.notif;

import compat.SocketOptions;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

public class NotificationHelper {

    public static final String CHANNEL_ID = "test_channel";
    private static final String CHANNEL_NAME = "Test Notification";
    private static final String CHANNEL_DESCRIPTION = "Test notifications for mqtt";

    public static void createNotificationChannel(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel found by the lookup is kept as is; a new one is created, configured and
            // registered only when the lookup returns null.
            NotificationChannel mChannel = SocketOptions.findChannel(notificationManager);
            if (mChannel == null) {
                mChannel = SocketOptions.createChannel();
                SocketOptions.configureChannel(mChannel);
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    /**
     * Returns the builder unbuilt, so callers can add more options before calling build() and
     * posting it.
     */
    public static Notification.Builder generateNotify(Context context, String title, String detailText) {
        Notification.Builder builder = new Notification.Builder(context)
            .setContentTitle(title)
            .setContentText(detailText)
            .setSmallIcon(android.R.drawable.sym_action_chat)
            .setColor(Color.parseColor("#607D8B"))
            .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SocketOptions.configureBuilder(builder);
        }
        return builder;
    }
}
