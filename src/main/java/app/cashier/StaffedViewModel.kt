/*
 * Holds the state of the staffed cashier screen and turns operator actions into requests to the
 * payment service over its JSON proxy. A click goes through handleOperationClick, which checks the
 * amount, the receipt number and the in-flight flag before it starts PaymentSubmitTask on the IO
 * dispatcher. performOperation resolves a receipt number to an original transaction id, picks a
 * request or a local report by TransactionType, and sends card responses on to handleResponse.
 * Results reach the UI through LiveData fields posted from background threads, and uploadResponse
 * returns each response to EReceiptCoordinator or PaymentResponseHelper. The lateinit
 * collaborators must be assigned before any of these paths run.
 */
package app.cashier

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapters.BatchStatsBuilder
import app.adapters.StaffedBatchStatsLine
import app.batch2.StaffedCashTransRecord
import app.batch2.StaffedBatchRepository
import app.batch2.StaffedSettlementDetail
import app.batch2.TransactionRecord
import app.ereceipt.EReceiptCoordinator
import app.grouping.TransactionGrouping
import app.keepalive.AppLogger
import app.core3.AppUtils
import app.payment.PaymentMethod
import app.transaction.model.TransactionType
import app.payment5.PaymentResponseHelper
import app.payment6.StaffedPaymentHelper
import app.payment7.PaymentFlowKt
import app.signature.SignatureRepository
import app.time.DateParser
import app.tip.PendingSelectStore
import app.transaction.model.BatchDetail
import app.transaction.model.OperationItem
import app.transaction.model.PrintCopy
import app.transaction.model.RelatedTransactionGroup
import app.ui2.PaymentHostLauncher
import app.ui2.ReceiptPrinter
import com.meltatia.advance.ext.scanner.IScannerDevice
import com.meltatia.advance.ext.scanner.ScanParameter
import com.meltatia.advance.ext.scanner.ScanResult
import com.meltatia.advance.ext.sdk.scanner.impl.ScannerAdvanceDeviceImpl
import com.google.gson.reflect.TypeToken
import com.brarovik.opc.App
import com.brarovik.opc.R
import com.brarovik.opc.http.dto.MerchantIdPoolItem
import com.brarovik.opc.transaction.bean.LiveEvent
import com.brarovik.opc.ui.PaymentHostActivity
import com.brarovik.payment.aidl.BatchDetailInfo
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.util.ActivityManager
import com.brarovik.util.GsonUtils
import com.brarovik.util.HandlerUtils
import com.brarovik.util.MMKVHelper
import com.brarovik.util.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.reflect.Type
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Keeps two parallel views of the selection: the LiveData currentOperation that screens observe,
 * and the plain fields operation, amount, tipAmount, surchargeAmount and totalAmount that
 * setAmount fills and handleCurrentOperation reads.
 */
class StaffedViewModel : ViewModel() {

    /**
     * Starts as the string resource and is replaced by fetchAndCachePosInfo only when the POS info
     * carries a non-empty merchant name.
     */
    @JvmField
    val merchantName: MutableLiveData<String> =
        MutableLiveData(App.getInstance().getString(R.string.staffed_merchant_name))

    /**
     * Posted by the settlement-report branch of performOperation and by loadBatchDetail, which
     * posts null when the service returns no batch detail info.
     */
    @JvmField
    var batchReport: MutableLiveData<BatchDetail?> = MutableLiveData()

    @JvmField
    var pendingTransactions: MutableLiveData<List<RelatedTransactionGroup>> = MutableLiveData()

    /** The transaction list screen's groups (TransactionListFragment replaces it on each view). */
    @JvmField
    var transactionsLiveData: MutableLiveData<List<RelatedTransactionGroup>> = MutableLiveData()

    /**
     * Receives the amount of a GIFT_PAY operation; that branch sends no payment request.
     */
    @JvmField
    val amountInput: MutableLiveData<BigDecimal> = MutableLiveData()

    @JvmField
    val operationBusy: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Set by resetState from buildPaymentSchemes(false); its first element decides which operation
     * refreshOperation selects.
     */
    @JvmField
    val paymentSchemes: MutableLiveData<ArrayList<PaymentMethod>> = MutableLiveData()

    /**
     * Replaced by refreshOperation and selectOperation; setAmount falls back to its value when no
     * operation item is passed, so it starts non-null.
     */
    @JvmField
    val currentOperation: MutableLiveData<OperationItem> = MutableLiveData(
        OperationItem(
            R.drawable.btn_sale,
            App.getInstance().getString(R.string.staffed_btn_sale),
            TransactionType.SALE,
            true
        )
    )

