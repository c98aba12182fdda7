/*
 * Reads audit data from a DEX device in rounds and posts it as JSON to a server, either on a
 * stored schedule or on demand. The schedule loop in runSchedule works out a wait from the stored
 * mode and rule values. It then calls readAuditRound, records the finish time and calls
 * uploadData. A mutex lets only one round run at a time, and the open device sits in an atomic
 * reference so stopping the schedule, ending a round or starting an on-demand read can each
 * release it through closeDevice. The enable flag is read afresh at every check, so turning it off
 * ends the loop at its next check.
 */
package app.dex

import app.api.ApiClientFactory
import app.keepalive.AppLogger
import app.keepalive.MoneyUtils
import com.meltatia.sdk.dex.impl.DexDeviceImpl
import com.brarovik.opc.http.dto.DexUploadReq
import com.brarovik.util.GsonUtils
import com.brarovik.util.MMKVHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext

object DexAuditManager {
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Held for a whole round, so a scheduled round and a DexUploadTask round never read the device
     * at once; a second caller suspends until the first round has closed the device.
     */
    private val mutex = Mutex()
    /**
     * Non-null only between a successful open and the next closeDevice; getAndSet there lets just
     * one caller close a given device.
     */
    private val device = AtomicReference<DexDeviceImpl?>(null)
    /**
     * Volatile because runSchedule reads and clears it from an IO thread while the synchronized
     * methods set it from the caller's thread.
     */
    @Volatile private var scheduleJob: Job? = null

    /**
     * A missing key defaults to 0, so DEX stays off until the flag is stored as exactly 1.
     */
    fun isDexEnabled(): Boolean = MMKVHelper.getInstance().getInt("dex_use_flag", 0) == 1

    /**
     * Mode and rule are only logged here; runSchedule reads them again before every wait, so
     * changes apply at the next round without a restart.
     */
    @Synchronized
    fun startSchedule() {
        val mode = MMKVHelper.getInstance().getInt("dex_schedule_mode", 0)
        val rule = MMKVHelper.getInstance().getString("dex_rule_info", "") ?: ""
        AppLogger.debugLogTagged(TAG, "DEX schedule start mode=$mode rule=$rule")
        // Kept so stopSchedule can cancel it and runSchedule can tell, when it ends, whether it is
        // still the current job.
        scheduleJob = scope.launch {
            DexScheduleTask().run()
        }
    }

    @Synchronized
    fun stopSchedule() {
        AppLogger.debugLogTagged(TAG, "DEX schedule stop")
        // runSchedule's finally calls closeDevice again, which does nothing once the reference is
        // null.
        closeDevice()
        scheduleJob?.cancel()
        scheduleJob = null
    }

    @Synchronized
    fun restart() {
        // Stop always runs, so with the flag off no schedule is left running; the nested
        // synchronized calls reenter the lock this method already holds.
        stopSchedule()
        if (isDexEnabled()) {
            startSchedule()
        }
    }

    /**
     * Chunks are appended until a read returns zero or less, which counts as a completed round. A
     * failed open, a read exception, or a cleared flag when checkEnabled is set leaves completed
     * false. Data read before a failure is still returned.
     */
    suspend fun readAuditRound(checkEnabled: Boolean): DexReadResult {
        mutex.withLock {
            val dev = DexDeviceImpl.getInstance()
            val sb = StringBuilder()
            var enterFail = false
            // One 64 KiB buffer is reused for every read, so each chunk is copied into the builder
            // before the next read overwrites it.
            val buf = ByteArray(64 * 1024)
            try {
                // Returning inside try still runs the finally, so a device recorded by a partly
                // failed open still gets closed.
                if (!openDevice(dev)) return DexReadResult(null, false)
                while (coroutineContext.isActive) {
                    // Checked between chunks, so disabling DEX ends a scheduled round once the
                    // current read returns; DexUploadTask passes false and reads regardless of the
                    // flag.
                    if (checkEnabled && !isDexEnabled()) {
                        enterFail = true
                        break
                    }
                    try {
                        val n = dev.readAuditData(buf, buf.size, 60 * 1000)
                        AppLogger.debugLogTagged(TAG, "DEX readAuditData resultLen=$n")
                        if (n > 0) {
                            // ISO-8859-1 maps each byte to exactly one char, so the bytes survive
                            // unchanged, e.g. byte 0xE9 becomes char U+00E9 rather than a
                            // replacement char.
                            sb.append(String(buf, 0, n, Charsets.ISO_8859_1))
                            logChunk(n, buf)
                            continue
                        }
                        AppLogger.debugLogTagged(TAG, "DEX round end: empty data")
                        break
                    } catch (e: Exception) {
                        // After cancellation the round still ends as not completed, but without an
                        // error log.
                        if (coroutineContext.isActive) {
                            AppLogger.errorLogTagged("DEX read failed, round end: ${e.message}", TAG)
                            AppLogger.errorLog(e)
                        }
                        enterFail = true
                        break
                    }
                }
            } finally {
                closeDevice()
            }
            // An empty builder becomes null, so uploadData skips a round that read nothing.
            val dex = sb.toString().takeIf { it.isNotEmpty() }
            return DexReadResult(dex, !enterFail)
        }
    }

