package app.transaction

import app.cashier.config.AppSettings
import com.google.gson.Gson
import com.meltatia.extboard.ExtBoardDevice
import com.tencent.mmkv.MMKV
import com.brarovik.payment.aidl.DataPushDispatcher
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.SelectPaymentDataType
import com.brarovik.payment.components.serialport.bean.MdbSerialPortData
import com.brarovik.payment.components.serialport.jni.MdbSerialProtocolNative
import com.brarovik.payment.components.serialport.jni.SerialPortInterface
import com.brarovik.payment.components.serialport.protocol.mdb.CExpansionEnableOptions
import com.brarovik.payment.components.serialport.protocol.mdb.CVendRequest
import com.brarovik.payment.components.serialport.protocol.mdb.Expansion
import com.brarovik.payment.components.serialport.protocol.mdb.RBeginSession
import com.brarovik.payment.components.serialport.protocol.mdb.RCancelled
import com.brarovik.payment.components.serialport.protocol.mdb.REndSession
import com.brarovik.payment.components.serialport.protocol.mdb.RJustReset
import com.brarovik.payment.components.serialport.protocol.mdb.RReaderConfigData
import com.brarovik.payment.components.serialport.protocol.mdb.RVendApproved
import com.brarovik.payment.components.serialport.protocol.mdb.RVendDenied
import com.brarovik.payment.components.serialport.protocol.mdb.Reader
import com.brarovik.payment.components.serialport.protocol.mdb.Reset
import com.brarovik.payment.components.serialport.protocol.mdb.SetUp
import com.brarovik.payment.components.serialport.protocol.mdb.Vend
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.opc.event.MdbDispenseResultEvent
import com.brarovik.opc.event.MdbPayResultEvent
import com.brarovik.opc.event.MdbResetEvent
import com.brarovik.opc.event.MdbVendCompleteEvent
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import com.brarovik.util.MMKVHelper
import app.keepalive.AppLogger
import app.keepalive.CurrencyRegistry
import app.keepalive.MoneyUtils
import app.api.ObjectFactory
import frame.MdbFrameCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import mdbprotocol.SerialProtocolAdapter
import app.payment7.PaymentProxy
import app.payment8.MdbSerialPortTool
import app.payment8.BaseSerialPortTool
import app.payment8.ReadTimeoutTask
import app.keepalive.Currency
import mdb.tapselect.TapSelectCoordinator
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * MDB transaction processor for vending payments.
 *
 * Handles the MDB vending machine payment lifecycle via serial port:
 * - Translates MDB currency ↔ pay amount (including scale factor conversion)
 * - Sends BeginSession to the VMC
 */
class MdbTransProcessor : TransProcessor() {

    /** Job running the MDB processing loop */
    private var processingJob: Job? = null

    /** Job running the VMC connection monitor */
    private var monitorJob: Job? = null

    /**
     * Read by isAvailable from other threads and reset to false by stopProcessing; volatile so the
     * reset is seen without holding the lock.
     */
    @Volatile
    private var processing: Boolean = false

    /** Funds available, cached from MMKV */
    private var foundAvailable: Long = 0

    /** Serial port tool for communicating with VMC hardware */
    lateinit var serialTool: MdbSerialPortTool

    /** MDB serial protocol adapter */
    var deviceConfig: SerialProtocolAdapter? = null

    /** Currency/amount scaling configuration */
    lateinit var cashierConfig: AppSettings

    /** Thread sleeping in [stopProcessing] while the processing job winds down */
    @Volatile
    private var processingThread: Thread? = null

    /** Whether the cashless device reported itself enabled */
    @Volatile
    private var mdbActive: Boolean = false

    /** MDB cache level (persisted as mdb_cache_level) */
    private var cacheLevel: Byte = 0

    /** MDB3 cache: expanded currency mode */
    private var expandedCurrencyMode: Boolean = false

    /** MDB3 cache: always idle, BeginSession is not sent */
    private var alwaysIdle: Boolean = false

    /** MDB3 cache: allow negative vend */
    private var allowNegativeVend: Boolean = false

    /** Manual reader on/off toggle */
    @Volatile
    private var readerEnabled: Boolean = false

    lateinit var paymentProxy: PaymentProxy

