/*
 * Runs the home screen: it shows the clock, version, logo, payment brand icons, an optional
 * background image and pulse amount buttons, and swaps child mode fragments into
 * flDynamicContainer according to the stored OperatingMode and the view model's protocolType.
 * Settings are read from MMKV and the view model config; the update* methods re-read them and are
 * re-run from initViews, onViewCreated, onResume and onRemoteParamUpdated. The injected
 * HomeFragmentStateHelper shares the binding and the guide animation state, and updateForbiddenUi
 * pauses or restores that animation whenever a mode fragment or hotspot mode covers the screen.
 * EventBus registration is paired with the lifecycle: the fragment itself from onCreateView to
 * onDestroyView, and the helper from onResume to onPause. Payment results and inhibit changes that
 * arrive while the fragment is paused are stored and applied on the next resume.
 */
package app.home

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Animatable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.cashier.TransViewModel
import app.core2.ManagedResource
import app.payment.response.AppContextHolder
import app.core.DialogUtils
import app.databinding.DialogNetworkBinding
import app.ui.MainScreenBinding
import opc.DebugModeManager
import app.dialog.InhibitDialog
import app.guide.CardBrands
import app.guide.GuideSource
import app.guide.PresetDrawable
import app.guide.RemoteUrl
import app.ui2.CloudLoadingDialogHelper
import app.ui2.HomeFragmentStateHelper
import app.ui2.WifiApCoroutine
import app.ui.handlers.LoadingDialog
import app.log.files.FileLogger
import app.sensetime.SenseTimeModeManager
import com.brarovik.util.Util
import app.keepalive.AppLogger
import app.keepalive.CurrencyRegistry
import com.airbnb.lottie.RenderMode
import com.bumptech.glide.Glide
import com.tencent.mmkv.MMKV
import com.brarovik.opc.App
import com.brarovik.opc.R
import com.brarovik.opc.dex.DexActivity
import com.brarovik.opc.event.CloudCallbackEvent
import com.brarovik.opc.event.DinInhibitEvent
import com.brarovik.opc.event.InfoCollectionEvent
import com.brarovik.opc.event.InfoCollectionResultEvent
import com.brarovik.opc.event.RemoteParamUpdatedEvent
import com.brarovik.opc.event.SenseTimeModeChange
import com.brarovik.opc.event.ShangTangQrCodeEvent
import com.brarovik.opc.event.ShowPaymentResultEvent
import com.brarovik.opc.event.TsmCheckEvent
import com.brarovik.opc.ui.MainActivity
import com.brarovik.util.KioskManager
import com.brarovik.util.MMKVHelper
import com.brarovik.util.NetworkManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("KotlinConstantConditions", "KotlinConstantConditions", "KotlinConstantConditions")
class HomeFragment : HiltFragmentBase<MainScreenBinding>(0) {

    override fun getLayoutResId(): Int = R.layout.main_screen

    /**
     * Holds the delayed-exit job that onBackPressed starts; while it is non-null, another back
     * press does not start a second exit.
     */
    @JvmField var exitJob: Job? = null
    lateinit var mmkv: MMKV
    /**
     * Created on first use by showOfflineDialog and reused after that; onResume dismisses it once
     * the network is back, and onDestroyView drops it so it does not outlive the view's context.
     */
    @JvmField var offlineDialog: LoadingDialog? = null
    @Volatile
    @JvmField var cachedDialog: LoadingDialog? = null
    /**
     * Drives tvCurrentTime. It is created in initViews, so it must exist before onResume calls
     * scheduleUpdate and before any mode toggle writes its active flag.
     */
    private lateinit var homeTimeHelper: ManagedResource
    @Inject
    lateinit var homeFragmentStateHelper: HomeFragmentStateHelper
    /**
     * Most recent payment result plus the time it arrived; they are kept so a result posted while
     * paused can still be shown on resume if it is recent enough.
     */
    private var pendingPaymentEvent: ShowPaymentResultEvent? = null
    private var pendingPaymentTime: Long? = null
    @JvmField var countDownTimer: CountDownTimer? = null

    /**
     * Each slot holds the child fragment of one mode. toggleModeFragment hides flDynamicContainer
     * only when all ten slots are null.
     */
    @JvmField var fixedPricingFragment: Fragment? = null
    @JvmField var multiPricingFragment: Fragment? = null
    @JvmField var openableLockerFragment: Fragment? = null
    @JvmField var pulseMultiAmountFragment: Fragment? = null
    @JvmField var manualMdbFragment: Fragment? = null
    @JvmField var serialGuideFragment: Fragment? = null
    @JvmField var yinXiangFragment: Fragment? = null
    @JvmField var senseTimeLiteFragment: Fragment? = null
    @JvmField var senseTimeSlaveFragment: Fragment? = null
    @JvmField var senseTimeProFragment: Fragment? = null
    /**
     * Built lazily by updateInhibitDialog and kept for reuse until onDestroyView.
     */
    private var inhibitDialog: InhibitDialog? = null
    /**
     * Null until the first DinInhibitEvent arrives, and updateInhibitDialog does nothing while it
     * is null.
     */
    private var dinInhibited: Boolean? = null
    /**
     * URL of the background image last applied. updateHomeBackground skips the reload when it is
     * unchanged, and onDestroyView clears it so a new view loads the image again.
     */
    @JvmField var currentBgUrl: String? = null

    /** The transaction view model (its TransactionManager), held by the hosting activity. */
    val secondaryViewModel: TransViewModel
        get() = ViewModelProvider(requireActivity())[TransViewModel::class.java]

    /** 网络监听器 */
private val networkListener = NetworkStateListener(this)

