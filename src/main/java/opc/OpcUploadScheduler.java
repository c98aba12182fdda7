/*
 * Owns the single-thread scheduled executor that delayed retry timers run on, and the entry point
 * that starts an upload pass right away.
 */
package opc;

import app.keepalive.AppLogger;
import app.transaction.TransactionThreadFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * OPC 待传记录上传调度器。
 * - scheduledTask：OpcUploadManager 排入的延时轮询任务
 * - scheduleNow()：取消延时任务并立即重跑（仍受 running 守护保护）
 */
public abstract class OpcUploadScheduler {
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(new TransactionThreadFactory(5));

    public static volatile ScheduledFuture<?> scheduledTask;

    /**
     * 立即重跑一次。
     * 仍受 OpcUploadManager.running 守护保护；若当前正在处理，rerunRequested 会让 processLoop 处理完后再跑一轮。
     */
    public static void scheduleNow() {
        try {
            ScheduledFuture<?> existing = scheduledTask;
            if (existing != null) {
                existing.cancel(false);
            }
            scheduledTask = null;

            // The rerun flag is set before trying to claim running. If a loop already holds
            // running, that loop sees the flag and runs another pass or resubmits from its finally
            // block. If not, this call claims running and submits processLoop itself.
            OpcUploadManager.rerunRequested = true;
            if (OpcUploadManager.running.compareAndSet(false, true)) {
                OpcUploadManager.executor.execute(() -> OpcUploadManager.processLoop());
            }
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable("OpcUploadScheduler",
                    "scheduleNow failed", e);
        }
    }
}