    /** Extension board used for MDB detection */
    @JvmField
    var extBoardDevice: ExtBoardDevice? = null

    /** Whether the ext board reports the VMC link up; MdbConnectionMonitor keeps it. */
    @JvmField
    @Volatile
    var mdbConnected: Boolean = false

    /** The approved payment of the running vend, reversed when the VMC reports a vend failure */
    private var lastVend: GlobalAidlResponse? = null

    /** Coordinates tap & select flow and PreTap callbacks */
    internal lateinit var tapSelectCoordinator: TapSelectCoordinator

    /** Push data dispatcher */
    var dataPushDispatcher: DataPushDispatcher? = null

    /**
     * Common setup for AIDL request: trans scheme.
     */
    private fun applyTransScheme(request: GlobalAidlRequest) {
        // The !! throws if the stored scheme is null; a blank value leaves the request's scheme as
        // it was.
        MMKVHelper.getInstance().mdbTransScheme!!.let {
            if (!it.isBlank()) {
                request.setTransScheme(it)
            }
        }
        // QrPay channel selection: when set, override transScheme to QR and use specific channel
        MMKVHelper.getInstance().mdbQrPayChannel!!.let {
            if (!it.isBlank()) {
                // The channel is sent lowercased whatever case it was stored in, and it is applied
                // after the scheme so "QR" replaces any scheme set above.
                request.setQrPayChannel(it.lowercase())
                request.setTransScheme("QR")
            }
        }
    }

    private fun applySkipUi(request: GlobalAidlRequest) {
        // This only ever turns skip-UI on; a request already set to skip is never reset here.
        if (MMKVHelper.getInstance().isMdbSkipUi) {
            request.setSkipUI(true)
        }
    }

    /**
     * Returns whether processing is active.
     */
    override fun isAvailable(): Boolean {
        return processing
    }

    // ─────────────────────────── Accessors ───────────────────────────

    fun getProcessingThread(): Thread? = processingThread

    fun isExpandedCurrencyMode(): Boolean = expandedCurrencyMode

    fun getCacheLevel(): Byte = cacheLevel

    /**
     * Send BeginSession to VMC to activate the cashless device.
     */
    fun sendBeginSession(): Boolean {
        // Read only for the log line; tap-select state does not change what is sent.
        val tapSelect = tapSelectCoordinator.isTapSelectActive()
        AppLogger.logTagged("MdbTransProcessor", "sendBeginSession: readerEnable: $readerEnabled alwaysIdle: $alwaysIdle tapSelect: $tapSelect")
        // Skip if reader is disabled
        if (!readerEnabled) {
            return false
        }
        // Always idle: do not send BeginSession
        if (alwaysIdle) {
            // Reported as success even though no frame is written.
            return true
        }

        // Funds available are re-read from MMKV on every call, so a value saved in between takes
        // effect on the next session.
        val beginSession = RBeginSession(
            cacheLevel,
            expandedCurrencyMode,
            loadFoundAvailable(),
            null,
            0,
            ByteArray(2),
            "en",
            cashierConfig.readInt("CurrencyCode"),
            0,
        )
        AppLogger.infoLogTagged("after complete or manual, send: $beginSession", TAG)
        val result = serialTool.writeData(serialPortId,
            MdbSerialProtocolNative.packAndGenerateFrame(0, beginSession.bytes))
        return result
    }

    /**
     * Start the VMC serial communication loop.
     */
    @Synchronized
    override fun startProcessing() {
        // Together with @Synchronized, this keeps one loop per instance; stopProcessing clears the
        // job so a later start can launch again.
        if (this.processingJob != null) {
            AppLogger.debugLogTagged("mdbProcessor already start!", TAG)
            return
        }

        // Not tied to any lifecycle scope; only stopProcessing cancels it.
        this.processingJob = GlobalScope.launch(Dispatchers.IO) {
            readerLoop()
        }
    }

