/*
 * Converts a JSON GlobalAidlRequest into a ZCredit transaction, serializes it as a hand-built XML
 * packet and starts DvPaymentActivity with it, suspending the caller until a reply or error comes
 * back. Validation failures (transaction type, missing original id, amount, currency) resume at
 * once with an error response whose respCode is "FF", and no screen is opened. Replies come back
 * through a DialogCallback stored in PaymentState.logger under PaymentState.lock; it passes the
 * raw reply to the builder's handleResponse, whose onResult resumes the coroutine. Apart from
 * performPayment, the PaymentApi members here return constants, delegate to
 * StaffedAidlTaskRestorer or do nothing.
 */
package payment.dejavoo

import client.ZCreditTransactionBuilder
import dejapay.DejaPayUtil
import app.keepalive.AppLogger
import zcredit.BillingType
import zcredit.Currency
import zcredit.ObligoAction
import app.payment.PaymentState
import dejapay.DialogCallback
import zcredit.PaymentsCount
import app.payment.XmlNode
import app.payment.ZCreditTransaction
import app.payment.ZCreditTransactionResponse
import android.content.Context
import android.content.Intent
import android.util.Log
import app.payment7.PaymentApi
import app.payment7.StaffedAidlTaskRestorer.unsupportedResponse
import app.payment7.StaffedAidlTaskRestorer.validateTransType
import com.welrador.dejapay.terminals.DvPaymentActivity
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.payment.aidl.IPaymentPayCallback
import com.brarovik.payment.aidl.IPaymentPayCallbackV2
import com.brarovik.payment.aidl.ISelectPaymentDataCallback
import com.brarovik.util.GsonUtils
import com.brarovik.util.MMKVHelper
import com.brarovik.util.Util
import kotlinx.coroutines.suspendCancellableCoroutine
import java.math.BigDecimal
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.coroutines.resume

/**
 * Implementation of PaymentApi that sends purchase, pre-authorization, auth completion and reversal
 * requests to the Dejavoo ZCredit payment app through [DvPaymentActivity] and turns the result
 * into a [GlobalAidlResponse].
 */
class DejavooPaymentService(private val context: Context): PaymentApi {
    companion object {
        /**
         * Builds a failed response with the fixed code "FF" and the message as respDesc; used both
         * for validation failures and for errors reported through the dialog callback.
         */
        private fun createErrorResponse(message: String): GlobalAidlResponse {
            return GlobalAidlResponse().apply {
                transResult = false
                respCode = "FF"
                respDesc = message
            }
        }

        /**
         * A LinkedHashMap keeps insertion order, so the JSON put into transExtend lists keys in
         * the order written here; note the key "transactionUniqueID" is spelled differently from
         * its property.
         */
        private fun toResultMap(response: ZCreditTransactionResponse): LinkedHashMap<String, Any?> {
            return linkedMapOf(
                "result" to response.result,
                "code" to response.code,
                "message" to response.message,
                "cardNumber" to response.cardNumber,
                "expDate" to response.expDate,
                "cardName" to response.cardName,
                "cardIssuerCode" to response.cardIssuerCode,
                "cardFinancerCode" to response.cardFinancerCode,
                "cardBrandCode" to response.cardBrandCode,
                "referenceNumber" to response.referenceNumber,
                "voucherNumber" to response.voucherNumber,
                "approvalNumber" to response.approvalNumber,
                "isTelApprovalNeeded" to response.isTelApprovalNeeded,
                "token" to response.token,
                "clientReceipt" to response.clientReceipt,
                "sellerReceipt" to response.sellerReceipt,
                "tpn" to response.tpn,
                "intotJson" to response.intotJson,
                "useAdvancedDuplicatesCheck" to response.useAdvancedDuplicatesCheck,
                "transactionUniqueID" to response.transactionUniqueId,
                "transactionUniqueIdForQuery" to response.transactionUniqueIdForQuery
            )
        }
    }

    /**
     * Ignores the request and returns an empty string.
     */
    override fun setParam(request: String?): String {
        return ""
    }

    /**
     * Does nothing.
     */
    override fun preparePaymentApp() {
    }

