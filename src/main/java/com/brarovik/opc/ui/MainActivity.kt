/*
 * Holds a response's code, info and description as three immutable strings.
 */
package com.brarovik.opc.ui

import android.app.NotificationManager
import android.content.Intent
import android.content.IntentFilter
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.api.ObjectFactory
import app.callbacks.PaymentEventDispatcher
import app.core4.ViewModelComponentImpl
import app.dialog.ConfirmDialog2
import app.dialog.ResendCodeDialog
import app.dialog.ServiceMenuDialog
import app.home.BaseFragment
import app.home.HomeFragment
import app.keepalive.AppLogger
import app.payment7.PaymentProxy
import app.presentation.AdPresentation
import app.staffed.StaffedMiniFragment
import app.staffed.StaffedNewFragment
import app.ui.compat.DisplayUtils
import app.ui.handlers.BaseActivity
import app.ui.handlers.ContextAvailableListener
import app.ui.handlers.hostPrintTask
import app.ui.handlers.KioskStartCoroutine
import app.ui.handlers.MainActivityAction
import app.ui.handlers.MainActivityTask
import app.ui.handlers.printReceiptTask
import app.ui.handlers.receiptPrintWithCallbackTask
import app.ui2.ReceiptPrinter
import app.widget.WatermarkView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.qmuiteam.qmui.arch.effect.a_2
import com.brarovik.opc.R
import com.brarovik.opc.event.ActivePreAuthEvent
import com.brarovik.opc.event.DebugModeChangedEvent
import com.brarovik.opc.event.FCMEvent
import com.brarovik.opc.event.HostPrintRequestEvent
import com.brarovik.opc.event.KSNETCallbackEvent
import com.brarovik.opc.event.PaymentTransactionPrintEvent
import com.brarovik.opc.event.RemoteParamUpdatedEvent
import com.brarovik.opc.event.ResumeEvent
import com.brarovik.opc.mqtt.notif.NotificationHelper
import com.brarovik.opc.receiver.LiftingIntentionReceiver
import com.brarovik.util.DeviceStatusBarHelper
import com.brarovik.util.HandlerUtils
import com.brarovik.util.KioskManager
import com.brarovik.util.MMKVHelper
import com.brarovik.util.Printer
import com.brarovik.util.ReflectUtil
import com.brarovik.util.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

class MainActivity : BaseActivity() {
    /**
     * Stays null until assigned from outside, and updateWatermarkVisibility does nothing while it
     * is null.
     */
    @JvmField var watermarkView: WatermarkView? = null
    /**
     * Only assigned in kiosk mode, so in any other mode the unregister call in onDestroy is
     * skipped through the safe call.
     */
    @JvmField var displayManager: DisplayManager? = null
    /**
     * At most one presentation is kept; showSecondaryDisplay replaces it and onDestroy dismisses
     * it and clears the field.
     */
    @JvmField var presentation: AdPresentation? = null
     lateinit var paymentProxy: PaymentProxy
    lateinit var transactionReceiptPrintCoordinator: ReceiptPrinter
    /**
     * Single slot shared by startLoading, showLoadingWithCallback and onHostPrintRequest; each
     * dismisses the old dialog before storing a new one, so only one loading dialog is tracked at
     * a time.
     */
    var loadingDialog: ServiceMenuDialog? = null
    @JvmField var confirmDialog: ResendCodeDialog? = null
    /**
     * When set, a second receipt copy is printed only after the confirm dialog.
     */
    @JvmField var confirmRequired = false
    /**
     * Keeps the instances from the first injectDependencies call; later calls do nothing.
     */
    private var injected = false

    /**
     * The same instance must be passed to unregisterReceiver in onDestroy, so it is created once
     * per activity.
     */
    private val liftingReceiver = LiftingIntentionReceiver()

    override fun getContainerId()= R.id.main_container

    /**
     * Lazy, so registering in onCreate and unregistering in onDestroy both see the same listener
     * object, cast to DisplayManager.DisplayListener each time.
     */
    val displayListener by lazy(MainActivityAction(this, 1))

