/*
 * Lets WorkManager wake the upload manager: it sets the rerun flag, then submits the processing
 * loop to the manager's executor unless one is already marked running.
 */
package com.brarovik.opc.worker;

import app.keepalive.AppLogger;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import opc.OpcUploadManager;

public final class OpcUploadWorker extends Worker {

    // Triggers the upload manager once and reports success, or failure if triggering throws.
    @NonNull
    @Override
    public final Result doWork() {
        try {
            OpcUploadManager.rerunRequested = true;
            // Only a caller that flips running from false to true submits, so concurrent workers
            // submit one loop.
            if (OpcUploadManager.running.compareAndSet(false, true)) {
                OpcUploadManager.executor.execute(OpcUploadManager::processLoop);
            }
            // Success only means the trigger was issued.
            return Result.success();
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable("OpcUploadWorker", "trigger manager failed", e);
            return Result.failure();
        }
    }

    public OpcUploadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }
}
