/*
 * Backs a settings screen. getRowSpecs turns current values from the primary view model's config
 * and from MMKVHelper into SettingItem rows, and the base fragment reports edits back through
 * handleValueChange and taps through handleAction. Each row id built in getRowSpecs reappears as a
 * case in handleValueChange. That method casts the incoming value to the type that row uses,
 * writes it under the matching key, and then queues a TaskRunner on the IO executor. Any edit
 * marks settingChanged, and when the view is destroyed that flag posts a single
 * RemoteParamUpdatedEvent.
 */
package app.home;

import app.keepalive.AppLogger;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import com.brarovik.opc.event.RemoteParamUpdatedEvent;
import com.brarovik.opc.event.SerialProtocolChangedEvent;
import com.brarovik.util.AppThreadExecutors;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.ToastUtil;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import app.cashier.ConfigViewModel;
import app.core2.ObjectHolder;
import app.log.files.FileLogger;

import opc.DebugModeManager;
import app.cashier.config.AppSettings;
import apn.TaskRunner;
import validation.ValidationRule;

public final class SettingsFragment extends BaseSettingsFragment {

    /**
     * Zero. It is used as the iconLeftRes of rows given no icon and as the selector of one
     * FeatureFlagCheck.
     */
    public static final int INDEX_NONE = 0;
    /**
     * Written in handleValueChange and read in onDestroyView, hence volatile. Nothing here clears
     * it, so once true it stays true for the life of the fragment.
     */
    public volatile boolean settingChanged = false;