    override fun initViews() {
        Log.i("HomeFragment", "initView")
        // Must come before onResume, which calls scheduleUpdate on this helper.
        homeTimeHelper = ManagedResource(binding!!.tvCurrentTime)
        val helper = homeFragmentStateHelper
        // The helper gets the view model and binding before any call here asks it for its binding.
        helper.homeViewModel = secondaryViewModel
        helper.bindBinding(binding!!)
        val stateBinding = helper.binding
        // Hardware rendering is used on API 26 and later; older devices fall back to software
        // rendering.
        if (Build.VERSION.SDK_INT >= 26) {
            stateBinding?.lottieAnimationView?.setRenderMode(RenderMode.HARDWARE)
        } else {
            stateBinding?.lottieAnimationView?.setRenderMode(RenderMode.SOFTWARE)
        }
        val versionText = Util.getVersionName(requireContext())
        binding!!.textSix.text = versionText.toString()
        // Registers only while attached to an activity. When the device is already offline, the
        // offline dialog appears at once instead of waiting for a network callback.
        if (activity != null) {
            (AppContextHolder.getApp() as App).networkManager?.addListener(networkListener)
            if (!NetworkManager.isNetConnect) {
                showOfflineDialog()
            }
        }
        getTopBar().visibility = View.GONE
        binding!!.rootView.setOnContinuousClick(FragmentFieldSetter(this, 8))
        binding!!.btnBeginSession.setOnClickListener(ActionClickListener(this, 1))
        binding!!.pulseOptionOne.setOnClickListener(ActionClickListener(this, 2))
        binding!!.pulseOptionTwo.setOnClickListener(ActionClickListener(this, 3))
        binding!!.pulseOptionThree.setOnClickListener(ActionClickListener(this, 4))
        binding!!.pulseOptionFour.setOnClickListener(ActionClickListener(this, 5))
        // mmkv has to be assigned here, because updateWifiApLayout, refreshLogo and
        // updateForbiddenUi read it on the following lines.
        mmkv = MMKVHelper.getInstance().mmkv
        AppLogger.debugLog("CFG_STR_OPERATING_MODE:" + mmkv.getInt("OperatingMode", 0))
        updateWifiApLayout()
        refreshLogo()
        updateForbiddenUi()
        // The manual begin-session bar needs both the EnableManualBeginSession flag and
        // protocolType 1; with any other protocol it stays hidden.
        binding!!.layBottom.visibility =
            if (primaryViewModel.config.readBoolean("EnableManualBeginSession") && primaryViewModel.protocolType == 1) View.VISIBLE else View.GONE
        // Runs after layBottom's visibility is set, because updateBottomLayout reads it to decide
        // whether the logo shows.
        updateBottomLayout()
        binding!!.textSix.setOnLongClickListener(ViewLongClickListener(this))
    }

    fun updateHomeBackground() {
        val rootView = binding!!.rootView
        val homeBgUrl = MMKVHelper.getInstance().homeBgUrl!!

        // A configured background hides the animations and logos on every call, even when the
        // image itself is already loaded and the reload below is skipped.
        if (homeBgUrl.length > 0) {
            binding!!.ivCustomAnim.setVisibility(View.GONE)
            binding!!.lottieAnimationView.cancelAnimation()
            binding!!.lottieAnimationView.setVisibility(View.GONE)
            binding!!.llPaymentLogos.setVisibility(View.GONE)
            binding!!.ivLogo.setVisibility(View.GONE)
        }

        // If the same URL is already applied, the Glide request is not repeated.
        if (homeBgUrl == currentBgUrl) {
            return
        }
        currentBgUrl = homeBgUrl

        // An empty URL clears any earlier Glide image and falls back to the debug or normal
        // background colour.
        if (homeBgUrl.length == 0) {
            Glide.with(rootView).clear(rootView)
            updateDebugBackground()
            return
        }

        // BackgroundImageTarget receives the URL and this fragment together with the root view it
        // draws into.
        Glide.with(rootView)
            .load(homeBgUrl)
            .centerCrop()
            .into(BackgroundImageTarget(rootView, homeBgUrl, this))
    }

    private fun updateForbiddenUi() {
        val helper = homeFragmentStateHelper
        // The screen counts as forbidden when a mode fragment is showing or OperatingMode is 1.
        // Callers run this after the mode toggles so the container's visibility is already
        // current.
        val visibleOrOpc = binding!!.flDynamicContainer.visibility == View.VISIBLE ||
            mmkv.getInt(
                "OperatingMode",
                0
            ) == 1
        val forbidden = visibleOrOpc
        // Acts only on a change. For example, when the container becomes visible while released is
        // false, the animation is stopped and its views are hidden. When the container later goes
        // away with OperatingMode not 1, wasForbidden is true and the guide animation is
        // reapplied.
        if (forbidden != helper.released) {
            AppLogger.debugLogTagged(
                "HomeFragmentStateHelper",
                "setForbiddenUiChange forbidden:$forbidden"
            )
            val wasForbidden = helper.released
            helper.released = forbidden
            if (forbidden) {
                helper.pauseLottie()
                helper.binding?.lottieAnimationView?.cancelAnimation()
                // Releasing the animation helper and clearing the Glide request on ivGuide frees
                // the resources as well as hiding the views.
                helper.animHelper.release()
                helper.binding?.ivGuide?.let { imageView ->
                    Glide.with(imageView).clear(imageView)
                    imageView.visibility = View.GONE
                }
                helper.binding?.lottieAnimationView?.visibility = View.GONE
                helper.binding?.ivCustomAnim?.visibility = View.GONE
                helper.binding?.contentGroup?.visibility = View.GONE
                helper.binding?.llPaymentLogos?.visibility = View.GONE
            } else if (wasForbidden) {
                helper.applyGuideAnimationIfConfigChanged()
            }
        }
    }

    fun updateDebugBackground() {
        val isDebugMode = mmkv.getBoolean("EnableDebugMode", false)
        // Colour only; updateHomeBackground calls this when no background image is set.
        binding!!.rootView.setBackgroundResource(if (isDebugMode) R.color.cardBlue else R.color.c_vpn)
    }

    fun updateInhibitDialog() {
        // Nothing is shown or hidden until an inhibit state has been received.
        val inhibited = dinInhibited ?: return
        if (inhibited) {
            val message = getString(R.string.operating_mode_inhibited)
            val dialog = inhibitDialog ?: InhibitDialog(requireContext(), 2131820976).also {
                inhibitDialog = it
            }
            // The message is set both on the dialog and on its bound text view, so a dialog
            // created earlier shows the current text.
            dialog.message = message
            dialog.binding?.tvMessage?.text = message
            if (!dialog.isShowing) {
                dialog.show()
            }
        } else {
            // Dismissing keeps the instance, so the next inhibit reuses the same dialog.
            inhibitDialog?.takeIf { it.isShowing }?.dismiss()
        }
    }