    /**
     * execute blocks the calling thread until the server answers. HTTP errors and exceptions are
     * only logged, and the data is neither kept nor retried here.
     */
    fun uploadData(dexInfo: String?, dexLogId: Long?) {
        if (dexInfo.isNullOrEmpty()) {
            AppLogger.debugLogTagged(TAG, "DEX round finished with no data, skip upload")
            return
        }
        // dexLogId is null for scheduled rounds and carries the caller's id for DexUploadTask
        // rounds.
        val req = DexUploadReq(dexInfo, dexLogId)
        val jsonStr = GsonUtils.getInstance().toJson(req)
        try {
            val api = ApiClientFactory.createHttpApi()
            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            val requestBody = jsonStr.toRequestBody(mediaType)
            val response = api.uploadDexInfo(requestBody).execute()
            if (response.isSuccessful) {
                val body = response.body()
                AppLogger.debugLogTagged(TAG, "uploadDexInfo ok code=${body?.code} msg=${body?.msg} len=${dexInfo.length} dexLogId=$dexLogId")
            } else {
                AppLogger.errorLogTagged("uploadDexInfo http=${response.code()} error=${response.errorBody()?.string()}", TAG)
            }
        } catch (e: Exception) {
            AppLogger.errorLogWithThrowable(TAG, "uploadDexInfo exception", e)
        }
    }

    /**
     * Only a completed round stores dex_last_run_ms, which drives the next delay. An incomplete
     * round waits 60 s and then recomputes the delay.
     */
    suspend fun runSchedule() {
        try {
            while (coroutineContext.isActive && isDexEnabled()) {
                val delayMs = nextDelayMillis()
                // Null means an unknown mode or an unusable rule; the 60 s wait keeps the loop
                // from spinning while the stored values stay bad.
                if (delayMs == null) {
                    AppLogger.errorLogTagged("DEX rule invalid, skip round", TAG)
                    delay(60 * 1000)
                    continue
                }
                AppLogger.debugLogTagged(TAG, "DEX wait ${delayMs / 1000}s until next slot")
                if (delayMs > 0) delay(delayMs)
                // Rechecked because the flag may have been cleared or the job cancelled during the
                // wait.
                if (!coroutineContext.isActive || !isDexEnabled()) break

                val result = readAuditRound(checkEnabled = true)
                if (result.completed) {
                    val now = System.currentTimeMillis()
                    // Stored before the upload, so a failed upload does not make the same slot run
                    // again.
                    MMKVHelper.getInstance().put("dex_last_run_ms", now)
                    uploadData(result.dexInfo, null)
                } else {
                    AppLogger.errorLogTagged("DEX round not completed, retry after ${60 * 1000}ms", TAG)
                    delay(60 * 1000)
                }
            }
        } finally {
            closeDevice()
            // Cleared only while this coroutine is still the stored job, so a newer job from a
            // later startSchedule is not wiped out.
            if (scheduleJob === coroutineContext[Job]) {
                scheduleJob = null
            }
            AppLogger.debugLogTagged(TAG, "DEX schedule ended")
        }
    }