    companion object {
        // Kept in the companion, so every activity instance in the process shares it; onResume
        // uses it to run the first-resume kiosk stop only once.
        @JvmField
        var firstResume = true

        // Set in onCreate and refreshOperatingMode to whether "OperatingMode" equals 2;
        // refreshOperatingMode compares against it to detect a mode change.
        @JvmStatic
        var isKioskMode: Boolean = false

        /**
         * Whether MainActivity is between onResume and onPause.
         */
        @JvmField
        var isForeground = false

        // Code 1 runs confirm at once and leaves any loading dialog open. Any other code first
        // closes the loading dialog and then shows ConfirmDialog2 for that code. The dialog's
        // listener is built from cancel only.
        @JvmStatic
        fun MainActivity.showConfirmOrRun(
            code: Int,
            confirm: () -> Unit,
            cancel: () -> Unit
        ) {
            when (code) {
                1 -> confirm()
                else -> {
                    dismissLoading()
                    val transactionActivity = this
                    val dialog =  ConfirmDialog2(code, transactionActivity)
                    dialog.listener = PaymentEventDispatcher(transactionActivity, 7, cancel)
                    dialog.show()
                }
            }
        }
    }

    /**
     * The listener is added in the constructor so that it fires once a context is available, which
     * happens before the body of onCreate runs.
     */
    init {
        with(this){
            addOnContextAvailableListener(ContextAvailableListener(this, 2))
        }
    }

    /**
     * Does nothing when no dialog is tracked; clearing the field keeps a later dismissLoading from
     * touching a dialog that is already gone.
     */
    fun dismissLoading() {
        loadingDialog?.dismissNow()
        loadingDialog = null
    }

    fun notifySwipeCardEnabled() {
        // The event is posted only while the payment proxy reports no purchase in progress; during
        // a purchase the call has no effect.
        if(!paymentProxy.purchaseInProgress){
            AppLogger.infoLogTagged("notify swipe card Enable", "MainActivity")
            ActivePreAuthEvent().post()
        }
    }

    /**
     * Stops the card reading of the purchase in progress (HomeFragment, when a SenseTime page goes).
     */
    fun stopSwipeCard() {
        AppLogger.infoLogTagged("stop swipe card", "MainActivity")
        paymentProxy.cancelPayment()
    }

    /**
     * Back to the root screen (the SenseTime pages' recovery while the payment proxy isn't ready).
     */
    fun backToMain() {
        popFragmentsToRoot()
    }

    /**
     * The previous dialog is dismissed before the new one is created, so it is never left on
     * screen untracked; the print task runs on IO in lifecycleScope and is cancelled if the
     * activity is destroyed.
     */
    fun startLoading() {
        val description = getString(R.string.card_payment_is_processing)
        dismissLoading()
        val serviceMenuDialog = ServiceMenuDialog(this, description)
        serviceMenuDialog.show()
        loadingDialog = serviceMenuDialog
        lifecycleScope.launch(Dispatchers.IO) { printReceiptTask(this@MainActivity) }
    }

    /**
     * Same pattern as startLoading, except that the print task receives callback to run when it
     * finishes its work.
     */
    fun showLoadingWithCallback(callback: () -> Unit) {
        val message = getString(R.string.printing_payment)
        dismissLoading()
        val dialog = ServiceMenuDialog(this, message)
        dialog.show()
        loadingDialog = dialog
        lifecycleScope.launch(Dispatchers.IO) { receiptPrintWithCallbackTask(this@MainActivity, callback) }
    }

    fun showSecondaryDisplay(display: Display) {
        // Any showing presentation is dismissed first so that a new display event does not stack a
        // second window on the secondary screen.
        presentation?.takeIf { it.isShowing }?.dismiss()
        presentation = AdPresentation(this, display).apply {
            titleText = context.getString(R.string.app_name)
            val items = arrayOf(
                "https://images.unsplash.com/photo-1509042239860-f550ce710b93?ixlib=rb-1.2.1&auto" +
                        "=format&fit=crop&w=800&q=80",
                "https://images.unsplash.com/photo-1556740758-90de374c12ad?ixlib=rb-1.2.1&auto" +
                        "=format&fit=crop&w=800&q=80",
                "https://images.unsplash.com/photo-1441986300917-64674bd600d8?ixlib=rb-1.2.1&auto" +
                        "=format&fit=crop&w=800&q=80"
            )
            imageUrls = items.asList()
        }
        // show is called after apply, so the title and image list are set before the presentation
        // appears.
        presentation!!.show()
    }