    fun refreshLogo() {
        val logoUrl = mmkv.getString("LogoUrl", "")
        val pkgName =
            mmkv.getString("AidlPackageName", "")
        val context = context
        if (context != null) {
            // When the stored AidlPackageName is one particular package and no LogoUrl is set, a
            // fixed drawable is used instead of the default logo.
            if ("com.dejavoosystems.terminal" == pkgName && "" == logoUrl) {
                Glide.with(context)
                    .load(2131165553)
                    .into(binding!!.ivLogo)
            } else {
                // An empty LogoUrl loads the default logo drawable; any other value is passed to
                // Glide as a URL, with the default logo as placeholder while it loads.
                val logoObj: Any? = if ("" == logoUrl) R.drawable.ic_logo else logoUrl
                Glide.with(context)
                    .load(logoObj)
                    .placeholder(R.drawable.ic_logo)
                    .centerInside()
                    .into(binding!!.ivLogo)
            }
        }
        // A logo refresh also refreshes the pulse amounts, payment icons, background and guide
        // animation, so one call brings all the config-driven visuals up to date.
        updatePulseAmounts()
        updatePaymentIcons()
        updateHomeBackground()
        homeFragmentStateHelper.applyGuideAnimationIfConfigChanged()
    }

    private fun updateFixedPricingMode() {
        // OperatingMode 8 selects this mode. The version text colour is set only when the mode is
        // active; otherwise it keeps whatever colour an earlier update left.
        val isFixedPricingMode = mmkv.getInt("OperatingMode", 0) == 8
        if (isFixedPricingMode) {
            val color = ContextCompat.getColor(
                requireContext(),
                R.color.price_black
            )
            binding!!.textSix.setTextColor(color)
        }
        toggleModeFragment(
            FragmentFieldGetter(this, 3),
            FragmentFieldSetter(this, 2),
            "tag_fixed_pricing_mode_fragment",
            isFixedPricingMode
        ) { FixedPricingFragment() }
    }

    /**
     * Shows or removes one mode's child fragment under a fixed tag. getFragment and setFragment
     * read and write that mode's slot field, and createFragment builds a new instance only when
     * none exists.
     */
    fun toggleModeFragment(
        getFragment: () -> Any?,
        setFragment: (Fragment?) -> Unit,
        tag: String,
        isActive: Boolean,
        createFragment: () -> Fragment
    ) {
        // A fragment restored by the child fragment manager under this tag is put back into the
        // slot first, so a second copy is not added on top of it.
        val existingFragment = childFragmentManager.findFragmentByTag(tag)
        if (existingFragment != null) {
            setFragment(existingFragment)
        }
        // Every call overwrites this flag, so when several toggles run in a row the last one
        // decides. In onViewCreated that is the pulse multi-amount toggle.
        homeTimeHelper.active = isActive
        AppLogger.infoLogTagged("restore fragment :" + (getFragment() != null).toString(), "HomeFragment")

        if (isActive) {
            AppLogger.infoLogTagged("change to mode", "HomeFragment")
            binding!!.flDynamicContainer.visibility = View.VISIBLE
            val fragmentTransaction = childFragmentManager.beginTransaction()
            val existing = getFragment() as Fragment?
            if (existing == null) {
                val newFragment = createFragment()
                setFragment(newFragment)
                // A new fragment is added to R.id.container under the tag, so later lookups by tag
                // find it.
                fragmentTransaction.add(R.id.container, newFragment, tag)
            } else {
                fragmentTransaction.show(existing)
            }
            // commitAllowingStateLoss lets this run after the activity has saved its state without
            // throwing, at the cost that the change may be missing after a restore.
            fragmentTransaction.commitAllowingStateLoss()
        } else {
            // Switching a mode off only does work when a fragment exists; if there is none, the
            // container's visibility is left unchanged.
            val existing = getFragment() as Fragment?
            if (existing != null) {
                Log.i("HomeFragment", "remove fragment")
                val fragmentTransaction = childFragmentManager.beginTransaction()
                fragmentTransaction.remove(existing)
                fragmentTransaction.commitAllowingStateLoss()
                setFragment(null)
                // Any other active mode keeps the container visible; it is hidden only when every
                // slot is empty.
                if (fixedPricingFragment == null && manualMdbFragment == null && pulseMultiAmountFragment == null && serialGuideFragment == null && yinXiangFragment == null && multiPricingFragment == null && openableLockerFragment == null && senseTimeLiteFragment == null && senseTimeSlaveFragment == null && senseTimeProFragment == null) {
                    binding!!.flDynamicContainer.visibility = View.GONE
                }
            }
        }
    }

    private fun updateManualMdbFragment() {
        // The fragment needs both the ManualMdbBegin flag and protocolType 1.
        val shouldShow = MMKVHelper.getInstance().getBoolean("ManualMdbBegin", false) && primaryViewModel.protocolType == 1
        // Returns early when the fragment is already in the wanted state, so no transaction is
        // made and the clock helper's active flag is not touched.
        if (shouldShow && manualMdbFragment != null) return
        if (!shouldShow && manualMdbFragment == null) return

        toggleModeFragment(
            FragmentFieldGetter(this, 6),
            FragmentFieldSetter(this, 6),
            "tag_manual_mdb_fragment",
            shouldShow
        ) { ManualMdbFragment() }
    }

    private fun updateMultiPricingMode() {
        // OperatingMode 7 selects this mode; the text colour changes only while it is active.
        val isMultiPricingMode = mmkv.getInt("OperatingMode", 0) == 7
        if (isMultiPricingMode) {
            val color = ContextCompat.getColor(
                requireContext(),
                android.R.color.black
            )
            binding!!.textSix.setTextColor(color)
        }
        toggleModeFragment(
            FragmentFieldGetter(this, 5),
            FragmentFieldSetter(this, 5),
            "tag_multi_pricing_mode_fragment",
            isMultiPricingMode
        ) { MultiPricingFragment() }
    }

    private fun updateOpenableLockerMode() {
        val isLockerMode = mmkv.getInt("OperatingMode", 0) == 6
        // The colour is set in both cases. Because onViewCreated runs this before the multi and
        // fixed pricing updates, df_black is applied first and their colours replace it when their
        // modes are active.
        val modeColor = if (isLockerMode) {
            ContextCompat.getColor(
                requireContext(),
                R.color.price_white
            )
        } else {
            ContextCompat.getColor(
                requireContext(),
                R.color.df_black
            )
        }
        binding!!.textSix.setTextColor(modeColor)
        toggleModeFragment(
            FragmentFieldGetter(this, 7),
            FragmentFieldSetter(this, 7),
            "tag_openable_locker_fragment",
            isLockerMode
        ) { OpenableLockerFragment() }
    }