    @Override
    public final ArrayList getRowSpecs() {
        String[] modeNames = ConfigViewModel.MODE_NAMES;
        // Turns the stored protocol code into a position in MODE_CODES, which the picker row uses
        // as its initial selection in MODE_NAMES. An unknown code gives -1, which is clamped to 0
        // so the first mode shows instead of no selection.
        int protocolIndex = ArraysKt.indexOf(ConfigViewModel.MODE_CODES, getPrimaryViewModel().getProtocolType());
        if (protocolIndex < 0) {
            protocolIndex = 0;
        }
        // BaudRate must be present, or checkNotNull throws. It must also parse as an int, because
        // the parseInt below is unguarded. Parsing and then re-formatting normalizes the text
        // before the lookup, so "09600" becomes "9600". A rate absent from BAUD_RATES yields
        // initValue -1.
        String baudRate = getPrimaryViewModel().config.readString("BaudRate");
        Intrinsics.checkNotNull(baudRate);
        // These four values may be null, and each null becomes an empty string when its row is
        // built below.
        String activationCode = getPrimaryViewModel().config.readString("2C2PActivationCode");
        String passcode = getPrimaryViewModel().config.readString("2C2PPasscode");
        String memberCode = getPrimaryViewModel().config.readString("KsnetMberCode");
        String certificationCode = getPrimaryViewModel().config.readString("KsnetCrtftCode");

        // valueType decides what each row carries: 3 pairs an array with an index, 1 pairs a
        // ValidationRule with a String, 2 carries a Boolean with no control, and 0 carries nothing
        // and is handled by handleAction. sectionId groups the rows 1 to 6 in list order. The mask
        // decides which callbacks survive: 896 keeps none, 768 only the show check, 384 only the
        // enable check, and 256 both. Each FeatureFlagCheck gets this fragment and a different
        // selector.
        return CollectionsKt.arrayListOf(new SettingItem[]{
                new SettingItem(
                        2131231589,
                        2131755333,
                        3,
                        modeNames,
                        protocolIndex,
                        2131165749,
                        1,
                        null,
                        null,
                        896
                ),
                new SettingItem(
                        2131231591,
                        2131755334,
                        1,
                        ValidationRule.port,
                        String.valueOf(getPrimaryViewModel().config.readInt("SocketPort")),
                        2131165748,
                        1,
                        new FeatureFlagCheck(this, INDEX_NONE),
                        new FeatureFlagCheck(this, 9),
                        256
                ),
                new SettingItem(
                        2131231566,
                        2131755320,
                        3,
                        ConfigViewModel.BAUD_RATES,
                        ArraysKt.indexOf(
                                ConfigViewModel.BAUD_RATES,
                                String.valueOf(Integer.parseInt(baudRate))
                        ),
                        2131165734,
                        1,
                        new FeatureFlagCheck(this, 10),
                        new FeatureFlagCheck(this, 11),
                        256
                ),
                new SettingItem(
                        2131231585,
                        2131755331,
                        1,
                        ValidationRule.AppID,
                        getPrimaryViewModel().getAidlPackageName(),
                        2131165729,
                        1,
                        null,
                        new FeatureFlagCheck(this, 12),
                        384
                ),
                new SettingItem(
                        2131231560,
                        2131755317,
                        1,
                        ValidationRule.AppID,
                        activationCode == null ? "" : activationCode,
                        2131165729,
                        1,
                        new FeatureFlagCheck(this, 13),
                        null,
                        768
                ),
                new SettingItem(
                        2131231561,
                        2131755330,
                        1,
                        ValidationRule.AppID,
                        passcode == null ? "" : passcode,
                        2131165729,
                        1,
                        new FeatureFlagCheck(this, 1),
                        null,
                        768
                ),
                new SettingItem(
                        2131231583,
                        2131755151,
                        1,
                        ValidationRule.notEmpty,
                        memberCode == null ? "" : memberCode,
                        2131165729,
                        1,
                        new FeatureFlagCheck(this, 2),
                        null,
                        768
                ),
                new SettingItem(
                        2131231582,
                        2131755150,
                        1,
                        ValidationRule.notEmpty,
                        certificationCode == null ? "" : certificationCode,
                        2131165729,
                        1,
                        new FeatureFlagCheck(this, 3),
                        null,
                        768
                ),
                new SettingItem(
                        2131231580,
                        2131755101,
                        2,
                        null,
                        MMKVHelper.getInstance().getBoolean("EnableDebugMode", false),
                        2131165748,
                        2,
                        null,
                        null,
                        896
                ),
                new SettingItem(
                        2131231590,
                        2131755424,
                        2,
                        null,
                        MMKVHelper.getInstance().getBoolean("ShowPaymentResult", false),
                        INDEX_NONE,
                        3,
                        null,
                        null,
                        896
                ),
                new SettingItem(
                        2131231562,
                        2131755037,
                        2,
                        null,
                        MMKVHelper.getInstance().isOfflineMode(),
                        INDEX_NONE,
                        3,
                        null,
                        null,
                        896
                ),
                new SettingItem(
                        2131231568,
                        2131755070,
                        2,
                        null,
                        MMKVHelper.getInstance().isCheckNetworkEnabled(),
                        INDEX_NONE,
                        3,
                        null,
                        null,
                        896
                ),
                new SettingItem(
                        2131231567,
                        2131755065,
                        0,
                        null,
                        null,
                        2131165747,
                        4,
                        null,
                        null,
                        896
                ),
                new SettingItem(
                        2131231572,
                        2131755115,
                        2,
                        null,
                        getPrimaryViewModel().config.readBoolean("EnableExitDirectly"),
                        2131165744,
                        5,
                        null,
                        null,
                        896
                ),
                new SettingItem(
                        2131231573,
                        2131755116,
                        2,
                        null,
                        getPrimaryViewModel().config.readBoolean("EnableManualBeginSession"),
                        INDEX_NONE,
                        6,
                        new FeatureFlagCheck(this, 4),
                        null,
                        768
                ),
                new SettingItem(
                        2131231574,
                        2131755117,
                        2,
                        null,
                        getPrimaryViewModel().config.readBoolean("EnableManualCancel"),
                        INDEX_NONE,
                        6,
                        new FeatureFlagCheck(this, 5),
                        null,
                        768
                ),
                new SettingItem(
                        2131231575,
                        2131755118,
                        2,
                        null,
                        getPrimaryViewModel().config.readBoolean("MdbAutoReversal"),
                        INDEX_NONE,
                        6,
                        new FeatureFlagCheck(this, 6),
                        null,
                        768
                ),
                new SettingItem(
                        2131231588,
                        2131755371,
                        1,
                        ValidationRule.ScalingFactor,
                        String.valueOf(MMKVHelper.getInstance().getInt("ScalingFactor", 1)),
                        INDEX_NONE,
                        6,
                        new FeatureFlagCheck(this, 7),
                        null,
                        768
                ),
                new SettingItem(
                        2131231570,
                        2131755102,
                        1,
                        ValidationRule.DecimalPlaces,
                        String.valueOf(MMKVHelper.getInstance().getInt("DecimalPlaces", 0)),
                        INDEX_NONE,
                        6,
                        new FeatureFlagCheck(this, 8),
                        null,
                        768
                )
        });
    }