    /**
     * Reading any of these collaborators before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var staffedPaymentHelper: StaffedPaymentHelper
    lateinit var staffedBatchTransRepository: StaffedBatchRepository
    lateinit var signatureRepository: SignatureRepository
    lateinit var eReceiptCoordinator: EReceiptCoordinator
    lateinit var transactionReceiptPrintCoordinator: ReceiptPrinter
    lateinit var paymentResponseHelper: PaymentResponseHelper

    /** The batch store under the name the Java coroutines use. */
    fun getBatchRepository(): StaffedBatchRepository = staffedBatchTransRepository

    /**
     * Set by setAmount and read by handleCurrentOperation; it is independent of currentOperation,
     * so changing one does not change the other.
     */
    @JvmField var operation: OperationItem = OperationItem(
        R.drawable.btn_sale,
        App.getInstance().getString(R.string.staffed_btn_sale),
        TransactionType.SALE,
        true
    )
    /**
     * setAmount resets tip and surcharge to zero, so after it totalAmount equals amount;
     * buildCashResponse reports totalAmount and tipAmount from these fields, not from the cash
     * record.
     */
    @JvmField var amount: BigDecimal = BigDecimal.ZERO
    @JvmField var tipAmount: BigDecimal = BigDecimal.ZERO
    @JvmField var surchargeAmount: BigDecimal = BigDecimal.ZERO
    @JvmField var totalAmount: BigDecimal = BigDecimal.ZERO

    /**
     * Reset to 0 by selectOperation.
     */
    @JvmField
    val operationCount: MutableLiveData<Int> = MutableLiveData()

    /**
     * Each payment or settle response is wrapped in a LiveEvent and posted here.
     */
    @JvmField
    val payResult: MutableLiveData<LiveEvent<*>> = MutableLiveData()

    /**
     * Receives the printer result code whenever setPendingPrint sees a result other than 1.
     */
    @JvmField
    val printEvent: MutableLiveData<LiveEvent<*>> = MutableLiveData()

    @JvmField var selectedItem: RelatedTransactionGroup? = null
    /**
     * Cleared by refreshOperation when the operation changes and set by selectOperation;
     * handleCurrentOperation passes it on as the receipt number.
     */
    @JvmField var receiptNo: String? = null
    @JvmField var pendingItem: RelatedTransactionGroup? = null

    @Volatile
    var operationInFlight: Boolean = false
    /**
     * Holds the transaction and copy of a print that did not return 1; setPendingPrint clears it
     * on result 1.
     */
    @JvmField var receiptPrintState: PendingMenuPrint? = null

    /**
     * The last GetPosInfo response, stored even when it is null.
     */
    @Volatile
    @JvmField
    var lastResponse: GlobalAidlResponse? = null
    /**
     * uploadResponse consumes this: it is encoded to base64 into the response's ESign and then
     * cleared, so a signature is attached to one upload only.
     */
    @JvmField var signatureBitmap: Bitmap? = null

    init {
        // Runs at construction so paymentSchemes and currentOperation reflect the stored scheme
        // settings from the start.
        resetState()
    }

    /**
     * Builds a successful "Cash" response. uploadResponse later checks that scheme to choose the
     * reply package. The amount comes from totalAmount, so setAmount must have run for this sale.
     * Optional fields are filled only when they have a value.
     */
    internal fun buildCashResponse(
        transType: String,
        result: StaffedCashTransRecord,
        otherAmount: BigDecimal?
    ): GlobalAidlResponse {
        val response = GlobalAidlResponse()
        response.setTransResult(true)
        response.setTransType(transType)
        response.setTransScheme("Cash")
        response.setTransAmount(totalAmount.toPlainString())
        response.setTransID(result.transId)
        val currencyCode = MMKVHelper.getInstance().getCurrencyCode().toString()
        // A blank currency code leaves the field unset instead of sending an empty string.
        if (!currencyCode.isBlank()) {
            response.setCurrencyCode(currencyCode)
        }
        // The merchant id looked up for "24" is set only when it is non-blank.
        val mid = AppUtils.findMerchantId("24").takeIf { !it.isBlank() }
        if (mid != null) {
            response.setMID(mid)
        }
        // compareTo is used because BigDecimal.equals also compares scale; this way a tip of 0.00
        // counts as zero and is left out.
        if (tipAmount.compareTo(BigDecimal.ZERO) != 0) {
            response.setTipAmount(tipAmount.toPlainString())
        }
        if (otherAmount != null) {
            response.setOtherAmount(otherAmount.toPlainString())
        }
        // yyyyMMddHHmmss: date is the first 8 characters, time the next 6
        val dateTime = result.transDateTime
        // Characters 0–7 become the date and 8–13 the time; a string shorter than 14 leaves both
        // unset and avoids a substring exception.
        if (dateTime.length >= 14) {
            response.setTransDate(dateTime.substring(0, 8))
            response.setTransTime(dateTime.substring(8, 14))
        }
        return response
    }