    private fun updatePulseMultiAmountMode() {
        // Needs OperatingMode 10 together with protocolType 8. In that case the version text is
        // hidden, because the fragment covers that area.
        val isPulseStyle = mmkv.getInt("OperatingMode", 0) == 10 && primaryViewModel.protocolType == 8
        binding!!.textSix.visibility = if (isPulseStyle) View.GONE else View.VISIBLE
        toggleModeFragment(
            FragmentFieldGetter(this, 2),
            FragmentFieldSetter(this, 1),
            "tag_pulse_multi_amount_fragment",
            isPulseStyle
        ) { PulseMultiAmountFragment() }
    }

    private fun updateSerialGuideMode() {
        val isSerialGuideMode = MMKVHelper.getInstance().isShowSerialMode
        // A restored fragment found by tag takes priority over the stored slot.
        val existing = childFragmentManager.findFragmentByTag("tag_serial_guide_fragment")
        val serialFragment = existing ?: serialGuideFragment
        // When the mode is on and the fragment is already visible, it is only adopted into the
        // slot; the toggle is skipped, which also leaves the clock helper's active flag alone.
        if (isSerialGuideMode && serialFragment != null && !serialFragment.isHidden) {
            serialGuideFragment = serialFragment
            return
        }
        toggleModeFragment(
            FragmentFieldGetter(this, 4),
            FragmentFieldSetter(this, 4),
            "tag_serial_guide_fragment",
            isSerialGuideMode
        ) { SerialGuideFragment() }
    }

    private fun updateSenseTimeModes() {
        // The swipe is stopped before the toggles below run, so stopSwipeCardIfSenseTime still
        // finds the fragments of the previous mode by their tags.
        if (SenseTimeModeManager.isStandaloneMode()) {
            // In standalone mode a running card swipe is kept only when low-power card swipe is
            // enabled.
            if (!MMKVHelper.getInstance().isLowPowerCardSwipe) {
                AppLogger.infoLogTagged("not low power mode", "HomeFragment")
                stopSwipeCardIfSenseTime()
            }
            Log.i(
                "SenseTimeModeManager",
                "check sense time Init: " + SenseTimeModeManager.isStandaloneMode() + ", " + SenseTimeModeManager.configLoaded
            )

            // The config is requested once, and only while configLoaded is still false.
            if (SenseTimeModeManager.isStandaloneMode() && !SenseTimeModeManager.configLoaded) {
                Log.i("SenseTimeModeManager", "first getConfig")
                SenseTimeModeManager.updateSenseTimeConfig("MODE_CHANGE")
            }
        } else {
            AppLogger.infoLogTagged("not sensetime mode", "HomeFragment")
            stopSwipeCardIfSenseTime()
        }

        // Exactly which of these three fragments shows depends on key_sense_time_mode:
        // STANDALONE_LITE_MODE picks lite, SLAVE_MODE picks slave (also the default when the key
        // is absent), and the pro fragment follows isStandaloneProMode on its own.
        toggleModeFragment(
            FragmentFieldGetter(this, 0),
            FragmentFieldSetter(this, 3),
            "tag_sense_time_lite_fragment",
            SenseTimeModeManager.isStandaloneMode() && MMKVHelper.getInstance()
                .getString("key_sense_time_mode", "SLAVE_MODE") == "STANDALONE_LITE_MODE"
        ) { SenseTimeStandaloneLiteFragment() }

        toggleModeFragment(
            FragmentFieldGetter(this, 8),
            FragmentFieldSetter(this, 9),
            "tag_sense_time_slave_fragment",
            SenseTimeModeManager.isStandaloneMode() && MMKVHelper.getInstance()
                .getString("key_sense_time_mode", "SLAVE_MODE") == "SLAVE_MODE"
        ) { SenseTimeSlaveFragment() }

        toggleModeFragment(
            FragmentFieldGetter(this, 9),
            FragmentFieldSetter(this, 10),
            "tag_sense_time_pro_fragment",
            SenseTimeModeManager.isStandaloneProMode(),
            { SenseTimeStandaloneProFragment() })
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun updateWifiApLayout() {
        // OperatingMode 1 is treated as hotspot mode, and it also sets the clock helper's active
        // flag before the early return below.
        val isHotSpotMode = mmkv.getInt("OperatingMode", 0) == 1
        homeTimeHelper.active = isHotSpotMode
        val rootView: View? = this.view
        val appContext: Context? = this.context
        val activity = this.activity
        // Returns when the shared wifiApEnabled flag already matches and either hotspot is off or
        // the ap_ip row already has its item. This keeps repeated parameter updates from
        // rebuilding the layout.
        if (CloudLoadingDialogHelper.wifiApEnabled == isHotSpotMode &&
            (!isHotSpotMode || (rootView?.findViewById<LinearLayout>(R.id.ap_ip)?.childCount ?: 0) > 0)
        ) {
            return
        }
        CloudLoadingDialogHelper.wifiApEnabled = isHotSpotMode

        AppLogger.debugLog("bizhi changeWifiAp")
        // Runs on GlobalScope, so the coroutine is not tied to this fragment's lifecycle and keeps
        // running after the view is gone.
        GlobalScope.launch(Dispatchers.IO) {
            WifiApCoroutine(activity, null).invokeSuspend(Unit)
        }
        val wifiEnabledText = rootView?.findViewById<TextView>(R.id.wifi_enabled)
        val apIPLayout = rootView?.findViewById<LinearLayout>(R.id.ap_ip)
        // The row is emptied before it is rebuilt, so at most one item is inflated into it.
        apIPLayout?.removeAllViews()
        if (!isHotSpotMode) {
            apIPLayout?.visibility = View.GONE
            wifiEnabledText?.setTextColor(-0x1)
        } else {
            wifiEnabledText?.setTextColor(-0x1000000)
            apIPLayout?.visibility = View.VISIBLE
            val item = LayoutInflater.from(appContext)
                .inflate(R.layout.ap_ip_item, apIPLayout, false)
            apIPLayout?.addView(item)
            apIPLayout?.findViewById<ImageView>(R.id.ap_info)
                ?.setOnClickListener { CloudLoadingDialogHelper.showApInfo(activity) }
        }
    }

    private fun stopSwipeCardIfSenseTime() {
        // Returns unless one of the three tagged mode fragments is present.
        if (childFragmentManager.findFragmentByTag("tag_sense_time_lite_fragment") == null && childFragmentManager.findFragmentByTag(
                "tag_sense_time_slave_fragment"
            ) == null && childFragmentManager.findFragmentByTag("tag_sense_time_pro_fragment") == null
        ) {
            return
        }
        AppLogger.infoLogTagged("stop swipe card", "HomeFragment")
        // The cast assumes the host is MainActivity; any other host, or no host, throws here.
        val mainActivity = activity as MainActivity
        val paymentProxy = mainActivity.paymentProxy
        // A stop is sent only while a purchase is in progress.
        if (!paymentProxy.purchaseInProgress) {
            return
        }
        // Launched in the activity's lifecycleScope on IO, so the stop is not cancelled when this
        // fragment's view goes away.
        mainActivity.lifecycleScope.launch(Dispatchers.IO) { mainActivity.stopSwipeCard() }
    }

    /** The version's long press: a dialog with this terminal's IP address and protocol, closed by its button. */
    fun showProtocolDetection(ip: String?, protocolType: String) {
        // Returns quietly when the fragment is detached.
        val dialogContext = context ?: return
        val dialog = LoadingDialog(dialogContext, 0)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_protocol_detection)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.attributes = dialog.window?.attributes?.apply { gravity = Gravity.CENTER }
        dialog.findViewById<TextView>(R.id.tv_ok)!!.setOnClickListener { dialog.dismiss() }
        // For example, a null ip with protocol "1" shows "IP: N/A" on the first line and "Protocol
        // Type: 1" on the second.
        dialog.findViewById<TextView>(R.id.tv_content)!!.text = "IP: ${ip ?: "N/A"}\nProtocol Type: $protocolType"
        dialog.show()
    }

