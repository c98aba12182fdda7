/*
 * Ends debug mode as a WorkManager job: it resets the stored expiration, debug flag, package name
 * and protocol type through MMKVHelper, then posts events so listeners pick up the change.
 */
package com.brarovik.opc.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.keepalive.AppLogger;

import com.brarovik.opc.event.DebugModeChangedEvent;
import com.brarovik.opc.event.RemoteParamUpdatedEvent;
import com.brarovik.util.MMKVHelper;


public final class DebugModeShutdownWorker extends Worker {

    public DebugModeShutdownWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        AppLogger.debugLogTagged("DebugModeShutdownWorker", " Debug mode expired, turning it off");
        MMKVHelper.getInstance().put("ExpirationTime", 0);
        MMKVHelper.getInstance().put("EnableDebugMode", false);
        MMKVHelper.getInstance().put("AidlPackageName", "");
        MMKVHelper.getInstance().put("ProtocolType", 12);

        
        // Posted after all four writes, so listeners read the reset values.
        new RemoteParamUpdatedEvent().post();
        new DebugModeChangedEvent().post();
        MMKVHelper.getInstance().async();
        // Success tells WorkManager not to retry this job.
        return Result.success();
    }
}
