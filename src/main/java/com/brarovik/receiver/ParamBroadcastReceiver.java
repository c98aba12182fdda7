/*
 * Receives broadcasts carrying a "notification" string and handles each one on an I/O thread,
 * either forwarding it as a cloud callback event or applying a pushed parameter file. For a
 * parameter file it reads the file through a content provider, hands the bytes to paramConfig, and
 * writes a read flag and any error text back through the same uri.
 */
package com.brarovik.receiver;

import core.BaseReceiver;

import app.cashier.config.RemoteParamUpdater;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.log.files.FileLogger;

import com.brarovik.opc.event.CloudCallbackEvent;
import com.brarovik.util.AppThreadExecutors;

import java.io.InputStream;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class ParamBroadcastReceiver extends BaseReceiver {
    public static final int NO_FLAGS = 0;
    public RemoteParamUpdater paramConfig;

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String notification = intent.getStringExtra("notification");
        Log.i("ParamBroadcastReceiver", "notification:" + notification);
        // onReceive runs on the main thread, so the provider read and insert are moved to the
        // shared io() executor; the lambda captures notification and context.
        AppThreadExecutors.Companion.getInstance().io().execute(() -> fetchApp(notification, context));
    }

    /**
     * A message that is not "param:<file>" is a payment callback and is posted as a
     * CloudCallbackEvent (an empty one is dropped). "param:<file>" names a parameter file of the
     * TMS agent's provider: it is read (up to 4000 bytes), applied by paramConfig, and the result
     * is written back to the same uri as "readed" and, on failure, "errlog".
     */
    public final void fetchApp(String message, Context context) {
        if (message == null || !message.startsWith("param:")) {
            Log.i("ParamBroadcastReceiver", "paymentReceiver:" + message);
            if (!TextUtils.isEmpty(message)) {
                EventBus.getDefault().post(new CloudCallbackEvent(message));
            }
            return;
        }
        // substring(6) drops the six-character "param:" prefix, so "param:abc.json" becomes
        // .../file/abc.json.
        Uri uri = Uri.parse("content://com.brarovik.wizarviewagent.paramfilesprovider/file/" + message.substring(6));
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        // Only one read() call is made, so at most 4000 bytes, and only what that single call
        // returns, reach paramConfig.
        byte[] buffer = new byte[4000];
        try (InputStream input = contentResolver.openInputStream(uri)) {
            int read = input.read(buffer);
            // An empty file gives -1, which the catch below writes back as errlog "read file
            // failed:-1".
            if (read <= 0) {
                throw new Exception("read file failed:" + read);
            }
            // The Pair holds an Integer code first and the error text second; a negative code
            // marks failure.
            Pair result = paramConfig.applyRemoteParams(read, Arrays.copyOf(buffer, read));
            int code = ((Integer) result.first).intValue();
            String errorLog = (String) result.second;
            Log.i("ParamBroadcastReceiver", "updataParam:" + code + "," + errorLog);
            if (code < 0) {
                contentValues.put("readed", Boolean.FALSE);
                contentValues.put("errlog", errorLog);
            } else {
                contentValues.put("readed", Boolean.TRUE);
            }
        } catch (Exception e) {
            contentValues.put("readed", Boolean.FALSE);
            contentValues.put("errlog", e.getMessage());
            FileLogger.appendLog("ParamBroadcastReceiver", "TMS push parameter failed: " + e.getMessage());
            e.printStackTrace();
        }
        // The status is written after the stream is closed, on both success and failure paths; a
        // null result from insert is only logged.
        if (contentResolver.insert(uri, contentValues) == null) {
            Log.e("ParamBroadcastReceiver", "param happen error , you need check log for modify this question!");
        }
    }
}
