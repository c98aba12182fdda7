/*
 * Runs one tip selection at a time and suspends until a result is delivered through the deferred
 * held in activeSession. collectTip claims that slot with a compare-and-set and starts the UI on
 * the main thread. It then awaits the deferred, which cancelCollection or other holders of the
 * slot complete. The JSON extensions build a Tipping from configuration fields and decide, from
 * the transaction type, the tip amount and settings flags, whether a tip should be collected at
 * all.
 */
package app.tip

import android.text.TextUtils
import app.keepalive.AppLogger
import com.brarovik.opc.bean.Tipping
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.util.HandlerUtils
import com.brarovik.util.MMKVHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference

// TipCollectionCoordinator.kt — Tip option collection coordinator enforcing single-instance policy.
object TipCollectionCoordinator {

    /**
     * Null means no collection is running. The slot is cleared only when it still holds the
     * deferred that completed, so a newer session is never wiped out.
     */
    @JvmField
    val activeSession = AtomicReference<CompletableDeferred<TipOptionResult>?>(null)

    suspend fun collectTip(
        amount: String,
        transactionType: String,
        tipping: Tipping
    ): TipOptionResult {

        // Cheap early rejection, made before allocating a deferred. The compare-and-set loop below
        // is what actually enforces the single-session rule.
        if (activeSession.get() != null) {
            AppLogger.debugLogTagged("TipCollectionCoordinator", "collectTip rejected: another tip collection in progress")
            return TipOptionResult.Unselected
        }

        val pending = CompletableDeferred<TipOptionResult>()
        // A failed compare-and-set returns Unselected when another session holds the slot. If the
        // slot was freed in the meantime, the loop retries.
        while (true) {
            if (activeSession.compareAndSet(null, pending)) {
                // Release the session slot once this collection completes
                pending.invokeOnCompletion { activeSession.compareAndSet(pending, null) }
                break
            }
            if (activeSession.get() != null) {
                return TipOptionResult.Unselected
            }
        }

        try {
            // The UI is started on the main thread, and the suspension then continues until
            // someone completes pending.
            withContext(Dispatchers.Main) { collectTipBlock(amount, transactionType, tipping) }
            return pending.await()
        } catch (e: CancellationException) {
            // Free the slot and finish the UI, then let the cancellation propagate.
            cancelCollection()
            throw e
        } catch (e: Exception) {
            AppLogger.errorLogWithThrowable("TipCollectionCoordinator", "collectTip failed", e)
            cancelCollection()
        }
        return TipOptionResult.Unselected
    }

    fun cancelCollection() {
        val current = activeSession.get()
        // Completing the deferred with Unselected resumes any waiter and triggers the slot
        // release. An already completed deferred is left unchanged.
        if (current != null && !current.isCompleted) {
            current.complete(TipOptionResult.Unselected)
        }
        // The force-finish is posted whether or not a session was active.
        HandlerUtils.postRunnable { ActivityStatusKt.forceFinishIfAlive(ClusterUIDataParser.forceFinish) }
    }


    // Enabled tipping whose type is unknown or whose option count is unusable.
    fun isTippingInvalid(tipping: Tipping?): Boolean {
        // A null or disabled tipping is not considered invalid.
        if (tipping == null || !tipping.enable) return false
        when (tipping.type) {
            "Percentage", "FixedAmount" -> {
                val options = tipping.options
                // Between 1 and 4 options are valid. For example, 0 or 5 options make the tipping
                // invalid.
                return options.isEmpty() || options.size > 4
            }
            else -> {}
        }
        // An enabled tipping of any other type is invalid.
        return true
    }

    val JSONObject?.tipping: Tipping?
        get() {
            if (this == null) return null
            return try {
                val enabled = optBoolean("Enabled")
                val arr: JSONArray? = optJSONArray("Options")
                val optionsStr = if (arr != null && arr.length() > 0) {
                    val list = ArrayList<String>()
                    for (i in 0 until arr.length()) list.add(arr.optString(i))
                    // Options are de-duplicated, then only non-empty digit strings are kept as
                    // Long values. For example, ["10","10","x","5"] becomes [10, 5]. Any exception
                    // during parsing makes the whole property null.
                    list.distinct().filter { it.isNotEmpty() && TextUtils.isDigitsOnly(it) }.map { it.toLong() }
                } else {
                    emptyList()
                }
                val descArr = optJSONArray("Descs")
                val descs: List<String> = if (descArr != null) {
                    val list = ArrayList<String>(descArr.length())
                    for (i in 0 until descArr.length()) list.add(descArr.optString(i))
                    list
                } else {
                    emptyList()
                }
                val eligibleAmountStr = optString("EligibleAmount")
                // Only a plain digit string is accepted, so "12.50" leaves the eligible amount
                // null.
                val eligibleAmount = if (eligibleAmountStr.isNotEmpty() && TextUtils.isDigitsOnly(eligibleAmountStr)) {
                    BigDecimal(eligibleAmountStr)
                } else {
                    null
                }
                // When the field is absent, a no-tip choice is allowed by default.
                val allowNoTip = optBoolean("AllowNoTip", true)
                val type = optString("Type")
                Tipping(enabled, type, optionsStr, descs, eligibleAmount, allowNoTip)
            } catch (e: Exception) {
                null
            }
        }

    fun JSONObject.shouldCollectTip(skip: Boolean): Boolean {
        if (skip) return false
        val transType = optString("TransType")
        // Only Purchase and AuthCompletion transactions can collect a tip.
        val eligible = transType == GlobalAidlRequest.Purchase || transType == GlobalAidlRequest.AuthCompletion
        if (!eligible) return false
        val tipAmount = optString("TipAmount", "")
        val trimmedTipAmount = tipAmount.trim()
        // A tip amount already present blocks collection. The exception is "0" when the
        // EnableZeroTipAmountCollect flag is on, which continues. An empty or non-numeric tip
        // amount is ignored.
        if (trimmedTipAmount.isNotEmpty() && TextUtils.isDigitsOnly(trimmedTipAmount)) {
            val amountValue = trimmedTipAmount.toLong()
            if (amountValue != 0L || !MMKVHelper.getInstance().getBoolean("EnableZeroTipAmountCollect", false)) {
                return false
            }
        }
        val transAmount = optString("TransAmount", "")
        val trimmedTransAmount = transAmount.trim()
        // A transaction with a blank amount never collects a tip.
        if (trimmedTransAmount.isEmpty()) return false
        // The global EnableTip setting overrides the request. Otherwise the request's
        // Tipping.Enabled field decides, and a missing field counts as false.
        if (MMKVHelper.getInstance().getBoolean("EnableTip", false)) return true
        return optJSONObject("Tipping")?.optBoolean("Enabled") ?: false
    }
}
