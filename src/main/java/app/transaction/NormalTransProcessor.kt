package app.transaction

import app.cashier.config.AppSettings
import app.keepalive.AppLogger
import app.payment5.NormalTransportAckHelper
import app.payment5.TransRequestConverter
import app.payment7.PaymentProxy
import app.transport.BluetoothTransport
import app.transport.SerialTransport
import app.transport.SocketTransport
import app.transport.Transport
import com.brarovik.opc.event.SerialPaySuccessEvent
import com.brarovik.opc.event.WriteNormalPortolEvent
import com.brarovik.opc.serial.bean.BusyRespContent
import com.brarovik.opc.serial.bean.CancelRespContent
import com.brarovik.opc.serial.bean.TransReqContent
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.payment.components.serialport.bean.NormalSerialPortData
import com.brarovik.payment.components.serialport.jni.NormalSerialProtocolNative
import com.brarovik.util.GsonUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import payment.serial.protocol.NormalSerialProtocol
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext

/**
 * The ECR processor of the "normal" framed protocol, for every ProtocolType that TransactionManager
 * gives no other processor: a serial port (0, 3, 4, 6, 7, 9), the TCP socket server (5) or
 * Bluetooth SPP (13). Each received frame is acked through transportAckHelper; control 0x01 runs
 * its TransReqContent as a payment and 0xC1 cancels it (the controls of the USB accessory link),
 * and the reply goes back in a frame with the same control. A paid sale is announced to the
 * serial-pay guide (SerialPaySuccessEvent), and a pay result another app relays
 * (WriteNormalPortolEvent) is written to the peer.
 */
class NormalTransProcessor : TransProcessor() {

    lateinit var serialTransport: SerialTransport
    lateinit var socketTransport: SocketTransport
    lateinit var bluetoothTransport: BluetoothTransport
    lateinit var cashierConfig: AppSettings
    lateinit var serialProtocol: NormalSerialProtocol
    lateinit var transportAckHelper: NormalTransportAckHelper
    lateinit var paymentProxy: PaymentProxy

    /** The transport that startProcessing picked for the ProtocolType. */
    lateinit var commSession: Transport

    /** True from a payment request until its reply; PaymentPayCallback forwards progress only then. */
    @JvmField
    @Volatile
    var inTransaction: Boolean = false

    @Volatile
    private var running: Boolean = false
    private var readerJob: Job? = null
    private var workerJob: Job? = null
    private val frames = Channel<NormalSerialPortData>(Channel.UNLIMITED)
    private val eventSeq = AtomicInteger(0)
    @Volatile
    private var lastVersion: Byte = 2

    override fun isAvailable(): Boolean = running