    /**
     * Only row 2131231567, the single row built with valueType 0, does anything. It opens
     * AdminPasswordFragment with the stored admin password and an ObjectHolder bound to this
     * fragment as its callback. Every row id returns Unit.INSTANCE without suspending, and the
     * continuation is not used.
     */
    @Override
    public final Object handleAction(int rowId, Continuation continuation) {
        AppLogger.warnLog("onSettingClicked");
        if (rowId == 2131231567) {
            String adminPass = getPrimaryViewModel().config.readString("AdminPass");
            // A missing AdminPass makes checkNotNull throw before the fragment is shown.
            Intrinsics.checkNotNull(adminPass);
            ObjectHolder callback = new ObjectHolder(22, this);
            showFragment(new AdminPasswordFragment(2131755065, adminPass, callback));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final boolean handleValueChange(int rowId, Object value) {
        // Fallback protocol position, used only by the debug-mode case when the current protocol
        // code is not in MODE_CODES.
        int protocolType = 0;
        // Set before the switch, so an edit that is later refused or fails to parse still counts
        // as a change for onDestroyView.
        this.settingChanged = true;
        // Each case casts value to the type its row produces: Boolean for valueType 2 rows, an
        // Integer position for picker rows, and a String for text rows. A value of another type
        // throws ClassCastException. A rowId with no case falls through to the executor step and
        // returns true.
        switch (rowId) {
            case 2131231560:
                getPrimaryViewModel().config.store.put("2C2PActivationCode", (String) value);
                break;
            case 2131231561:
                getPrimaryViewModel().config.store.put("2C2PPasscode", (String) value);
                break;
            case 2131231562:
                MMKVHelper.getInstance().put("AllowOfflineMode", ((Boolean) value).booleanValue());
                FileLogger.log("SettingFragment", "allow offline mode, New：" + ((Boolean) value).booleanValue());
                break;
            case 2131231566:
                ConfigViewModel baudViewModel = getPrimaryViewModel();
                int baudIndex = ((Integer) value).intValue();
                // A position outside 0 to 11 leaves BaudRate unchanged. The raw position is still
                // logged, and the method still returns true.
                if (baudIndex >= 0 && baudIndex < 12) {
                    baudViewModel.config.store.put("BaudRate", ConfigViewModel.BAUD_RATES[baudIndex]);
                }
                FileLogger.log("SettingFragment", "change baudRate New：" + ((Number) value).intValue());
                break;
            case 2131231568:
                MMKVHelper.getInstance().put("CheckNetwork", ((Boolean) value).booleanValue());
                FileLogger.log("SettingFragment", "check network, New：" + ((Boolean) value).booleanValue());
                break;
            case 2131231570:
                // The break sits inside the try, so only a successful parse reaches the executor
                // step. "2" stores 2, while "abc" returns false with nothing stored or queued.
                try {
                    MMKVHelper.getInstance().put("DecimalPlaces", Integer.parseInt(String.valueOf(value)));
                    break;
                } catch (Exception e) {
                    return false;
                }
            case 2131231571:
                getPrimaryViewModel().config.store.put("EnableConvertJodAmt", ((Boolean) value).booleanValue());
                break;
            case 2131231572:
                getPrimaryViewModel().config.store.put("EnableExitDirectly", ((Boolean) value).booleanValue());
                break;
            case 2131231573:
                getPrimaryViewModel().config.store.put("EnableManualBeginSession", ((Boolean) value).booleanValue());
                break;
            case 2131231574:
                getPrimaryViewModel().config.store.put("EnableManualCancel", ((Boolean) value).booleanValue());
                break;
            case 2131231575:
                getPrimaryViewModel().config.store.put("MdbAutoReversal", ((Boolean) value).booleanValue());
                break;
            case 2131231576:
                getPrimaryViewModel().config.store.put("EnableSilent", ((Boolean) value).booleanValue());
                break;
            case 2131231577:
                getPrimaryViewModel().config.store.put("EnableDataSplit", ((Boolean) value).booleanValue());
                break;
            case 2131231580:
                // Turning debug mode on sets AidlPackageName to the first entry of
                // AppSettings.demoPackageSet, which must not be empty or CollectionsKt.first
                // throws. Turning it off clears the name and sets ProtocolType to 12.
                if (((Boolean) value).booleanValue()) {
                    DebugModeManager.enableDebugMode();
                    MMKVHelper settings = MMKVHelper.getInstance();
                    Object first = CollectionsKt.first(AppSettings.demoPackageSet);
                    settings.put("AidlPackageName", (String) first);
                } else {
                    DebugModeManager.disableDebugMode();
                    MMKVHelper.getInstance().put("AidlPackageName", "");
                    MMKVHelper.getInstance().put("ProtocolType", 12);
                }
                // updateRowValue is called for the package-name row and the protocol row, because
                // this toggle can rewrite both of their stored values.
                updateRowValue(2131231585, MMKVHelper.getInstance().getString("AidlPackageName"));
                ConfigViewModel viewModel = getPrimaryViewModel();
                Integer[] modeCodes = ConfigViewModel.MODE_CODES;
                // Same clamping as in getRowSpecs: a protocol code missing from MODE_CODES leaves
                // position 0.
                int protocolIndex = ArraysKt.indexOf(modeCodes, viewModel.getProtocolType());
                if (protocolIndex >= 0) {
                    protocolType = protocolIndex;
                }
                updateRowValue(2131231589, protocolType);
                FileLogger.log("SettingFragment", "debug mode, New：" + ((Boolean) value).booleanValue());
                break;
            case 2131231582:
                getPrimaryViewModel().config.store.put("KsnetCrtftCode", (String) value);
                break;
            case 2131231583:
                getPrimaryViewModel().config.store.put("KsnetMberCode", (String) value);
                break;
            case 2131231584:
                getPrimaryViewModel().config.store.put("LiftTime", (String) value);
                break;
            case 2131231585:
                // Outside debug mode, a value for which CollectionsKt.contains(demoPackageSet, value) is true is
                // refused with a toast and is not written.
                if (!MMKVHelper.getInstance().getBoolean("EnableDebugMode", false) && CollectionsKt.contains(AppSettings.demoPackageSet, value)) {
                    ToastUtil.show(getString(2131755794));
                    // Returning here skips the executor step, but settingChanged was already set
                    // above.
                    return false;
                }
                // This row is written through config.putString, while most other config rows here
                // write through config.store.put.
                getPrimaryViewModel().config.putString("AidlPackageName", (String) value);
                FileLogger.log("SettingFragment", "aidl package name, New：".concat((String) value));
                break;
            case 2131231588:
                try {
                    MMKVHelper.getInstance().put("ScalingFactor", Integer.parseInt(String.valueOf(value)));
                    break;
                } catch (Exception e) {
                    // Unlike the DecimalPlaces case, a failed ScalingFactor parse logs the
                    // exception before returning false.
                    AppLogger.debugLog(e);
                    return false;
                }
            case 2131231589:
                // value is a position in MODE_CODES, not a code, and what gets stored is the code
                // at that position. A position outside the array throws.
                // SerialProtocolChangedEvent is posted only after the new code has been stored.
                AppLogger.debugLog("cloud mode：" + (ConfigViewModel.MODE_CODES[((Integer) value).intValue()].intValue() == 11));
                getPrimaryViewModel().config.store.put("ProtocolType", ConfigViewModel.MODE_CODES[((Integer) value).intValue()].intValue());
                new SerialProtocolChangedEvent().post();
                FileLogger.log("SettingFragment", "protocol type. New:" + ConfigViewModel.MODE_CODES[((Integer) value).intValue()].intValue());
                break;
            case 2131231590:
                MMKVHelper.getInstance().put("ShowPaymentResult", ((Boolean) value).booleanValue());
                break;
            case 2131231591:
                // parseInt is not wrapped here, unlike the ScalingFactor and DecimalPlaces cases.
                // A non-numeric string therefore throws NumberFormatException out of this method
                // before anything is queued.
                getPrimaryViewModel().config.store.put("SocketPort", Integer.parseInt((String) value));
                FileLogger.log("SettingFragment", "socket port.New：".concat((String) value));
                break;
            case 2131231592:
                getPrimaryViewModel().config.store.put("SplitDelay", Integer.parseInt((String) value));
                break;
            case 2131231593:
                getPrimaryViewModel().config.store.put("SplitLength", Integer.parseInt((String) value));
                break;
        }
        // Runs after every case that breaks, including unknown row ids, and queues TaskRunner(16)
        // on the shared IO executor. If the executor singleton or its io executor is null, the
        // task is skipped but true is still returned.
        AppThreadExecutors companion = AppThreadExecutors.Companion.getInstance();
        if (companion != null) {
            Executor io = companion.io();
            if (io != null) {
                io.execute(new TaskRunner(16));
            }
        }
        return true;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // At most one RemoteParamUpdatedEvent is posted per view teardown, however many edits were
        // made. Refused edits count too, because the flag is set before any validation.
        if (this.settingChanged) {
            new RemoteParamUpdatedEvent().post();
        }
    }
}
