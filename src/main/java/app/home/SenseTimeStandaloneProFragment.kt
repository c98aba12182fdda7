/*
 * Shows the standalone pro-mode home screen: a collapsible header image, a goods list read from
 * MMKV as JSON, and a tap handler that sends a network pre-authorisation. EventBus handlers on the
 * main thread refresh the goods, the header image and the stored pre-auth amount, and report the
 * pre-auth result. Hilt wiring is done by hand: getContext and onGetLayoutInflater wrap the
 * context, and onAttach injects a lazy PaymentProxy that onResume reads, so attachment must come
 * first. EventBus registration follows the view's lifetime, from onCreateView to onDestroyView.
 */
package app.home

import app.keepalive.AppLogger

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.brarovik.opc.R
import com.brarovik.opc.bean.SenseTimeGoods
import com.brarovik.opc.event.LowPowerModeChange
import com.brarovik.opc.event.SenseTimePreAuthEvent
import com.brarovik.opc.event.SenseTimePreAuthResultEvent
import com.brarovik.opc.event.SenseTimeProModeGoodsChange
import com.brarovik.opc.event.SenseTimeStandaloneModeUrlLanguageChange
import com.brarovik.opc.ui.MainActivity
import com.brarovik.util.GsonUtils
import com.brarovik.util.HandlerUtils
import com.brarovik.util.LanguageManager.INSTANCE as LanguageManager
import com.brarovik.util.MMKVHelper
import com.brarovik.util.Md5GlideUrl
import com.bumptech.glide.Glide
import dagger.hilt.android.internal.managers.FragmentComponentManager
import app.remote.SenseTimeApi as ApiService

import app.keepalive.CurrencyRegistry
import app.transaction.DeferredAction
import app.core.DispatchRunnable
import app.core4.ActivityComponentImpl

import app.api.ApiClientFactory as RetrofitClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.launch

class SenseTimeStandaloneProFragment : Fragment(), View.OnClickListener, dagger.hilt.internal.GeneratedComponentManager<Any> {
    /**
     * Wrapped context built once by initComponentManager and returned from getContext.
     */
    private var componentManager: android.content.ContextWrapper? = null
    /**
     * Holds the FragmentGetContextFix flag; while it is false and the fragment has no base
     * context, getContext returns null.
     */
    private var contextReady: Boolean = false
    @Volatile
    private var generatedComponentManager: FragmentComponentManager? = null
    private lateinit var binding: app.ui.AppBarListBinding
    var loadingDialog: app.dialog.RotatingProgressDialog? = null
    /**
     * Time of the last accepted pre-auth tap, used for the one-second debounce in onClick.
     */
    private var lastClickTime: Long = 0L
    private var goodsAdapter: app.adapters.GoodsAdapter? = null
    @JvmField val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Assigned in onAttach; reading it earlier throws because it is lateinit.
     */
    private lateinit var paymentProxy: dagger.Lazy<app.payment7.PaymentProxy>
    private val componentLock: Any = Any()
    /**
     * Guards both onAttach overloads so injection happens once, whichever runs first.
     */
    private var hiltInjected: Boolean = false
    @Volatile
    private var waitingDoorOpen: Boolean = false
    /**
     * Filled by onSenseTimeWaitingDoorOpenEvent and read by showResultMessage; failMessage stays
     * null on success.
     */
    private var preAuthSuccess: Boolean = false
    private var failMessage: String? = null
    /**
     * Removed from mainHandler in onDestroyView, so a pending post cannot run after the view is
     * gone.
     */
    @JvmField val timeoutRunnable: ViewActionRunner = ViewActionRunner(2, this)
    private val recoveryRunnable: DeferredAction = DeferredAction(7, this)
    /**
     * Posted with a 1 s delay in onResume and removed in onPause, so it only runs while the
     * fragment stays resumed.
     */
    private val recoveryDispatch: DispatchRunnable = DispatchRunnable(2, recoveryRunnable)

