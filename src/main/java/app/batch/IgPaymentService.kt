/*
 * Connects the payment API to a serial-port link to opc_ig. processPayment serializes a request,
 * sends it through SerialPortManager, and either parses the reply or builds a failure response.
 * processPayment also counts in-flight calls in activeTransactions, and cancelPayment reads that
 * count. preparePaymentApp must run first, because it opens the device, sets the manager's opened
 * flag and starts the ReaderCoroutine that delivers replies. disconnectPayment undoes those steps.
 */
package app.batch

import app.keepalive.AppLogger
import app.payment.response.AppContextHolder
import app.payment.response.ResponseUtils
import app.payment7.PaymentApi
import app.payment7.StaffedAidlTaskRestorer
import com.meltatia.POSTerminal
import com.meltatia.serialport.SerialPortDevice
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.payment.aidl.IPaymentPayCallback
import com.brarovik.payment.aidl.IPaymentPayCallbackV2
import com.brarovik.payment.aidl.ISelectPaymentDataCallback
import com.brarovik.util.GsonUtils
import com.brarovik.util.MMKVHelper
import com.brarovik.util.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max

/**
 * IGPaymentService - 串口适配器
 * 使用 MeltaTia SDK 直接与 opc_ig 进行串口通信
 *
 * 🔑 核心功能:
 * 1. 通过串口发送/接收数据
 * 2. 超时处理
 * 3. activeTransactions 追踪活跃交易
 */
class IgPaymentService(
    private val serialPortManager: SerialPortManager
) : PaymentApi {

    /**
     * Counts processPayment calls in progress. It is raised before sending and lowered in finally,
     * so a failed call still lowers it.
     */
    private val activeTransactions = AtomicInteger(0)

    internal val readerManager get() = serialPortManager

    override suspend fun performPayment(data: String): String {
        return withContext(Dispatchers.IO) {
            GlobalRequestHandler(data, this@IgPaymentService).handle()
        }
    }

    suspend fun processPayment(params: Map<*, *>, request: GlobalAidlRequest): String {
        val requestStr = AppContextHolder.mapToString(params)
        activeTransactions.incrementAndGet()
        return try {
            val timeoutSec = MMKVHelper.getInstance().paymentTimeout
            // Zero means no time limit and is passed down as -1. Any other value has ten seconds
            // taken off, with a floor of ten seconds, so 60 gives 50000 ms and 15 gives 10000 ms.
            val timeoutMs = if (timeoutSec == 0) -1L else max(10, timeoutSec - 10) * 1000L

            val result = serialPortManager.sendRequest(requestStr, timeoutMs)

            // A transport failure (port not open, write error or timeout) becomes a response with
            // transResult false and respCode FF. Its respDesc is the exception message, and it
            // copies the request's transIndexCode when one is present.
            result.fold(
                onSuccess = { response -> ResponseUtils.verifyAndParseResponse(request, response) },
                onFailure = { error ->
                    val respDesc = error.message ?: "Unknown error"
                    val raw = request.transIndexCode
                    GsonUtils.getInstance().toJson(GlobalAidlResponse().apply {
                        transResult = false
                        respCode = "FF"
                        this.respDesc = respDesc
                        if (raw != null) transIndexCode = raw
                    })
                }
            )
        } finally {
            activeTransactions.decrementAndGet()
        }.also {
            val type = request.transType
            if (type != GlobalAidlRequest.QueryTransaction) delay(1000)
            val default = MMKVHelper.getInstance().isDefault
            if (!default) Util.brToFront()
            AppLogger.debug("IGPayment", "opc_ig response: $it")
        }
    }

    override fun handleLocally(request: String): String {
        return StaffedAidlTaskRestorer.unsupportedResponse(request)
    }

    override fun isLocalRequest(request: String): Boolean {
        // Returns false for every request once validateTransType returns normally.
        StaffedAidlTaskRestorer.validateTransType(request)
        return false
    }

    override fun addSelectPaymentDataCallback(
        json: String,
        callback: ISelectPaymentDataCallback?
    ) {
        // Intentionally empty
    }

    override fun addProcedureCallback(callback: IPaymentPayCallback?) {
        // Intentionally empty
    }

    override fun addProcedureCallbackV2(callback2: IPaymentPayCallbackV2?) {
        // Intentionally empty
    }

    override fun clearSelectPaymentDataCallbacks() {
        // Intentionally empty
    }

    override fun setParam(json: String): String {
        return ""
    }

    override fun cancelPayment(type: String): Boolean {
        AppLogger.debug("IGPayment", "opc_ig cancel")

        // With no payment in flight, success is reported without writing to the port.
        if (activeTransactions.get() == 0) {
            AppLogger.debug("IGPayment", "opc_ig cancel true no transaction")
            return true
        }

        val cancelPayload = Collections.singletonMap("CMD", "CANCEL")
        val requestStr = AppContextHolder.mapToString(cancelPayload)

        // Blocks the calling thread until the cancel request finishes on the IO dispatcher.
        val returnPending = runBlocking(Dispatchers.IO) {
            TimeoutRequest(this@IgPaymentService, requestStr).execute()
        }

        AppLogger.debug("IGPayment", "opc_ig cancel result: $returnPending")
        return returnPending
    }

    override fun preparePaymentApp() {
        val manager = serialPortManager
        // Does nothing when the port is already open, so repeated calls neither reopen the device
        // nor start a second reader.
        if (!manager.opened) {
            AppLogger.debug("IgSerialPortManager", "initialize")
            val pos = POSTerminal.getInstance(manager.context.applicationContext)
            val device = pos.getDevice("meltatia.device.serialport") as? SerialPortDevice
            // The device is stored even when it is null. In that case opened stays false, and
            // later sends fail with "not initialized".
            manager.device = device
            if (device == null) {
                AppLogger.warn("SerialPortDevice is null", "IgSerialPortManager")
                return
            }
            try {
                device.apply { open(8); changeFlowControlMode(3); changeSerialPortParams(115200, 3, 0, 0) }
                // opened must be true before the reader launches, because the reader's loop exits
                // once opened is false. Any earlier reader job is cancelled so that only one
                // coroutine reads the port.
                manager.opened = true
                manager.readerJob?.cancel()
                manager.readerJob = manager.scope.launch(Dispatchers.IO) { ReaderCoroutine(manager).run(this) }
                AppLogger.debug("IgSerialPortManager", "Serial port opened successfully")
            } catch (e2: Exception) {
                AppLogger.error("IgSerialPortManager", "Serial port open failed: ${e2.message}", e2)
                // A failed open leaves opened false, so the next call to preparePaymentApp tries
                // again.
                manager.opened = false
            }
        }
    }

    override fun disconnectPayment() {
        val manager = serialPortManager
        manager.readerJob?.cancel()
        manager.readerJob = null
        try {
            manager.device?.close()
        } catch (e2: Exception) {
            AppLogger.warn("Serial port close error: ${e2.message}", "IgSerialPortManager")
        } finally {
            // Cleared even if close throws, which also ends the reader loop's while condition.
            manager.opened = false
        }
    }

    override fun isConnectedToCurrentPackage(): Boolean = false
}
