/*
 * Applies a pushed parameter set: the leading bytes of the body are parsed as Java Properties and
 * checked against a fixed table of known keys and their value types. A rule linking OperatingMode
 * and ProtocolType can reject the whole push first. Debug-mode toggles and SenseTime credential
 * changes then trigger extra MMKV writes. Each known key is then validated, converted and written
 * to paramStore.store, and unknown keys are saved to a "remoteParam" file. Afterwards it flushes
 * MMKV, may bring the UI forward, queues white-bin work, starts the AppHide sync and posts
 * RemoteParamUpdatedEvent, returning a Pair of a code (0 or -1) and a list of rejected keys.
 */
package app.cashier.config;

import android.content.Context;
import android.util.Pair;

import java.util.HashMap;

import com.brarovik.opc.App;
import com.brarovik.opc.event.RemoteParamUpdatedEvent;
import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.util.ActivityManager;
import com.brarovik.util.AppThreadExecutors;
import com.brarovik.util.GsonUtils;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.StringUtil;
import com.brarovik.util.Util;

import app.core.DispatchRunnable;

import app.log.files.FileLogger;

import app.guide.Presets;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

import app.keepalive.AppLogger;

import app.payment7.PaymentProxy;

import app.sensetime.SenseTimeModeManager;

public final class RemoteParamUpdater {
    /**
     * Type codes: strings are stored as given, ints are parsed, and booleans are parsed as ints
     * and stored as value > 0.
     */
    private static final int PARAM_STRING = 0;
    private static final int PARAM_INT = 1;
    private static final int PARAM_BOOLEAN = 2;
    /**
     * List of accepted keys mapped to type codes; only keys listed here reach paramStore.store, so
     * a new remote parameter needs an entry here.
     */
    public static final HashMap paramTypeMap;
    public final Context context;
    /**
     * The four instance fields below are used directly by applyRemoteParams, so they must be
     * assigned before it runs.
     */
    public AppSettings paramStore;
    public PaymentProxyHolder proxyHolder;
    public PaymentAppHideSync appHideSync;
    public PaymentProxy paymentProxy;