    /**
     * Parses the request, validates and maps it inside a suspendCancellableCoroutine, then
     * serializes whichever GlobalAidlResponse resumed it.
     */
    override suspend fun performPayment(request: String?): String {
        val aidlRequest = GsonUtils.getInstance().fromJson(
            request,
            GlobalAidlRequest::class.java
        ) as GlobalAidlRequest

        // Resumed exactly once on each path: directly with an error response, or later by onResult
        // or onError.
        val response: GlobalAidlResponse = suspendCancellableCoroutine { cont ->
            val (errStr, transaction) = run {
                // Only these four types are accepted; any other value returns an error pair with
                // an unused empty transaction.
                if (aidlRequest.transType != GlobalAidlRequest.Purchase
                    && aidlRequest.transType != GlobalAidlRequest.PreAuth
                    && aidlRequest.transType != GlobalAidlRequest.AuthCompletion
                    && aidlRequest.transType != GlobalAidlRequest.Reversal
                ) {
                    return@run Pair("Unsupported transaction transType: " + aidlRequest.transType, ZCreditTransaction())
                }
                // A null transIndexCode becomes "" for both unique-id fields.
                val transaction = ZCreditTransaction()
                transaction.transactionUniqueId = aidlRequest.transIndexCode?:""
                transaction.transactionUniqueIdForQuery = aidlRequest.transIndexCode?:""
                // Escaped because the text ends up inside the XML packet assembled further down.
                transaction.extraData = ZCreditTransaction.escapeXml(aidlRequest.additionalInfo?: "")
                // No else branch is needed since the guard above already rejected every other
                // type.
                when(aidlRequest.transType) {
                    GlobalAidlRequest.Purchase -> {
                        transaction.type = ZCreditTransaction.Type.Regular
                        transaction.transactionType = ZCreditTransaction.TransactionType.Sale
                        transaction.billingType = BillingType.Regular
                    }
                    GlobalAidlRequest.PreAuth -> {
                        transaction.type = ZCreditTransaction.Type.Regular
                        transaction.transactionType = ZCreditTransaction.TransactionType.PreAuth
                        transaction.billingType = BillingType.Authorization
                    }
                    // Sent as a Ticket with Capture and the escaped original id as reference; a
                    // null or blank oriTransId stops here with an error.
                    GlobalAidlRequest.AuthCompletion -> {
                        val oriTransId = aidlRequest.oriTransId ?: ""
                        if (oriTransId.isBlank()) {
                            return@run Pair("OriTransId is required for AuthCompletion", ZCreditTransaction())
                        }
                        transaction.type = ZCreditTransaction.Type.Regular
                        transaction.transactionType = ZCreditTransaction.TransactionType.Ticket
                        transaction.billingType = BillingType.Regular
                        transaction.obligoAction = ObligoAction.Capture
                        transaction.obligoReferenceNumber = ZCreditTransaction.escapeXml(oriTransId)
                    }
                    // Same as AuthCompletion but with Release instead of Capture.
                    GlobalAidlRequest.Reversal -> {
                        val oriTransId = aidlRequest.oriTransId ?: ""
                        if (oriTransId.isBlank()) {
                            return@run Pair("OriTransId is required for AuthCompletion", ZCreditTransaction())
                        }
                        transaction.type = ZCreditTransaction.Type.Regular
                        transaction.transactionType = ZCreditTransaction.TransactionType.Ticket
                        transaction.billingType = BillingType.Regular
                        transaction.obligoAction = ObligoAction.Release
                        transaction.obligoReferenceNumber = ZCreditTransaction.escapeXml(oriTransId)
                    }
                }
                // Example: "12.50" parses and is kept; "0" is accepted; "-1" fails the
                // non-negative check; "abc" or "" yields null, error("") throws, and the catch
                // returns an amount error.
                try {
                    transaction.amount = aidlRequest.transAmount?.takeIf { it.isNotEmpty() }
                        ?.let {
                            try {
                                BigDecimal(it)
                            } catch (e: NumberFormatException) {
                                null
                            }
                        }
                        ?.takeIf { it >= BigDecimal.ZERO }
                        ?: error("")
                } catch (e: Throwable) {
                    return@run Pair("Amount error: " + aidlRequest.transAmount, ZCreditTransaction())
                }
                // Numeric ISO 4217 codes: "978" gives Euro, "840" USD, "376" NIS, and a missing
                // code defaults to NIS; any other code, e.g. "826", gives null and an error.
                val currency: Currency? = when(aidlRequest.currencyCode) {
                    "978" -> Currency.Euro
                    "840" -> Currency.USD
                    "376" -> Currency.NIS
                    null, "" -> Currency.NIS
                    else -> null
                }
                if (currency == null) {
                    return@run Pair("Unsupported currency code: " + aidlRequest.currencyCode, ZCreditTransaction())
                }
                // Writes the defaulted code back into the request object.
                if (aidlRequest.currencyCode == null || aidlRequest.currencyCode == "") {
                    aidlRequest.currencyCode = "376"
                }
                transaction.currency = currency
                // enableReceipt true gives PaymentsCount.Both, false gives No; the chosen name is
                // later sent as printReceipt.
                transaction.paymentsCount = if (aidlRequest.enableReceipt) PaymentsCount.Both else PaymentsCount.No

                // Purchase and PreAuth never set an obligo action, so they end up with None.
                if (transaction.obligoAction == null) {
                    transaction.obligoAction = ObligoAction.None
                }
                // Read from MMKV under "DejavooHideAmount", defaulting to false.
                transaction.hideAmount = MMKVHelper.getInstance().getBoolean("DejavooHideAmount", false)
                return@run Pair(null, transaction)
            }

            // On the error path the coroutine resumes before any activity is started.
            if (errStr != null) {
                cont.resume(createErrorResponse(errStr))
            } else {
                AppLogger.debugLogTagged("DejavooPayment", "request parameters：" + GsonUtils.getInstance().toJson(transaction))
                cont.invokeOnCancellation { }
                // Created with this app's package name; its logger is cast to DejaPayUtil for the
                // log calls below.
                val builder = ZCreditTransactionBuilder(context.packageName)
                // transResult is true only when result is exactly true, so a null result counts as
                // failure.
                val onResult: (ZCreditTransactionResponse) -> Unit = { result ->
                    cont.resume(GlobalAidlResponse().apply {
                        transResult = result.result == true
                        transType = aidlRequest.transType
                        respDesc = result.message
                        transExtend = GsonUtils.getInstance().toJson(toResultMap(result))
                    })
                }

                // A pre-authorization is always billed as an authorization
                val transactionType = transaction.transactionType
                if (transactionType == ZCreditTransaction.TransactionType.PreAuth) {
                    transaction.billingType = BillingType.Authorization
                }
                // PreAuth sends the literal "5"; other types send the enum name, e.g. Purchase
                // sends "Regular".
                val billingType = if (transactionType == ZCreditTransaction.TransactionType.PreAuth) {
                    "5"
                } else {
                    transaction.billingType?.name
                }
                // Only Ticket transactions (AuthCompletion and Reversal) carry an action: Capture
                // maps to "1", Release to "2", None or null to the name or null; other types pass
                // null.
                val obligoAction: String? = if (transaction.transactionType == ZCreditTransaction.TransactionType.Ticket) {
                    when (transaction.obligoAction) {
                        ObligoAction.Capture -> "1"
                        ObligoAction.Release -> "2"
                        ObligoAction.None, null -> transaction.obligoAction?.name
                    }
                } else {
                    null
                }
                // The original reference is likewise passed only for Ticket transactions,
                // otherwise null.
                val obligoReference = if (transaction.transactionType == ZCreditTransaction.TransactionType.Ticket) {
                    transaction.obligoReferenceNumber
                } else {
                    null
                }

                // Used here to collect fields; its operation and fields are read back when the
                // packet is built.
                val zcreditRequest = DejaPayUtil(2)
                zcreditRequest.addField("version", 1.toString())
                zcreditRequest.addField("provider", "zcredit")
                // The non-null assertion holds because currency was set just before leaving the
                // validation block.
                zcreditRequest.addField("currency", when (transaction.currency!!) {
                    Currency.NIS -> "NIS"
                    Currency.USD -> "USD"
                    Currency.Euro -> "EUR"
                })
                // On this path every accepted type has set type, transactionType and
                // paymentsCount, so these assertions do not fail.
                zcreditRequest.addField("creditType", transaction.type!!.name)
                zcreditRequest.addField("transactionType", transaction.transactionType!!.name)
                // Amount is always set on the success path, so the field is always added here.
                transaction.amount?.let { zcreditRequest.addField("amount", it.toString()) }
                zcreditRequest.addField("billingType", billingType)
                zcreditRequest.addField("extraData", transaction.extraData)
                transaction.hideAmount?.let { zcreditRequest.addField("hideAmount", if (it) "true" else "false") }
                zcreditRequest.addField("obeligoAction", obligoAction)
                zcreditRequest.addField("obeligoActionReferenceNumber", obligoReference)
                zcreditRequest.addField("transactionUniqueID", transaction.transactionUniqueId)
                zcreditRequest.addField("transactionUniqueIdForQuery", transaction.transactionUniqueIdForQuery)
                zcreditRequest.addField("printReceipt", transaction.paymentsCount!!.name)

                // Packet shape: <request>, then <operation>, then each field node's own XML, then
                // </request>.
                val packet = StringBuilder().apply {
                    append("<request>")
                    append("<operation>" + (zcreditRequest.operation as String) + "</operation>")
                    for (node in zcreditRequest.fields as ArrayList<XmlNode>) {
                        append(node.toXml())
                    }
                    append("</request>")
                }.toString()
                (builder.logger as DejaPayUtil).log(context, "DejaPAY_Library:ZCREDIT", Log.DEBUG, "Send transaction with request: " + packet)

                // handleResponse receives onResult, so the payment app's reply reaches the
                // coroutine through the shared holder; an error that ends the payment screen
                // resumes it with an error response.
                val packetCallback = object : DialogCallback {
                    // Forwards the raw reply to the builder, which parses it and calls onResult.
                    override fun onResponse(response: String) = builder.handleResponse(context, response, onResult)
                    // A null error message becomes an empty respDesc.
                    override fun onError(error: Throwable) = cont.resume(createErrorResponse(error.message ?: ""))
                }
                // Stored before startActivity so the callback is already in place when the payment
                // screen opens; a later payment replaces it.
                synchronized(PaymentState.lock) {
                    PaymentState.logger = packetCallback
                }
                (builder.logger as DejaPayUtil).log(context, "DejaPAY_Library", Log.DEBUG, "Send packet: " + packet)

                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity
                // context; CLEAR_TOP brings an existing instance in that task to the top instead
                // of stacking another.
                val intent = Intent(context, DvPaymentActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("ARG_PAYMENT_APP", 2)
                intent.putExtra("ARG_APP_ID", context.packageName)
                intent.putExtra("ARG_PACKET", packet)
                context.startActivity(intent)
            }
        }
        // Runs after the coroutine resumes, including on validation errors; Reversal and
        // unsupported types do not bring the app to the front.
        if (aidlRequest.transType == GlobalAidlRequest.Purchase
            || aidlRequest.transType == GlobalAidlRequest.PreAuth
            || aidlRequest.transType == GlobalAidlRequest.AuthCompletion) {
            Util.brToFront()
        }
        // The result is always returned as JSON, whether it is a success or an error response.
        return GsonUtils.getInstance().toJson(response)
    }

    /**
     * Returns false once validateTransType returns normally, so no request is reported as local.
     */
    override fun isLocalRequest(request: String?): Boolean {
        validateTransType(request)
        return false
    }

    /**
     * Delegates to unsupportedResponse for the given request.
     */
    override fun handleLocally(request: String?): String {
        return unsupportedResponse(request)
    }

    /**
     * Returns false without cancelling anything.
     */
    override fun cancelPayment(request: String?): Boolean {
        return false
    }

    /**
     * Does nothing.
     */
    override fun disconnectPayment() {
    }

    /**
     * Returns false.
     */
    override fun isConnectedToCurrentPackage(): Boolean {
        return false
    }

    /**
     * The callback registration methods below ignore their arguments.
     */
    override fun addProcedureCallback(callback: IPaymentPayCallback?) {
    }

    override fun addProcedureCallbackV2(callback: IPaymentPayCallbackV2?) {
    }

    override fun addSelectPaymentDataCallback(
        key: String?,
        callback: ISelectPaymentDataCallback?
    ) {
    }

    override fun clearSelectPaymentDataCallbacks() {
    }
}