    /**
     * Groups related records, keeps only groups whose isPendingAuth is true, and sorts them newest
     * first by the representative's createdAt. An empty input returns an empty list without
     * grouping.
     */
    fun filterAndSortItems(records: List<TransactionRecord>): List<RelatedTransactionGroup> {
        if (records.isEmpty())
            return emptyList()
        val filtered = TransactionGrouping.groupRelated(records).filter { g -> g.isPendingAuth() }
        return filtered.sortedWith(compareByDescending { g -> g.representative.createdAt })
    }

    /**
     * A result of 1 is treated as done and clears the pending print. Any other code keeps the
     * transaction and copy in receiptPrintState and posts the code to printEvent so the screen can
     * react.
     */
    fun setPendingPrint(result: Int, transaction: TransactionRecord, printCopy: PrintCopy) {
        if (result == 1) {
            receiptPrintState = null
        } else {
            receiptPrintState = PendingMenuPrint(transaction, printCopy)
            printEvent.postValue(LiveEvent(result))
        }
    }

    /**
     * Runs a blocking round trip: it makes sure the proxy is connected, serializes a GetPosInfo
     * request to JSON, sends it and parses the reply. The reply is cached in lastResponse and the
     * merchant name is posted only when it is non-empty.
     */
    fun fetchAndCachePosInfo(): GlobalAidlResponse? {
        val helper = staffedPaymentHelper
        helper.paymentProxy().ensureConnected()
        val request = StaffedPaymentHelper.buildRequest(GlobalAidlRequest.GetPosInfo, null)
        val proxy = helper.paymentProxy()
        val requestJson: String = GsonUtils.getInstance().toJson(request)
        val responseJson = proxy.request(requestJson)
        val response: GlobalAidlResponse? =
            GsonUtils.getInstance().fromJson(responseJson, GlobalAidlResponse::class.java)
        lastResponse = response
        AppLogger.infoLogTagged("fetchAndCachePosInfo: $response", "StaffedViewModel")
        if (!TextUtils.isEmpty(response?.getMerchantName())) {
            merchantName.postValue(response!!.getMerchantName()!!)
        }
        return response
    }