    fun updateDebugMode() {
        val isDebugMode = mmkv.getBoolean("EnableDebugMode", false)
        // The debug colour is applied only when no home background image is configured, so it
        // never paints over that image.
        if (!MMKVHelper.getInstance().hasHomeBackground()) {
            binding!!.rootView.setBackgroundResource(if (isDebugMode) R.color.cardBlue else R.color.c_vpn)
        }
        binding!!.primaryButton.visibility = if (isDebugMode) View.VISIBLE else View.GONE
        if (!isDebugMode) {
            // Debug mode is turned off and the method returns before the click listener is set;
            // the hidden button's old listener is left in place.
            DebugModeManager.disableDebugMode()
            return
        }
        DebugModeManager.enableDebugMode()
        binding!!.primaryButton.setOnClickListener(ActionClickListener(this, 0))
    }

    private fun updatePulseAmounts() {
        // The four pulse buttons show only for protocolType 8, and not when OperatingMode 10 hands
        // that screen to the pulse multi-amount fragment. For example, protocol 8 with mode 10
        // hides the row.
        val isPulseAmountEnabled = primaryViewModel.protocolType == 8 && !(mmkv.getInt(
            "OperatingMode",
            0
        ) == 10 && primaryViewModel.protocolType == 8)
        binding!!.rowFive.visibility = if (isPulseAmountEnabled) View.VISIBLE else View.GONE
        if (!isPulseAmountEnabled) {
            return
        }
        val currencySymbol = CurrencyRegistry.getCurrencySymbol(primaryViewModel.config.readString("CurrencyCode"))
        // A missing amount still leaves the currency symbol followed by a space.
        binding!!.textNine.text = "$currencySymbol " + (primaryViewModel.config.readString("PulseAmount") ?: "")
        binding!!.textTen.text = "$currencySymbol " + (primaryViewModel.config.readString("PulseAmount2") ?: "")
        binding!!.textEleven.text = "$currencySymbol " + (primaryViewModel.config.readString("PulseAmount3") ?: "")
        binding!!.textTwelve.text = "$currencySymbol " + (primaryViewModel.config.readString("PulseAmount4") ?: "")
        // The order of the views maps to PulseText through PulseText4, so PulseText2 goes to
        // textThree and PulseText4 goes to textTwo.
        val pulseLabelViews = listOf(
            binding!!.textOne, binding!!.textThree, binding!!.textFour, binding!!.textTwo
        )
        val pulseTextValues = listOf(
            MMKVHelper.getInstance().getString("PulseText"),
            MMKVHelper.getInstance().getString("PulseText2"),
            MMKVHelper.getInstance().getString("PulseText3"),
            MMKVHelper.getInstance().getString("PulseText4")
        )
        // These are the fallbacks; for example, an empty PulseText3 with PulseVoltage3 = 5 shows
        // "5  TIMES" on textFour.
        val pulseVoltageValues = listOf(
            primaryViewModel.config.readInt("PulseVoltage").toString() + "  TIMES",
            primaryViewModel.config.readInt("PulseVoltage2").toString() + "  TIMES",
            primaryViewModel.config.readInt("PulseVoltage3").toString() + "  TIMES",
            primaryViewModel.config.readInt("PulseVoltage4").toString() + "  TIMES"
        )
        // A configured label wins; otherwise the voltage count is shown
        for ((index, itemView) in pulseLabelViews.withIndex()) {
            val value = pulseTextValues[index]
            val text: CharSequence =
                value?.takeIf { it.isNotEmpty() } ?: pulseVoltageValues[index]
            itemView.text = text
        }
    }