    fun updateWatermarkVisibility() {
        watermarkView?.let { view ->
            val isDebug = MMKVHelper.getInstance().isDebugMode
            view.visibility = if (isDebug) View.VISIBLE else View.GONE
            AppLogger.debugLogTagged("MainActivity", "Watermark visibility updated: ${if(isDebug) "VISIBLE" else "GONE"}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debugLogTagged("MainActivity", "onCreate")

        // Posting to the decor view delays the task until the main thread has finished the current
        // message and the window's views are attached.
        window.decorView.post(MainActivityTask(this, 3))

        // The stored default of 0 means a fresh install starts outside kiosk mode.
        isKioskMode = MMKVHelper.getInstance().getInt("OperatingMode", 0) == 2
        if (isKioskMode) {
            displayManager = getSystemService(DISPLAY_SERVICE) as DisplayManager?

            // 初始化时检测已连接的副屏
            val secondaryDisplay = displayManager?.displays?.find {
                // The first display whose id is not the default one counts as the secondary
                // screen; the listener is registered even when none is found, so displays
                // connected later are still reported.
                it.displayId != Display.DEFAULT_DISPLAY
            }
            displayManager?.registerDisplayListener(displayListener as DisplayManager.DisplayListener, null)
            secondaryDisplay?.let {
                showSecondaryDisplay(it)
            } ?: run {
                Log.e("MainActivity", "未检测到副屏")
            }

            // The device model property picks the staffed fragment: "Q3mini" gets
            // StaffedMiniFragment and every other model gets StaffedNewFragment.
            if (ReflectUtil.getSystemProperty("ro.wp.product.model") == "Q3mini") {
                // When the activity is recreated, the fragment manager restores existing
                // fragments, so looking up by simple class name and adding only when absent avoids
                // a second copy.
                val StaffedFragment = supportFragmentManager.findFragmentByTag(
                    StaffedMiniFragment::class.java.getSimpleName()
                )

                Log.i("MainActivity", "onCreate: StaffedMiniFragment is create :${StaffedFragment == null}")

                if(StaffedFragment == null)
                    showFragment(StaffedMiniFragment())
            } else {
                val StaffedFragment = supportFragmentManager.findFragmentByTag(
                    StaffedNewFragment::class.java.getSimpleName()
                )

                Log.i("MainActivity", "onCreate: StaffedFragment is create :${StaffedFragment == null}")
                if(StaffedFragment == null){
                    showFragment(StaffedNewFragment())
                }
            }

        } else {
            val homeFragment = supportFragmentManager.findFragmentByTag(
                HomeFragment::class.java.getSimpleName()
            )
            Log.i("MainActivity", "onCreate: HomeFragment is create :${homeFragment == null}")
            if(homeFragment == null)
                showFragment(HomeFragment())
        }

        // EventBus throws if the same subscriber registers twice, so the check guards against a
        // repeated onCreate on an already registered instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // A launch intent with ACTION_VIEW and a data URI is forwarded as a KSNETCallbackEvent;
        // onNewIntent does the same for intents that arrive later.
        if (getIntent() !=null && getIntent().action == Intent.ACTION_VIEW) {
            val uri = getIntent().data
            if (uri != null) {
                EventBus.getDefault().post(KSNETCallbackEvent(uri))
            }
        }

        //注册升降梯的情况
        ContextCompat.registerReceiver(this, liftingReceiver, IntentFilter("com.brarovik.mpay.LIFTING_INTENTION"), ContextCompat.RECEIVER_EXPORTED)

        val nm: NotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        NotificationHelper.createNotificationChannel(nm)
        val notify = NotificationHelper.generateNotify(this, "OPC", "Service is ready.")
        // Posting with the same id replaces an earlier notification instead of adding another.
        nm.notify(1000,notify.build())

        //FCM token
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(OnCompleteListener<String> { task ->
            // AppCallbacks(7)'s token listener (that grab-bag stays out of the build).
            if (!task.isSuccessful) {
                Log.w("App", "Fetching FCM registration token failed", task.exception)
                return@OnCompleteListener
            }
            MMKVHelper.getInstance().put("fcmToken", task.result)
            AppLogger.debugLogTagged("MainActivity", "FCM_TOKEN received")
        })

    }

    override fun onDestroy() {
        // Dialogs and the presentation are dismissed before super.onDestroy so that their windows
        // are not left attached to a destroyed activity.
        dismissLoading()
        confirmDialog?.dismiss()
        confirmDialog = null
        presentation?.dismiss()
        presentation = null
        displayManager?.unregisterDisplayListener(displayListener as DisplayManager.DisplayListener)

        super.onDestroy()
        AppLogger.infoLogTagged("onDestroy", "MainActivity")
        // Mirrors the registration guard in onCreate so that unregistering an instance that was
        // never registered is avoided.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        //终止升降梯的情况
        unregisterReceiver(liftingReceiver)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostPrintRequest(event: HostPrintRequestEvent) {
        // While finishing, the result is completed with Int.MIN_VALUE so that whoever awaits it
        // gets an answer without any dialog or print task being started.
        if (isFinishing) {
            event.result.complete(Int.MIN_VALUE)
            return
        }
        val description = getString(R.string.get_printer_data)
        dismissLoading()
        val serviceMenuDialog = ServiceMenuDialog(this, description)
        serviceMenuDialog.show()
        loadingDialog = serviceMenuDialog
        lifecycleScope.launch(Dispatchers.IO) { hostPrintTask(this@MainActivity, event) }
    }

    override fun onPause() {
        isForeground = false
        // The mode is read again from storage here instead of from isKioskMode; only mode 2
        // unlocks the status bar.
        val i = MMKVHelper.getInstance().getInt("OperatingMode", 0)

        if(i == 2){
            DeviceStatusBarHelper.setStatusBarLocked(false)
            DeviceStatusBarHelper.hideBars(0)
        }

        super.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentTransactionPrint(event: PaymentTransactionPrintEvent) {
        if (isFinishing) return
        // Nothing happens when the device cannot print. With "CopyCount" 0 no receipt is printed.
        // With 1 the print finishes with the ObjectFactory(7) callback. Any other non-zero value,
        // for example 2 or a negative count, takes the MainActivityAction callback.
        if (Printer.isSupportPrint(this)) {
            val i = MMKVHelper.getInstance().getInt("CopyCount", 0)
            if (i != 0) {
                showLoadingWithCallback(
                    if (i == 1) {
                        ObjectFactory(7) as () -> Unit
                    } else {
                        MainActivityAction(this, 2) as () -> Unit
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isForeground = true
        // A ResumeEvent is posted on every resume, not only the first one.
        EventBus.getDefault().post(ResumeEvent())
        val operatingMode = MMKVHelper.getInstance().getInt("OperatingMode", 0)
        val shouldEnableKioskForOpcWorkflow =
            MMKVHelper.getInstance().shouldEnableKioskForOpcWorkflow()
        HandlerUtils.postRunnable(MainActivityTask(this, 0))
        if (operatingMode == 2) {
            DeviceStatusBarHelper.setStatusBarLocked(true)
            DisplayUtils.showSystemUi(this@MainActivity)
            DeviceStatusBarHelper.hideBars(2)
        }

        // On the first resume without the kiosk workflow, the kiosk is stopped and the given
        // action runs after it has stopped. On any resume with the workflow enabled, the kiosk
        // start coroutine runs on the main dispatcher. Later resumes without the workflow do
        // neither.
        if (firstResume && !shouldEnableKioskForOpcWorkflow) {
            KioskManager.stopKioskAndWait(
                MainActivityAction(this, 0) as () -> Unit
            )
        } else if (shouldEnableKioskForOpcWorkflow) {
            CoroutineScope(Dispatchers.Main).launch(block = KioskStartCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        }

        // Cleared only after the branch above, so the first-resume case is handled once per
        // process.
        if (firstResume) {
            firstResume = false
        }
    }

    override fun popFragmentsToRoot() {
        // Pops until one entry is left. Example: with 3 entries, backToBefore is called on the top
        // BaseFragment twice, leaving 1. The loop stops early with a log if the top fragment is
        // missing or is not a BaseFragment.
        while (supportFragmentManager.backStackEntryCount > 1) {
            val top = supportFragmentManager.findFragmentById(R.id.main_container)

            if (top == null || (top !is BaseFragment<*>)) {
                Log.e("MainActivity", "unsupported back stack, stack count:" + supportFragmentManager.backStackEntryCount)
                break
            }

            (supportFragmentManager.findFragmentById(R.id.main_container) as BaseFragment<*>).backToBefore()
        }
    }

    override fun injectDependencies(){
        if(!injected) {
            injected = true

            // Until this runs, reading paymentProxy or transactionReceiptPrintCoordinator throws
            // UninitializedPropertyAccessException.
            val singletonImpl = (generatedComponent() as ViewModelComponentImpl).singletonImpl
            this.paymentProxy = singletonImpl.paymentProxyProvider.get() as PaymentProxy
            this.transactionReceiptPrintCoordinator = singletonImpl.receiptSettingsHelperProvider.get() as ReceiptPrinter
        }
    }

    fun refreshOperatingMode() {
        // Returns before the activity is ready and when the stored mode agrees with isKioskMode.
        // Example: isKioskMode false with a stored mode of 2 passes, and isKioskMode becomes true.
        if (!isReady) return
        if (isKioskMode == (MMKVHelper.getInstance().getInt("OperatingMode", 0) == 2)) {
            return
        }

        isKioskMode = MMKVHelper.getInstance().getInt("OperatingMode", 0) == 2

        val onVisible:(isKioskMode:Boolean)->Unit = onVisible@{mode:Boolean ->
            if(mode){
                // Returns early if a staffed fragment is already present; this also skips the
                // status bar handling below.
                if (Util.checkFragment(StaffedNewFragment::class.java, supportFragmentManager) ||
                    Util.checkFragment(StaffedMiniFragment::class.java, supportFragmentManager)) {
                    return@onVisible
                }

                val backStackCount = supportFragmentManager.backStackEntryCount

                // Calls popBackStack once for each entry counted; the pops are queued
                // asynchronously before the new fragment is shown.
                for(i in 0 until backStackCount){
                    supportFragmentManager.popBackStack()
                }

                if (ReflectUtil.getSystemProperty("ro.wp.product.model") == "Q3mini")
                    showFragment(StaffedMiniFragment())
                else
                    showFragment(StaffedNewFragment())

                HandlerUtils.postRunnable(MainActivityTask(this, 1))
            } else {
                if (Util.checkFragment(HomeFragment::class.java, supportFragmentManager)) {
                    return@onVisible
                }

                val backStackCount = supportFragmentManager.backStackEntryCount

                for(i in 0 until backStackCount){
                    supportFragmentManager.popBackStack()
                }

                showFragment(HomeFragment())

                HandlerUtils.postRunnable(MainActivityTask(this, 2))
            }

            // The status bar state follows the stored mode read again here: mode 2 locks the
            // status bar, and any other value unlocks it and hides the system UI.
            if(MMKVHelper.getInstance().getInt("OperatingMode", 0) == 2){
                DeviceStatusBarHelper.setStatusBarLocked(true)
                DisplayUtils.showSystemUi(this)
                DeviceStatusBarHelper.hideBars(2)
            } else {
                DeviceStatusBarHelper.setStatusBarLocked(false)
                DisplayUtils.hideSystemUi(this)
                DeviceStatusBarHelper.hideBars(0)
            }
        }
        onVisible(isKioskMode)
    }

    /**
     * MAIN_ORDERED queues the event on the main thread even when it is posted from the main
     * thread, so this handler runs after the posting code returns; the event's data is passed on
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Throws(JSONException::class)
    fun FCMEvent(event: FCMEvent) {
        AppLogger.errorLogTagged("FCMEvent  " + event + ".data", "MainActivity")
        a_2.submitTransaction(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoteParamUpdated(event: RemoteParamUpdatedEvent) {
        // 远程参数更新后刷新单屏 / 双屏模式
        refreshOperatingMode()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDebugModeChanged(event: DebugModeChangedEvent) {
        // 调试模式变化后更新水印显示
        updateWatermarkVisibility()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        AppLogger.infoLogTagged("onNewIntent:$intent", "MainActivity")
        if(intent != null && intent.action == Intent.ACTION_VIEW){
            val uri = intent.data
            if(uri != null){
                EventBus.getDefault().post(KSNETCallbackEvent(uri))
            }
        }

        // setIntent makes later getIntent calls return this intent instead of the one that
        // launched the activity.
        setIntent(intent)
    }

    override fun onStop() {
        // Only logs; stopping does not release anything, since registrations are undone in
        // onDestroy.
        super.onStop()
        AppLogger.infoLogTagged("onStop", "MainActivity")
    }
}