    static {
        HashMap _hashMap = new HashMap();
        _hashMap.put("AdminPass", PARAM_STRING);
        _hashMap.put("operationPass", PARAM_STRING);
        _hashMap.put("CustomerServiceHotline", PARAM_STRING);
        // Stored as a string, yet the numeric check further down still requires its value to be
        // all digits.
        _hashMap.put("BaudRate", PARAM_STRING);
        _hashMap.put("TestPay", PARAM_INT);
        _hashMap.put("TestTrack2Data", PARAM_STRING);
        _hashMap.put("TestPayTransType", PARAM_STRING);
        _hashMap.put("ProtocolType", PARAM_INT);
        _hashMap.put("SplitLength", PARAM_INT);
        _hashMap.put("SplitDelay", PARAM_INT);
        _hashMap.put("EnableDataSplit", PARAM_BOOLEAN);
        _hashMap.put("EnableExitDirectly", PARAM_BOOLEAN);
        _hashMap.put("EnableManualBeginSession", PARAM_BOOLEAN);
        _hashMap.put("EnableManualCancel", PARAM_BOOLEAN);
        _hashMap.put("EnableConvertJodAmt", PARAM_BOOLEAN);
        _hashMap.put("EnableSilent", PARAM_BOOLEAN);
        _hashMap.put("EnableVoicePlayback", PARAM_BOOLEAN);
        _hashMap.put("NeedCheckParam", PARAM_BOOLEAN);
        _hashMap.put("KeyState", PARAM_BOOLEAN);
        _hashMap.put("SocketPort", PARAM_INT);
        _hashMap.put("EnableDeviceDiscovery", PARAM_BOOLEAN);
        _hashMap.put("AidlPackageName", PARAM_STRING);
        _hashMap.put("KsnetMberCode", PARAM_STRING);
        _hashMap.put("KsnetCrtftCode", PARAM_STRING);
        _hashMap.put("UrlType", PARAM_INT);
        _hashMap.put("OpcNetworkType", PARAM_INT);
        _hashMap.put("ScalingFactor", PARAM_INT);
        _hashMap.put("DecimalPlaces", PARAM_INT);
        _hashMap.put("CurrencyCode", PARAM_INT);
        _hashMap.put("PulseVoltage", PARAM_INT);
        _hashMap.put("PulseVoltage2", PARAM_INT);
        _hashMap.put("PulseVoltage3", PARAM_INT);
        _hashMap.put("PulseVoltage4", PARAM_INT);
        _hashMap.put("PulseAmount", PARAM_STRING);
        _hashMap.put("PulseAmount2", PARAM_STRING);
        _hashMap.put("PulseAmount3", PARAM_STRING);
        _hashMap.put("PulseAmount4", PARAM_STRING);
        _hashMap.put("PulseText", PARAM_STRING);
        _hashMap.put("PulseText2", PARAM_STRING);
        _hashMap.put("PulseText3", PARAM_STRING);
        _hashMap.put("PulseText4", PARAM_STRING);
        _hashMap.put("PulsePortNum", PARAM_INT);
        _hashMap.put("PulseDeviceVoltage", PARAM_INT);
        _hashMap.put("PulseDuration", PARAM_INT);
        _hashMap.put("PulseInterval", PARAM_INT);
        _hashMap.put("PulseMultiAmountList", PARAM_STRING);
        _hashMap.put("2C2PActivationCode", PARAM_STRING);
        _hashMap.put("2C2PPasscode", PARAM_STRING);
        _hashMap.put("IsSimplify", PARAM_BOOLEAN);
        _hashMap.put("OperatingMode", PARAM_INT);
        _hashMap.put("bzUrlType", PARAM_INT);
        _hashMap.put("FoundAvailable", PARAM_STRING);
        _hashMap.put("paymentTimeout", PARAM_INT);
        _hashMap.put("UiRunMode", PARAM_INT);
        _hashMap.put("EnableDebugMode", PARAM_BOOLEAN);
        _hashMap.put("LogoUrl", PARAM_STRING);
        _hashMap.put("HomePaymentIcons", PARAM_STRING);
        _hashMap.put("HomeAnimationPreset", PARAM_INT);
        _hashMap.put("HomeAnimationUrl", PARAM_STRING);
        _hashMap.put("TSMMerchantCode", PARAM_STRING);
        _hashMap.put("TSMTerminalCode", PARAM_STRING);
        _hashMap.put("TSMConnType", PARAM_STRING);
        _hashMap.put("MdbAutoReversal", PARAM_BOOLEAN);
        _hashMap.put("EnableOpcTakeoverUi", PARAM_BOOLEAN);
        _hashMap.put("EnableReaderHeadTapUi", PARAM_BOOLEAN);
        _hashMap.put("ShowPaymentResult", PARAM_BOOLEAN);
        _hashMap.put("AmountScale", PARAM_INT);
        _hashMap.put("AllowOfflineMode", PARAM_BOOLEAN);
        _hashMap.put("CheckNetwork", PARAM_BOOLEAN);
        _hashMap.put("EnableNetworkDisconnectReboot", PARAM_BOOLEAN);
        _hashMap.put("EnableNoNetSwitchSim", PARAM_BOOLEAN);
        _hashMap.put("EnableAirplaneModeAutoClose", PARAM_BOOLEAN);
        _hashMap.put("CreditCards", PARAM_BOOLEAN);
        _hashMap.put("DigitalWallets", PARAM_BOOLEAN);
        _hashMap.put("Loyalty", PARAM_BOOLEAN);
        _hashMap.put("senseTimeUrlType", PARAM_INT);
        _hashMap.put("senseTimeAccessKey", PARAM_STRING);
        _hashMap.put("senseTimeSecretKey", PARAM_STRING);
        _hashMap.put("IdScanSecretToken", PARAM_STRING);
        _hashMap.put("IdScanAccountProfileId", PARAM_STRING);
        _hashMap.put("IdScanQrTimeout", PARAM_INT);
        _hashMap.put("IdScanMinAge", PARAM_INT);
        _hashMap.put("Mdb3Support32BitAmount", PARAM_BOOLEAN);
        _hashMap.put("ManualMdbBegin", PARAM_BOOLEAN);
        _hashMap.put("MdbTransScheme", PARAM_STRING);
        _hashMap.put("MdbQrPayChannel", PARAM_STRING);
        _hashMap.put("MdbSkipUi", PARAM_BOOLEAN);
        _hashMap.put("ConcurrentRequests", PARAM_BOOLEAN);
        _hashMap.put("ClientId", PARAM_STRING);
        _hashMap.put("ClientSecret", PARAM_STRING);
        _hashMap.put("JwtToken", PARAM_STRING);
        _hashMap.put("IgBillingKey", PARAM_STRING);
        _hashMap.put("CaltaLixEnv", PARAM_INT);
        _hashMap.put("CaltaLixAppId", PARAM_STRING);
        _hashMap.put("CaltaLixAppSecret", PARAM_STRING);
        _hashMap.put("CaltaLixDeviceCode", PARAM_STRING);
        _hashMap.put("openableLockerPreAuthAmount", PARAM_STRING);
        _hashMap.put("QrMid", PARAM_STRING);
        _hashMap.put("QrScanChannel", PARAM_STRING);
        _hashMap.put("EnableWhiteBin", PARAM_BOOLEAN);
        _hashMap.put("WhiteBinVersion", PARAM_STRING);
        _hashMap.put("WhiteBinList", PARAM_STRING);
        _hashMap.put("HidePaymentICON", PARAM_INT);
        _hashMap.put("MultiPricingAmount1", PARAM_STRING);
        _hashMap.put("MultiPricingAmount2", PARAM_STRING);
        _hashMap.put("MultiPricingAmount3", PARAM_STRING);
        _hashMap.put("MultiPricingAmount4", PARAM_STRING);
        _hashMap.put("FixedPricingAmount", PARAM_STRING);
        _hashMap.put("EReceiptRequired", PARAM_BOOLEAN);
        _hashMap.put("SystemVolume", PARAM_INT);
        _hashMap.put("BtSppUuid", PARAM_STRING);
        _hashMap.put("EnableGenTransCode", PARAM_BOOLEAN);
        _hashMap.put("EnableAmountLimit", PARAM_BOOLEAN);
        _hashMap.put("AmountAboveMaxLimit", PARAM_STRING);
        _hashMap.put("AmountAboveMinLimit", PARAM_STRING);
        _hashMap.put("DejavooHideAmount", PARAM_BOOLEAN);
        _hashMap.put("EnableTip", PARAM_BOOLEAN);
        _hashMap.put("TipPercentage1", PARAM_INT);
        _hashMap.put("TipPercentage2", PARAM_INT);
        _hashMap.put("TipPercentage3", PARAM_INT);
        _hashMap.put("TipPercentage4", PARAM_INT);
        _hashMap.put("EnableDualPricing", PARAM_BOOLEAN);
        _hashMap.put("DualPricingPercentage", PARAM_STRING);
        _hashMap.put("MerchantLogoUrl", PARAM_STRING);
        _hashMap.put("CopyCount", PARAM_INT);
        _hashMap.put("EnableCashChange", PARAM_BOOLEAN);
        _hashMap.put("EnableVoidCheck", PARAM_BOOLEAN);
        _hashMap.put("VoidPassword", PARAM_STRING);
        _hashMap.put("EnableRefundCheck", PARAM_BOOLEAN);
        _hashMap.put("RefundPassword", PARAM_STRING);
        _hashMap.put("EnableSettleCheck", PARAM_BOOLEAN);
        _hashMap.put("SettlePassword", PARAM_STRING);
        _hashMap.put("WifiApPassword", PARAM_STRING);
        _hashMap.put("EnableDinInhibit", PARAM_BOOLEAN);
        _hashMap.put("HighInhibit", PARAM_BOOLEAN);
        _hashMap.put("DinPortNum", PARAM_INT);
        _hashMap.put("EnableZeroTipAmountCollect", PARAM_BOOLEAN);
        _hashMap.put("EnableNoTip", PARAM_BOOLEAN);
        _hashMap.put("HomeBgUrl", PARAM_STRING);
        paramTypeMap = _hashMap;
    }

