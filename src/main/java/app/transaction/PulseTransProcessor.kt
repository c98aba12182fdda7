/*
 * Turns a PulseRequestEvent into a card purchase and, on approval, into pulses on the extension
 * board. startProcessing() registers for events, optionally starts the DIN poll, opens the pulse
 * device and prepares payment. Each event builds a purchase request and runs pulseTransJob on an
 * IO coroutine, which pays through paymentProxy and then calls triggerPulse. The processing flag
 * lets only one purchase run at a time, and stopProcessing() cancels both jobs, closes the device
 * and unregisters.
 */
package app.transaction

import app.cashier.config.AppSettings as CashierSettings
import com.google.gson.Gson
import app.keepalive.AppLogger
import app.payment7.PaymentProxy
import app.pulse.PulseService
import com.meltatia.DeviceException
import com.brarovik.opc.R
import com.brarovik.opc.event.PulseRequestEvent
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.payment.aidl.GlobalAidlResponse
import com.brarovik.util.GsonUtils
import com.brarovik.util.MMKVHelper
import com.brarovik.util.ToastUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PulseTransProcessor : TransProcessor() {

    /**
     * All three must be assigned before startProcessing() or any event, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cashierConfig: CashierSettings
    lateinit var pulseService: PulseService
    lateinit var paymentProxy: PaymentProxy

    override fun isAvailable(): Boolean {
        return true
    }

    @Synchronized
    override fun startProcessing() {
        AppLogger.debugLogTagged("PulseTransProcessor", "startProcessing")
        // Returns early while a purchase job reference is held; only stopProcessing() clears it.
        if (processingJob != null) {
            AppLogger.warnLogTagged("PulseTransProcessor", "PulseTransProcessor already start!")
            return
        }

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        if (MMKVHelper.getInstance().getBoolean("EnableDinInhibit", false)) {
            // -1 differs from any real reading, so the poll's first real reading (0 or 1) always
            // posts an event.
            lastDinState = -1
            dinJob = GlobalScope.launch(Dispatchers.IO) { dinPollJob(this) }
        }

        pulseService.openDevice()
        paymentProxy.preparePayment()
    }


    @Synchronized
    override fun stopProcessing() {
        AppLogger.debugLogTagged("PulseTransProcessor", " stopProcessing")
        processingJob?.cancel()
        processingJob = null
        dinJob?.cancel()
        dinJob = null
        pulseService.closeDevice()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onPulseRequestEvent(event: PulseRequestEvent) {
        // The handler runs on the main thread (MAIN_ORDERED), so the check and the set happen
        // there; pulseTransJob clears the flag in its finally block once the purchase ends.
        if(processing){
            ToastUtil.show(R.string.error_transaction_running)
            AppLogger.warnLogTagged("PulseTransProcessor", "Transaction is already processing, ignore new request")
            return
        }
        processing = true
        var amount = event.getAmount()
        // Example: an amount of 5 in major units becomes 500; an amount already in minor units is
        // passed through unchanged.
        if(!event.getAmountInMinorUnits()){
            // Convert to minor units if amount is in major units
            amount = amount * 100
        }
        val currency = cashierConfig.readInt("CurrencyCode").toString()
        val now = Date()
        // Both strings come from the same Date, so the date and time cannot straddle midnight.
        val reqTransDate = SimpleDateFormat("yyyyMMdd", Locale.US).format(now)
        val reqTransTime = SimpleDateFormat("HHmmss", Locale.US).format(now)

        val aidlRequest = GlobalAidlRequest().apply {
            setTransType(GlobalAidlRequest.Purchase)
            setTransAmount(amount.toString())
            setCurrencyCode(currency)
            setEnableReceipt(true)
            setSkipConfirmProcedure(true)
            setReqTransDate(reqTransDate)
            setReqTransTime(reqTransTime)
        }
        val request = GsonUtils.getInstance().toJson(aidlRequest)
        AppLogger.infoLogTagged("Pulse request: $request", "PulseTransProcessor")
        processingJob = GlobalScope.launch(Dispatchers.IO) { pulseTransJob(request, event) }
    }


    private var processingJob: Job? = null
    private var dinJob: Job? = null
    @Volatile var processing = false
    var lastDinState = 0
    // Din from extension board
    var highVoltageDisable: Boolean = false
    var dinPort: Int = 0

    companion object {
        /**
         * num is the value pulseTransJob takes from event.getPulseVoltage(). A declined payment
         * only logs, while an approved one reads the pulse settings fresh from the config and
         * fires device.triggerPulse.
         */
        suspend fun triggerPulse(processor: PulseTransProcessor, request: String, num: Int) {
            val resp = processor.paymentProxy.performPaymentAndWait(request, false)
            AppLogger.debugLog("PulseTransProcessor $resp")
            val gsonResult = Gson().fromJson(resp, GlobalAidlResponse::class.java)
            if (!gsonResult.transResult) {
                AppLogger.debugLog("PulseTransProcessor Payment failed.")
            } else {
                val service = processor.pulseService
                val config = service.cashierConfig
                val device = service.device
                // Success returns early, so the error log below runs only for a missing device or
                // a DeviceException; other exceptions propagate to the catch in pulseTransJob.
                val msg = if (device == null) {
                    "ExtBoardDevice is null, cannot trigger pulse"
                } else {
                    try {
                        val portNum = config.readInt("PulsePortNum")
                        val voltage = config.readInt("PulseDeviceVoltage")
                        val duration = config.readInt("PulseDuration")
                        val interval = config.readInt("PulseInterval")
                        AppLogger.debugLogTagged(
                            "PulseService",
                            "Triggering pulse: portNum=$portNum, voltage=$voltage, duration=$duration, interval=$interval, num=$num"
                        )
                        device.triggerPulse(portNum, voltage, duration, interval, num)
                        AppLogger.debugLogTagged("PulseService", "Pulse triggered successfully")
                        return
                    } catch (e: DeviceException) {
                        "Failed to trigger pulse: ${e.message}"
                    }
                }
                AppLogger.errorLogTagged(msg, "PulseService")
            }
        }
    }
}
