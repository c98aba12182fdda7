/*
 * Installs a plugin app by sending the user to a store page, then reports success when the system
 * broadcasts that the package was added. start saves the listener and the expected package in
 * companion state, opens the store, and registers a StoreInstallReceiver. The receiver is a
 * separate class; it reads that same companion state and unregisters itself after a match. Because
 * the state is static, only the most recent start call's listener, package and receiver are live.
 */
package io.weldaria.sdk.install

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import io.weldaria.sdk.utils.enums.InstallationFailure

class GoogleInstallManager(
    private val activity: Activity,
) : InstallManager {


    companion object {
        private var installationListener: InstallationListener? = null

        /** Package name of the plugin requested by the latest start call. */
        private var expectedPackageName: String? = null

        /**
         * The receiver and the context it was registered on are kept together, so releaseReceiver
         * can unregister it from that same context.
         */
        private var registeredReceiver: StoreInstallReceiver? = null
        private var registeredContext: Context? = null

        private fun releaseReceiver() {
            // The system already dropped the receiver if its activity was destroyed, and then
            // unregisterReceiver throws.
            registeredReceiver?.let { runCatching { registeredContext?.unregisterReceiver(it) } }
            registeredReceiver = null
            registeredContext = null
        }
    }

    class StoreInstallReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_PACKAGE_ADDED -> {
                    // For package: URIs the scheme-specific part is the package name, so installs
                    // of other apps are ignored and the receiver stays registered.
                    if (intent?.data?.schemeSpecificPart != expectedPackageName) return
                    val clipboard =
                        context?.getSystemService(
                            Context.CLIPBOARD_SERVICE
                        ) as ClipboardManager
                    // Puts this app's own package name on the clipboard before reporting
                    // completion.
                    val clip = ClipData.newPlainText("Label", context.packageName)
                    clipboard.setPrimaryClip(clip)
                    installationListener?.onInstallationCompleted()
                    // Unregistering after the first match means a later install of the same
                    // package is not reported.
                    releaseReceiver()
                }
            }
        }
    }

    private fun goToAppStore(paymentPlugin: String) {
        val playStoreUrl = "market://details?id=${paymentPlugin}"
        val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(playStoreUrl))
        // startActivity throws when nothing handles the market URI, which sends the user to the
        // second store URL instead.
        try {
            activity.startActivity(intent)
        } catch (t: Throwable) {
            goToSunmiAppStore(paymentPlugin)
        }
    }

    private fun goToSunmiAppStore(paymentPlugin: String) {
        val sunmiAppStoreUrl = "market://com.sunmi.appstore/appDetail?packageName=${paymentPlugin}"
        val intent = Intent(Intent.ACTION_VIEW)
            .setData(Uri.parse(sunmiAppStoreUrl))
        try {
            activity.startActivity(intent)
        } catch (throwable: Throwable) {
            // If neither URI resolves, the failure is reported, but start still goes on to
            // register the receiver.
            installationListener?.onInstallationFailed(InstallationFailure.InstallFailed("Cannot Resolve Request"))
        }
    }

    override fun cancelDownload() {
        // Do nothing in case of google plugin
    }

    override fun start(
        setContext: Context,
        setPaymentPlugin: String,
        setDownloadUrl: String,
        setApkName: String,
        setListener: InstallationListener
    ) {
        // State is stored before the store opens, so the receiver registered below can match.
        // releaseReceiver then drops any receiver from an earlier call, so at most one stays
        // registered.
        installationListener = setListener
        expectedPackageName = setPaymentPlugin
        setListener.onInstallationStart()
        goToAppStore(setPaymentPlugin)
        releaseReceiver()
        val receiver = StoreInstallReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        // ACTION_PACKAGE_ADDED intents carry a package: URI, and a filter without a data scheme
        // would not match them.
        intentFilter.addDataScheme("package")
        // On Android 13 and later, the not-exported flag stops other apps from sending to this
        // receiver, while system broadcasts such as package-added still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setContext.registerReceiver(
                receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            setContext.registerReceiver(
                receiver, intentFilter
            )
        }
        registeredReceiver = receiver
        registeredContext = setContext
    }

}