    /**
     * Signal the processing loop to stop.
     */
    override fun stopProcessing() {
        AppLogger.infoLogTagged("stopProcessing!", TAG)
        val coordinator = tapSelectCoordinator
        coordinator.shutdown("stopProcessing shutdown")
        coordinator.activeRequest = null
        coordinator.flowState.set(null)
        coordinator.transId = ""
        // The flag makes unregistering happen once, so a repeated stop does not clear the PreTap
        // callback twice.
        if (coordinator.preTapRegistered) {
            val value = SelectPaymentDataType.PreTap.value
            coordinator.pushDispatcher.addSelectPaymentDataCallback(value, null)
            coordinator.preTapRegistered = false
            AppLogger.infoLogTagged("PreTap callback unregistered", "MdbTapSelectCoordinator")
        }
        coordinator.resultCallback = null
        coordinator.statusListener = null
        coordinator.cancelListener = null
        // Coroutine cancellation is cooperative and does not unblock a native serial read; the
        // cancelled flag, timer cancel and port cancel below are what end a pending read.
        this.processingJob?.cancel()
        val serialTool = this.serialTool
        serialTool.cancelled = true
        serialTool.timerTask?.let { it.cancel(); serialTool.timerTask = null }
        SerialPortInterface.cancel(serialPortId)
        val job = this.processingJob
        if (job?.isCompleted == false) {
            try {
                // Waits a fixed second rather than joining; the thread is published so another
                // caller can interrupt the wait, and the interrupt is swallowed.
                this.processingThread = Thread.currentThread()
                Thread.sleep(1000)
            } catch (e: Exception) { /* ignore */ }
            this.processingThread = null
        }
        // Cleared after the wait so a new startProcessing call sees no job and starts fresh.
        this.processing = false
        this.processingJob = null
        AppLogger.infoLogTagged("stopProcessing completed!", TAG)
    }

    /**
     * Serial processing loop launched by [startProcessing].
     */
    private suspend fun readerLoop() = coroutineScope {
        processing = true
        try {
            serialTool.openPort(serialPortId)
            restoreCacheLevel()
            restoreReaderStatus()
            startMdb()
            queryMdbVersion()
            testCashlessActive()
            tapSelectCoordinator.register(this, { sendBeginSession() }, { readerEnabled })
            tapSelectCoordinator.startFirstCycle("startProcessing")
            while (isActive) {
                val result = serialTool.readData(serialPortId, -1)
                val frame = MdbSerialPortData()
                val parsed = if (result.first as Int >= 0) MdbSerialProtocolNative.parseFrame(result.second as ByteArray, frame) else result.first as Int
                if (parsed != 0) {
                    AppLogger.errorMessageTagged("serial read err: $parsed ${errorCodes[parsed]}", TAG)
                    delay(100)
                    continue
                }
                val sub = frame.parsedSubCommand
                when (frame.parsedCommand) {
                    Reset.INSTANCE.value -> {
                        clearMdbActive()
                        reply(RJustReset().bytes)
                        EventBus.getDefault().post(MdbResetEvent())
                    }
                    SetUp.INSTANCE.value -> if (sub == SetUp.SubCommand.ConfigData) {
                        // Config data: START, then the VMC's level; the reader answers at the lower level.
                        saveCacheLevel(minOf(frame.parsedSubCommandData!![1].toInt(), 3))
                        restoreCacheLevel()
                        reply(RReaderConfigData(cacheLevel, cashierConfig.readInt("CurrencyCode"), cashierConfig.readInt("ScalingFactor").toByte(),
                            cashierConfig.readInt("DecimalPlaces").toByte(), 60, 0).bytes)
                    }
                    Reader.INSTANCE.value -> when (sub) {
                        Reader.SubCommand.ReaderEnable -> {
                            mdbActive = true
                            readerEnabled = true
                            saveReaderStatus(true)
                            if (!MMKVHelper.getInstance().getBoolean("ManualMdbBegin", false)) sendBeginSession()
                            // Tap & Select waits for an enabled reader: its first cycle starts here too.
                            tapSelectCoordinator.register(this, { sendBeginSession() }, { readerEnabled })
                            tapSelectCoordinator.startFirstCycle("ReaderEnable")
                        }
                        Reader.SubCommand.ReaderDisable -> {
                            readerEnabled = false
                            saveReaderStatus(false)
                        }
                        Reader.SubCommand.ReaderCancel -> reply(RCancelled().bytes)
                    }
                    Vend.INSTANCE.value -> when (sub) {
                        Vend.SubCommand.VendRequest -> vend(CVendRequest(frame.parsedSubCommandData, expandedCurrencyMode, false)
                            .also { it.parseData(it.data) })
                        Vend.SubCommand.VendCancel -> reply(RVendDenied().bytes)
                        Vend.SubCommand.VendSuccess -> EventBus.getDefault().post(MdbDispenseResultEvent(true))
                        Vend.SubCommand.VendFailure -> {
                            EventBus.getDefault().post(MdbDispenseResultEvent(false))
                            if (cashierConfig.readBoolean("MdbAutoReversal")) reverseLastVend()
                        }
                        Vend.SubCommand.SessionComplete -> {
                            reply(REndSession().bytes)
                            EventBus.getDefault().post(MdbVendCompleteEvent())
                            tapSelectCoordinator.onSessionComplete()
                            if (!MMKVHelper.getInstance().getBoolean("ManualMdbBegin", false)) sendBeginSession()
                        }
                    }
                    Expansion.INSTANCE.value -> if (sub == Expansion.SubCommand.OptionFeatureEnabled) {
                        val options = CExpansionEnableOptions(frame.parsedSubCommandData)
                        saveMdb3Cache(options.monetary4Byte, options.alwaysIdle, options.negativeVend)
                        restoreCacheLevel()
                    }
                }
            }
        } finally {
            stopVmcMonitor()
        }
    }

