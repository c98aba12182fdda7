/*
 * Queues outgoing serial frames on frameChannel, where a single-thread worker sends them one at a
 * time through rawSender. Version 3 data frames are resent until the peer ACKs them; every other
 * frame is written once. onFrame handles each received frame. ACK/NAK frames complete the sender's
 * wait through the shared pendingAck slot. Version 3 frames that fail the check get a NAK, and
 * good ones get an ACK, with a repeated seq dropped. rawSender must be set before any write; until
 * then every write fails and is logged.
 */
package app.payment5

import app.keepalive.AppLogger
import app.settlement.LogsUploadHelper
import app.transaction.TransactionThreadFactory
import com.brarovik.payment.components.serialport.bean.NormalSerialPortData
import com.brarovik.payment.components.serialport.jni.NormalSerialProtocolNative
import app.keepalive.MoneyUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import payment.serial.protocol.NormalSerialProtocol
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference

/**
 * 串口传输的ACK确认、超时重发与重复包过滤。
 */
class NormalTransportAckHelper(private val normalSerialProtocol: NormalSerialProtocol) {
    /**
     * Links the seq being awaited to the deferred that onFrame completes, with true for ACK and
     * false for NAK.
     */
    private data class PendingAck(val seq: Int, val result: CompletableDeferred<Boolean>)

    /**
     * Holds at most one waiting send, because the single worker coroutine sends frames strictly
     * one after another.
     */
    private val pendingAck = AtomicReference<PendingAck?>(null)

    // 保存最后一次的seq和版本
    @Volatile
    private var lastSeq: Int? = null
    @Volatile
    private var lastVersion: Byte = 2

    // 发送通道
    val frameChannel: Channel<NormalSerialPortData> = Channel<NormalSerialPortData>()

    init {
        // 发送通道的worker，在单线程scope里逐个发送
        val home_scope =
            CoroutineScope(
                SupervisorJob() + Executors.newSingleThreadExecutor(
                    TransactionThreadFactory(
                        1
                    )
                ).asCoroutineDispatcher()
            )

        // Channel() has no buffer, so a producer calling send suspends until this loop takes its
        // frame; the loop ends only when the channel is closed.
        home_scope.launch {

            for (pkg in frameChannel) {
                // The catch keeps the loop alive after a failed frame; without it the worker would
                // stop and later frames would never be sent.
                try {
                    sendWithAck(pkg)
                } catch (e: Exception) {
                    AppLogger.errorLogWithThrowable(
                        "NormalTransportAckHelper",
                        "send job failed: ${e.message}",
                        e
                    )
                }
            }
        }
    }


    // 串口connector的原始发送回调
    @Volatile
    var rawSender: ((ByteArray) -> Boolean)? = null


    /**
     * 发送数据包(支持ack和resend)
     */
    private suspend fun sendWithAck(pkg: NormalSerialPortData) {
        val pkgBytes = pkg.generateBytes()
        val ctrl: Byte = pkg.getCtrlByte(0)
        val seq = pkg.seq
        val version = pkg.version
        // Non-version-3 frames and control types 3, 4, 0xF1, 0xF2 and 0x17 are written once, with
        // no wait for an ACK.
        if (version != 3.toByte() ||
            ctrl == 3.toByte() || ctrl == 4.toByte() || ctrl == 0xF1.toByte() || ctrl == 0xF2.toByte() ||
            ctrl == 0x17.toByte()
        ) {
            sendRaw(pkgBytes)
            return
        }

        // This allows four writes: the first plus three resends. With a 2-second wait each, a
        // frame that is never ACKed gives up after about 8 seconds.
        for (attempt in 0..3) {
            val ack = CompletableDeferred<Boolean>()
            // The wait is registered before the write, so an ACK that arrives right after the
            // write still finds a match.
            pendingAck.set(PendingAck(seq, ack))
            try {
                if (!sendRaw(pkgBytes)) {
                    LogsUploadHelper.uploadAsync(
                        "串口/socket数据写失败",
                        MoneyUtils.bytesToHexString(pkgBytes),
                        "Critical"
                    )
                    // A failed write ends the send at once, with no resend.
                    return
                }

                // A timeout gives null and a NAK gives false; both fall through to the next
                // attempt. A NAK therefore triggers a resend without waiting out the full 2
                // seconds.
                val real_ack = withTimeoutOrNull(2000L) { ack.await() }
                if (real_ack == true) {
                    return
                }
            } finally {
                // The slot is cleared after every attempt, including an early return or an
                // exception, so onFrame logs any ACK that arrives between attempts as unmatched.
                pendingAck.getAndSet(null)
            }
            // The last attempt logs no warning, because the critical upload below reports the
            // failure.
            if (attempt != 3) {
                AppLogger.warnLogTagged(
                    "NormalTransportAckHelper",
                    "ack miss seq=$seq attempt=${attempt + 1}, resend"
                )
            }
        }

        // Masking with 0xFF prints the byte unsigned: ctrl 0xF1 becomes "f1" rather than
        // "fffffff1".
        val hexCtrl = Integer.toHexString(ctrl.toInt() and 0xFF)
        LogsUploadHelper.uploadAsync(
            "发送未收到ACK",
            "ctrl=$hexCtrl seq=$seq resend=3",
            "Critical"
        )
    }

