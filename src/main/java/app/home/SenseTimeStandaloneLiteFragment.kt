/*
 * Home screen for the standalone lite mode: a top image, a subtitle built from the MMKV currency
 * symbol and pre-auth amount, a language toggle and a button that starts a pre-authorization
 * request. A SenseTimePreAuthEvent received over EventBus does three things: it updates the stored
 * amount and subtitle, closes the loading dialog, and can open SenseTimePreAuthFragment in the
 * parent HomeFragment. A SenseTimePreAuthResultEvent is cached in preAuthSuccess and failMessage,
 * then shown at once if the fragment is resumed, or later from onResume through
 * pendingDoorOpenStart. All EventBus handlers write to binding, so registration spans onCreateView
 * to onDestroyView.
 */
package app.home

import app.keepalive.AppLogger

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.api.ApiClientFactory as RetrofitClient
import app.remote.SenseTimeApi

import app.keepalive.CurrencyRegistry
import com.brarovik.util.ReflectUtil
import app.dialog.RotatingProgressDialog
import app.payment7.PaymentProxy
import app.sensetime.SenseTimeModeManager
import app.ui.InfoCardBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.brarovik.opc.R
import com.brarovik.opc.bean.SenseTimeAuthInfo
import com.brarovik.opc.event.LowPowerModeChange
import com.brarovik.opc.event.SenseTimePreAuthEvent
import com.brarovik.opc.event.SenseTimePreAuthResultEvent
import com.brarovik.opc.event.SenseTimeStandaloneModeUrlLanguageChange
import com.brarovik.opc.ui.MainActivity
import com.brarovik.util.HandlerUtils
import com.brarovik.util.LanguageManager.INSTANCE as LanguageManager
import com.brarovik.util.MMKVHelper
import com.brarovik.util.Md5GlideUrl
import com.brarovik.util.ToastUtil
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class SenseTimeStandaloneLiteFragment : Fragment(), View.OnClickListener {
    private lateinit var binding: InfoCardBinding
    /**
     * Created on the first button click and then reused; it stays null until then, which
     * dismissLoading tolerates.
     */
    private var loadingDialog: RotatingProgressDialog? = null
    private var lastClickTime = 0L  // 上一次点击时间（毫秒）
    private val clickInterval = 1000L  // 最小间隔（1秒）

    @Inject
    lateinit var paymentProxy: Lazy<PaymentProxy>
    // ① 后台回来时待启动的 UI（避免后台弹 Fragment）
    @Volatile
    private var pendingDoorOpenStart = false

    // ② 缓存结果，待恢复后再显示
    private var preAuthSuccess: Boolean = false
    private var failMessage: String? = null
    /**
     * Posted from onResume with a one-second delay and removed in onPause, so leaving the screen
     * within that second cancels it.
     */
    private val dismissRunnable = Runnable {
        if (!MMKVHelper.getInstance().isLowPowerCardSwipe) {
            if (!paymentProxy.get().purchaseInProgress) {
                (activity as MainActivity?)!!.notifySwipeCardEnabled()
            }
        }
    }

    /** What Hilt's generated base would inject: the app's PaymentProxy. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Overwrites the injected field with a Lazy that resolves PaymentProxy from the
        // application's entry point on the first get().
        paymentProxy = Lazy { dagger.hilt.EntryPoints.get(context.applicationContext, com.brarovik.opc.common.AppEntryPoint::class.java).paymentProxy() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = InfoCardBinding.inflate(layoutInflater)
        AppLogger.infoLog("initView: sense time standalone lite mode", TAG)
        // 获取当前货币符号，例如 "$"
        val currencySymbol = MMKVHelper.getInstance().getString("key_currency_symbol", "$")

        // 获取运行时的预授权金额（单位：元，例如 "30"）
        val preAuthAmount = MMKVHelper.getInstance().getString("senseTimePreAuthAmount", "30")

        // 使用参数化字符串生成 subtitle 文本
        val formattedSubtitle = getString(R.string.sense_time_preauth_amount_subtitle, currencySymbol, preAuthAmount)

        // 设置到 TextView 上
        binding.subtitleText.text = formattedSubtitle
        binding.titleText.setOnClickListener(this)
        // The title shows the other language's code; uppercasing with Locale.ROOT keeps the result
        // independent of the device locale. Tapping the title switches to that language.
        binding.titleText.text = LanguageManager.getAnotherLanguageCode().uppercase(Locale.ROOT)
        binding.descriptionText.setOnClickListener(this)
        loadTopImage()

        // The group is hidden in low-power card-swipe mode. The same rule is reapplied in
        // onLowPowerModeChangeEvent and onResume so the group follows the flag.
        binding.group.visibility =
            if (MMKVHelper.getInstance().isLowPowerCardSwipe) View.GONE else View.VISIBLE
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLowPowerModeChangeEvent(event: LowPowerModeChange) {
        binding.group.visibility =
            if (MMKVHelper.getInstance().isLowPowerCardSwipe) View.GONE else View.VISIBLE
    }

    override fun onPause() {
        // Removes a pending dismissRunnable so it cannot run against the activity after the
        // fragment is paused.
        HandlerUtils.removeRunnable(dismissRunnable)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AppLogger.infoLog("notify :" + MMKVHelper.getInstance().isLowPowerCardSwipe + ", " + paymentProxy.get().purchaseInProgress, TAG)

        if (MMKVHelper.getInstance().isLowPowerCardSwipe) {
            if (!paymentProxy.get().purchaseInProgress) {
                // The notification is scheduled only in low-power mode with no purchase running,
                // one second after resuming.
                HandlerUtils.postRunnable(dismissRunnable, 1000L)
            }
        }

        binding.group.visibility =
            if (MMKVHelper.getInstance().isLowPowerCardSwipe) View.GONE else View.VISIBLE

        // ③ 如有标记，回到前台时再启动等待开门页或显示 Toast
        if (pendingDoorOpenStart) {
            AppLogger.infoLog("delay start waiting door open fragment or exit: ", TAG)
            showResultToast()
            // Cleared after showing so a later resume does not repeat the toast or the fragment.
            pendingDoorOpenStart = false
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSenseTimePreAuthEvent(event: SenseTimePreAuthEvent) {
        AppLogger.infoLog("onSenseTimePreAuthEvent: ", TAG)

        try {
            // currencyCode 是 String，例如 "392"
            val code = event.currencyCode.toInt()   // ISO 4217 数字码
            val fractionDigits = CurrencyRegistry.findCurrency(code).decimals
            // The amount arrives in minor units and is divided by 10^decimals: 3000 with 2
            // decimals becomes 30, and 3050 becomes 30.5. The divisor is a power of ten, so the
            // division always terminates.
            val amountYuan = BigDecimal(event.amount).divide(BigDecimal.valueOf(10).pow(fractionDigits))
            // 获取 event 中的金额（单位：元），并转换为 String
            val newAmountStr = amountYuan.toString()  // 例如 "30.00" / "30"

            // 从 MMKV 获取当前已保存的金额
            val currentAmountStr = MMKVHelper.getInstance()
                .getString("senseTimePreAuthAmount", "30")

            // 只有当金额发生变化时才更新
            if (newAmountStr != currentAmountStr) {
                AppLogger.infoLog("onSenseTimePreAuthEvent: update preAuth amount:" + amountYuan, TAG)
                // 存到 MMKV（存成字符串）
                MMKVHelper.getInstance().put("senseTimePreAuthAmount", amountYuan.toString())

                // 获取当前货币符号，例如 "$"
                val currencySymbol = MMKVHelper.getInstance()
                    .getString("key_currency_symbol", "$")

                // 获取刚刚更新后的预授权金额（单位：元）
                val preAuthAmount = MMKVHelper.getInstance()
                    .getString("senseTimePreAuthAmount", "30")

                // 使用参数化字符串生成 subtitle 文本并更新到 UI
                binding.subtitleText.text = getString(
                    R.string.sense_time_preauth_amount_subtitle,
                    currencySymbol,
                    preAuthAmount
                )
            }
        } catch (e: Exception) {
            AppLogger.infoLog("onSenseTimePreAuthEvent: " + e.message, TAG)
        }

        // Runs even if the amount update failed. Unless the OPC side has taken over the UI or
        // low-power card swipe is on, the loading dialog closes. SenseTimePreAuthFragment is then
        // shown, but only when the parent is a HomeFragment; any other parent gets no navigation.
        if (!MMKVHelper.getInstance().isOpcTakeoverUi && !MMKVHelper.getInstance().isLowPowerCardSwipe) {
            dismissLoading()
            if (parentFragment is HomeFragment) {
                (parentFragment as HomeFragment).showFragment(SenseTimePreAuthFragment())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSenseTimeStandaloneModeUrlLanguageChange(event: SenseTimeStandaloneModeUrlLanguageChange) {
        AppLogger.infoLog("onSenseTimeStandaloneModeUrlLanguageChange: ", TAG)
        // Reloads the top image and rebuilds the subtitle from MMKV, so both pick up the current
        // resources and stored amount.
        loadTopImage()

        val currencySymbol = MMKVHelper.getInstance().getString("key_currency_symbol", "$")
        val preAuthAmount = MMKVHelper.getInstance()
            .getString("senseTimePreAuthAmount", "30")

        binding.subtitleText.text = getString(
            R.string.sense_time_preauth_amount_subtitle,
            currencySymbol,
            preAuthAmount
        )
    }

    /** 统一隐藏 loading */
    private fun dismissLoading() {
        // Does nothing if the dialog was never created or is already hidden. This lets the
        // timeout, the error paths and the pre-auth event all call it.
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /** 显示等待开门页或结果提示 */
    private fun showResultToast() {
        // Reads the cached preAuthSuccess and failMessage. On success, MainActivity opens the
        // waiting-for-door fragment. Otherwise a short, centered toast with a custom layout shows
        // the message, falling back to the generic failure string when failMessage is null.
        if (preAuthSuccess) {
            (activity as MainActivity).showFragment(SenseTimeWaitingOpenDoorFragment())
        } else {
            val msg = failMessage ?: getString(R.string.sense_time_pre_auth_failed)
            val toast = Toast(activity)
            val view = LayoutInflater.from(activity)
                .inflate(R.layout.toast_tap_card, null)
            view.findViewById<TextView>(R.id.toast_content)!!.text = msg
            toast.setView(view)
            toast.duration = Toast.LENGTH_SHORT
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSenseTimeWaitingDoorOpenEvent(event: SenseTimePreAuthResultEvent) {
        AppLogger.infoLog("onSenseTimeWaitingDoorOpenEvent: ", TAG)
        // Results are ignored unless OperatingMode is 3 and low-power card swipe is on; a missing
        // OperatingMode reads as 0, so it is ignored.
        val cur = MMKVHelper.getInstance().getInt("OperatingMode", 0)
        if (cur != 3 || !MMKVHelper.getInstance().isLowPowerCardSwipe) {
            return
        }
        // 先缓存结果
        preAuthSuccess = event.success
        // Reset for each result so an earlier failure message cannot carry over to a success.
        failMessage = null
        if (!preAuthSuccess) {
            failMessage = getString(
                if ("cancelled by user" == event.failReason)
                    R.string.sense_time_pre_auth_canceled
                else R.string.sense_time_pre_auth_failed
            )
        }

        // 后台时不要启动新页面，改为“挂起到前台”
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            AppLogger.infoLog("start waiting door open fragment or exit: ", TAG)
            showResultToast()                 // 直接显示
        } else {
            // While not resumed, only the flag is set. A second result arriving before resume
            // overwrites the cached values, so only the latest one is shown.
            pendingDoorOpenStart = true       // 等回到前台再显示
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.title_text -> {
                LanguageManager.switchLanguage()
            }

            R.id.description_text -> {

                val now = System.currentTimeMillis()

                // 如果距离上次点击还不到 1 秒，就直接忽略
                if (now - lastClickTime < clickInterval) {
                    // Clicks closer together than clickInterval are dropped without moving
                    // lastClickTime. After a click at 1000 ms, a click at 1800 ms is ignored and
                    // one at 2000 ms goes through.
                    return
                }

                // 更新上次点击时间
                lastClickTime = now

                val senseTimeApi = RetrofitClient.createService(SenseTimeApi::class.java)
                // Any urlType other than 1, 2, 3 or 10 falls through to the default host.
                val urlType = MMKVHelper.getInstance().getInt("senseTimeUrlType")

                val baseUrl = when (urlType) {
                    1 -> "https://smart-test.example/smart"              // 内部测试
                    2 -> "https://api-prod.vending.example"              // 生产环境
                    3 -> "https://api-test.vending.example"              // 测试
                    10 -> SenseTimeModeManager.getBaseUrl()              // as getBaseUrl: the backend on this machine
                    else -> "https://api.vending-default.example"        // 默认
                }
                // Launched in lifecycleScope, so the request and its timeout child are cancelled
                // together when the fragment's lifecycle is destroyed.
                lifecycleScope.launch {
                    if (loadingDialog == null) {
                        loadingDialog = RotatingProgressDialog(requireContext())
                    }
                    loadingDialog!!.show()

                    // A child of this coroutine that closes the dialog after 5000 ms. It is
                    // cancelled only on failure, so after a successful response the dialog stays
                    // until the timeout or onSenseTimePreAuthEvent closes it.
                    val timeoutJob =
                        launch { // 注意：要复用已启动的协程，而不是再写 lifecycleScope.launch
                            delay(5000)
                            dismissLoading()
                        }

                    try {
                        // The full URL is built from the base chosen on this click, so a changed
                        // senseTimeUrlType takes effect on the next click.
                        val preAuthUrl = "$baseUrl/smart-pay/openapi/v1/pos/auth/start"
                        val senSerialNumber =
                            ReflectUtil.getSystemProperty("ro.serialno")
                        val senseTimeAuthInfo = SenseTimeAuthInfo(senSerialNumber)
                        val netPreAuthInfo =
                            senseTimeApi.preAuth(preAuthUrl, senseTimeAuthInfo) // 需要传入可用的 URL
                        AppLogger.infoLog("netPreAuth: $netPreAuthInfo", TAG)
                        // Any code other than "0000" counts as failure. On success, this coroutine
                        // does nothing further.
                        if (netPreAuthInfo.code != "0000") {
                            // 失败，取消超时任务，立刻关闭弹窗
                            timeoutJob.cancel()
                            dismissLoading()
                            ToastUtil.show("netPreAuth  Fail:" + netPreAuthInfo.msg)
                        }
                    } catch (e: Exception) {
                        // 任何异常也要取消超时任务，立刻关闭弹窗
                        timeoutJob.cancel()
                        dismissLoading()

                        AppLogger.infoLog(e.message ?: "", TAG)
                        e.printStackTrace()
                        ToastUtil.show(e.message)
                    }
                }
            }
        }
    }

    private fun loadTopImage() {
        // With no config or an empty imgUrl, the bundled top image loads directly. Otherwise the
        // configured URL loads through Md5GlideUrl, with the bundled image as a placeholder while
        // it loads.
        val config = SenseTimeModeManager.getHomeImageConfig()
        val requestBuilder: RequestBuilder<Drawable?>
        if (config == null || TextUtils.isEmpty(config.imgUrl)) {
            AppLogger.infoLog("loadTopImg: default url", TAG)
            requestBuilder = Glide.with(this)
                .load(R.drawable.standalone_lite_top_image)
        } else {
            AppLogger.infoLog("loadTopImg: " + config.imgUrl, TAG)
            val glideUrl = Md5GlideUrl(config.imgUrl, config.imgMd5)

            requestBuilder = Glide.with(this)
                .asDrawable()
                .load(glideUrl)
                .placeholder(R.drawable.standalone_lite_top_image)
        }
        requestBuilder
            .into(binding.imageView)
    }

    companion object {
        private const val TAG = "SenseTimeStandaloneLiteFragment"
    }
}
