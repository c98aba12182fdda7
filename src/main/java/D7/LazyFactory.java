package D7;

import com.brarovik.payment.aidl.GlobalAidlRequest;

/**
 * The app's network-preference names: a request's PreferNetworkType text to one of
 * GlobalAidlRequest's PreferNetwork* values, any case, spaces around ignored; anything else is null.
 */
public final class LazyFactory {

    private LazyFactory() {
    }

    public static String resolveNetworkType(String networkType) {
        if (networkType == null) {
            return null;
        }
        String type = networkType.trim();
        for (String known : new String[]{GlobalAidlRequest.PreferNetworkWifi,
                GlobalAidlRequest.PreferNetworkEthernet, GlobalAidlRequest.PreferNetworkMobile}) {
            if (known.equalsIgnoreCase(type)) {
                return known;
            }
        }
        return null;
    }
}