    /**
     * 处理收到的数据包(支持ack和resend)
     */
    fun onFrame(frame: NormalSerialPortData, checkOk: Boolean): Boolean {
        // A true return means the frame should be passed on, and false means it was consumed or
        // dropped.
        val version = frame.version
        val ctrl: Byte = frame.getCtrlByte(0)
        val seq = frame.seq

        // 收到ack(3)或nak(4)，seq与等待中的发送匹配时通知发送方
        if (ctrl == 3.toByte() || ctrl == 4.toByte()) {
            val pending = pendingAck.get()
            if (pending != null && pending.seq == seq) {
                val ok = ctrl == 3.toByte()
                // complete on an already completed deferred returns false, so a duplicate ACK has
                // no effect.
                pending.result.complete(ok)
            } else {
                val hexCtrl = Integer.toHexString(ctrl.toInt() and 0xFF)
                AppLogger.debugLogTagged(
                    "NormalTransportAckHelper",
                    "ignore unmatched transport ctrl=$hexCtrl seq=$seq"
                )
            }
            return false
        }

        // Frames that fail the check are never delivered; only version 3 frames get a NAK, which
        // asks the peer to resend.
        if (!checkOk) {
            if (version == 3.toByte()) {
                sendCtrl(4, seq)
                val hexCtrl = Integer.toHexString(ctrl.toInt() and 0xFF)
                LogsUploadHelper.uploadAsync(
                    "串口BCC校验失败",
                    "ctrl=$hexCtrl seq=$seq",
                    "Critical"
                )
            }
            return false
        }

        // Frames that are not version 3 skip both the ACK and the duplicate filter.
        if (version != 3.toByte()) {
            lastVersion = version
            return true
        }

        // 版本3：ctrl为0xF1时直接接收，不回ack
        lastVersion = version
        // 0xF1 frames are delivered without an ACK and without updating lastSeq, so they never
        // count as duplicates.
        if (ctrl == 0xF1.toByte()) return true
        // The ACK goes out before the duplicate check, so a resent frame whose first ACK was lost
        // is still ACKed and the peer stops resending.
        sendCtrl(3, seq)

        // 判断重复包：与上一个seq相同则回ack后丢弃
        if (lastSeq == seq) {
            AppLogger.infoLogTagged("duplicate seq=$seq, ack and drop", "NormalTransportAckHelper")
            return false
        }

        // 不是重复包
        lastSeq = seq
        return true
    }

    /**
     * 发送ack或nak
     */
    private fun sendCtrl(ctrl: Byte, seq: Int) {
        val empty = ByteArray(0)
        // ACK and NAK frames carry an empty payload; if packData returns null, nothing is sent.
        val pkg = NormalSerialProtocolNative.packData(empty, seq, ctrl) ?: return
        pkg.setVersion(3)
        val bytes = pkg.generateBytes()
        sendRaw(bytes)
    }

    /**
     * 发送原生数据包
     */
    private fun sendRaw(data: ByteArray): Boolean {
        // Reading the volatile field once means a concurrent change between the null check and the
        // call cannot reach the call.
        val sender = rawSender
        if (sender == null) {
            AppLogger.errorLogTagged(
                "rawSend not attached",
                "NormalTransportAckHelper"
            )
            return false
        }
        return sender(data)
    }
}
