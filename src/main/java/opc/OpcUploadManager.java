/*
 * Drains a database queue of pending transaction uploads on one background thread and retries
 * failures on a fixed delay schedule. processLoop runs processQueue, which fetches the due
 * records, sends each through uploadItem and then arms a one-shot timer in OpcUploadScheduler for
 * the next future retry time. The running flag keeps at most one loop submitted to the
 * single-thread executor. rerunRequested, set by OpcUploadScheduler.scheduleNow, makes a busy loop
 * run another pass. Each record is first marked Sending, then deleted on success or after five
 * failed attempts, or otherwise set back to Pending with a later retry time.
 */
package opc;

import android.content.Context;

import app.api.ApiClientFactory;
import app.payment.response.AppContextHolder;
import app.keepalive.AppLogger;
import kotlin.collections.CollectionsKt;
import app.batch2.OpcDatabaseProvider;
import app.batch2.PayDataUtil;
import app.batch2.PendingTransEntity;
import app.batch2.PendingTransQuery;
import app.batch2.PendingTransUpdater;
import app.batch2.PendingTransDao;
import app.batch2.TransCleanupQuery;
import okhttp3.MediaType;
import app.settlement.LogsUploadHelper;
import query.SessionHelper;
import androidx.room.RoomDatabase;
import kotlin.text.StringsKt;

import com.brarovik.opc.http.Bean;
import com.brarovik.opc.http.HttpApiService;
import com.brarovik.util.NetworkManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Response;

import okhttp3.RequestBody;

public abstract class OpcUploadManager {
    /**
     * True from the moment a caller wins the false-to-true swap and submits processLoop until that
     * loop's finally block clears it. Every submission path swaps it first, so a second loop is
     * never queued while one is pending or running.
     */
    public static final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * A single worker thread, so record uploads and the database writes around them run one after
     * another.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    // 重试间隔 1 / 5 / 15 min / 1h / 2h
    public static final long[] retryDelaysMs = {
            1 * 60_000L,
            5 * 60_000L,
            15 * 60_000L,
            60 * 60_000L,
            120 * 60_000L
    };

    /** processLoop 处理中被触发时置位，处理完必重跑以自补 */
    public static volatile boolean rerunRequested = false;

    /**
     * Repeats processQueue as long as a trigger arrived during the last pass. The flag is cleared
     * before each pass, so a scheduleNow call made mid-pass sets it again and forces one more pass
     * instead of being lost.
     */
    public static void processLoop() {
        try {
            do {
                rerunRequested = false;
                processQueue();
            } while (rerunRequested);
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable("OpcUploadManager",
                    "processLoop failed", e);
        } finally {
            running.set(false);
            // The flag is released first and then rechecked. A scheduleNow that set rerunRequested
            // after the loop's last check, but still saw running as true, submitted nothing, so
            // this branch resubmits the loop. The compare-and-set keeps it from doubling up with a
            // scheduleNow that has already started one.
            if (rerunRequested && running.compareAndSet(false, true)) {
                executor.execute(() -> processLoop());
            }
        }
    }

    public static void processQueue() {
        try {
            // 前置校验：无网直接 return（待传订单仍在 DB）
            if (!NetworkManager.Companion.isNetConnect()) {
                AppLogger.debugLogTagged("OpcUploadManager", "No network, skip upload");
                return;
            }

            Context context = AppContextHolder.getContext();
            PendingTransDao sharedRegistry =
                    OpcDatabaseProvider.INSTANCE.getDatabase(context).sharedRegistry();
            long now = System.currentTimeMillis();

            // Fetches the records to send, passing the current time and the status list Pending,
            // Sending and Failed. Because Sending is in the list, records left in that state are
            // not excluded by status.
            List<PendingTransEntity> pendingList = SessionHelper.queryPending(
                    sharedRegistry,
                    CollectionsKt.listOf(new String[]{"Pending", "Sending", "Failed"}),
                    now
            );

            if (pendingList.isEmpty()) {
                // Nothing is due now; queue a delayed poll for the next record, if any.
                scheduleDelayed(sharedRegistry);
                return;
            }

            // Records are uploaded one at a time on this thread. uploadItem catches errors from
            // the upload itself, so a network failure on one record does not stop the rest of the
            // list.
            for (PendingTransEntity item : pendingList) {
                uploadItem(sharedRegistry, item);
            }

            // 全部处理完后，检查队列中下一条待处理记录，调度延时轮询
            scheduleDelayed(sharedRegistry);
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable("OpcUploadManager",
                    "processQueue failed", e);
        }
    }