    /** Reverses the payment of the last approved vend (the VMC reported that it did not dispense). */
    private suspend fun reverseLastVend() {
        val paid = lastVend ?: return
        lastVend = null
        val reversal = GlobalAidlRequest().apply {
            transType = GlobalAidlRequest.Reversal
            oriTransId = paid.transID
            transAmount = paid.transAmount
            currencyCode = "${cashierConfig.readInt("CurrencyCode")}"
            transIndexCode = "${System.currentTimeMillis()}"
            callerName = "Q3V_MDB"
        }
        val result = try { parseResponse(sessionLock.toJson(reversal)).transResult } catch (e: Exception) {
            AppLogger.errorLogWithThrowable(TAG, "MDB auto reversal of ${paid.transID} failed", e)
            false
        }
        AppLogger.infoLogTagged("MDB auto reversal of ${paid.transID}: $result", TAG)
    }

    /**
     * Pays a vend request's price (through the tapped card in Tap & Select), a vend cancel from the
     * VMC cancelling the payment, and approves or denies the vend with the result.
     */
    private suspend fun vend(request: CVendRequest) = coroutineScope {
        val amount = convertVendAmountToPay(request.itemPrice)
        val response = cancelSerialAndWait(this, "VendRequest", { paymentProxy.cancelPayment() }) {
            try {
                if (tapSelectCoordinator.isTapSelectActive()) {
                    agentQuery(amount, request.itemNumber.toString())
                } else {
                    val payRequest = GlobalAidlRequest().apply {
                        transType = GlobalAidlRequest.Purchase
                        transAmount = amount
                        currencyCode = "${cashierConfig.readInt("CurrencyCode")}"
                        transIndexCode = "${System.currentTimeMillis()}"
                        callerName = "Q3V_MDB"
                    }
                    applyTransScheme(payRequest)
                    applySkipUi(payRequest)
                    parseResponse(sessionLock.toJson(payRequest))
                }
            } catch (e: Exception) {
                AppLogger.errorLogWithThrowable(TAG, "vend payment failed", e)
                null
            }
        } as GlobalAidlResponse?
        val approved = response?.transResult == true
        lastVend = if (approved) response else null
        reply(if (approved) RVendApproved(convertPayAmountToVendAmount(response!!.transAmount ?: amount), null, expandedCurrencyMode).bytes
            else RVendDenied().bytes)
        EventBus.getDefault().post(MdbPayResultEvent(approved))
    }

    /** Sends a poll response to the board, which hands it to the VMC. */
    private fun reply(bytes: ByteArray) {
        serialTool.writeData(serialPortId, MdbSerialProtocolNative.packAndGenerateFrame(0, bytes))
    }

    /**
     * VMC connection monitor launched by [startMdb].
     */
    private suspend fun monitorVmcConnection() {
        coroutineScope { MdbConnectionMonitor(this@MdbTransProcessor, null).invoke(this, null) }
    }

