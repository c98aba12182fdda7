package com.brarovik.opc.worker;

import C0.OutputData;
import C0.WorkFailure;
import C0.WorkResult;
import C0.WorkSuccess;

import F5.UploadManager;
import F5.UploadTask;

import L5.AppLogger;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import com.brarovik.opc.util.NullChecks;

public final class OpcUploadWorker extends CoroutineWorker {

    // Triggers the upload manager once and reports success, or failure if triggering throws.
    @Override
    public final WorkResult g() {
        try {
            // Reading a static field makes sure the manager class is initialized.
            long[] ignored = UploadManager.lock;
            // Set even when a task is already running; then no second task is submitted.
            UploadManager.pending = true;
            // Only the caller that flips running from false to true submits, so concurrent
            // triggers start at most one task.
            if (UploadManager.running.compareAndSet(false, true)) {
                UploadManager.executor.execute(new UploadTask(0));
            }
            return new WorkSuccess(OutputData.empty);
        } catch (Exception e) {
            AppLogger.e("OpcUploadWorker", "trigger manager failed", e);
            return new WorkFailure();
        }
    }

    public OpcUploadWorker(Context context, WorkerParameters params) {
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(params, "params");
        super(context, params);
    }
}