    /**
     * 取队列中下一条记录，若其 next_retry_time > now 则调度延时 Runnable。
     */
    public static void scheduleDelayed(PendingTransDao sharedRegistry) {
        // Runs PendingTransQuery as a blocking database read and casts its single result; a null
        // result means there is nothing to schedule.
        PendingTransEntity nextItem = (PendingTransEntity) androidx.room.util.DBUtil.performBlocking(
                (RoomDatabase) sharedRegistry.primary, true, false, new PendingTransQuery((byte) 0, 0));
        if (nextItem == null) return;

        long now = System.currentTimeMillis();
        long nextRetryTime = nextItem.nextRetryTime;
        // Only a retry time in the future arms a timer; a record that is already due schedules
        // nothing here. Example: nextRetryTime 90,000 ms after now gives a task that calls
        // scheduleNow in 90 seconds.
        if (nextRetryTime > now) {
            long delay = nextRetryTime - now;
            try {
                // Any earlier pending timer is cancelled without interrupting it, so the newest
                // retry time replaces the previous timer.
                ScheduledFuture<?> existing = OpcUploadScheduler.scheduledTask;
                if (existing != null) {
                    existing.cancel(false);
                }
                OpcUploadScheduler.scheduledTask = null;
                long safeDelay = delay < 0L ? 0L : delay;
                OpcUploadScheduler.scheduledTask = OpcUploadScheduler.scheduler.schedule(
                        () -> OpcUploadScheduler.scheduleNow(), safeDelay, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                AppLogger.errorLogWithThrowable("OpcUploadScheduler",
                        "scheduleDelayed failed", e);
            }
        }
    }

    /**
     * Uploads one record and writes the outcome back. The body is the transaction JSON after
     * PayDataUtil.encryptPanInJson. Only a successful HTTP status with a non-null body counts as
     * success. A null from the JSON step, an exception or any other response goes through the
     * failure branch.
     */
    public static void uploadItem(PendingTransDao sharedRegistry, PendingTransEntity pendingTrans) {
        long recordId = pendingTrans.id;
        int uploadKind = pendingTrans.uploadKind;
        String transJson = pendingTrans.transJson;
        int retryCount = pendingTrans.retryCount;
        long nextRetryTime = pendingTrans.nextRetryTime;

        // 标记为 Sending（不增加 retryCount）
        RoomDatabase roomDb = sharedRegistry.primary;
        androidx.room.util.DBUtil.performBlocking(roomDb, false, true, new PendingTransUpdater(
            nextRetryTime, "Sending", recordId, retryCount));

        boolean uploadSuccess = false;

        try {
            String safeJson = PayDataUtil.encryptPanInJson(transJson);
            if (safeJson == null) {
                // 预处理失败：复用现有重试机制（不直接删除）
                AppLogger.errorLogTagged(
                    "preparePendingJsonForUpload failed, will retry, uploadKind=" + uploadKind,
                    "OpcUploadManager");
            } else {
                // uploadKind=1 走 subscribeCashierAgentResult；其他上传类型走 uploadOpcTrans
                RequestBody requestBody = RequestBody.create(safeJson, MediaType.parse("application/json"));

                Call<Bean<Object>> call;
                if (uploadKind == 1) {
                    call = ApiClientFactory.createHttpApi().subscribeCashierAgentResult(requestBody);
                } else {
                    // 首次上传使用绑定网络接口，重试使用自动选择网络接口
                    String bindNetworkType = pendingTrans.preferNetworkType;
                    HttpApiService httpApiService;
                    
                    // A bound network interface is used only on the first attempt (retryCount 0)
                    // and only when preferNetworkType is non-null and not blank.
                    if (retryCount == 0 && bindNetworkType != null && !StringsKt.isBlank(bindNetworkType)) {
                        String effectiveNet = bindNetworkType;
                        AppLogger.debugLogTagged("OpcUploadManager",
                            "First uploadOpcTrans bind network: " + effectiveNet);
                        Context context = AppContextHolder.getContext();
                        httpApiService = ApiClientFactory.createBoundApi(context, effectiveNet);
                    } else {
                        // 重试使用自动选择网络
                        httpApiService = ApiClientFactory.createHttpApi();
                    }
                    call = httpApiService.uploadOpcTrans(requestBody);
                }

                // execute() is a blocking Retrofit call on this worker thread; an I/O error here
                // lands in the catch below and counts as a failed attempt.
                Response<Bean<Object>> response = call.execute();

                if (response.isSuccessful() && response.body() != null) {
                    uploadSuccess = true;
                }
            }

        } catch (Exception e) {
            AppLogger.errorLogWithThrowable(
                    "OpcUploadManager",
                    "opc pending upload failed, uploadKind=" + uploadKind,
                    e
            );
        }

        if (uploadSuccess) {
            // 成功：删除记录
            androidx.room.util.DBUtil
                .performBlocking(roomDb, false, true, new TransCleanupQuery(recordId, 1));
        } else {
            // 失败：增加重试次数，按策略设置下次重试时间
            int newRetryCount = retryCount + 1;
            // The delay is chosen by the pre-increment count. Example: retryCount 0 gives index 0
            // (1 min) and new count 1. retryCount 3 gives index 3 (60 min) and new count 4.
            // retryCount 4 gives new count 5, which skips the Pending branch below.
            int index = newRetryCount <= 5 ? retryCount : 5 - 1;
            long delay = retryDelaysMs[index];
            long nextTime = System.currentTimeMillis() + delay;

            // Five failed attempts end the record: new counts 1 to 4 are written back as Pending
            // with the new retry time, and reaching 5 reports the record and deletes it.
            if (newRetryCount < 5) {
                // 未超限：标记为 Pending，保留记录等待下次重试
                androidx.room.util.DBUtil
                    .performBlocking(roomDb, false, true, new PendingTransUpdater(nextTime, "Pending", pendingTrans.id, newRetryCount));

                AppLogger.debugLogTagged("OpcUploadManager",
                        "Upload failed, id=" + recordId +
                            ", retryCount=" + newRetryCount +
                            ", nextRetry=" + new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(nextTime)));
            } else {
                // 达到最大重试次数：上报日志，删除记录
                String logMsg = uploadKind == 1
                    ? "CLOUD MODE上传交易结果失败"
                    : "OPC回传失败";
                // The report carries the full transaction JSON, so its content is still in the
                // report after the row is removed below.
                LogsUploadHelper.uploadAsync(logMsg, "达到最大重试次数(5)，记录已删除。transJson: " + transJson, "High");

                // 删除待传记录，避免队列堆积
                androidx.room.util.DBUtil
                    .performBlocking(roomDb, false, true, new TransCleanupQuery(recordId, 1));
            }
        }
    }
}