    public RemoteParamUpdater(Context context) {
        this.context = context;
    }

    /**
     * startIndex is the byte length of the properties section at the start of paramBody; later
     * bytes are ignored, and startIndex must not exceed paramBody.length or the copy throws.
     */
    public Pair applyRemoteParams(int startIndex, byte[] paramBody) {
        Context context2 = this.context;
        AppLogger.debugLogTagged("RemoteParamUpdate", "upDataParam");
        StringBuilder invalidKeys = new StringBuilder();
        byte[] properties = new byte[startIndex];
        System.arraycopy(paramBody, 0, properties, 0, startIndex);
        Properties local = new Properties();
        try {
            // Properties.load on a byte stream decodes ISO 8859-1; a load error is only printed,
            // so processing goes on with whatever keys were read.
            local.load(new ByteArrayInputStream(properties));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A pushed key starts the value at 0 and is parsed below; otherwise the stored value is
        // used. Example: "OperatingMode=abc" fails to parse and leaves 0.
        int currentOperatingMode = local.containsKey("OperatingMode") ? 0 : MMKVHelper.getInstance().getInt("OperatingMode", 0);
        try {
            if (local.containsKey("OperatingMode")) {
                currentOperatingMode = Integer.parseInt(local.getProperty("OperatingMode"));
            }
        } catch (Exception e) {
        }
        // Same pattern with 12 as the fallback; a pushed non-numeric ProtocolType leaves 12.
        int currentProtocolType = local.containsKey("ProtocolType") ? 12 : MMKVHelper.getInstance().getInt("ProtocolType", 12);
        try {
            if (local.containsKey("ProtocolType")) {
                currentProtocolType = Integer.parseInt(local.getProperty("ProtocolType"));
            }
        } catch (Exception e) {
        }
        Pair operatingModeValidatePair = null;
        int bModeFlag = 0;
        // Only mode 1 is constrained: it requires ProtocolType 11. Example: a push with
        // OperatingMode=1 and no ProtocolType, with 12 stored, gives -1 and rejects the push.
        int protocolType = currentOperatingMode == 1 ? currentProtocolType == 11 ? 0 : -1 : bModeFlag;
        if (protocolType < 0) {
            String description = "Bizhi mode requires Cloud protocol (ProtocolType=11), current ProtocolType=" + currentProtocolType;
            AppLogger.errorLogTagged(description, "RemoteParamUpdate");
            FileLogger.appendLog("RemoteParamUpdate", description);
            operatingModeValidatePair = new Pair<>(-1, description);
        }
        // The rejection returns before any store write, file save, sync or event, so none of the
        // push is applied.
        if (operatingModeValidatePair != null) {
            return operatingModeValidatePair;
        }

        try {
            // Acts only when the pushed flag differs from the stored one. Turning debug off
            // without an explicit ProtocolType resets it to 12. Unless AidlPackageName is also
            // pushed, enabling picks the first demo package and disabling stores "". These writes
            // go straight to MMKV before the main loop runs.
            if (local.containsKey("EnableDebugMode")) {
                int nextValue = Integer.parseInt(local.getProperty("EnableDebugMode"));
                Boolean currentValue = MMKVHelper.getInstance().getBoolean("EnableDebugMode");
                if (currentValue != (nextValue > 0)) {
                    if (!local.containsKey("ProtocolType") && nextValue <= 0) {
                        MMKVHelper.getInstance().put("ProtocolType", 12);
                    }
                    if (!local.containsKey("AidlPackageName")) {
                        if (nextValue > 0) {
                            ArrayList arrayList = new ArrayList(AppSettings.demoPackageSet);
                            if (!arrayList.isEmpty()) {
                                MMKVHelper.getInstance().put("AidlPackageName", (String) arrayList.get(0));
                            }
                        } else {
                            MMKVHelper.getInstance().put("AidlPackageName", "");
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
        }
        try {
            // When mode 3 is pushed together with any SenseTime key, the cached mode, slave logo,
            // language configs and last key are cleared and both loaded flags reset.
            if (local.containsKey("OperatingMode") && Integer.parseInt(local.getProperty("OperatingMode")) == 3
                    && (local.containsKey("senseTimeUrlType") || local.containsKey("senseTimeAccessKey") || local.containsKey("senseTimeSecretKey"))) {
                AppLogger.infoLogTagged("clearSenseTimeCache: ", "SenseTimeModeManager");
                MMKVHelper.getInstance().put("key_sense_time_mode", null);
                MMKVHelper.getInstance().put("key_slave_mode_logo", null);
                MMKVHelper.getInstance().put("key_language_configs", GsonUtils.getInstance().toJson((Object) null));
                SenseTimeModeManager.configLoaded = false;
                SenseTimeModeManager.goodsLoaded = false;
                MMKVHelper.getInstance().put("key_last_use_sk", "");
            }
        } catch (Exception e) {
        }
        // Both flags are computed before the loop because the loop removes every known key from
        // local.
        boolean enableWhiteBinUpdated = local.containsKey("EnableWhiteBin") || local.containsKey("WhiteBinVersion") || local.containsKey("WhiteBinList");
        boolean hidePaymentIconUpdated = local.containsKey("HidePaymentICON");
        // Iterates the known-key table rather than the pushed keys; HashMap order is unspecified,
        // so log and error-list order can vary.
        Set<String> paramKeys = (Set<String>) paramTypeMap.keySet();
        int returnCode = 0;
        for (String key : paramKeys) {
            boolean errorRes = true;
            int type = (Integer) paramTypeMap.get(key);
            // A key absent from the push is skipped and leaves errorRes true, so it is never
            // reported as invalid.
            Object valueObj = local.get(key);
            if (valueObj != null) {
                String valueStr = valueObj.toString();
                // 字符串参数可能是密码或密钥，日志中不输出其值
                String logValue = type == PARAM_STRING ? "***" : valueStr;
                // INT and BOOLEAN values are parsed once here; for booleans, "2" becomes true
                // while "0" and "-1" become false.
                int bValue = -1;
                if (type != PARAM_STRING) {
                    try {
                        bValue = Integer.parseInt(valueStr);
                    } catch (Exception e) {
                        AppLogger.errorLogWithThrowable("RemoteParamUpdate", key + " parse Int param exception", e);
                        // A parse failure skips format validation and marks the key invalid.
                        errorRes = false;
                    }
                }
                if (errorRes) {
                    boolean paramValidFlag;
                    // Per-key format rules; StringUtil.isNumber guards each parseInt, and a key
                    // with no rule of its own passes.
                    if (key.equals("UiRunMode")) {
                        if (!StringUtil.isNumber(valueStr)) {
                            paramValidFlag = false;
                        } else {
                            int mode = Integer.parseInt(valueStr);
                            paramValidFlag = mode == 0 || mode == 1 || mode == 2;
                        }
                    } else if (key.equals("HidePaymentICON")) {
                        if (!StringUtil.isNumber(valueStr)) {
                            paramValidFlag = false;
                        } else {
                            int iconMode = Integer.parseInt(valueStr);
                            paramValidFlag = iconMode == 0 || iconMode == 1 || iconMode == 2;
                        }
                    } else if (key.equals("AdminPass") && (valueStr.length() != 8 || !StringUtil.isNumber(valueStr))
                            || key.equals("operationPass") && (valueStr.length() != 8 || !StringUtil.isNumber(valueStr))) {
                        paramValidFlag = false;
                    } else if (key.equals("BtSppUuid")) {
                        // A blank value is accepted as-is; anything else must parse with
                        // UUID.fromString.
                        String uuid = valueStr == null ? "" : valueStr.trim();
                        paramValidFlag = true;
                        if (!uuid.isEmpty()) {
                            try {
                                UUID.fromString(uuid);
                            } catch (IllegalArgumentException e) {
                                paramValidFlag = false;
                            }
                        }
                    } else if (key.equals("HomeAnimationPreset")) {
                        if (!StringUtil.isNumber(valueStr)) {
                            paramValidFlag = false;
                        } else {
                            int presetId = Integer.parseInt(valueStr.trim());
                            // The preset id must be a key of Presets.PRESETS; the value is trimmed
                            // before parsing.
                            paramValidFlag = Presets.PRESETS.containsKey(presetId);
                        }
                    } else if (key.equals("HomeAnimationUrl") || key.equals("HomeBgUrl")) {
                        String url = valueStr == null ? "" : valueStr.trim();
                        paramValidFlag = url.isEmpty() || url.startsWith("http://") || url.startsWith("https://");
                    } else if (key.equals("TestPayTransType")) {
                        // Only the Purchase or PreAuth constants of GlobalAidlRequest are
                        // accepted.
                        paramValidFlag = GlobalAidlRequest.Purchase.equals(valueStr) || GlobalAidlRequest.PreAuth.equals(valueStr);
                    } else if (key.equals("CaltaLixEnv")) {
                        // CaltaLixEnv must be exactly "0" or "1".
                        paramValidFlag = String.valueOf(0).equals(valueStr) || String.valueOf(1).equals(valueStr);
                    } else if (key.equals("OpcNetworkType")) {
                        if (!StringUtil.isNumber(valueStr)) {
                            paramValidFlag = false;
                        } else {
                            int nt = Integer.parseInt(valueStr);
                            // Allowed network types are 0 through 3 inclusive.
                            paramValidFlag = nt >= 0 && nt <= 3;
                        }
                    } else if (key.equals("BaudRate") || key.equals("TestPay") || key.equals("EnableDataSplit") || key.equals("EnableSilent")
                            || key.equals("NeedCheckParam") || key.equals("KeyState") || key.equals("ProtocolType") || key.equals("OpcNetworkType")
                            || key.equals("SplitLength") || key.equals("SplitDelay")) {
                        // Plain numeric check for the listed keys, which lets BaudRate keep its
                        // string type while still needing digits.
                        paramValidFlag = StringUtil.isNumber(valueStr);
                    } else {
                        paramValidFlag = true;
                    }
                    if (!paramValidFlag) {
                        // logValue is used here, so rejected string values stay masked.
                        AppLogger.errorLogTagged(" check param format error," + key + ":" + logValue, "RemoteParamUpdate");
                        errorRes = false;
                    } else {
                        FileLogger.appendLog("RemoteParamUpdate", "TMS push parameter updates:" + key + "-" + type + ": " + logValue);
                        // The value is written according to its type code; a boolean uses the
                        // bValue parsed earlier.
                        if (type != PARAM_STRING) {
                            if (type != PARAM_INT) {
                                if (type == PARAM_BOOLEAN) {
                                    this.paramStore.store.put(key, bValue > 0);
                                }
                            } else {
                                this.paramStore.store.put(key, Integer.parseInt(valueStr));
                            }
                        } else {
                            this.paramStore.store.put(key, valueStr);
                        }
                    }
                }
            }
            // A rejected key is appended with a trailing comma and sets the result to -1, but the
            // loop continues, so valid keys in the same push are still applied.
            if (!errorRes) {
                invalidKeys.append(key);
                invalidKeys.append(",");
                returnCode = -1;
            }
            // Each known key is removed whether applied, rejected or absent, leaving only unknown
            // keys in local for the file below.
            local.remove(key);
        }
        try {
            // The remoteParam file is overwritten on every push with the leftover unknown keys; an
            // I/O failure is only logged and does not change the result.
            File file = new File(context2.getFilesDir(), "remoteParam");
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(file);
            local.store(out, null);
            out.close();
        } catch (Exception e) {
            AppLogger.errorLog(e);
        }
        // Example message: "UiRunMode,AdminPass, update failed".
        if (invalidKeys.length() > 0) {
            invalidKeys.append(" update failed");
        }
        if (returnCode < 0) {
            FileLogger.appendLog("RemoteParamUpdate", "TMS push parameter failed: " + invalidKeys.toString());
        }
        // Flushes MMKV asynchronously before the UI and sync steps that follow.
        MMKVHelper.getInstance().async();
        // With autostart on: skip while a transaction is in flight, start the app when no activity
        // exists, and otherwise call brToFront when the app is not in the background or not at the
        // front.
        if (MMKVHelper.getInstance().shouldAutostartForegroundUi()) {
            if (this.paymentProxy.hasInFlightTransactions()) {
                AppLogger.debugLogTagged("RemoteParamUpdate", "checkAndStart skipped: payment in progress");
            } else if (ActivityManager.getInstance().getSize() == 0) {
                Util.startApp(context2);
            } else if (!Util.isBackground(App.instance) || !ActivityManager.getInstance().isFront()) {
                Util.brToFront();
            }
        }
        // A white-bin change queues a DispatchRunnable with code 6 and the proxy holder on the IO
        // executor; nothing is queued if the executor or its io() is null.
        if (enableWhiteBinUpdated) {
            PaymentProxyHolder holder = this.proxyHolder;
            AppThreadExecutors executors = AppThreadExecutors.Companion.getInstance();
            if (executors != null) {
                Executor io = executors.io();
                if (io != null) {
                    io.execute(new DispatchRunnable(6, holder));
                }
            }
        }
        // AppHide sync always starts; a pushed HidePaymentICON forces it past the record of the
        // last successful push, even when its value equals that record.
        this.appHideSync.startSync(hidePaymentIconUpdated);
        // The update event is posted even when some keys were rejected.
        new RemoteParamUpdatedEvent().post();
        // A fully valid push returns (0, "").
        return new Pair<>(returnCode, invalidKeys.toString());
    }
}