    /**
     * Cancel watcher launched by [cancelSerialAndWait].
     */
    private suspend fun watchCancel(s: String, onCancel: () -> Unit) {
        coroutineScope { MdbVendCancelListener(this@MdbTransProcessor, s, onCancel, null).invoke(this, null) }
    }

    /**
     * Load funds available from MMKV.
     */
    private fun loadFoundAvailable(): Long {
        val mmkv = mmkvStore
        // A missing or empty value keeps the last cached amount (0 at first); a non-numeric string
        // throws NumberFormatException, e.g. "1500" gives 1500.
        if (!mmkv?.decodeString("FoundAvailable").isNullOrEmpty()) {
            this.foundAvailable = mmkv?.decodeString("FoundAvailable")?.toLong()!!
        }
        AppLogger.infoLogTagged("foundAvailable= $foundAvailable", TAG)
        return this.foundAvailable
    }

    /**
     * Runs [serialDataT] while a cancel watcher runs on the IO dispatcher, then cancels the
     * pending serial read and waits for the watcher to finish.
     */
    private suspend fun cancelSerialAndWait(
        startJob: CoroutineScope,
        s: String, str: () -> Unit,
        serialDataT: suspend () -> Any?
    ): Any? {
        // The watcher starts before the read so it can cancel it; join below returns only once
        // watchCancel returns.
        val job = startJob.launch(Dispatchers.IO) {
            watchCancel(s, str)
        }
        val result = serialDataT()
        val st = serialTool
        // Same cancel sequence as stopProcessing, run after the read so the watcher is released
        // before join.
        st.cancelled = true
        st.timerTask?.let { it.cancel(); st.timerTask = null }
        SerialPortInterface.cancel(serialPortId)
        job.join()
        return result
    }

    /**
     * Stop MDB VMC communication.
     */
    private fun stopMdb() {
        val data = MdbSerialPortData()
        // Same command as startMdb with 0 instead of 1 as the second byte; the reply is read and
        // discarded.
        data.data = byteArrayOf(-106, 0)
        data.mode = 0
        AppLogger.debugLogTagged("send Mdb stop", TAG)
        serialTool.writeData(serialPortId, MdbFrameCodec.encode(data))
        serialTool.readData(serialPortId, 1)
    }

    /**
     * Query VMC cashless device firmware version.
     */
    private fun queryMdbVersion() {
        val data = MdbSerialPortData()
        data.data = byteArrayOf(-110)
        data.mode = 0
        AppLogger.debugLogTagged("send get Mdb Version", TAG)
        serialTool.writeData(serialPortId, MdbFrameCodec.encode(data))
        val result = serialTool.readData(serialPortId, -1)
        val ret = result.first as Int
        val buf = result.second as ByteArray?
        if (ret >= 0) {
            // Logs bytes 5 and 6 of the reply as hex; a reply shorter than 7 bytes throws here.
            // Negative codes match errorCodes and are not logged.
            AppLogger.infoLogTagged("Mdb Version: ${MoneyUtils.bytesToHexString(buf!!.copyOfRange(5, 7))}", TAG)
        }
    }

    /**
     * Enable/activate the MDB cashless device.
     */
    private fun startMdb() {
        val data = MdbSerialPortData()
        data.data = byteArrayOf(-106, 1)
        data.mode = 0
        AppLogger.debugLogTagged("send Mdb start", TAG)
        serialTool.writeData(serialPortId, MdbFrameCodec.encode(data))
        serialTool.readData(serialPortId, 1)

        // Start the VMC connection monitor
        this.monitorJob = GlobalScope.launch(Dispatchers.IO) {
            monitorVmcConnection()
        }
    }

    private fun testCashlessActive() {
        val data = MdbSerialPortData()
        data.data = byteArrayOf(-111, 7)
        data.mode = 0
        AppLogger.debugLogTagged("send test Mdb cashless active enable", TAG)
        serialTool.writeData(serialPortId, MdbFrameCodec.encode(data))
        val result = serialTool.readData(serialPortId, -1)
        val ret = result.first as Int
        AppLogger.debugLogTagged("get test Mdb cashless active enable $ret", TAG)
        val respFrame = result.second as ByteArray?
        // Byte 5 of the response is 0 when the device is enabled
        if (ret >= 0) {
            // On a negative result mdbActive keeps its previous value.
            mdbActive = respFrame!![5].toInt() == 0
        }
    }

