/*
 * Handles settlement-upload broadcasts. It accepts an upload only when the packageName extra
 * matches the package name stored in MMKV. It then works on an IO coroutine: it prepares the
 * payment proxy, asks it for the last settlement info as JSON, and parses the reply. In operating
 * mode 2 it archives the staffed batch with that reply. In every case it hands the reply, which
 * may be null, to the uploader.
 */
package com.brarovik.opc.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.keepalive.AppLogger
import app.payment7.PaymentProxy
import app.settlement.SettlementUploader
import com.brarovik.opc.App
import com.brarovik.opc.common.AppEntryPoint
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.util.GsonUtils
import com.brarovik.util.MMKVHelper
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Receives merchant-app broadcasts to upload settlement reports:
 * - `com.brarovik.opc.action.UPLOAD_SETTLEMENT`
 * Extra: `packageName` - compared to the `AidlPackageName` value stored in MMKV.
 */
class SettlementInfoRequestReceiver : BroadcastReceiver() {

    @OptIn(DelicateCoroutinesApi::class)
    override fun onReceive(context: Context?, intent: Intent?) {
        AppLogger.debugLogTagged(TAG, intent?.action)
        // A null intent or any other action is dropped before a coroutine is started, and context
        // is never used.
        if (intent == null || intent.action != ACTION_UPLOAD_SETTLEMENT) return
        // handle suspends and makes payment calls, so it runs on the IO dispatcher; any exception
        // it throws is only logged.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                handle(intent)
            } catch (e: Exception) {
                AppLogger.errorLogWithThrowable(TAG, "handle settlement broadcast failed", e)
            }
        }
    }

    private suspend fun handle(intent: Intent) {
        // A missing extra becomes "" and whitespace is trimmed, so a blank extra is ignored here.
        val broadcastPkg = intent.getStringExtra(EXTRA_PACKAGE_NAME)?.trim().orEmpty()
        if (broadcastPkg.isEmpty()) {
            AppLogger.warnLogTagged(TAG, "ignore: empty packageName extra")
            return
        }
        // The stored value is trimmed the same way, and it reads as "" when unset; that never
        // matches, because an empty broadcast has already returned.
        val expectedPackageName = MMKVHelper.getInstance().getString("AidlPackageName")?.trim().orEmpty()
        AppLogger.debugLogTagged("SettlementInfoRequest", "Broadcast received \uff1a $expectedPackageName" )

        if (broadcastPkg != expectedPackageName) {
            AppLogger.warnLogTagged(
                TAG,
                "ignore package mismatch: broadcast=$broadcastPkg configured=$expectedPackageName"
            )
            return
        }

        val appContext = App.instance

        val paymentProxy: PaymentProxy =
            EntryPointAccessors.fromApplication(appContext, AppEntryPoint::class.java).paymentProxy()
        // preparePayment is called before performPayment in this sequence.
        paymentProxy.preparePayment()

        val gson = GsonUtils.getInstance()
        // The request is sent as Gson JSON with only transType chosen here.
        val req = GlobalAidlRequest()
        req.transType = GlobalAidlRequest.GetLastSettleInfo
        var js = gson.toJson(req)
        val jsonStr = paymentProxy.performPayment(js)
        AppLogger.debugLogTagged(TAG, "GetLastSettleInfo raw length=${jsonStr.length}")

        // A parse failure is logged and becomes null, and processing continues: both archiving and
        // upload receive that null.
        val resp = try {
            gson.fromJson(jsonStr, GlobalAidlResponse::class.java)
        } catch (e: Exception) {
            AppLogger.errorLogWithThrowable(TAG, "parse GlobalAidlResponse failed", e)
            null
        }

        // Operating mode 2: archive the staffed batch before uploading
        val mode = MMKVHelper.getInstance().getInt("OperatingMode", 0)
        // Any other mode, including the default 0 when the key is unset, skips archiving.
        if (mode == 2) {
            val entryPoint = EntryPointAccessors.fromApplication(appContext, AppEntryPoint::class.java)
            entryPoint.staffedBatchTransRepository().archiveOnSettle(resp)
        }


        // Upload the last settlement info for the configured package name.
        SettlementUploader.uploadFromResponse(resp, expectedPackageName, "broadcast")
    }

    companion object {
        private const val TAG = "SettlementInfoRequest"
        /**
         * The action and extra names are public so that senders can build matching intents.
         */
        const val ACTION_UPLOAD_SETTLEMENT = "com.brarovik.opc.action.UPLOAD_SETTLEMENT"
        const val EXTRA_PACKAGE_NAME = "packageName"
    }
}
