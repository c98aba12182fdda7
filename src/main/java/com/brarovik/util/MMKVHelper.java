package com.brarovik.util;

import android.content.Context;

import app.keepalive.MoneyUtils;

import com.tencent.mmkv.MMKV;

/**
 * The app's settings store: one MMKV instance (the app opens it as "CashierConfig"), read and
 * written by key, plus the typed settings that many screens ask for. Each typed getter reads the
 * key that the remote parameters (RemoteParamUpdater) and the settings screens write.
 */
public final class MMKVHelper {

    private static MMKVHelper instance;

    private final MMKV mmkv;

    private MMKVHelper(MMKV mmkv) {
        this.mmkv = mmkv;
    }

    public static synchronized void initialize(Context context, String id) {
        MMKV.initialize(context);
        instance = new MMKVHelper(MMKV.mmkvWithID(id));
    }

    public static MMKVHelper getInstance() {
        return instance;
    }

    /** The terminal's serial number: the stored "SN", else the device's own serial (ro.serialno). */
    public static String getSN() {
        String sn = getInstance().getString("SN");
        return sn == null || sn.isEmpty() ? MoneyUtils.getSerialNumber() : sn;
    }

    public MMKV getMmkv() {
        return mmkv;
    }

    public String getString(String key) {
        return mmkv.decodeString(key);
    }

    public String getString(String key, String defaultValue) {
        return mmkv.decodeString(key, defaultValue);
    }

    public int getInt(String key) {
        return mmkv.decodeInt(key);
    }

    public int getInt(String key, int defaultValue) {
        return mmkv.decodeInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return mmkv.decodeLong(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return mmkv.decodeBool(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mmkv.decodeBool(key, defaultValue);
    }

    public void put(String key, String value) {
        mmkv.encode(key, value);
    }

    public void put(String key, int value) {
        mmkv.encode(key, value);
    }

    public void put(String key, long value) {
        mmkv.encode(key, value);
    }

    public void put(String key, boolean value) {
        mmkv.encode(key, value);
    }

    public boolean containsKey(String key) {
        return mmkv.containsKey(key);
    }

    public void remove(String key) {
        mmkv.removeValueForKey(key);
    }

    /** Flushes the store to its file without waiting. */
    public void async() {
        mmkv.async();
    }

    public String getAidlPackage() {
        return getString("AidlPackageName", "");
    }

    public void putMid(String mid) {
        put("BindMid", mid);
    }

    public Integer getCurrencyCode() {
        return getInt("CurrencyCode", 840);
    }

    public int getProtocolType() {
        return getInt("ProtocolType", 12);
    }

    /** ProtocolType 12 is the "DEFAULT" mode (ConfigViewModel.MODE_NAMES). */
    public boolean isDefault() {
        return getProtocolType() == 12;
    }

    /** ProtocolType 10 is the "USB ACCESSORY" mode (ConfigViewModel.MODE_NAMES). */
    public boolean isUsbAccessory() {
        return getProtocolType() == 10;
    }

    /** Requests go on to another OPC terminal through the accessory agent instead of a payment app. */
    public boolean isOPCToOPC() {
        return getBoolean("OPCToOPC", false);
    }

    public int getUrlType() {
        return getInt("UrlType", 2);
    }

    public int getUiRunMode() {
        return getInt("UiRunMode", 0);
    }

    public int getPaymentTimeout() {
        return getInt("paymentTimeout", 180);
    }

    public boolean isDebugMode() {
        return getBoolean("EnableDebugMode", false);
    }

    public boolean isOfflineMode() {
        return getBoolean("AllowOfflineMode", false);
    }

    public boolean isOpcTakeoverUi() {
        return getBoolean("EnableOpcTakeoverUi", false);
    }

    public boolean isReaderHeadTapUi() {
        return getBoolean("EnableReaderHeadTapUi", false);
    }

    public boolean isEReceiptRequired() {
        return getBoolean("EReceiptRequired", false);
    }

    public boolean isAmountLimitEnable() {
        return getBoolean("EnableAmountLimit", false);
    }

    public String getMaxLimitAmount() {
        return getString("AmountAboveMaxLimit", "");
    }

    public String getMinLimitAmount() {
        return getString("AmountAboveMinLimit", "");
    }

    // These three default to true when never stored (AppSettings.booleanKeys).
    public boolean isEnableVoicePlayback() {
        return getBoolean("EnableVoicePlayback", true);
    }

    public boolean isCheckNetworkEnabled() {
        return getBoolean("CheckNetwork", true);
    }

    public boolean isAirplaneModeAutoCloseEnabled() {
        return getBoolean("EnableAirplaneModeAutoClose", true);
    }

    public boolean isLowPowerCardSwipe() {
        return getBoolean("LowPowerCardSwipe", false);
    }

    /** OperatingMode 2 is the kiosk (staffed) mode. */
    public boolean shouldEnableKioskForOpcWorkflow() {
        return getInt("OperatingMode", 0) == 2;
    }

    /** UiRunMode 2 keeps the app's task in the background (MainActivityAction). */
    public boolean shouldAutostartForegroundUi() {
        return getUiRunMode() != 2;
    }

    public String getHomeBgUrl() {
        return getString("HomeBgUrl", "");
    }

    public boolean hasHomeBackground() {
        String url = getHomeBgUrl();
        return url != null && !url.isEmpty();
    }

    public String getHomeAnimationUrl() {
        return getString("HomeAnimationUrl");
    }

    public int getHomeAnimationPreset() {
        return getInt("HomeAnimationPreset", 0);
    }

    public String getMdbTransScheme() {
        return getString("MdbTransScheme", "");
    }

    public String getMdbQrPayChannel() {
        return getString("MdbQrPayChannel", "");
    }

    public boolean isMdbSkipUi() {
        return getBoolean("MdbSkipUi", false);
    }

    public boolean isTapSelectMode() {
        return getBoolean("TapSelectMode", false);
    }

    public boolean isShowSerialMode() {
        return getBoolean("ShowSerialMode", false);
    }
}
