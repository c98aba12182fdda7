/*
 * Runs one cloud payment for a serial message through the payment proxy and stores the parsed
 * result. The bean is turned into request JSON, passed to performPayment, logged in masked form,
 * then parsed with Gson into a GlobalAidlResponse. Responses whose entryMode is 153 are not saved.
 * Any exception is logged rather than thrown, and the final warning is logged on every path.
 */
package app.transaction

import com.google.gson.Gson
import app.keepalive.AppLogger
import app.payment2.SubscribeResult
import com.brarovik.opc.serial.bean.MsgBean
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.util.SensitiveJsonUtil

suspend fun CloudTransProcessor2.processingJob(bean: MsgBean) {
        try {
            AppLogger.debugLogTagged("CloudTransProcessor", "start cloudprocessingJob!")

            try {
                // Get payment data from Payment App through AIDL interface
                paymentProxy.let { proxy ->

                    val reqJsonString:String = CloudTransProcessor2.toRequestJson(this, bean)

                    // A non-String return fails this cast with ClassCastException, which the inner
                    // catch logs.
                    val paymentResultString =
                        proxy.performPayment(reqJsonString, true) as String

                    AppLogger.debugLogTagged(
                        "CloudTransProcessor",
                        SensitiveJsonUtil.maskPayloadDataForLog(paymentResultString)
                    )

                    // Malformed JSON makes Gson throw here, so nothing is saved for that message.
                    val dataBean = Gson().fromJson(paymentResultString, GlobalAidlResponse::class.java)

                    // return@let leaves only the let block, so the stop warning below is still
                    // logged.
                    if (dataBean.entryMode == 153) {
                        AppLogger.debugLogTagged("CloudTransProcessor", "skip subscribeCashierAgentResult for prepaid card")
                        return@let
                    }

                    SubscribeResult.saveResult(
                        dataBean,
                        bean,
                    )
                }
            } catch (ex: Exception) {
                AppLogger.errorLogWithThrowable(
                    "CloudTransProcessor",
                    "processing exception: " + ex.message,
                    ex
                )
            }

        } catch (ex: Exception) {
            AppLogger.errorLogWithThrowable(
                "CloudTransProcessor",
                "job exception: " + ex.message,
                ex
            )
        }
        AppLogger.warnLogTagged("CloudTransProcessor", "processingJob stopped!")
}