    /**
     * The first null check skips the lock on the common path. The second check, inside the lock,
     * ensures two racing threads create only one manager.
     */
    override fun generatedComponent(): Any {
        if (generatedComponentManager == null) {
            synchronized(componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = FragmentComponentManager(this)
                }
            }
        }
        return generatedComponentManager!!.generatedComponent()
    }

    /**
     * Before attachment this returns null unless contextReady is set; afterwards it always returns
     * the wrapper, never the raw base context.
     */
    override fun getContext(): android.content.Context? {
        if (super.getContext() == null && !contextReady) {
            return null
        }
        initComponentManager()
        return componentManager
    }

    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = app.payment.response.ResponseUtils.createPresenter(
            this,
            super.defaultViewModelProviderFactory
        )

    /**
     * On success this asks MainActivity to show its loading screen; otherwise it shows a centred
     * custom toast with failMessage, or the default fail text when that is null. The cast throws
     * if the fragment is detached or hosted by another activity.
     */
    fun showResultMessage() {
        if (preAuthSuccess) {
            val mainActivity = activity as MainActivity
            mainActivity.showLoadingWithCallback(app.home.CanGoBackMarker())
        } else {
            val message = failMessage ?: getString(R.string.preauth_fail_please_try_later_after_30m_or_contact)
            val toast = Toast(activity)
            val toastView = LayoutInflater.from(activity).inflate(R.layout.activity_return_cash, null)
            (toastView.findViewById<View>(R.id.tv_active_text) as TextView).text = message
            toast.view = toastView
            toast.duration = Toast.LENGTH_SHORT
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden, so callers can invoke
     * it repeatedly.
     */
    fun dismissLoadingDialog() {
        val dialog = loadingDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Runs its body only once; later calls see componentManager set and return immediately.
     */
    fun initComponentManager() {
        if (componentManager == null) {
            val parentContext = super.getContext()
            componentManager = FragmentComponentManager.createContextWrapper(parentContext, this)
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * With a configured non-empty URL, the image is loaded through Md5GlideUrl with the bundled
     * drawable as placeholder. With no config or an empty URL, the bundled drawable is loaded
     * directly.
     */
    fun loadTopImage() {
        val imageConfig = app.sensetime.SenseTimeModeManager.getHomeImageConfig()
        val target = if (imageConfig != null && !TextUtils.isEmpty(imageConfig.imgUrl)) {
            AppLogger.debugLog("loadTopImg: ${imageConfig.imgUrl}", "SenseTimeStandaloneProFragment")
            val requestManager = Glide.with(this)
            val glideUrl = Md5GlideUrl(imageConfig.imgUrl, imageConfig.imgMd5)
            requestManager.`as`(android.graphics.drawable.Drawable::class.java).load(glideUrl).placeholder(com.brarovik.opc.R.drawable.gift_1)
        } else {
            AppLogger.debugLog("loadTopImg: default url", "SenseTimeStandaloneProFragment")
            Glide.with(this).load(com.brarovik.opc.R.drawable.gift_1)
        }
        target.into(binding.imageView)
    }

    /**
     * Scrolls the list to its first item and expands the app bar with animation, so the header
     * image is fully visible.
     */
    fun resetTopPosition() {
        AppLogger.debugLog("recoveryTop: ", "SenseTimeStandaloneProFragment")
        binding.rvGoods.scrollToPosition(0)
        binding.appBar.setExpanded(true, true)
    }

    override fun onAttach(activity: android.app.Activity) {
        super.onAttach(activity)
        // A first attach always passes; a later attach must come from the same activity the
        // wrapped context belongs to, or checkState throws.
        val isSameContext = componentManager == null || FragmentComponentManager.findActivity(componentManager) === activity
        dagger.hilt.internal.Preconditions.checkState(
            isSameContext,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentManager()
        if (!hiltInjected) {
            hiltInjected = true
            paymentProxy = dagger.internal.DoubleCheck.lazy(
                (generatedComponent() as DialogInjector as ActivityComponentImpl).singletonImpl.paymentProxyProvider
            ) as dagger.Lazy<app.payment7.PaymentProxy>
        }
    }

    override fun onClick(view: android.view.View) {
        val id = view.id
        if (id == com.brarovik.opc.R.id.description_text) {
            // Example: taps at 10000 ms and 10600 ms, so the second is dropped (600 < 1000). A tap
            // at 11000 ms is accepted, because 1000 is not less than 1000.
            val currentTime = System.currentTimeMillis()
            // Ignore repeated taps within one second
            if (currentTime - lastClickTime >= 1000L) {
                lastClickTime = currentTime
                // A fresh service is created on every accepted tap rather than cached.
                val apiService = RetrofitClient.createService(ApiService::class.java)
                val urlType = MMKVHelper.getInstance().getInt("senseTimeUrlType")
                // Any stored value other than 1, 2, 3 or 10 falls through to the else URL.
                val baseUrl = when (urlType) {
                    1 -> "https://test.smartpay.example/smart"
                    2 -> "https://api-prod.vending.example"
                    3 -> "https://api-test.vending.example"
                    10 -> app.sensetime.SenseTimeModeManager.getBaseUrl() // as getBaseUrl: the backend on this machine
                    else -> "https://api.kiosk.example"
                }
                // Running in lifecycleScope cancels the request and its dismiss timer if the
                // fragment's lifecycle is destroyed.
                lifecycleScope.launch {
                    NetPreAuthJob(this@SenseTimeStandaloneProFragment, apiService, baseUrl).run(this)
                }
            }
        } else if (id == com.brarovik.opc.R.id.title_text) {
            // The title shows the other language's code (set in onCreateView), so tapping it
            // switches to that language.
            LanguageManager.switchLanguage()
        }
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View {
        binding = app.ui.AppBarListBinding.inflate(layoutInflater)
        AppLogger.debugLog("initView: sense time standalone pro mode", "SenseTimeStandaloneProFragment")
        Log.i("SenseTimeModeManager", "check sense time goods list init: ")
        // The config fetch is requested only the first time, when pro mode is active and nothing
        // is loaded yet.
        if (app.sensetime.SenseTimeModeManager.isStandaloneProMode() && !app.sensetime.SenseTimeModeManager.configLoaded) {
            Log.i("SenseTimeModeManager", "first getGoodsList")
            app.sensetime.SenseTimeModeManager.updateSenseTimeConfig("GOODS_CHANGE")
        }
        val currentBinding = binding
        currentBinding.rvGoods.visibility = android.view.View.VISIBLE
        currentBinding.rvGoods.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext())
        goodsAdapter = app.adapters.GoodsAdapter()
        currentBinding.rvGoods.adapter = goodsAdapter
        // onSenseTimeProModeGoodsChange repeats this read, so the key and element type must stay
        // the same in both places.
        val goodsJson = MMKVHelper.getInstance().getString("key_pro_mode_goods", null)
        val goodsList = GsonUtils.getInstance().fromJson(
            goodsJson,
            object : com.google.gson.reflect.TypeToken<List<SenseTimeGoods>>() {}.type
        ) as List<SenseTimeGoods>?
        goodsAdapter!!.submitList(goodsList)
        currentBinding.titleText.setOnClickListener(this)
        currentBinding.titleText.text = LanguageManager.getAnotherLanguageCode().uppercase(Locale.ROOT)
        currentBinding.tvStart.setOnClickListener(this)
        currentBinding.appBar.addOnOffsetChangedListener(AppBarCallback(this))
        resetTopPosition()
        loadTopImage()
        // The same low-power rule for tvStart is applied again in onLowPowerModeChangeEvent and
        // onResume.
        currentBinding.tvStart.visibility = if (MMKVHelper.getInstance().isLowPowerCardSwipe()) android.view.View.GONE else android.view.View.VISIBLE
        // Registered here and unregistered in onDestroyView, because the handlers touch binding
        // and need a live view.
        EventBus.getDefault().register(this)
        return currentBinding.root
    }

    override fun onDestroyView() {
        mainHandler.removeCallbacks(timeoutRunnable)
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * The inflater is cloned with the Hilt context wrapper, so views inflated by this fragment get
     * the wrapped context.
     */
    override fun onGetLayoutInflater(savedInstanceState: android.os.Bundle?): android.view.LayoutInflater {
        val baseInflater = super.onGetLayoutInflater(savedInstanceState)
        return baseInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(baseInflater, this)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLowPowerModeChangeEvent(event: LowPowerModeChange) {
        binding.tvStart.visibility = if (MMKVHelper.getInstance().isLowPowerCardSwipe()) android.view.View.GONE else android.view.View.VISIBLE
    }

    override fun onPause() {
        HandlerUtils.removeRunnable(recoveryDispatch)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AppLogger.debugLog(
            "notify :${MMKVHelper.getInstance().isLowPowerCardSwipe()}, ${paymentProxy.get().purchaseInProgress}",
            "SenseTimeStandaloneProFragment"
        )
        // Recovery is scheduled only in low-power card-swipe mode and when no purchase is in
        // progress; reading paymentProxy here relies on onAttach having run.
        if (MMKVHelper.getInstance().isLowPowerCardSwipe() && !paymentProxy.get().purchaseInProgress) {
            HandlerUtils.postRunnable(recoveryDispatch, 1000L)
        }
        binding.tvStart.visibility = if (MMKVHelper.getInstance().isLowPowerCardSwipe()) android.view.View.GONE else android.view.View.VISIBLE
        // Delivers a result that arrived while the fragment was paused, then clears the flag so it
        // is shown once.
        if (waitingDoorOpen) {
            AppLogger.debugLog("delay start waiting door open fragment or exit: ", "SenseTimeStandaloneProFragment")
            showResultMessage()
            waitingDoorOpen = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSenseTimePreAuthEvent(event: SenseTimePreAuthEvent) {
        AppLogger.debugLog("onSenseTimePreAuthEvent: ", "SenseTimeStandaloneProFragment")
        try {
            val currencyCode = event.currencyCode
            // The amount arrives in minor units. Example: amount "3050" with a 2-decimal currency
            // gives 3050 / 10^2 = 30.5. With 0 decimals it is divided by 1. A power of ten always
            // divides exactly, so divide does not throw.
            val currencyMinorUnit = CurrencyRegistry.findCurrency(currencyCode.toInt()).decimals
            val amountDecimal = BigDecimal(event.amount)
                .divide(BigDecimal.valueOf(10L).pow(currencyMinorUnit))
            val newAmount = amountDecimal.toString()
            val storedAmount = MMKVHelper.getInstance().getString("senseTimePreAuthAmount", "30")
            // The comparison is on strings. "3000" at 2 decimals gives "30", which equals the
            // default, so nothing is written; "30.00" would count as different.
            if (newAmount != storedAmount) {
                AppLogger.debugLog("onSenseTimePreAuthEvent: update preAuth amount:$amountDecimal", "SenseTimeStandaloneProFragment")
                MMKVHelper.getInstance().put("senseTimePreAuthAmount", amountDecimal.toString())
            }
        } catch (e: Exception) {
            // Parse or lookup failures are only logged; the screen switch below still runs.
            AppLogger.logException(e, StringBuilder("onSenseTimePreAuthEvent: "), "SenseTimeStandaloneProFragment")
        }
        // The pre-auth screen opens only when the OPC is not taking over the UI and low-power card
        // swipe is off. It also needs a HomeFragment parent; otherwise the dialog is closed and
        // nothing is shown.
        if (!MMKVHelper.getInstance().isOpcTakeoverUi() && !MMKVHelper.getInstance().isLowPowerCardSwipe()) {
            dismissLoadingDialog()
            val parentFragment = parentFragment
            if (parentFragment is app.home.HomeFragment) {
                parentFragment.showFragment(SenseTimePreAuthFragment())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSenseTimeProModeGoodsChange(event: SenseTimeProModeGoodsChange) {
        AppLogger.debugLog("onSenseTimeProModeGoodsChange: ", "SenseTimeStandaloneProFragment")
        // The adapter is null before onCreateView, so events that arrive earlier are ignored.
        if (goodsAdapter != null) {
            val goodsJson = MMKVHelper.getInstance().getString("key_pro_mode_goods", null)
            val goodsList = GsonUtils.getInstance().fromJson(
                goodsJson,
                object : com.google.gson.reflect.TypeToken<List<SenseTimeGoods>>() {}.type
            ) as List<SenseTimeGoods>?
            goodsAdapter!!.submitList(goodsList)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSenseTimeStandaloneModeUrlLanguageChange(event: SenseTimeStandaloneModeUrlLanguageChange) {
        AppLogger.debugLog("onSenseTimeStandaloneModeUrlLanguageChange: ", "SenseTimeStandaloneProFragment")
        loadTopImage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSenseTimeWaitingDoorOpenEvent(event: SenseTimePreAuthResultEvent) {
        AppLogger.debugLog("onSenseTimeWaitingDoorOpenEvent: ", "SenseTimeStandaloneProFragment")
        // The event is acted on only when the stored OperatingMode is 3 and low-power card swipe
        // is on; otherwise it is dropped.
        if (MMKVHelper.getInstance().getInt("OperatingMode", 0) == 3 && MMKVHelper.getInstance().isLowPowerCardSwipe()) {
            preAuthSuccess = event.success
            failMessage = null
            if (!preAuthSuccess) {
                // Only the exact reason "cancelled by user" picks the cancel text; every other
                // reason, including null, gets the generic failure text.
                failMessage = if ("cancelled by user" == event.failReason) {
                    getString(R.string.user_cancel_please_try_later)
                } else {
                    getString(R.string.preauth_fail_please_try_later_after_30m_or_contact)
                }
            }
            // The result is shown now only when the fragment is at least RESUMED; the cast assumes
            // the lifecycle is a LifecycleRegistry.
            if ((lifecycle as androidx.lifecycle.LifecycleRegistry).currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
                AppLogger.debugLog("start waiting door open fragment or exit: ", "SenseTimeStandaloneProFragment")
                showResultMessage()
            } else {
                // Shown once the fragment is resumed again
                waitingDoorOpen = true
            }
        }
    }

    /**
     * Unlike the Activity overload, this one does not check for a matching context before
     * injecting.
     */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        initComponentManager()
        if (!hiltInjected) {
            hiltInjected = true
            paymentProxy = dagger.internal.DoubleCheck.lazy(
                (generatedComponent() as DialogInjector as ActivityComponentImpl).singletonImpl.paymentProxyProvider
            ) as dagger.Lazy<app.payment7.PaymentProxy>
        }
    }
}
