package com.brarovik.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.payment.response.AppContextHolder
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI

/**
 * Active check that the terminal really reaches its server: a TCP connection to the push server
 * the backend gave (MMKV "pushServerUrl"). Without one, the system's own validation of the
 * active network decides.
 */
object NetworkConnectivityChecker {
    private const val TIMEOUT_MS = 5000

    fun interface ConnectivityCallback {
        fun onResult(connected: Boolean)
    }

    /** Runs the check on the calling thread and hands the result to callback. */
    fun checkConnectivity(callback: ConnectivityCallback) {
        callback.onResult(isConnected())
    }

    private fun isConnected(): Boolean {
        val url = MMKVHelper.getInstance().getString("pushServerUrl", "")
        if (url.isNullOrEmpty()) {
            val cm = AppContextHolder.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
            return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        return try {
            val uri = URI(url)
            val port = if (uri.port > 0) uri.port else if (url.contains("ssl")) 8883 else 1883
            Socket().use { it.connect(InetSocketAddress(uri.host, port), TIMEOUT_MS) }
            true
        } catch (e: Exception) {
            false
        }
    }
}