    /**
     * Returns the milliseconds to wait from now, 0 when the target has passed, or null when the
     * mode is not 1 or 2 or the rule cannot be parsed.
     */
    private fun nextDelayMillis(): Long? {
        val now = System.currentTimeMillis()
        val mode = MMKVHelper.getInstance().getInt("dex_schedule_mode", 0)
        val sp = MMKVHelper.getInstance()
        val ruleInfo = sp.getString("dex_rule_info", "") ?: ""
        return when (mode) {
            // Rule is an interval in minutes counted from the last run
            1 -> {
                // A non-numeric, zero or negative rule returns null; "30" gives an interval of 1
                // 800 000 ms.
                val minutes = ruleInfo.trim().toIntOrNull()?.takeIf { it > 0 } ?: return null
                val intervalMs = minutes * 60L * 1000L
                // With no stored last run, counting starts now, so the first round waits a full
                // interval; a last run at 10:00, now 10:20 and a 30 min interval give 600 000 ms.
                val lastRunMs = if (MMKVHelper.getInstance().mmkv.containsKey("dex_last_run_ms")) {
                    MMKVHelper.getInstance().getLong("dex_last_run_ms", 0L)
                } else {
                    now
                }
                val target = lastRunMs + intervalMs
                val delay = target - now
                if (delay < 0) 0L else delay
            }
            // Rule is a comma-separated list of daily HH:mm slots
            2 -> {
                // Malformed entries are dropped instead of failing the whole rule; "18:00, 8:30,
                // 25:00, x" keeps 08:30 and 18:00, sorted by minute of day.
                val slots = ruleInfo.split(",")
                    .mapNotNull {
                        val item = it.trim()
                        val parts = item.split(":")
                        if (parts.size != 2) return@mapNotNull null
                        val h = parts[0].toIntOrNull() ?: return@mapNotNull null
                        val m = parts[1].toIntOrNull() ?: return@mapNotNull null
                        if (h !in 0..23 || m !in 0..59) return@mapNotNull null
                        h to m
                    }
                    .sortedBy { it.first * 60 + it.second }
                if (slots.isEmpty()) return null
                val lastRunMs = MMKVHelper.getInstance().getLong("dex_last_run_ms", 0L)
                val lastRunValid = MMKVHelper.getInstance().mmkv.containsKey("dex_last_run_ms")
                val cal = Calendar.getInstance()
                var next = 0L
                // Tries each slot today, then tomorrow, in time order, and takes the first one not
                // earlier than now; with 08:30 and 18:00 at 12:00, today's 18:00 is picked, a
                // six-hour wait.
                for (dayOffset in 0..1) {
                    for (slot in slots) {
                        cal.timeInMillis = now
                        cal.add(Calendar.DAY_OF_YEAR, dayOffset)
                        cal.set(Calendar.HOUR_OF_DAY, slot.first)
                        cal.set(Calendar.MINUTE, slot.second)
                        cal.set(Calendar.SECOND, 0)
                        cal.set(Calendar.MILLISECOND, 0)
                        val t = cal.timeInMillis
                        if (t < now) continue
                        // Skip the slot that was already run
                        if (lastRunValid) {
                            val last = Calendar.getInstance().apply { timeInMillis = lastRunMs }
                            val cur = Calendar.getInstance().apply { timeInMillis = t }
                            // Compared by minute in the default time zone, so a run recorded
                            // within the slot's minute marks that slot as done.
                            val sameSlot = last.get(Calendar.YEAR) == cur.get(Calendar.YEAR) &&
                                last.get(Calendar.DAY_OF_YEAR) == cur.get(Calendar.DAY_OF_YEAR) &&
                                last.get(Calendar.HOUR_OF_DAY) == cur.get(Calendar.HOUR_OF_DAY) &&
                                last.get(Calendar.MINUTE) == cur.get(Calendar.MINUTE)
                            if (sameSlot) continue
                        }
                        next = t
                        break
                    }
                    if (next > 0) break
                }
                if (next == 0L) {
                    cal.timeInMillis = now
                    cal.add(Calendar.DAY_OF_YEAR, 1)
                    val first = slots.last()
                    cal.set(Calendar.HOUR_OF_DAY, first.first)
                    cal.set(Calendar.MINUTE, first.second)
                    cal.set(Calendar.SECOND, 0)
                    cal.set(Calendar.MILLISECOND, 0)
                    next = cal.timeInMillis
                }
                val delay = next - now
                if (delay < 0) 0L else delay
            }
            else -> null
        }
    }

    /**
     * The device is recorded right after open succeeds and before setting the baud rate, so if
     * setBaudRate throws, readAuditRound's finally still closes it.
     */
    private fun openDevice(dev: DexDeviceImpl): Boolean {
        return try {
            dev.open("WIZ0000001", "R00", "L06")
            device.set(dev)
            dev.setBaudRate(9600)
            AppLogger.debugLogTagged(TAG, "DEX open(WIZ0000001,R00,L06) + setBaudRate 9600 ok")
            true
        } catch (e: Exception) {
            AppLogger.errorLogTagged("DEX open failed: ${e.message}", TAG)
            AppLogger.errorLog(e)
            false
        }
    }

    /**
     * Close errors are logged and swallowed; the reference is already cleared, so a failed close
     * is not tried again.
     */
    fun closeDevice() {
        val dev = device.getAndSet(null) ?: return
        try {
            dev.close()
            AppLogger.debugLogTagged(TAG, "DEX close ok")
        } catch (e: Exception) {
            AppLogger.errorLogTagged("DEX close failed: ${e.message}", TAG)
            AppLogger.errorLog(e)
        }
    }

    /**
     * Logs the same n bytes twice, once as text and once as hex.
     */
    private fun logChunk(n: Int, buf: ByteArray) {
        val text = String(buf, 0, n, Charsets.ISO_8859_1)
        logChunked("DEX chunk text", text)
        val hex = MoneyUtils.bytesToHex(buf, 0, n)
        logChunked("DEX chunk hex", hex)
    }

    /**
     * Long content goes out in 3000-char parts with their ranges; 7000 chars log as 0-3000,
     * 3000-6000 and 6000-7000.
     */
    private fun logChunked(prefix: String, content: String) {
        val chunkSize = 3000
        if (content.length <= chunkSize) {
            AppLogger.debugLogTagged(TAG, "$prefix(${content.length})=$content")
            return
        }
        var idx = 0
        var part = 0
        while (idx < content.length) {
            val end = minOf(idx + chunkSize, content.length)
            part++
            val partContent = content.substring(idx, end)
            AppLogger.debugLogTagged(TAG, "$prefix part$part (${idx}-$end/${content.length})=$partContent")
            idx = end
        }
    }

    private const val TAG = "DexAuditManager"
}
