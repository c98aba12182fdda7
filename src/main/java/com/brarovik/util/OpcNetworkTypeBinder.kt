package com.brarovik.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.keepalive.AppLogger
import app.payment.response.AppContextHolder

/**
 * Binds the app's traffic to the network type the setting "OpcNetworkType" names: 1 Wi-Fi,
 * 2 Ethernet, 3 mobile (the order of GlobalAidlRequest's PreferNetwork values); 0 leaves the
 * choice to the system. Re-applied at start, on a parameter push and whenever the network
 * changes, so the binding follows a network that comes or goes.
 */
object OpcNetworkTypeBinder {
    private const val TAG = "OpcNetworkTypeBinder"

    fun scheduleInitialSync() {
        AppThreadExecutors.getInstance()?.light()?.execute { runInitialSync() }
    }

    fun onConfigChanged() {
        scheduleInitialSync()
    }

    fun onNetworkStateChange() {
        scheduleInitialSync()
    }

    @JvmStatic
    @Synchronized
    fun runInitialSync() {
        val cm = AppContextHolder.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val transport = when (MMKVHelper.getInstance().getInt("OpcNetworkType", 0)) {
            1 -> NetworkCapabilities.TRANSPORT_WIFI
            2 -> NetworkCapabilities.TRANSPORT_ETHERNET
            3 -> NetworkCapabilities.TRANSPORT_CELLULAR
            else -> null
        }
        val network: Network? = transport?.let { type ->
            cm.allNetworks.firstOrNull { cm.getNetworkCapabilities(it)?.hasTransport(type) == true }
        }
        if (cm.boundNetworkForProcess != network) {
            cm.bindProcessToNetwork(network)
            AppLogger.infoLogTagged("bound process to network $network (transport $transport)", TAG)
        }
    }
}