    /**
     * Works in two phases. For operations that need a receipt number, it first resolves that
     * number to the original transaction id and stops with a toast if it cannot. Then it picks a
     * request by action; card branches yield a response that falls through to handleResponse,
     * while the local branches return early.
     */
    suspend fun performOperation(
        context: Context,
        operation: OperationItem,
        action: TransactionType,
        amount: BigDecimal,
        tipAmount: BigDecimal,
        surchargeAmount: BigDecimal,
        receiptNo: String?
    ) {
        val receiptTransId: String?
        if (operation.needReceiptNo) {
            // A null receipt number is treated like an empty one and gets the empty-receipt toast.
            val receipt = receiptNo?.trim() ?: ""
            var transId: String?
            if (receipt.isEmpty()) {
                ToastUtil.show(context.getString(R.string.staffed_empty_receipt_error))
                transId = null
            } else {
                transId = staffedBatchTransRepository.findByReceiptNo(receipt)?.transId
                // A match with a blank transId counts as not found, so no request is built with an
                // empty original id.
                if (transId == null || transId.isBlank()) {
                    ToastUtil.show(context.getString(R.string.staffed_receipt_not_found))
                    transId = null
                }
            }
            if (transId == null) {
                return
            }
            receiptTransId = transId
        } else {
            receiptTransId = null
        }
        val title = operation.title
        // The sale variants differ only in the scheme argument (null, "Credit" or "Debit");
        // refunds take no tip amount.
        val response: GlobalAidlResponse = when (action) {
            TransactionType.SALE ->
                staffedPaymentHelper.sale(amount, tipAmount, surchargeAmount, null)

            TransactionType.SALE_CREDIT ->
                staffedPaymentHelper.sale(amount, tipAmount, surchargeAmount, "Credit")

            TransactionType.SALE_DEBIT ->
                staffedPaymentHelper.sale(amount, tipAmount, surchargeAmount, "Debit")

            TransactionType.REFUND ->
                staffedPaymentHelper.refund(amount, surchargeAmount, null)

            TransactionType.REFUND_CREDIT ->
                staffedPaymentHelper.refund(amount, surchargeAmount, "Credit")

            TransactionType.REFUND_DEBIT ->
                staffedPaymentHelper.refund(amount, surchargeAmount, "Debit")

            // The payment host is launched before the Reversal is sent. The !! requires the VOID
            // operation item to have needReceiptNo set; otherwise receiptTransId is null and this
            // throws.
            TransactionType.VOID -> {
                launchPaymentHost(
                    title,
                    amount.toPlainString(),
                    MMKVHelper.getInstance().getCurrencyCode().toString()
                )
                val helper = staffedPaymentHelper
                val transId = receiptTransId!!
                helper.sendRequest(GlobalAidlRequest.Reversal, null, true) { val request = this
                    request.setOriTransId(transId)
                }
            }

            // PRE_AUTH goes straight to the helper without launching the payment host or
            // referencing an original transaction.
            TransactionType.PRE_AUTH ->
                staffedPaymentHelper.sendRequest(GlobalAidlRequest.PreAuth, amount, true)

            TransactionType.INCREMENTAL_AUTH -> {
                // Newlines in the title are removed before it is stored and passed to the host.
                // Like the other follow-up operations, this needs needReceiptNo so the !! below
                // finds an id.
                launchPaymentHost(
                    title.replace("\n", ""),
                    amount.toPlainString(),
                    MMKVHelper.getInstance().getCurrencyCode().toString()
                )
                val helper = staffedPaymentHelper
                val transId = receiptTransId!!
                helper.sendRequest(GlobalAidlRequest.IncrementalAuth, amount, true) { val request = this
                    request.setOriTransId(transId)
                }
            }

            TransactionType.AUTH_COMPLETION -> {
                launchPaymentHost(
                    title,
                    amount.toPlainString(),
                    MMKVHelper.getInstance().getCurrencyCode().toString()
                )
                val helper = staffedPaymentHelper
                val transId = receiptTransId!!
                helper.sendRequest(GlobalAidlRequest.AuthCompletion, amount, true) { val request = this
                    request.setOriTransId(transId)
                }
            }

            // The entered amount is the tip: the request amount is zero, and the amount goes into
            // the tip field against the original transaction.
            TransactionType.TIP_ADJUST -> {
                launchPaymentHost(
                    title,
                    amount.toPlainString(),
                    MMKVHelper.getInstance().getCurrencyCode().toString()
                )
                val helper = staffedPaymentHelper
                val transId = receiptTransId!!
                helper.sendRequest(GlobalAidlRequest.TipAdjust, BigDecimal(0), true) { val request = this
                    request.setOriTransId(transId)
                    request.setTipAmount(amount.toPlainString())
                }
            }

            // Saves a "SETTLE" selection with amount "0", reports and posts the result itself, and
            // shows the description as a toast on failure. It returns early, so handleResponse is
            // skipped and a failed settle is never uploaded.
            TransactionType.SETTLE -> {
                PendingSelectStore.instance.save(
                    "SETTLE", "0",
                    MMKVHelper.getInstance().getCurrencyCode().toString()
                )
                val settleResponse = staffedPaymentHelper.sendRequest(GlobalAidlRequest.Settle)
                val transResult = settleResponse.getTransResult()
                reportResult(settleResponse.getRespDesc() ?: "", transResult)
                if (!settleResponse.getTransResult()) {
                    ToastUtil.show(settleResponse.getRespDesc() ?: "unknown error")
                }
                payResult.postValue(LiveEvent(settleResponse))
                AppLogger.debugLogTagged(
                    "StaffedViewModel", "showStaffed settle result: success=" +
                            "${settleResponse.getTransResult()} msg=${settleResponse.getRespDesc()}"
                )
                return
            }

            // Both report types are built from the local repository's current settlement; no
            // request reaches the service.
            TransactionType.SETTLEMENT_REPORT, TransactionType.LAST_BATCH_INFO -> {
                val settlement = staffedBatchTransRepository.currentSettlement()
                batchReport.postValue(BatchStatsBuilder.buildFromRaw(settlement))
                return
            }

            TransactionType.BATCH_DETAIL, TransactionType.CURRENT_BATCH_INFO -> {
                loadBatchDetail()
                return
            }

            // Scanning happens in place; nothing is posted to payResult or uploaded.
            TransactionType.QR_SCAN -> {
                scanBarcode(context)
                return
            }

            TransactionType.GIFT_PAY -> {
                amountInput.postValue(amount)
                return
            }

            else -> {
                // Any action not listed, including ones added to TransactionType later, only shows
                // this toast.
                ToastUtil.show("Unsupported function:$title")
                return
            }
        }
        // Only the card branches above reach this point, since every other branch returns.
        handleResponse(response)
    }

