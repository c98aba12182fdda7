package app.discovery;

import android.net.Network;

/**
 * The network on the discovery sender's subnet and this device's IPv4 address on it.
 */
public final class LanRoute {
    public final Network network;
    public final String localIp;

    public LanRoute(Network network, String localIp) {
        this.network = network;
        this.localIp = localIp;
    }
}
