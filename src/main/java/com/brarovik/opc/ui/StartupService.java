/*
 * Started as a service that, on creation, promotes itself to the foreground with an ongoing
 * notification on Android O and later, opens MainActivity, and then posts a TaskRunner through
 * HandlerUtils with a 5000L delay. Start commands only log and return START_NOT_STICKY, so the
 * system does not recreate the service after killing it; binding is not supported.
 */
package com.brarovik.opc.ui;

import androidx.core.app.NotificationCompat;

import app.keepalive.AppLogger;

import apn.TaskRunner;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.brarovik.opc.R;
import com.brarovik.util.HandlerUtils;
import com.brarovik.util.NotificationChannels;

/**
 * 显示前台通知并拉起 MainActivity 的服务。
 */

public class StartupService extends Service {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.e("==========", "BootCompletedReceiver");
        AppLogger.debugLog("StartupService onCreate");
        // Failures while building the notification or entering the foreground are logged and
        // swallowed, so the delayed task below is still posted.
        try {
            startForegroundNotification();
        } catch (Exception e) {
            AppLogger.errorLog(e);
        }
        AppLogger.debugLog("StartupService onCreate over");
        HandlerUtils.postRunnable(new TaskRunner(14), 5000L);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.debugLog("StartupService onStartCommand");
        return START_NOT_STICKY; // 不自动重启
    }

    /**
     * 启动前台通知（Android O 及以上），并拉起 MainActivity。
     */
    public final void startForegroundNotification() {
        // 创建 Intent 以启动 MainActivity
        Intent intent = new Intent(this, MainActivity.class);
        // A Service has no task of its own to launch into, so NEW_TASK is required. The same
        // intent serves both the notification tap and the direct start at the end.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,// 请求码
                intent,
                PendingIntent.FLAG_IMMUTABLE//自创建后不可更改
        );
        // Below Android O there is no channel and no foreground promotion; the service stays a
        // plain background service and only the activity launch runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannels.createForegroundChannel();

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

            // 2. Build notification
            Notification notification = new NotificationCompat.Builder(this, "my_channel")
                    .setContentTitle(getString(R.string.notification_running_title))
                    .setContentText(getString(R.string.notification_running_desc))
                    .setSmallIcon(R.drawable.status_bar)
                    .setContentIntent(pendingIntent)
                    .build();

            // 3. 启动前台服务
            startForeground(1, notification);
        }

        // 拉起 MainActivity
        startActivity(intent);
    }

}