    @Synchronized
    override fun startProcessing() {
        if (readerJob != null) {
            AppLogger.debugLogTagged(TAG, "normalProcessor already start!")
            return
        }
        commSession = when (cashierConfig.readInt("ProtocolType")) {
            5 -> socketTransport
            13 -> bluetoothTransport
            else -> serialTransport
        }
        @Suppress("UNCHECKED_CAST")
        transportAckHelper.rawSender = NormalTransCallback(this, 0) as (ByteArray) -> Boolean
        workerJob = GlobalScope.launch(Dispatchers.IO) {
            for (frame in frames) handleFrame(frame)
        }
        readerJob = GlobalScope.launch(Dispatchers.IO) { readLoop() }
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    @Synchronized
    override fun stopProcessing() {
        AppLogger.infoLogTagged("stopProcessing!", TAG)
        EventBus.getDefault().unregister(this)
        readerJob?.cancel()
        readerJob = null
        workerJob?.cancel()
        workerJob = null
        if (this::commSession.isInitialized) {
            commSession.cancel()
            commSession.close()
        }
        running = false
    }

    /** Opens the transport when it is down, then reads frames until stopped. */
    private suspend fun readLoop() {
        val session = commSession
        val frameListener = NormalTransCallback(this, 2)
        while (coroutineContext.isActive) {
            try {
                session.clearCancel()
                if (!session.isConnected) session.open()
                running = true
                val bytes = session.receive()
                val frame = NormalSerialPortData()
                val checkOk = NormalSerialProtocolNative.parseFrame(bytes, bytes.size, frame) == 0
                if (transportAckHelper.onFrame(frame, checkOk)) frameListener.invoke(frame)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.errorLogWithThrowable(TAG, "receive failed: ${e.message}", e)
                delay(1000L)
            }
        }
    }

    /** Hands a received frame to the worker, which handles the frames in order. */
    fun enqueueFrame(frame: NormalSerialPortData) {
        frames.trySend(frame)
    }

    private suspend fun handleFrame(frame: NormalSerialPortData) {
        lastVersion = frame.version
        val ctrl = frame.getCtrlByte(0)
        val content = String(frame.content ?: ByteArray(0), Charsets.UTF_8)
        AppLogger.debugLogTagged(TAG, "rcv ctrl=${Integer.toHexString(ctrl.toInt() and 0xFF)} $content")
        when (ctrl) {
            CTRL_CANCEL -> {
                paymentProxy.cancelPayment()
                reply(frame, GsonUtils.getInstance().toJson(CancelRespContent(true)))
            }
            CTRL_TRANS -> {
                // A request during a payment is refused, and the running payment goes on.
                if (inTransaction) {
                    val request = GsonUtils.getInstance().fromJson(content, TransReqContent::class.java)
                    reply(frame, GsonUtils.getInstance().toJson(BusyRespContent(request?.TransIndexCode, true)))
                    return
                }
                inTransaction = true
                // Run beside the worker, so that a cancel frame is handled during the payment.
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        paymentProxy.paymentProvider().addProcedureCallback(PaymentPayCallback(this@NormalTransProcessor))
                        val result = paymentProxy.performPayment(TransRequestConverter.convertToAidlRequest(content), false)
                        reply(frame, result)
                        val paid = JSONObject(result)
                        if (paid.optBoolean("TransResult") && paid.optString("TransType") == "Purchase") {
                            EventBus.getDefault().post(SerialPaySuccessEvent(paid.optString("TransType")))
                        }
                    } catch (e: Exception) {
                        AppLogger.errorLogWithThrowable(TAG, "transaction failed: ${e.message}", e)
                        reply(frame, GlobalAidlResponse.createStringErrorResponse("transaction failed: ${e.message}"))
                    } finally {
                        inTransaction = false
                    }
                }
            }
            else -> AppLogger.warnLogTagged(TAG, "unsupported ctrl ${Integer.toHexString(ctrl.toInt() and 0xFF)}")
        }
    }

    /** Sends json back in a frame with the request's control, version and reply sequence. */
    private suspend fun reply(request: NormalSerialPortData, json: String) {
        val seq = NormalTransCallback(this, 1).invoke(request) as Int
        send(json, seq, request.getCtrlByte(0), request.version)
    }

    /** Sends a progress report of the payment app to the peer. */
    fun sendPayPageEvent(event: JSONObject) {
        GlobalScope.launch(Dispatchers.IO) {
            send(event.toString(), eventSeq.incrementAndGet() and 0xFFFF, CTRL_PAY_PAGE, lastVersion)
        }
    }

    /** A pay result another app relays (LiftingIntentionReceiver), written to the peer as a payment frame. */
    @Subscribe
    fun onWriteNormalPortolEvent(event: WriteNormalPortolEvent) {
        GlobalScope.launch(Dispatchers.IO) {
            send(event.data ?: return@launch, eventSeq.incrementAndGet() and 0xFFFF, CTRL_TRANS, lastVersion)
        }
    }

    private suspend fun send(json: String, seq: Int, ctrl: Byte, version: Byte) {
        val pkg = NormalSerialProtocolNative.packData(json.toByteArray(Charsets.UTF_8), seq, ctrl) ?: return
        pkg.setVersion(version)
        transportAckHelper.frameChannel.send(pkg)
    }

    companion object {
        private const val TAG = "NormalTransProcessor"
        private const val CTRL_TRANS: Byte = 0x01
        private const val CTRL_CANCEL: Byte = 0xC1.toByte()

        /** Progress reports: one of the controls the ack helper writes once, with no ack. */
        private const val CTRL_PAY_PAGE: Byte = 0x17
    }
}
