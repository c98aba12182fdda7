package com.brarovik.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

import androidx.lifecycle.LiveData

class NetworkLiveData(val context: Context) : LiveData<Boolean>() {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // Callback triggered when network state changes
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // ConnectivityManager delivers callbacks on its own thread rather than the caller's,
            // so the value is posted instead of set directly.
            postValue(true) // Network is available
        }

        override fun onLost(network: Network) {
            // Only availability and loss change the value. Capability changes on a live network
            // post nothing.
            postValue(false) // Network lost/unavailable
        }
    }

    // Checks if network is available for both old and new Android versions
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // activeNetwork and getNetworkCapabilities need API 23, so older devices fall back to
        // NetworkInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Having no active network, or no capabilities for it, counts as offline.
            val network = cm.activeNetwork ?: return false
            val capabilities = cm.getNetworkCapabilities(network) ?: return false

            // Check if capability to reach internet exists
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            // Deprecated method for older Android versions
            val info = cm.activeNetworkInfo
            return info != null && info.isConnected
        }
    }

    // Register network callback to observe changes
    fun register() {
        // The request has no filters and is only used below API 24, where it matches any network.
        val request = NetworkRequest.Builder().build()

        // registerDefaultNetworkCallback needs API 24. It reports only the default network, so
        // onLost means the default network went away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android N and above
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            // Older Android versions
            connectivityManager.registerNetworkCallback(request, networkCallback)
        }
    }

    // Unregister network callback
    fun unregister() {
        // This should be paired with a prior register(). Unregistering a callback that was never
        // registered throws IllegalArgumentException.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
