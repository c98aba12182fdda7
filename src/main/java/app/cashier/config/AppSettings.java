/*
 * Gives typed reads from the shared MMKV store, with each read falling back to an in-code default
 * when the key has not been stored. Booleans default to true for keys listed in booleanKeys, ints
 * use intDefaults, and strings use stringDefaults when the store returns null. Writes go straight
 * to the store through putString, with no checks. allowedPackages and demoPackageSet are constant
 * collections exposed for other code; nothing in this class reads them.
 */
package app.cashier.config;

import com.brarovik.util.MMKVHelper;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class  AppSettings {

    /**
     * Fixed, read-only list of package names in the order given; a membership check on it scans
     * entries one by one.
     */
    public static final List allowedPackages = CollectionsKt.listOf(
            "com.brarovik.idealink.canadiauat",
            "com.swipepos.q2p",
            "com.brarovik.tptp",
            "com.brarovik.epx",
            "com.smartpos.firstdata.tillpayment.smartpay",
            "com.smartpos.firstdata.brarovik.smartpay",
            "com.t05_pos_ui_rework",
            "com.ccpp.softpos.android",
            "com.ccpp.softpos.android.stage",
            "com.brarovik.mpay",
            "com.brarovik.paywizard.demo"
    );

    /**
     * Read-only set with one entry, and that package also appears in allowedPackages.
     */
    public static final Set demoPackageSet = kotlin.collections.SetsKt.setOf("com.brarovik.paywizard.demo");

    /**
     * readString falls back to these values only when the store gives null; keys not listed here
     * fall back to null. Numeric-looking values such as BaudRate are still returned as strings,
     * and PulseMultiAmountList holds semicolon-terminated entries of three comma-separated fields.
     */
    public static final Map stringDefaults = MapsKt.mapOf(
            TuplesKt.to("AdminPass", "ADMIN_PASSWORD"),
            TuplesKt.to("operationPass", "OPERATION_PASSWORD"),
            TuplesKt.to("HttpsUrl", "https://server.example"),
            TuplesKt.to("BaudRate", "115200"),
            TuplesKt.to("AidlPackageName", ""),
            TuplesKt.to("2C2PActivationCode", "YOUR_2C2P_ACTIVATION_CODE"),
            TuplesKt.to("2C2PPasscode", "YOUR_2C2P_PASSCODE"),
            TuplesKt.to("PulseAmount", "100"),
            TuplesKt.to("PulseAmount2", "200"),
            TuplesKt.to("PulseAmount3", "300"),
            TuplesKt.to("PulseAmount4", "400"),
            TuplesKt.to("WhiteBinVersion", ""),
            TuplesKt.to("WhiteBinList", ""),
            TuplesKt.to("IgBillingKey", ""),
            TuplesKt.to("MultiPricingAmount1", "1"),
            TuplesKt.to("MultiPricingAmount2", "2"),
            TuplesKt.to("MultiPricingAmount3", "3"),
            TuplesKt.to("MultiPricingAmount4", "4"),
            TuplesKt.to("FixedPricingAmount", "5"),
            TuplesKt.to("PulseMultiAmountList", "100,1,OneDollar;1,1,OneCent;")
    );

    /**
     * readInt falls back to these values for unstored keys; a key found neither here nor in the
     * store is left to the store's own int default.
     */
    public static final Map intDefaults = MapsKt.mapOf(
            TuplesKt.to("ProtocolType", 0),
            TuplesKt.to("SocketPort", 6031),
            TuplesKt.to("SplitLength", 150),
            TuplesKt.to("SplitDelay", 500),
            TuplesKt.to("PaxEcrTransId", 1),
            TuplesKt.to("ScalingFactor", 1),
            TuplesKt.to("DecimalPlaces", 0),
            TuplesKt.to("CurrencyCode", 840),
            TuplesKt.to("PulseVoltage", 1),
            TuplesKt.to("PulseVoltage2", 2),
            TuplesKt.to("PulseVoltage3", 3),
            TuplesKt.to("PulseVoltage4", 4),
            TuplesKt.to("PulsePortNum", 0),
            TuplesKt.to("PulseDeviceVoltage", 0),
            TuplesKt.to("PulseDuration", 200),
            TuplesKt.to("PulseInterval", 50),
            TuplesKt.to("SystemVolume", 70),
            TuplesKt.to("HidePaymentICON", 0),
            TuplesKt.to("UiRunMode", 0),
            TuplesKt.to("CaltaLixEnv", 0),
            TuplesKt.to("UrlType", 2),
            TuplesKt.to("OpcNetworkType", 0),
            TuplesKt.to("IdScanQrTimeout", 300),
            TuplesKt.to("IdScanMinAge", 18)
    );

    // Boolean keys that default to true when not stored
    public static final String[] booleanKeys = {
            "EnableConvertJodAmt",
            "",
            "EnableVoicePlayback",
            "EnableAirplaneModeAutoClose",
            "CheckNetwork"
    };

    public final MMKVHelper store;

    public AppSettings() {
        MMKVHelper inst = MMKVHelper.getInstance();
        Intrinsics.checkNotNullExpressionValue(inst, "getInstance(...)");
        store = inst;
    }

    /**
     * A stored value always wins. For a missing key the result is true only if the key is in
     * booleanKeys; otherwise the store is asked anyway. For example, an unstored "CheckNetwork"
     * reads as true.
     */
    public final boolean readBoolean(String key) {
        if (store.containsKey(key) || ArraysKt.indexOf(booleanKeys, key) < 0) {
            return store.getBoolean(key);
        }
        return true;
    }

    /**
     * An unstored key with an entry in intDefaults returns that entry, so an unstored "SocketPort"
     * gives 6031, while any other unstored key falls through to store.getInt.
     */
    public final int readInt(String key) {
        if (store.containsKey(key) || !intDefaults.containsKey(key)) {
            return store.getInt(key);
        }
        Object obj = intDefaults.get(key);
        // This check cannot fail, because containsKey was just true and no entry in intDefaults is
        // null.
        Intrinsics.checkNotNull(obj);
        return ((Number) obj).intValue();
    }

    /**
     * Unlike the other reads, this one does not call containsKey; whenever getString returns null
     * the default is used, so "BaudRate" falls back to "115200" and a key with no default gives
     * null.
     */
    public final String readString(String key) {
        String str = store.getString(key);
        return str == null ? (String) stringDefaults.get(key) : str;
    }

    public final void putString(String key, String value) {
        store.put(key, value);
    }
}
