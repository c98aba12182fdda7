/*
 * Wraps a small action code and one target object in a Runnable, so the action can be handed to
 * any thread or handler and carried out later by run(). run() switches on kind, casts target to
 * the type that case needs, and does one job. The jobs include recreating or finishing activities,
 * showing a soft keyboard, dismissing dialogs, syncing white-bin settings to a payment proxy as
 * JSON, connecting MQTT, probing a serial port, and updating the home and language screens. The
 * cases share no state. Some branches catch and log their own exceptions.
 */
package app.core;


import app.adapters.LocaleAdapter;
import app.cashier.ConfigViewModel;
import app.cashier.config.AppSettings;
import app.cashier.config.PaymentProxyHolder;
import app.dialog.PasswordDialog;
import app.dialog.ResultDialog;
import app.dialog.ServiceMenuDialog;
import app.home.HomeFragment;
import app.home.LanguageFragment;
import app.home.ManualMdbFragment;
import app.keepalive.AppLogger;
import app.log.files.FileLogger;
import app.payment.response.AppContextHolder;
import app.transaction.DeferredAction;
import app.ui.EditTextFormBinding;
import app.widget.WatermarkView;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.core.app.ActivityCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.meltatia.advance.ext.IAdvanceDevice;
import com.meltatia.advance.ext.system.ISystemDevice;
import com.meltatia.advance.ext.sdk.system.impl.SystemAdvanceDeviceImpl;
import com.brarovik.opc.mqtt.MqttMessageHandler;
import com.brarovik.opc.mqtt.mgr.MqttHelper;
import com.brarovik.opc.mqtt.mgr.MqttManager;
import com.brarovik.opc.ui.MQTTService;
import com.brarovik.opc.ui.MultiPricingReceiptQrActivity;
import com.brarovik.opc.ui.PaymentBridgeActivity;
import com.brarovik.opc.ui.SignatureActivity;
import com.brarovik.opc.ui.TestActivity;
import com.brarovik.opc.ui.TransactionResultActivity;
import com.brarovik.opc.ui.TransparentActivity;
import com.brarovik.opc.ui.CaltaLixBindActivity;
import com.brarovik.opc.ui.CaltaLixPayActivity;
import com.brarovik.payment.components.serialport.jni.SerialPortInterface;
import com.brarovik.util.GsonUtils;
import com.brarovik.util.HandlerUtils;
import com.brarovik.util.IpUtils;
import com.brarovik.util.KeyboardUtils;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Runs one of several unrelated actions, chosen by kind, against target. The target's runtime type
 * must match what that kind casts it to, or run() throws ClassCastException. Any kind without a
 * case of its own falls to the default branch, which treats target as a ManualMdbFragment.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Any value without a case of its own runs the default branch.
     */
    public final int kind;

    /**
     * The object that the chosen branch casts and acts on. Its runtime type must fit that branch.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone. The break leaves the switch and run() ends,
                // just as a return would.
                if (activity.isFinishing()) {
                    break;
                }
                ActivityCompat.recreate(activity);
                return;
            }
            case 2: {
                ((DeferredAction) this.target).invoke();
                return;
            }
            case 5: {
                // Asks the system input method service to show the keyboard for this view, with no
                // extra flags.
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
                return;
            }
            case 6: {
                PaymentProxyHolder proxyHolder = (PaymentProxyHolder) this.target;
                try {
                    MMKVHelper helper = MMKVHelper.getInstance();
                    String packageName = helper.getString("AidlPackageName");
                    // A null stored value becomes an empty string, so the set lookup below never
                    // gets null.
                    if (packageName == null) {
                        packageName = "";
                    }
                    // The sync runs only when the stored package name is in the demo set.
                    // Otherwise it logs and stops before touching the proxy.
                    if (!AppSettings.demoPackageSet.contains(packageName)) {
                        AppLogger.debugLogTagged("WhiteBinParamAidlSync",
                                "skip white bin sync: AidlPackageName=" + packageName + " is not payment demo");
                        return;
                    }
                    boolean enableWhiteBin = helper.getBoolean("EnableWhiteBin", false);
                    String version = helper.getString("WhiteBinVersion", "");
                    if (version == null) {
                        version = "";
                    }
                    String whiteBinList = helper.getString("WhiteBinList", "");
                    if (whiteBinList == null) {
                        whiteBinList = "";
                    }
                    Iterable whiteBins = CollectionsKt.emptyList();
                    // A blank or missing list gives an empty array. Otherwise the text is split on
                    // commas, each piece is trimmed and empty pieces are dropped, so " 123, ,456"
                    // becomes ["123", "456"].
                    if (!StringsKt.isBlank(whiteBinList)) {
                        Iterable parts = StringsKt.split(whiteBinList, new char[]{','}, false, 0);
                        ArrayList trimmed = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
                        Iterator it = parts.iterator();
                        while (it.hasNext()) {
                            trimmed.add(StringsKt.trim((CharSequence) it.next()).toString());
                        }
                        ArrayList nonEmpty = new ArrayList();
                        for (Object part : trimmed) {
                            if (((String) part).length() > 0) {
                                nonEmpty.add(part);
                            }
                        }
                        whiteBins = nonEmpty;
                    }
                    // Builds {"EnableWhiteBin": flag, "WhiteBinList": {"Action": "UPDATE",
                    // "Version": version, "WhiteBin": [bins]}}. That object is serialized to a
                    // string and passed to setParam.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.add("EnableWhiteBin", new JsonPrimitive(Boolean.valueOf(enableWhiteBin)));
                    JsonObject jsonObject2 = new JsonObject();
                    jsonObject2.addProperty("Action", "UPDATE");
                    jsonObject2.addProperty("Version", version);
                    JsonArray jsonArray = new JsonArray();
                    Iterator it2 = whiteBins.iterator();
                    while (it2.hasNext()) {
                        String str = (String) it2.next();
                        // Any null entry would be stored as JsonNull, so the array stays valid.
                        jsonArray.add(str == null ? JsonNull.INSTANCE : new JsonPrimitive(str));
                    }
                    jsonObject2.add("WhiteBin", jsonArray);
                    jsonObject.add("WhiteBinList", jsonObject2);
                    String json = GsonUtils.getInstance().toJson(jsonObject);
                    String result = proxyHolder.paymentProxy.setParam(json);
                    FileLogger.appendLog("WhiteBinParamAidlSync", "syncFromCashierConfigToPaymentApp setParam result: " + result);
                    return;
                } catch (Exception e) {
                    AppLogger.errorLogWithThrowable("WhiteBinParamAidlSync", "syncFromCashierConfigToPaymentApp", e);
                    FileLogger.appendLog("WhiteBinParamAidlSync", "syncFromCashierConfigToPaymentApp exception: " + e.getMessage());
                    return;
                }
            }
            case 7: {
                ((ComponentActivity) this.target).invalidateMenu();
                return;
            }
            case 15: {
                MQTTService mqttService = (MQTTService) this.target;
                // Connecting is skipped until the push configuration is ready. A later run can try
                // again.
                if (!MqttHelper.getInstance(mqttService).isPushConfigReady()) {
                    AppLogger.debugLog("MQTTService skip connect: push config not ready");
                    return;
                }
                MqttManager mqttManager = MqttManager.getInstance(mqttService);
                AppLogger.debugLog(" mqttManager.isConnected " + mqttManager + ".isConnected");
                // A manager that is already connected is left as it is, so repeated runs do
                // nothing once a connection exists.
                if (mqttManager.isConnected()) {
                    return;
                }
                AppLogger.debugLog("Enter the mqtt thread.");
                try {
                    // Connects with a listener that logs each incoming message and hands it to
                    // MqttMessageHandler. The connect result is only logged.
                    AppLogger.debugLog("mqtt service connect result " + mqttManager.connect(msg -> {
                        // AppCallbacks(6)'s listener (that grab-bag stays out of the build).
                        AppLogger.debugLog("receive mqtt msg：" + msg);
                        MqttMessageHandler.INSTANCE.handle(msg);
                    }));
                    return;
                } catch (Exception e2) {
                    AppLogger.errorLog("start connect Failed ! reason: ");
                    AppLogger.errorLog(e2);
                    return;
                }
            }
            case 16: {
                MultiPricingReceiptQrActivity multiPricingReceiptQrActivity = (MultiPricingReceiptQrActivity) this.target;
                // Skips finish() if the activity is already finishing, so a second run is
                // harmless.
                if (multiPricingReceiptQrActivity.isFinishing()) {
                    return;
                }
                multiPricingReceiptQrActivity.finish();
                return;
            }
            case 17: {
                PaymentBridgeActivity paymentBridgeActivity = (PaymentBridgeActivity) this.target;
                // Does nothing if launched is already set or the activity is finishing. This keeps
                // the payment from being launched on a closing screen.
                if (paymentBridgeActivity.launched || paymentBridgeActivity.isFinishing()) {
                    return;
                }
                try {
                    paymentBridgeActivity.launchPayment();
                    return;
                } catch (Exception e3) {
                    AppLogger.errorLogTagged(e3, "PaymentBridge");
                    paymentBridgeActivity.handleResult(new ActivityResult(0, null));
                    return;
                }
            }
            case 18: {
                SignatureActivity signatureActivity = (SignatureActivity) this.target;
                ViewGroup viewGroup = (ViewGroup) signatureActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                // The watermark is added only once. A missing content view, or a watermarkView
                // that already exists, ends the branch.
                if (viewGroup == null || signatureActivity.watermarkView != null) {
                    return;
                }
                WatermarkView watermarkView = new WatermarkView(signatureActivity);
                // The watermark covers the whole content area.
                watermarkView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The offset is 50 density-independent pixels converted to pixels. At a density of
                // 2.0 it is 100 px.
                watermarkView.setVerticalOffset(watermarkView.getResources().getDisplayMetrics().density * 50.0f);
                // The view is stored on the activity so the null check above stops later runs from
                // adding a second watermark.
                signatureActivity.watermarkView = watermarkView;
                viewGroup.addView(watermarkView);
                signatureActivity.updateWatermarkVisibility();
                return;
            }
            case 19: {
                final TestActivity testActivity = (TestActivity) this.target;
                try {
                    int attempts = 0;
                    // Runs up to 60 rounds. Each round writes the test text to the serial port and
                    // reads up to 8 bytes with a timeout of 1000. Interrupting the thread ends the
                    // loop at the next check.
                    while (!Thread.currentThread().isInterrupted() && attempts < 60) {
                        SerialPortInterface.write("hello kotlin".getBytes(Charsets.UTF_8), ("hello kotlin".getBytes(Charsets.UTF_8)).length, 6);
                        testActivity.runOnUiThread(new apn.ActionRunnable(testActivity, 9, "write success"));
                        byte[] buffer = new byte[8];
                        // Any positive read count counts as success and ends the probe at once.
                        if (SerialPortInterface.read(buffer, 0, buffer.length, 1000, 6) > 0) {
                            testActivity.runOnUiThread(new apn.ActionRunnable(testActivity, 9, "read success"));
                            return;
                        }
                        testActivity.runOnUiThread(new apn.ActionRunnable(testActivity, 9, "read failure"));
                        attempts++;
                        // Sleeps 1000 ms between failed rounds, but not after the 60th round,
                        // which posts "time out" instead. The loop blocks the calling thread, so
                        // every status message is posted to the screen through runOnUiThread.
                        if (attempts != 60) {
                            SystemClock.sleep(1000L);
                        } else {
                            testActivity.runOnUiThread(new apn.ActionRunnable(testActivity, 9, "time out"));
                            return;
                        }
                    }
                    return;
                } catch (Exception e4) {
                    testActivity.runOnUiThread(new apn.ActionRunnable(testActivity, 9, "cache: " + e4.getMessage()));
                    return;
                }
            }
            case 20: {
                TransactionResultActivity transactionResultActivity = (TransactionResultActivity) this.target;
                transactionResultActivity.finishOnce();
                return;
            }
            case 21: {
                TransparentActivity transparentActivity = (TransparentActivity) this.target;
                try {
                    transparentActivity.launchPaymentIntent();
                    return;
                } catch (Exception e5) {
                    AppLogger.errorLog(e5);
                    transparentActivity.finishWithEmptyResult();
                    return;
                }
            }
            case 22: {
                CaltaLixBindActivity bindActivity = (CaltaLixBindActivity) this.target;
                bindActivity.finish();
                return;
            }
            case 23: {
                CaltaLixPayActivity payActivity = (CaltaLixPayActivity) this.target;
                payActivity.finish();
                return;
            }
            case 24: {
                ResultDialog resultDialog = (ResultDialog) this.target;
                resultDialog.dismiss();
                return;
            }
            case 25: {
                PasswordDialog passwordDialog = (PasswordDialog) this.target;
                KeyboardUtils keyboardUtils = KeyboardUtils.INSTANCE;
                EditTextFormBinding editTextFormBinding = passwordDialog.binding;
                // Shows the keyboard for the dialog's password field, taken from its view binding.
                keyboardUtils.showSoftInput(editTextFormBinding.etPass);
                return;
            }
            case 26: {
                ServiceMenuDialog serviceMenuDialog = (ServiceMenuDialog) this.target;
                serviceMenuDialog.dismissNow();
                return;
            }
            case 27: {
                HomeFragment homeFragment = (HomeFragment) this.target;
                // The IP lookup and the mode lookup run on the calling thread. Only the display
                // call is posted through HandlerUtils.
                String localIpAddress = IpUtils.getLocalIpAddress(homeFragment.getContext());
                // MODE_CODES and MODE_NAMES are used as parallel arrays: the position of the
                // current protocol type in the codes picks its display name. A type missing from
                // MODE_CODES gives -1, and the array read then throws.
                int index = ArraysKt.indexOf(ConfigViewModel.MODE_CODES, homeFragment.getPrimaryViewModel().getProtocolType());
                String label = ConfigViewModel.MODE_NAMES[index];
                HandlerUtils.postRunnable(() -> homeFragment.showProtocolDetection(localIpAddress, label));
                return;
            }
            case 28: {
                LanguageFragment languageFragment = (LanguageFragment) this.target;
                LocaleAdapter localeAdapter = languageFragment.adapter;
                // The locale to apply is the one at the adapter's currently selected position.
                Locale locale = (Locale) localeAdapter.locales.get(localeAdapter.selectedPosition);
                // The system device is opened with the app context on first use, before
                // setLanguage is called.
                if (!SystemAdvanceDeviceImpl.getInstance().isOpened()) {
                    IAdvanceDevice device = SystemAdvanceDeviceImpl.getInstance();
                    device.open(AppContextHolder.getContext());
                }
                ISystemDevice advanceDevice = SystemAdvanceDeviceImpl.getInstance();
                String language = locale.getLanguage();
                String country = locale.getCountry();
                String variant = locale.getVariant();
                // Shows one of two string resources, chosen by whether setLanguage reported
                // success.
                ToastUtil.show(advanceDevice.setLanguage(language, country, variant) ? 2131755793 : 2131755125);
                return;
            }
            // Every kind without its own case, such as 1, 3 or 29, lands here and casts target to
            // ManualMdbFragment.
            default: {
                ManualMdbFragment manualMdbFragment = (ManualMdbFragment) this.target;
                Log.i("ManualMdbFragment", "delay show begin");
                manualMdbFragment.showProcessing();
                return;
            }
        }
    }
}
