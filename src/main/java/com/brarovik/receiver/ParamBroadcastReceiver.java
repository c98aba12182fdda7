package com.brarovik.receiver;

import core.BaseReceiver;

import app.cashier.config.RemoteParamUpdater;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brarovik.util.AppThreadExecutors;

public class ParamBroadcastReceiver extends BaseReceiver {
    public static final int NO_FLAGS = 0;
    public RemoteParamUpdater paramConfig;

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String notification = intent.getStringExtra("notification");
        Log.i("ParamBroadcastReceiver", "notification:" + notification);
        // The fetch runs on the IO executor, not on the receiver's thread. paramConfig must be set
        // before then. A missing extra passes null.
        AppThreadExecutors.Companion.getInstance().io().execute(() -> paramConfig.fetchApp(notification, context));
    }
}