    /**
     * Save cache level to MMKV.
     */
    private fun saveCacheLevel(level: Int) {
        mmkvStore?.putInt("mdb_cache_level", level)
        AppLogger.infoLogTagged("saveLevel: $level", TAG)
    }

    /**
     * Restore cache level and MDB3 cache settings from MMKV.
     */
    private fun restoreCacheLevel() {
        // Defaults to level 2 when nothing is stored or the store is null; the stored Int is
        // narrowed to a Byte.
        cacheLevel = mmkvStore?.getInt("mdb_cache_level", 2)?.toByte() ?: 2
        // MDB3 flags are loaded only at level 3; at other levels they keep their current values,
        // false unless set earlier.
        if (cacheLevel.toInt() == 3) {
            expandedCurrencyMode = mmkvStore?.getBoolean("mdb3_cache_expanded_currency_mode", false) ?: false
            alwaysIdle = mmkvStore?.getBoolean("mdb3_cache_always_idle", false) ?: false
            allowNegativeVend = mmkvStore?.getBoolean("mdb3_cache_allow_negative_vend", false) ?: false
            AppLogger.infoLogTagged("restoreMdb3Cache: expandedCurrencyMode:$expandedCurrencyMode,alwaysIdle:$alwaysIdle,allowNegativeVend:$allowNegativeVend", TAG)
        }
    }

    /**
     * Save MDB3 cache settings to MMKV.
     */
    private fun saveMdb3Cache(expandedCurrencyMode: Boolean, alwaysIdle: Boolean, allowNegativeVend: Boolean) {
        mmkvStore?.putBoolean("mdb3_cache_expanded_currency_mode", expandedCurrencyMode)
        mmkvStore?.putBoolean("mdb3_cache_always_idle", alwaysIdle)
        mmkvStore?.putBoolean("mdb3_cache_allow_negative_vend", allowNegativeVend)
        AppLogger.infoLogTagged("saveMdb3Cache: expandedCurrencyMode:$expandedCurrencyMode,alwaysIdle:$alwaysIdle,allowNegativeVend:$allowNegativeVend", TAG)
    }

    /**
     * Restore manual reader status from MMKV.
     */
    private fun restoreReaderStatus() {
        // Defaults to false, so the reader stays disabled until a status has been saved.
        readerEnabled = MMKVHelper.getInstance().getBoolean("manual_mdb_reader_status", false)
        AppLogger.infoLogTagged("restoreReaderStatus: readerEnable:$readerEnabled", TAG)
    }

    /**
     * Persist manual reader status to MMKV.
     */
    fun saveReaderStatus(readerStatus: Boolean) {
        // With a null store the status is silently not persisted.
        mmkvStore?.putBoolean("manual_mdb_reader_status", readerStatus)
        AppLogger.infoLogTagged("saveReaderStatus: readerEnable:$readerStatus", TAG)
    }

    /**
     * Mark the cashless device as not active.
     */
    private fun clearMdbActive() {
        mdbActive = false
    }

    /**
     * Stop the VMC connection monitor.
     */
    private fun stopVmcMonitor() {
        monitorJob?.let { job ->
            AppLogger.infoLogTagged("stop vmc connection monitor", TAG)
            // Does nothing when no monitor is running; the board is released before the job is
            // cancelled.
            extBoardDevice?.let { board ->
                board.cancelDetectMDB()
                board.close()
            }
            job.cancel()
            monitorJob = null
        }
    }

