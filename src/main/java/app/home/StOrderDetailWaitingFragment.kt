/*
 * Shows a waiting screen while an order's detail is polled. onResume reads the polling duration in
 * seconds from MMKV and the order code from the arguments. It then starts a per-second countdown
 * on the lifecycle scope and a polling job on the IO dispatcher. pollOrderDetail retries the fetch
 * until it returns an order or the deadline passes. onDestroyView cancels both jobs, and the
 * onResume guard stops a second poll from starting while one is still running.
 */
package app.home

import com.brarovik.opc.R
import app.keepalive.AppLogger

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope

import app.ui.LoadingTextBinding
import com.brarovik.opc.bean.SenseTimeOrder
import com.brarovik.util.MMKVHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StOrderDetailWaitingFragment :
    BaseFragment<LoadingTextBinding>(LoadingTextBinding::class.java) {

    companion object {
        const val defaultValue: Int = 6
    }

    private var orderPollJob: Job? = null
    @JvmField var countdownJob: Job? = null

    override fun getLayoutResId(): Int = R.layout.fragment_loading_text

    fun isPollingEnabled(): Boolean = false

    override fun initViews() {
        Log.i("STOrderDetailWaitingFragment", "show waiting order detail")
        getTopBar().visibility = View.GONE
    }

    fun setupViews() = Unit

    override fun onDestroyView() {
        countdownJob?.cancel()
        countdownJob = null
        orderPollJob?.cancel()
        orderPollJob = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Returning to the fragment during polling keeps the running countdown and deadline
        // instead of restarting them.
        if (orderPollJob?.isActive == true) return

        val pollingDuration = MMKVHelper.getInstance().getInt("key_st_order_loop_time", defaultValue)
        val orderCode = Ref.ObjectRef<String>()
        orderCode.element = ""
        arguments?.let {
            orderCode.element = it.getString("orderCode") ?: ""
        }
        AppLogger.infoLogTagged("orderCode:${orderCode.element}, pollingDuration:${pollingDuration}s","STOrderDetailWaitingFragment")

        countdownJob?.cancel()
        countdownJob = null
        // The full count is set here because countdown only shows the values below it.
        binding!!.messageText.text =
            getString(R.string.query_for_order_in_few_seconds, pollingDuration)
        countdownJob = lifecycleScope.launch {
            countdown(this, pollingDuration)
        }
        orderPollJob = lifecycleScope.launch(Dispatchers.IO) {
            pollOrder(pollingDuration, orderCode)
        }
    }

    // Polls until an order is returned or the duration (in seconds) has elapsed.
    internal suspend fun pollOrderDetail(
        pollingDuration: Int,
        intervalMillis: Long,
        fetchOrderDetail: suspend () -> SenseTimeOrder?
    ) :SenseTimeOrder? {
        // Example: a duration of 6 puts the deadline 6000 ms ahead; with 2000 ms intervals this
        // allows about three fetches, or fewer if requests are slow.
        val deadline = System.currentTimeMillis() + pollingDuration * 1000L
        AppLogger.infoLogTagged("start polling, duration:${pollingDuration}s","STOrderDetailWaitingFragment")
        while (System.currentTimeMillis() < deadline) {
            fetchOrderDetail()?.let { return it }
            // This second check skips a final sleep when a slow fetch has already used up the
            // remaining time.
            if (System.currentTimeMillis() >= deadline) break
            delay(intervalMillis)
        }
        return null
    }

}
