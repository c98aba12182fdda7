package config;

import com.brarovik.util.MMKVHelper;

/**
 * The merchant and terminal ids the backend bound this terminal to (stored from its terminal
 * status as BindMid and BindTid); empty until the terminal is bound.
 */
public final class TerminalConfig {
    private TerminalConfig() {
    }

    public static String getTerminalId() {
        return MMKVHelper.getInstance().getString("BindTid", "");
    }

    public static String getMerchantId() {
        return MMKVHelper.getInstance().getString("BindMid", "");
    }
}