    /**
     * Convert pay amount string to vend amount based on currency exponent and scaling.
     *
     * @param payAmount Amount in minor units as string (e.g., "100" for $1.00)
     * @return Scaled amount for MDB vend
     */
    private fun convertPayAmountToVendAmount(payAmount: String): Long {
        val currencyCode = cashierConfig.readInt("CurrencyCode")
        val currencyExponent = CurrencyRegistry.findCurrency(currencyCode).exponent
        val scaleFactorPow = cashierConfig.readInt("ScalingFactor")
        val deciPower = cashierConfig.readInt("DecimalPlaces")

        // Example with exponent 2, DecimalPlaces 2, ScalingFactor 5: "250" -> 2.50 -> 250 -> 50;
        // "252" gives 50.4, rounded HALF_UP to 50. Dividing by a power of ten is always exact; a
        // ScalingFactor of 0 throws ArithmeticException, and longValueExact throws on overflow.
        val realNum = BigDecimal(payAmount.trim())
            .divide(BigDecimal.TEN.pow(currencyExponent))
            .multiply(BigDecimal.TEN.pow(deciPower))
            .divide(BigDecimal.valueOf(scaleFactorPow.toLong()), 0, RoundingMode.HALF_UP)
            .longValueExact()
        AppLogger.infoLogTagged("convertPayAmountToVendAmount(scaleFactor:$scaleFactorPow, decimalPlace:$deciPower, currencyCode:$currencyCode): $payAmount -> $realNum", TAG)
        return realNum
    }

    /**
     * Convert vend amount back to pay amount (reverse of convertPayAmountToVendAmount).
     *
     * @param vendAmount Vend amount
     * @return Pay amount in minor units as string (e.g., "100" for $1.00)
     */
    private fun convertVendAmountToPay(vendAmount: Long): String {
        val currencyCode = cashierConfig.readInt("CurrencyCode")
        val currencyExponent = CurrencyRegistry.findCurrency(currencyCode).exponent
        val scaleFactorPow = cashierConfig.readInt("ScalingFactor")
        val deciPower = cashierConfig.readInt("DecimalPlaces")
        AppLogger.infoLogTagged("convertVendAmountToPay: scaleFactor:$scaleFactorPow, decimalPlace:$deciPower, currencyCode:$currencyCode", TAG)
        // Example with the same settings: 50 * 5 = 250 -> 2.50 -> "250". Rounding in the forward
        // direction is not undone, so "252" comes back as "250". If a fraction remains, e.g.
        // exponent 0 and DecimalPlaces 2, longValueExact throws.
        val realNum = BigDecimal.valueOf(vendAmount).multiply(BigDecimal.valueOf(scaleFactorPow.toLong()))
            .divide(BigDecimal.valueOf(10L).pow(deciPower)).multiply(BigDecimal.valueOf(10L).pow(currencyExponent))
            .longValueExact().toString()
        AppLogger.infoLogTagged("convertVendAmountToPay(scaleFactor:$scaleFactorPow, decimalPlace:$deciPower, currencyCode:$currencyCode): $vendAmount -> $realNum", TAG)
        return realNum
    }

    companion object {
        private const val TAG = "MdbTransProcessor"

        /** Serial error codes and their messages */
        @JvmStatic
        val errorCodes: Map<Int, String> = mapOf(
            -1 to "SERIAL RCV TIMEOUT",
            -2 to "SERIAL RCV ERROR 2",
            -3 to "SERIAL RCV END FLAG ERROR",
            -4 to "SERIAL RCV BCC ERROR",
            -5 to "SERIAL RCV OVER LIMIT",
            -6 to "SERIAL OPEN ERROR",
            -7 to "SERIAL CANCELLED"
        )

        /**
         * One port id shared by every instance; all cancels and writes target this port.
         */
        private val serialPortId: Int = SerialPortInterface.SERIAL_EXT

        internal val sessionLock = Gson()

        /**
         * Resolved once when the class loads; if null, every save is skipped and every load falls
         * back to its default.
         */
        private val mmkvStore: MMKV? = MMKVHelper.getInstance().mmkv

        private val defaultPolicy = lazy(ObjectFactory(3))
    }
}

// The serial tool's calls under the names this processor uses.
private fun MdbSerialPortTool.writeData(port: Int, bytes: ByteArray) = BaseSerialPortTool.sendBytes(port, bytes)
private fun MdbSerialPortTool.readData(port: Int, timeout: Int) = readResponse(port, timeout)
private var MdbSerialPortTool.cancelled: Boolean
    get() = timedOut
    set(value) { timedOut = value }
private var MdbSerialPortTool.timerTask: ReadTimeoutTask?
    get() = timeoutTask
    set(value) { timeoutTask = value }
private val Currency.exponent: Int get() = decimals
