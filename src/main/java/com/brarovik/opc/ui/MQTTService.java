/*
 * Runs as a foreground service that posts a low-priority notification and then hands one
 * DispatchRunnable to the shared light executor. The service cannot be bound, so it only does work
 * when it is started.
 */
package com.brarovik.opc.ui;

import androidx.core.app.NotificationCompat.Builder;

import app.keepalive.AppLogger;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.brarovik.opc.R;
import com.brarovik.util.AppThreadExecutors;
import com.brarovik.util.NotificationChannels;

import app.core.DispatchRunnable;

import java.util.concurrent.Executor;

public final class MQTTService extends Service {

    public final int notificationId = 1001;
    public final String channelId = "mqtt_foreground_channel";

    @Override
    public final void onCreate() {
        super.onCreate();
        AppLogger.debugLog("MQTTService onCreate");

        // Notification channels exist from API 26 on, and the channel must be registered before a
        // notification that names it is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.noOp();
            NotificationChannel channel = NotificationChannels.createMqttChannel(channelId);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }

        Builder builder = new Builder(this, channelId);
        builder.setContentTitle("MQTT");
        builder.setContentText(" ");
        builder.setSmallIcon(R.drawable.ic_mqtt);
        builder.setPriority(Notification.PRIORITY_LOW);
        Notification notification = builder.build();

        // This promotes the service to the foreground with the fixed id 1001.
        startForeground(notificationId, notification);

        AppThreadExecutors executors = AppThreadExecutors.Companion.getInstance();
        // If the executor singleton or its light executor is null, the runnable is skipped without
        // an error.
        if (executors != null) {
            Executor executor = executors.light();
            if (executor != null) {
                executor.execute(new DispatchRunnable(15, this));
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        AppLogger.debugLog("MQTTService onBind");
        // Returning null means clients cannot bind to this service.
        return null;
    }
}
