/*
 * Exposes stored settings by reading keys from the injected AppSettings on every call, with no
 * caching, and carries fixed option tables for baud rates and protocol modes. The string getters
 * return a fallback string when a key is absent. The class itself only logs when it is created and
 * when it is cleared.
 */
package app.cashier;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import app.cashier.config.AppSettings;

public final class ConfigViewModel extends androidx.lifecycle.ViewModel {
    public static final String[] BAUD_RATES = {"2400", "4800", "9600", "14400", "19200", "38400", "56000", "57600", "76800", "115200", "128000", "256000"};
    public static final String[] MODE_NAMES = {"DEFAULT", "CLOUD MODE", "SERIAL HOST", "SERIAL SLAVE", "SERIAL EXT", "MDB SERIAL", "SOCKET SERVER", "SERIAL CDC", "SERIAL VENDOR", "SERIAL EXT2", "PULSE MODE", "USB ACCESSORY", "BLUETOOTH SPP"};
    /**
     * Thirteen codes, as many as MODE_NAMES has names; read side by side, position 0 holds DEFAULT
     * with 12 and position 2 holds SERIAL HOST with 0.
     */
    public static final Integer[] MODE_CODES = {12, 11, 0, 3, 4, 1, 5, 6, 7, 9, 8, 10, 13};
    public final AppSettings config;

    public ConfigViewModel(AppSettings config) {
        Intrinsics.checkNotNullParameter(config, "config");
        this.config = config;
        Log.i("ConfigViewModel", "ConfigViewModel init");
    }

    /**
     * A missing AidlPackageName yields an empty string, so callers get a String rather than null.
     */
    public final String getAidlPackageName() {
        String readString = this.config.readString("AidlPackageName");
        return readString == null ? "" : readString;
    }

    /** The settings screen's feature checks' name for getAidlPackageName. */
    public final String getPackageName() {
        return getAidlPackageName();
    }

    /**
     * The setting is read twice, once for the null test and once for the value. When it is absent
     * the result is the four-letter text "null", not an empty string or a real null, so a caller
     * testing for null will not see that case.
     */
    public final String getCustomerServiceHotline() {
        String str;
        if (this.config.readString("CustomerServiceHotline") == null) {
            str = "null";
        } else {
            str = this.config.readString("CustomerServiceHotline");
            Intrinsics.checkNotNull(str);
        }
        return str;
    }

    public final int getProtocolType() {
        return this.config.readInt("ProtocolType");
    }

    /** The protocol type under the name the settings rows read (FeatureFlagCheck). */
    public final int getMode() {
        return getProtocolType();
    }

    @Override
    public final void onCleared() {
        Log.i("ConfigViewModel", "ConfigViewModel onCleared");
    }
}
