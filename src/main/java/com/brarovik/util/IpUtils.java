/*
 * Finds a non-loopback IPv4 address of the device by asking ConnectivityManager for networks in a
 * fixed order of preference: the active network first, then the first ethernet, Wi-Fi and cellular
 * networks found. getLocalIpAddress drives that order, findNetworkByTransport picks a network by
 * transport type, and getIpv4FromNetwork reads its link addresses through isValidIpv4.
 */
package com.brarovik.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;

public class IpUtils {
    /**
     * Returns null when the context or the service is missing, or when every lookup yields
     * nothing. An empty string also counts as a miss, so the next transport is tried.
     */
    public static String getLocalIpAddress(Context mContext) {
        if (mContext == null) return null;

        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return null;
        String ip = getIpv4FromNetwork(connectivityManager, connectivityManager.getActiveNetwork());
        if (!TextUtils.isEmpty(ip)) {
            return ip;
        }
        ip = getIpv4FromNetwork(connectivityManager, findNetworkByTransport(connectivityManager, NetworkCapabilities.TRANSPORT_ETHERNET));
        if (!TextUtils.isEmpty(ip)) {
            return ip;
        }
        ip = getIpv4FromNetwork(connectivityManager, findNetworkByTransport(connectivityManager, NetworkCapabilities.TRANSPORT_WIFI));
        if (!TextUtils.isEmpty(ip)) {
            return ip;
        }

        // Cellular is the last fallback, so its result is returned as is, even when it is null.
        return getIpv4FromNetwork(connectivityManager, findNetworkByTransport(connectivityManager, NetworkCapabilities.TRANSPORT_CELLULAR));
    }

    private static Network findNetworkByTransport(ConnectivityManager connectivityManager, int transportType) {
        if (connectivityManager == null) return null;
        // Returns the first match in getAllNetworks order, so with two Wi-Fi networks only the
        // first one is looked at.
        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities != null && capabilities.hasTransport(transportType)) {
                return network;
            }
        }
        return null;
    }

    private static String getIpv4FromNetwork(ConnectivityManager connectivityManager, Network network) {
        if (connectivityManager == null || network == null) return null;
        LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
        if (linkProperties == null) return null;
        // The first IPv4 link address wins; IPv6 and loopback entries are skipped, so a network
        // with only IPv6 addresses gives null.
        for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
            InetAddress address = linkAddress.getAddress();
            if (isValidIpv4(address)) {
                return address.getHostAddress();
            }
        }
        return null;
    }

    private static boolean isValidIpv4(InetAddress address) {
        return address instanceof Inet4Address && !address.isLoopbackAddress();
    }
}