    /** Adds one payment-brand icon, a local drawable or an image by URL, to [row]. */
    private fun addPaymentIcon(row: LinearLayout, icon: GuideSource, inflater: LayoutInflater) {
        // A 48 dp square converted to pixels, with a quarter-size end margin; at density 2.0 that
        // is 96 px with a 24 px margin.
        val size = (48 * resources.displayMetrics.density).toInt()
        val view = ImageView(inflater.context)
        view.layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = size / 4 }
        when (icon) {
            is PresetDrawable -> view.setImageResource(icon.drawableRes)
            is RemoteUrl -> Glide.with(view).load(icon.url).into(view)
        }
        row.addView(view)
    }

    private fun updatePaymentIcons() {
        // A missing or blank HomePaymentIcons value falls back to the preset brand list.
        val rawValue = primaryViewModel.config.readString("HomePaymentIcons")?.trim() ?: ""
        val result: ArrayList<GuideSource>
        if (rawValue.isEmpty()) {
            result = CardBrands.brandPresets()
        } else {
            val parts = rawValue.split(",")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
            result = ArrayList()
            for (rawPart in parts) {
                val part = rawPart.trim()
                if (part.isEmpty()) {
                    continue
                }
                when {
                    part.startsWith("http://", ignoreCase = true)
                        || part.startsWith("https://", ignoreCase = true) ->
                        result.add(RemoteUrl(part))
                    else -> {
                        // Any other entry is looked up in lowercase among the preset brand icons;
                        // unknown names are logged and skipped.
                        val drawableResId = CardBrands.BRAND_ICONS[part.lowercase()]
                        if (drawableResId != null) {
                            result.add(PresetDrawable(drawableResId))
                        } else {
                            AppLogger.warnLog("HomePaymentIcons", "Unknown payment icon preset: $part")
                        }
                    }
                }
            }
            // If every entry was unknown, the default presets are used, so the icon area is not
            // left empty.
            if (result.isEmpty()) {
                AppLogger.warnLog("HomePaymentIcons", "No valid icons after parse, fallback to default")
                result.addAll(CardBrands.brandPresets())
            }
        }
        val inflater = LayoutInflater.from(context)
        val row1 = binding!!.llPaymentRow1
        val row2 = binding!!.llPaymentRow2
        // Both rows are cleared first, so repeated calls do not pile up icons.
        row1.removeAllViews()
        row2.removeAllViews()

        val size = result.size
        when {
            size == 0 -> row2.visibility = View.GONE
            // Up to four icons fit on the first row and the second row is hidden.
            size <= 4 -> {
                row2.visibility = View.GONE
                for (icon in result) {
                    addPaymentIcon(row1, icon, inflater)
                }
            }
            else -> {
                row2.visibility = View.VISIBLE
                // Above four, the first row takes the larger half: 5 icons split 3 and 2, and 6
                // split 3 and 3.
                val split = (size + 1) / 2
                for (icon in result.take(split)) {
                    addPaymentIcon(row1, icon, inflater)
                }
                for (icon in result.drop(split)) {
                    addPaymentIcon(row2, icon, inflater)
                }
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        Log.i("HomeFragment", "onViewCreated")
        super.onViewCreated(view, bundle)
        // The mode toggles run in a fixed order, and updateForbiddenUi runs last because it reads
        // the container visibility they set.
        updatePulseAmounts()
        // The binding is bound to the helper again here, in case initViews ran before this view
        // was created.
        homeFragmentStateHelper.bindBinding(binding!!)
        updateSenseTimeModes()
        updateOpenableLockerMode()
        updateMultiPricingMode()
        updateFixedPricingMode()
        updatePulseMultiAmountMode()
        updateForbiddenUi()
    }
override fun onDestroyView() {
        AppLogger.infoLogTagged("onDestroyView", "HomeFragment")
        // Cleared so that the next view loads the background image again.
        currentBgUrl = null
        val helper = homeFragmentStateHelper
        if (helper.animationType.isImage()) {
            val gifHelper = helper.animHelper
            // The helper's counter is bumped before its view is released.
            gifHelper.counter.incrementAndGet()
            val imageView = gifHelper.gifView
            if (imageView != null) {
                (imageView.drawable as? Animatable)?.stop()
                // Keep the loaded drawable so it can be restored without reloading
                if (gifHelper.cacheKey != null && imageView.drawable != null) {
                    // The drawable is kept for reuse only when the helper has a cacheKey, and it
                    // is then detached from the dying ImageView.
                    gifHelper.cachedDrawable = imageView.drawable
                    imageView.setImageDrawable(null)
                }
                // The helper keeps no reference to the destroyed view.
                gifHelper.gifView = null
            }
        }
        // Balances the registration in onCreateView.
        EventBus.getDefault().unregister(this)
        setAlwaysWake(false)
        inhibitDialog?.takeIf { it.isShowing }?.dismiss()
        // Dialogs are dismissed and dropped because they hold this view's context.
        inhibitDialog = null
        offlineDialog?.takeIf { it.isShowing }?.dismiss()
        offlineDialog = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val homeViewModel = secondaryViewModel
        // The current processor's viewUpdate is pointed back at the manager's viewUpdate whenever
        // this screen comes to the front.
        homeViewModel.processorManager.currentProcessor?.viewUpdate = homeViewModel.processorManager.viewUpdate
        val dialog = offlineDialog
        if (NetworkManager.isNetConnect) {
            // The offline dialog closes on its own when the network has returned while the
            // fragment was paused.
            dialog?.dismiss()
        }

        updateDebugMode(); AppLogger.infoLogTagged(
                "onResume",
            "HomeFragment"
        )
        setAlwaysWake(true)
        updateManualMdbFragment()
        updateSerialGuideMode()
        updatePulseMultiAmountMode()
        updatePulseAmounts()
        updateForbiddenUi()
        // Clock updates run only between onResume and onPause.
        homeTimeHelper.scheduleUpdate()
        val helper = homeFragmentStateHelper
        // The helper is marked initialized before it is registered and asked to apply the guide
        // animation.
        helper.initialized = true
        // The check avoids registering twice; EventBus throws if a subscriber registers again.
        // onPause unregisters the helper.
        if (!EventBus.getDefault().isRegistered(helper)) {
            EventBus.getDefault().register(helper)
        }
        helper.applyGuideAnimationIfConfigChanged()
        // Shows a result that arrived while the fragment was paused.
        showPendingPaymentResult()
        binding!!.layBottom.visibility =
            if (primaryViewModel.config.readBoolean("EnableManualBeginSession") && primaryViewModel.protocolType == 1) View.VISIBLE else View.GONE
        updateBottomLayout()
        updatePaymentIcons()
        updateHomeBackground()
        // Applies an inhibit state that arrived while the fragment was not resumed.
        updateInhibitDialog()
    }

    fun showOfflineDialog() {
        // No dialog or toast is shown in offline mode.
        if (MMKVHelper.getInstance().isOfflineMode) {
            return
        }
        // The dialog is built once and reused. It cannot be cancelled by back or an outside touch,
        // so only its close button dismisses it.
        val dialog = offlineDialog ?: LoadingDialog(requireContext(), 0).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            val dialogBinding = DialogNetworkBinding.inflate(layoutInflater)
            dialogBinding.btnClose.setOnClickListener { dismiss() }
            setContentView(dialogBinding.root)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            val attributes = window?.attributes
            if (attributes != null) {
                attributes.gravity = Gravity.CENTER
                window?.attributes = attributes
            }
        }
        offlineDialog = dialog
        dialog.show()
        val message = getString(2131755109)
        // The shared toast is cancelled first, so repeated offline notices replace one another
        // instead of queuing.
        BaseFragment.toast?.cancel()
        BaseFragment.toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        BaseFragment.toast?.show()
    }

    private fun updateBottomLayout() {
        // The logo and payment logos are hidden when the bottom bar shows or a background image is
        // set. The other branch shows only the logo and leaves the payment logos' visibility as it
        // is.
        if (binding!!.layBottom.visibility == View.VISIBLE || MMKVHelper.getInstance().hasHomeBackground()) {
            binding!!.ivLogo.setVisibility(View.GONE)
            binding!!.llPaymentLogos.setVisibility(View.GONE)
        } else {
            binding!!.ivLogo.setVisibility(View.VISIBLE)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops clock updates and unregisters the helper, undoing what onResume started.
        homeTimeHelper.cancelUpdate()
        val helper = homeFragmentStateHelper
        helper.initialized = false
        EventBus.getDefault().unregister(helper)
        helper.pauseLottie()
        // Both the drawable on the live view and the cached one are stopped, so no image animation
        // keeps running while paused.
        if (helper.animationType.isImage()) {
            val gifHelper = helper.animHelper
            (gifHelper.gifView?.drawable as? Animatable)?.stop()
            (gifHelper.cachedDrawable as? Animatable)?.stop()
        }
    }

    override fun onStop() {
        super.onStop()
        AppLogger.infoLogTagged("onStop", "HomeFragment")
    }

    override fun onBackPressed() {
        val manager = activity?.supportFragmentManager
        val backStackCount = manager?.backStackEntryCount

        // Throws when there is no activity, since the count is then null.
        if (backStackCount!! > 1) {
            // With more than one back stack entry, the stack is popped back to the root rather
            // than leaving.
            this.popFragmentsToRoot()
            return
        }

        // Exit on back happens only when EnableExitDirectly is set, and only one delayed exit job
        // is started at a time.
        if (primaryViewModel.config.readBoolean("EnableExitDirectly") && this.exitJob == null) {
            this.exitJob = lifecycleScope.launch(Dispatchers.IO) {
                delayedExit()
            }
        }
    }

    override fun onDestroy() {
        AppLogger.infoLogTagged("onDestroy", "HomeFragment")
        // Releases the animation helper and removes the network listener that initViews added.
        homeFragmentStateHelper.animHelper.release()
        (AppContextHolder.getApp() as App).networkManager?.removeListener(networkListener)
        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.i("HomeFragment", "onAttach")

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoteParamUpdated(event: RemoteParamUpdatedEvent) {
        // The bottom bar is recomputed first, because updateBottomLayout depends on it. All the
        // updates then run again in the same order as on creation, with updateForbiddenUi last.
        binding!!.layBottom.visibility =
            if (primaryViewModel.config.readBoolean("EnableManualBeginSession") && primaryViewModel.protocolType == 1) View.VISIBLE else View.GONE
        updateBottomLayout()
        updateManualMdbFragment()
        updateSerialGuideMode()
        updateWifiApLayout()
        updateDebugMode()
        refreshLogo()
        updateSenseTimeModes()
        updateOpenableLockerMode()
        updateMultiPricingMode()
        updateFixedPricingMode()
        updatePulseMultiAmountMode()
        updatePulseAmounts()
        updateForbiddenUi()
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        Log.i("HomeFragment", "onCreateView")
        // Registers once per view. Because EventBus delivers sticky events on registration, a
        // pending DinInhibitEvent arrives here, and its dialog is applied in onResume.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        return super.onCreateView(layoutInflater, viewGroup, bundle)
    }

    override fun onDetach() {
        super.onDetach()
        Log.e("HomeFragment", "onDetach")
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun receiveTSMCHECKEvent(event: TsmCheckEvent) {
        val data = event.data
        // optInt and optString return 0 and an empty string for missing keys, so the non-null
        // assertion below holds.
        val loadingStatus = data.optInt("status")
        val loadingText = data.optString("text")
        val startTimer = data.optBoolean("start_timer")
        Log.e("HomeFragment", "loadingStatus: $loadingStatus")
        Log.e("HomeFragment", "loadingText: $loadingText")
        val text = loadingText!!
        // Launched in the fragment's lifecycleScope on the main dispatcher, so the dialog
        // coroutine is cancelled when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Main,
            block = ShowPaymentDialogCoroutine(loadingStatus, this@HomeFragment, text, startTimer, null) as suspend CoroutineScope.() -> Unit)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun receiveShangTangQrCodeEvent(event: ShangTangQrCodeEvent) {
        val data = event.data
        val result = data.optString("url")!!
        val display = data.optInt("display")
        // Ignored unless there is a URL and a positive display value; for example, display 0 shows
        // nothing.
        if (result.length == 0 || display <= 0) {
            return
        }
        val orderCode = data.optString("orderCode")
        val email = data.optString("email")
        // One receipt QR screen serves every mode; it shows its text panel itself for OperatingMode 3.
        val fragment: BaseFragment<*> = ReceiptCountdownFragment()
        val bundle = Bundle().apply {
            putString("url", result)
            putInt("display", display)
            putString("orderCode", orderCode)
            putString("email", email)
        }
        fragment.arguments = bundle
        showFragment(fragment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onInfoCollectionEvent(event: InfoCollectionEvent) {
        AppLogger.infoLogTagged(
            "onInfoCollectionEvent: promptLabel=${event.promptLabel}, inputType=${event.inputType}, maxLength=${event.maxLength}, timeout=${event.timeout}",
            "HomeFragment"
        )

        // The form is shown only while resumed. Otherwise a failure result with code "FF" is
        // posted, so the requester still gets an answer.
        if (this.isResumed) {
            showFragment(
                InfoCollectionFragment().apply {
                    arguments = Bundle().apply {
                        putString("promptLabel", event.promptLabel)
                        putString("inputType", event.inputType)
                        putInt("maxLength", event.maxLength)
                        putInt("timeout", event.timeout)
                    }
                }
            )
        } else {
            AppLogger.warnLog("HomeFragment", "HomeFragment is not resumed, cannot show info collection UI, sending error response")

            EventBus.getDefault().post(
                InfoCollectionResultEvent(
                    "FF",
                    null,
                    "Failure, page not in the foreground"
                )
            )
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onDinInhibitChange(event: DinInhibitEvent) {
        Log.i("HomeFragment", "onDinInhibitChange:$event ")
        // The state is always stored; the dialog itself changes only while the fragment is added
        // and resumed, and otherwise on the next onResume.
        dinInhibited = event.shouldDisable
        if (isAdded && isResumed) {
            updateInhibitDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSenseTimeModeChange(event: SenseTimeModeChange) {
        Log.i("HomeFragment", "onSenseTimeModeChange: ")
        // The mode fragments are toggled first, then the screen's forbidden state is recomputed
        // from the result.
        updateSenseTimeModes()
        updateForbiddenUi()
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onShowPaymentResultEvent(event: ShowPaymentResultEvent) {
        // A newer event replaces any pending one, and the arrival time restarts the five-second
        // window.
        pendingPaymentEvent = event
        pendingPaymentTime = System.currentTimeMillis()

        if (this.isResumed) {
            showPendingPaymentResult()
        }
    }

    private fun showPendingPaymentResult() {
        // Runs only while resumed and only when there is a pending event.
        if (!this.isResumed || pendingPaymentEvent == null || pendingPaymentTime == null) {
            return
        }

        // Results older than five seconds are no longer shown
        val timeout = System.currentTimeMillis() - pendingPaymentTime!! > 5000L
        // For example, an event stored at t=1000 ms and checked at 7000 ms is 6000 ms old, so it
        // returns here. The event stays stored, and later checks also return here until a new
        // event replaces it.
        if (timeout) {
            return
        }

        pendingPaymentEvent?.let { event ->
            val fragment = PaymentResultFragment()
            val bundle = Bundle()
            bundle.putString(
                "message",
                event.message
            )
            bundle.putBoolean("result", event.result)
            bundle.putString(
                "code",
                event.code
            )
            fragment.arguments = bundle
            showFragment(fragment)
        }

        // Cleared after showing, so the next resume does not show the same result again.
        pendingPaymentEvent = null
    }

    /**
     * A suspending admin menu. showSelectDialog returns the chosen index, or null to abort. The
     * chosen text is then compared against string resources to pick an action, and blocking work
     * runs on Dispatchers.IO.
     */
    suspend fun handleAdminMenu() {
        AppLogger.debugLogTagged("HomeFragment", "show admin dialog")
        var items = arrayOf(
            getString(2131755203)
        )

        var selected = showSelectDialog(
            "",
            "",
            items
        ) ?: return

        val selectedItem = items[selected]

        if (selectedItem == getString(2131755209)) {
            withContext(Dispatchers.IO) {
                AdminActions.runAction(this@HomeFragment)
            }
            return
        }

        if (selectedItem == getString(2131755212)) {
            var content = ""
            withContext(Dispatchers.IO) {
                content = AdminActions.collectDeviceInfo(this@HomeFragment)
            }
            DialogUtils.showMessage(
                this@HomeFragment,
                getString(2131755113), content
            )
            return
        }

        if (selectedItem == getString(2131755211)) {
            var content = ""
            withContext(Dispatchers.IO) {
                content = AdminActions.collectTransactionInfo(this@HomeFragment)
            }
            DialogUtils.showMessage(
                this@HomeFragment,
                getString(2131755113), content
            )
            return
        }

        if (selectedItem == getString(2131755203)) {
            // The submenu opens only after the admin password is verified.
            if (!BaseFragment.verifyAdminPass(this@HomeFragment)) {
                return
            }
            items = arrayOf(
                getString(2131755210),
                getString(2131755204)
            )
            selected = showSelectDialog("", "", items) ?: return
            val adminItem = items[selected]
            if (adminItem == getString(2131755210)) {
                // The form checks the old admin password and stores the new one.
                showFragment(AdminPasswordFragment(2131755111, mmkv.getString("AdminPass", "") ?: "") {
                    mmkv.putString("AdminPass", it)
                })
            } else if (adminItem == getString(2131755207)) {
                // Starts another app's MainActivity by explicit class name and passes
                // caller=cashierAgent.
                val intent = Intent()
                intent.setClassName("com.brarovik.tptp", "com.brarovik.tptp.ui.MainActivity")
                intent.putExtra("caller", "cashierAgent")
                startActivity(intent)
            } else {
                FileLogger.appendLog("HomeFragment", "Enter administrator password to exit OPC")
                if (activity != null) {
                    // Kiosk mode is stopped first; the callback runs only after that finishes.
                    KioskManager.stopKioskAndWait { FragmentFieldGetter(this, 10).invoke() }
                }
            }
            return
        }

        if (selectedItem == getString(2131755208)) {
            // The change form opens only after checkOperationPass succeeds, and the new value is
            // saved under operationPass.
            if (checkOperationPass()) {
                // The same form serves the operation password.
                showFragment(AdminPasswordFragment(2131755110, mmkv.getString("operationPass", "") ?: "") {
                    mmkv.putString("operationPass", it)
                })
            }
            return
        }

        if (selectedItem == getString(2131755206)) {
            if (BaseFragment.verifyAdminPass(this@HomeFragment)) {
                startActivity(Intent(context, DexActivity::class.java))
            }
            return
        }

        if (selectedItem != getString(2131755214)) {
            return
        }

        Log.e("HomeFragment", "begin")
        // A fixed callback JSON with the view model's aidlPackageName inserted as payPackageName,
        // posted as a CloudCallbackEvent.
        val response =
            "{\"transIndexCode\":\"861953384905834496\",\n\t\t\t\t\t\"tradeNo\":\"2025010810800000003005\",\n\t\t\t\t\t\"tipAmount\":\"210\",\n\t\t\t\t\t\"backUrl\":\"https://gateway.example/ovstrade/semiOpen/subscribeCashierAgentResult\",\n\t\t\t\t\t\"enableReceipt\":true,\n\t\t\t\t\t\"appendingReceiptInfo\":\"\",\n\t\t\t\t\t\"transAmount\":\"2160\",\n\t\t\t\t\t\"payPackageName\":\"" +
                primaryViewModel.aidlPackageName +
                "\",\n\t\t\t\t\t\"transType\":\"Purchase\",\n\t\t\t\t\t\"skipConfirmProcedure\":true,\n\t\t\t\t\t\"merchantId\":\"10800000010\",\n\t\t\t\t\t\"reqTransDate\":\"20250108\",\n\t\t\t\t\t\"transScheme\":\"Credit\",\n\t\t\t\t\t\"CallerName\":\"\u8c03\u7528\u8005001\",\n\t\t\t\t\t\"currencyCode\":\"978\",\n\t\t\t\t\t\"reqTransTime\":\"095400\"}"
        EventBus.getDefault().post(CloudCallbackEvent(response))
    }

    @Suppress("unused")
    companion object {
        const val DEFAULT_INDEX = 0
        const val STABILITY = 0

    }
}