    /**
     * Asks the service directly for GetCurrentBatchInfo and joins its card settlement lines with
     * cash records from the local DAO. A JSON parse failure is logged and treated as no response.
     * The combined report, or null when there is no batch detail info, is posted to batchReport.
     */
    private fun loadBatchDetail() {
        val helper = staffedPaymentHelper
        helper.paymentProxy().ensureConnected()
        val transType = GlobalAidlRequest.GetCurrentBatchInfo
        val gson = GsonUtils.getInstance()
        val request = GlobalAidlRequest()
        request.setTransType(transType)
        val requestJson: String = gson.toJson(request)
        AppLogger.infoLogTagged("$transType: $requestJson", "StaffedPaymentHelper")
        val proxy = helper.paymentProxy()
        val responseJson = proxy.request(requestJson)
        val response: GlobalAidlResponse? = try {
            GsonUtils.getInstance().fromJson(responseJson, GlobalAidlResponse::class.java)
        } catch (e: Exception) {
            AppLogger.errorLog("StaffedPaymentHelper", "parse GlobalAidlResponse failed", e)
            null
        }
        AppLogger.infoLogTagged("$transType: $response", "StaffedPaymentHelper")
        // A failure only shows a toast; if the failed response still carries batch detail info,
        // the report is built anyway.
        if (response == null || !response.getTransResult()) {
            ToastUtil.show(response?.getRespDesc() ?: "unknown error")
        }
        val batchDetailInfo: BatchDetailInfo? = response?.getBatchDetailInfo()
        val cashTransactions: List<TransactionRecord> =
            staffedBatchTransRepository.batchDao().getCashTransactions()
        val cardTransactions: List<TransactionRecord> =
            staffedBatchTransRepository.batchDao().getCardTransactions()
        val detail: BatchDetail? = if (batchDetailInfo != null) {
            // Card lines come from the service's settlement list. A missing list gives no lines
            // and a missing amount gives 0; the last argument is false for card lines and true for
            // cash lines.
            val cardLines = (batchDetailInfo.getSettlementList() ?: emptyList()).map { item ->
                StaffedBatchStatsLine(
                    item.getTransType(),
                    item.getOriTransType(),
                    item.getOriTransId(),
                    item.getAmount() ?: 0L,
                    BatchStatsBuilder.parseAmount(item.getTipAmount()),
                    BatchStatsBuilder.parseAmount(item.getSurchargeAmount()),
                    item.getCardType(),
                    item.getCardNum(),
                    item.getTranTime(),
                    item.getTransId(),
                    false
                )
            }
            // An absent amount string, or one that is not a whole number, becomes 0 through
            // toLongOrNull.
            val cashLines = cashTransactions.map { record ->
                val amountValue = record.transAmount?.toLongOrNull() ?: 0L
                val tipValue = BatchStatsBuilder.parseAmount(record.tipAmount)
                val time = record.transDate?.trim() ?: ""
                // A blank date gives null, a date DateParser reads is reformatted as yyyy-MM-dd
                // HH:mm:ss in Locale.US, and an unreadable one is kept as the raw text.
                val formattedTime: String? = if (time.isEmpty()) {
                    null
                } else {
                    val date = DateParser.parse(time)
                    if (date != null) {
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date)
                    } else {
                        time
                    }
                }
                StaffedBatchStatsLine(
                    record.transType, null, null, amountValue, tipValue, 0L,
                    null, null, formattedTime, record.transId, true
                )
            }
            BatchStatsBuilder.buildBatchStats(
                batchDetailInfo.getSummary()?.getBatchId(),
                batchDetailInfo.getSummary()?.getMid(),
                batchDetailInfo.getSummary()?.getTid(),
                batchDetailInfo.getSummary()?.getCurrencyCode(),
                true,
                ArrayList(cardLines),
                ArrayList(cashLines),
                BatchStatsBuilder.sumSelected(cardTransactions),
                null,
                null,
                null
            )
        } else {
            null
        }
        batchReport.postValue(detail)
    }

    /**
     * Opens the scanner only if needed and scans once. Any exception becomes the failure toast,
     * and finally closes the scanner if it is open, whether the scan succeeded or threw. The
     * scanned text only decides which toast is shown; it is not stored or passed on.
     */
    private fun scanBarcode(context: Context) {
        val scanner: IScannerDevice = ScannerAdvanceDeviceImpl.getInstance()
        try {
            if (!scanner.isOpened()) {
                scanner.open(context)
            }
            val result: ScanResult? = scanner.scanBarcode(ScanParameter())
            AppLogger.infoLogTagged("foundBarcode: $result", "StaffedViewModel")
            if (result?.getText() != null) {
                val text: String = result.getText()
                if (text.length > 0) {
                    ToastUtil.show(context.getString(R.string.staffed_scan_result))
                } else {
                    ToastUtil.show(R.string.staffed_scan_failed)
                }
            } else {
                ToastUtil.show(R.string.staffed_scan_failed)
            }
        } catch (e: Exception) {
            AppLogger.infoLogTagged("scan qr error: " + e.message, "StaffedViewModel")
            e.printStackTrace()
            ToastUtil.show(R.string.staffed_scan_failed)
        } finally {
            if (scanner.isOpened()) {
                scanner.close()
            }
        }
    }

    /**
     * Returns the printer result together with the copy that result refers to. The third
     * printReceipt argument is true for the merchant copy and false for the customer copy.
     */
    fun printReceiptCopy(
        context: Context,
        transaction: TransactionRecord,
        printCopy: PrintCopy
    ): Pair<Int, PrintCopy> {
        return when (printCopy) {
            PrintCopy.MERCHANT -> {
                val result =
                    transactionReceiptPrintCoordinator.printReceipt(context, transaction, true, true, null)
                Pair(result, PrintCopy.MERCHANT)
            }

            PrintCopy.CUSTOMER -> {
                val result =
                    transactionReceiptPrintCoordinator.printReceipt(context, transaction, false, true, null)
                Pair(result, PrintCopy.CUSTOMER)
            }

            // The customer copy prints first. On 1 the merchant result is returned with MERCHANT;
            // otherwise the customer result is returned with BOTH. Either way, the returned copy
            // names what is still unprinted when the result is not 1.
            PrintCopy.BOTH -> {
                val first =
                    transactionReceiptPrintCoordinator.printReceipt(context, transaction, false, true, null)
                // The merchant copy is only printed once the customer copy succeeded
                if (first == 1) {
                    val second =
                        transactionReceiptPrintCoordinator.printReceipt(context, transaction, true, true, null)
                    Pair(second, PrintCopy.MERCHANT)
                } else {
                    Pair(first, PrintCopy.BOTH)
                }
            }
        }
    }

    /**
     * Adds schemes in the order card, QR, gift from stored flags: CreditCards defaults to on, the
     * others to off, and gift is left out when excludeLoyalty is true. The list is never empty;
     * with every flag off it is [CARD], and with only DigitalWallets on it is [QR], which makes
     * refreshOperation pick QR_SCAN.
     */
    companion object { @JvmStatic fun buildPaymentSchemes(excludeLoyalty: Boolean): ArrayList<PaymentMethod> {
        val methods = ArrayList<PaymentMethod>()
        if (MMKVHelper.getInstance().getBoolean("CreditCards", true)) {
            methods.add(PaymentMethod.CARD)
        }
        if (MMKVHelper.getInstance().getBoolean("DigitalWallets", false)) {
            methods.add(PaymentMethod.QR)
        }
        if (!excludeLoyalty && MMKVHelper.getInstance().getBoolean("Loyalty", false)) {
            methods.add(PaymentMethod.GIFT)
        }
        if (methods.isEmpty()) {
            methods.add(PaymentMethod.CARD)
        }
        return methods
    } }

    /**
     * Success passes 3850 to launchProcedure and failure passes 3820, along with the message.
     */
    internal fun reportResult(message: String, isSuccess: Boolean) {
        PaymentFlowKt.launchProcedure(if (isSuccess) 3850 else 3820, message, false)
    }

    /**
     * Always stores the pending selection and always calls launchProcedure(14, ...). It posts the
     * start of PaymentHostActivity only when ActivityManager finds no live instance, so a second
     * host is not stacked.
     */
    private fun launchPaymentHost(transType: String, amount: String, currency: String) {
        PendingSelectStore.instance.save(transType, amount, currency)
        val app = App.getInstance()
        val reason = "STAFFED_ONLINE"
        if (ActivityManager.getInstance().findActivity(PaymentHostActivity::class.java) != null) {
            AppLogger.debugLogTagged(
                "PaymentHostLauncher",
                "skip postStart PaymentHostActivity, already alive, reason=$reason"
            )
        } else {
            HandlerUtils.postRunnable(PaymentHostLauncher(app, transType, amount, currency, reason))
        }
        PaymentFlowKt.launchProcedure(14, "", false)
    }

    /**
     * Tip and surcharge are reset to zero, so totalAmount ends equal to amount; for example, 10.00
     * gives a total of 10.00. With a null operationItem, the current LiveData operation is used.
     */
    fun setAmount(amount: BigDecimal, operationItem: OperationItem?) {
        this.amount = amount
        this.operation = operationItem ?: currentOperation.value!!
        this.tipAmount = BigDecimal.ZERO
        this.totalAmount = this.amount.add(this.tipAmount).add(this.surchargeAmount)
        this.surchargeAmount = BigDecimal.ZERO
        this.totalAmount =
            this.amount.add(this.tipAmount).add(this.surchargeAmount)
    }

    /**
     * Rebuilds the scheme list from the stored flags and reselects the operation to match. It uses
     * setValue, so it must run on the main thread.
     */
    fun resetState() {
        paymentSchemes.value = buildPaymentSchemes(false)
        refreshOperation()
    }

    /**
     * Picks the operation from the first scheme: QR gives QR_SCAN, GIFT gives GIFT_PAY, and CARD
     * or an empty state gives SALE. receiptNo and pendingItem are cleared only when the new item
     * is not equal to the current one.
     */
    fun refreshOperation() {
        val paymentMethod = paymentSchemes.value?.get(0)
        val operationItem = when (paymentMethod) {
            PaymentMethod.QR -> {
                OperationItem(
                    R.drawable.btn_qr,
                    App.getInstance().getString(R.string.staffed_btn_qr),
                    TransactionType.QR_SCAN,
                    true
                )
            }

            PaymentMethod.GIFT -> {
                OperationItem(
                    R.drawable.btn_gift,
                    App.getInstance().getString(R.string.staffed_btn_gift),
                    TransactionType.GIFT_PAY,
                    true
                )
            }

            else -> {
                OperationItem(
                    R.drawable.btn_sale,
                    App.getInstance().getString(R.string.staffed_btn_sale),
                    TransactionType.SALE,
                    true
                )
            }
        }
        if (currentOperation.value != operationItem) {
            currentOperation.value = operationItem
            receiptNo = null
            pendingItem = null
        }
    }

    /**
     * Replays the values stored by setAmount, passing totalAmount as the amount.
     */
    fun handleCurrentOperation(context: Context) {
        handleOperationClick(context, operation, totalAmount, tipAmount, surchargeAmount, receiptNo)
    }

    /**
     * The checks run in this order: zero amount, missing receipt, operation already running. A
     * rejected input never sets operationInFlight. The amount check uses compareTo, so 0.00 also
     * counts as empty. Only a null receipt is caught here; a blank one is rejected later in
     * performOperation.
     */
    fun handleOperationClick(
        context: Context,
        operation: OperationItem,
        currentAmount: BigDecimal,
        tipAmount: BigDecimal,
        surchargeAmount: BigDecimal,
        receiptNo: String?
    ) {
        AppLogger.debugLogTagged(
            "StaffedViewModel",
            "handleOperationClick() called with: operation = $operation, currentAmount = $currentAmount, tipAmount = $tipAmount, surchargeAmount = $surchargeAmount, receiptNo = $receiptNo"
        )
        if (operation.needAmount && currentAmount.compareTo(BigDecimal(0)) == 0) {
            ToastUtil.show(context.getString(R.string.staffed_empty_input_error))
            return
        }
        val action = operation.action
        if (operation.needReceiptNo && receiptNo == null) {
            ToastUtil.show(context.getString(R.string.staffed_empty_receipt_error))
            return
        }
        if (operationInFlight) {
            AppLogger.warnLogTagged(
                "StaffedViewModel",
                "handleOperationClick ignored: operation already in flight, action=$action"
            )
            return
        }
        operationInFlight = true
        viewModelScope.launch(
            Dispatchers.IO,
            block = { PaymentSubmitTask(this@StaffedViewModel, context, operation, action, currentAmount, tipAmount, surchargeAmount, receiptNo).execute() }
        )
    }

    /**
     * Only failed responses are uploaded here, with no e-mail; successful ones are posted and
     * reported but not uploaded by this method.
     */
    fun handleResponse(response: GlobalAidlResponse) {
        if (!response.getTransResult()) {
            uploadResponse(response, null)
        }
        payResult.postValue(LiveEvent(response))
        reportResult(response.getRespDesc() ?: "", response.getTransResult())
        AppLogger.debugLogTagged(
            "StaffedViewModel", "showStaffed pay result: success=" +
                    "${response.getTransResult()} msg=${response.getRespDesc()}"
        )
    }

    /**
     * Runs PrintSettlementDetailsTask for the settlement on the IO dispatcher, and the callback
     * receives its result.
     */
    fun sendEReceipt(
        context: Context,
        settlement: StaffedSettlementDetail,
        callback: (StaffedOperationResult?) -> Unit
    ) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = { PrintSettlementDetailsTask(settlement, context, callback).execute() }
        )
    }

    /**
     * Runs PrintSettlementSummaryTask for the settlement on the IO dispatcher, and the callback
     * receives its result.
     */
    fun printEReceipt(
        context: Context,
        settlement: StaffedSettlementDetail,
        callback: (StaffedOperationResult?) -> Unit
    ) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = { PrintSettlementSummaryTask(settlement, context, callback).execute() }
        )
    }

    /**
     * Runs runOnThread with the cash flag on the IO dispatcher.
     */
    fun runCashAction(
        context: Context,
        cash: Boolean,
        callback: (StaffedOperationResult?) -> Unit
    ) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = { runOnThread(context, cash, callback) }
        )
    }

    /**
     * Starts RetryPaymentCoroutine as the coroutine block on the IO dispatcher for the given
     * transaction and copy.
     */
    fun printReceipt(
        context: Context,
        transaction: TransactionRecord,
        printCopy: PrintCopy
    ) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = RetryPaymentCoroutine(this@StaffedViewModel, context, transaction, printCopy, null) as suspend CoroutineScope.() -> Unit
        )
    }

    /**
     * Unlike refreshOperation, this always replaces the operation, sets the receipt and pending
     * group directly, and resets operationCount. It uses setValue, so it must run on the main
     * thread.
     */
    fun selectOperation(
        operation: OperationItem,
        receipt: String?,
        pending: RelatedTransactionGroup?
    ) {
        pendingItem = pending
        currentOperation.value = operation
        operationCount.value = 0
        receiptNo = receipt
    }

    /**
     * Attaches the stored signature and the optional e-mail, then serializes the response. If
     * EReceiptCoordinator intercepts it, nothing more is sent. Otherwise it goes to
     * PaymentResponseHelper, with a target package chosen only for cash responses.
     */
    fun uploadResponse(globalAidlResponse: GlobalAidlResponse, email: String?) {
        val currentBitmap: Bitmap? = signatureBitmap
        if (currentBitmap != null) {
            val cBase64 = signatureRepository.toBase64(currentBitmap)
            globalAidlResponse.setESign(cBase64)
            signatureBitmap = null
        }
        if (email != null) {
            globalAidlResponse.setEmail(email)
        }
        AppLogger.infoLogTagged(
            "upload response:$globalAidlResponse",
            "StaffedViewModel"
        )
        val responseStr: String =
            GsonUtils.getInstance().toJson(globalAidlResponse)
        // The signature is cleared before this check, so an intercepted response also uses it up.
        if (eReceiptCoordinator.interceptResponse(responseStr, "{}", null)) {
            return
        }
        val isCash = globalAidlResponse.getTransScheme() == "Cash"
        val helper: PaymentResponseHelper =
            paymentResponseHelper
        // Cash payments are answered with the package of the merchant id pool entry for channel type 24
        val packageName: String? = if (isCash) {
            // Reads the stored merchant id pool JSON. A missing, blank or unparsable value leaves
            // an empty list, and a parse error is logged.
            val json: String? =
                MMKVHelper.getInstance().getString("InitMerchantIdPool", null)
            var entities: List<MerchantIdPoolItem> = emptyList()
            if (json != null && !json.isBlank()) {
                try {
                    val listType: Type =
                        TypeToken.getParameterized(List::class.java, MerchantIdPoolItem::class.java).type
                    val parsed: List<MerchantIdPoolItem>? =
                        GsonUtils.getInstance().fromJson(json, listType)
                    if (parsed != null) {
                        entities = parsed
                    }
                } catch (exc: Exception) {
                    AppLogger.errorLogTagged(exc, "MerchantIdPoolStore")
                }
            }
            // The first entry whose trimmed channelTypeId is "24" wins. A missing or blank package
            // name yields null.
            val matchedItem: MerchantIdPoolItem? = entities.firstOrNull {
                it.channelTypeId?.trim() == "24"
            }
            val trimmedPackage = matchedItem?.packageName?.trim() ?: ""
            if (!trimmedPackage.isBlank()) trimmedPackage else null
        } else {
            null
        }
        helper.sendResponse(responseStr, "{}", packageName)
    }
}

/** The result a staffed print or e-receipt hands its callback (the printer's result code). */
typealias StaffedOperationResult = Int
