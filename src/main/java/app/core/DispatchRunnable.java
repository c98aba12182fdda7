package app.core;

import apn.MessageRunnable;

import app.adapters.LocaleAdapter;
import app.animation.DeferredAction;
import app.calendar.AppHelper;
import app.cashier.config.AppSettings;
import app.cashier.config.PaymentProxyHolder;
import app.credentials.ActionRunnable;
import app.credentials.CryptoContext;
import app.credentials.IntentRequest;
import app.dialog.PasswordDialog;
import app.dialog.ResultDialog;
import app.dialog.ServiceMenuDialog;
import app.font.FontResult;
import app.home.HomeFragment;
import app.home.LanguageFragment;
import app.home.ManualMdbFragment;
import app.json.JsonArray;
import app.json.JsonNull;
import app.json.JsonObject;
import app.json.JsonPrimitive;
import app.keepalive.AppLogger;
import app.log.files.FileLogger;
import app.payment.AppCallbacks;
import app.payment.response.ReceiptMode;
import app.payment.response.ResponseUtils;
import app.protocol.ProtocolTypes;
import app.storage.SecureStorage;
import app.stream.StreamHandler;
import app.text2.Charsets;
import app.text2.StringUtils;
import app.typeface.TypefaceLoader;
import app.ui.EditTextFormBinding;
import app.ui.support.ArrayUtil;
import app.ui.support.CollectionUtil;
import app.ui.support.DefaultLists;
import app.util.ResultKt;
import app.widget.WatermarkView;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.Fragment;

import com.meltatia.advance.ext.IAdvanceDevice;
import com.meltatia.advance.ext.sdk.system.impl.SystemAdvanceDeviceImpl;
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

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Runs one of several unrelated actions, chosen by kind, against target. The target's runtime type
 * must match what that kind casts it to, or run() throws ClassCastException. Any kind outside 0 to
 * 28 falls to the default branch, which treats target as a ManualMdbFragment.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // A finishing activity is left alone, so a late post never recreates an activity
                // that is going away.
                Activity activity = (Activity) this.target;
                if (activity.isFinishing()) {
                    break;
                }
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 28 the plain recreate is used with no reflective path.
                if (sdkInt >= 28) {
                    activity.recreate();
                    break;
                }
                // On API 26/27 the activity is relaunched through the main thread by reflection.
                boolean relaunchByReflection = sdkInt == 26 || sdkInt == 27;
                Method method = ActivityRelauncher.relaunchMethod;
                // Falls back to a plain recreate when a needed reflective handle is missing. On
                // API 26/27 that is the relaunch method. On every API below 28 it is both stop
                // methods.
                if ((relaunchByReflection && method == null)
                        || (ActivityRelauncher.stopActivityMethod == null && ActivityRelauncher.fallbackStopMethod == null)) {
                    activity.recreate();
                    break;
                }
                try {
                    // The token and main thread are read reflectively. A null in either means the
                    // relaunch cannot be aimed at this activity, so a plain recreate is used
                    // instead.
                    Object token = ActivityRelauncher.tokenField.get(activity);
                    if (token == null) {
                        activity.recreate();
                        break;
                    }
                    Object mainThread = ActivityRelauncher.mainThreadField.get(activity);
                    if (mainThread == null) {
                        activity.recreate();
                        break;
                    }
                    Application application = activity.getApplication();
                    RelaunchCallbacks callbacks = new RelaunchCallbacks(activity);
                    // The callbacks are registered before the relaunch starts so they observe the
                    // relaunched activity.
                    application.registerActivityLifecycleCallbacks(callbacks);
                    Handler handler = ActivityRelauncher.mainHandler;
                    try {
                        // This task is posted before the relaunch call, so it runs on the handler
                        // ahead of the task posted in the finally block.
                        handler.post(new NetworkTask(callbacks, 0, token));
                        try {
                            // Below API 26 the same callback bracket wraps a plain recreate
                            // instead of the reflective relaunch.
                            if (!relaunchByReflection) {
                                activity.recreate();
                            } else {
                                // The arguments are passed positionally and must match the
                                // reflected method's parameter list in count and order; there are
                                // nine here.
                                method.invoke(mainThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                            }
                        } finally {
                            // Posted in finally so the second task is queued whether or not the
                            // relaunch call throws.
                            handler.post(new NetworkTask(application, callbacks, 1, false));
                        }
                        // Returning here skips the plain recreate below, so a successful path
                        // recreates only once.
                        return;
                    } catch (Throwable relaunchError) {
                        // falls back to a plain recreate below
                    }
                } catch (Throwable setupError) {
                    // falls back to a plain recreate below
                }
                // Any reflective failure ends here, so an activity that is not finishing is always
                // recreated by one route or another.
                activity.recreate();
                return;
            }
            case 1: {
                StreamHandler.handle((InputStream) this.target);
                return;
            }
            case 2: {
                ((DeferredAction) this.target).perform();
                return;
            }
            case 3: {
                SecureStorage secureStorage = (SecureStorage) this.target;
                // Joins the queue under its own lock so no entry is added or removed while the
                // string is built.
                synchronized ((ArrayDeque) secureStorage.queue) {
                    SharedPreferences.Editor editor = ((SharedPreferences) secureStorage.preferences).edit();
                    String key = (String) secureStorage.key;
                    StringBuilder builder = new StringBuilder();
                    // Every entry is followed by the separator, including the last. For ["a", "b"]
                    // with "," the stored value is "a,b,", and an empty queue stores "".
                    for (String entry : (ArrayDeque<String>) secureStorage.queue) {
                        builder.append(entry);
                        builder.append((String) secureStorage.separator);
                    }
                    // commit() writes synchronously on the thread running this task.
                    editor.putString(key, builder.toString()).commit();
                }
                return;
            }
            case 4: {
                IntentRequest intentRequest = (IntentRequest) this.target;
                StringBuilder sb = new StringBuilder("Service took too long to process intent: ");
                Intent intent = intentRequest.intent;
                sb.append(intent.getAction());
                sb.append(" Releasing WakeLock.");
                Log.w("FirebaseMessaging", sb.toString());
                // Completing with null after the timeout warning releases whatever waits on the
                // request.
                intentRequest.completion.complete(null);
                return;
            }
            case 5: {
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            }
            case 6: {
                PaymentProxyHolder proxyHolder = (PaymentProxyHolder) this.target;
                try {
                    MMKVHelper helper = MMKVHelper.getInstance();
                    String packageName = helper.getString("AidlPackageName");
                    // A missing package name becomes "" so the contains check below never sees
                    // null.
                    if (packageName == null) {
                        packageName = "";
                    }
                    // The sync runs only when the saved package is one of the configured payment
                    // packages. Otherwise it is logged and skipped.
                    if (!AppSettings.paymentPackages.contains(packageName)) {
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
                    Iterable whiteBins = DefaultLists.EMPTY;
                    // A blank list yields an empty WhiteBin array rather than one empty element.
                    if (!StringUtils.isBlank(whiteBinList)) {
                        // Splits on commas, trims each part and drops empty parts. " 123, ,456 "
                        // becomes ["123", "456"].
                        Iterable parts = StringUtils.split(whiteBinList, new char[]{','}, 0, 6);
                        ArrayList trimmed = new ArrayList(CollectionUtil.sizeOrDefault(parts));
                        Iterator it = parts.iterator();
                        while (it.hasNext()) {
                            trimmed.add(StringUtils.trim((String) it.next()).toString());
                        }
                        ArrayList nonEmpty = new ArrayList();
                        for (Object part : trimmed) {
                            if (((String) part).length() > 0) {
                                nonEmpty.add(part);
                            }
                        }
                        whiteBins = nonEmpty;
                    }
                    // The payload shape is {"EnableWhiteBin": bool, "WhiteBinList": {"Action":
                    // "UPDATE", "Version": v, "WhiteBin": [...]}}.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.add("EnableWhiteBin", new JsonPrimitive(Boolean.valueOf(enableWhiteBin)));
                    JsonObject jsonObject2 = new JsonObject();
                    jsonObject2.addProperty("Action", "UPDATE");
                    jsonObject2.addProperty("Version", version);
                    JsonArray jsonArray = new JsonArray();
                    Iterator it2 = whiteBins.iterator();
                    while (it2.hasNext()) {
                        String str = (String) it2.next();
                        jsonArray.elements.add(str == null ? JsonNull.INSTANCE : new JsonPrimitive(str));
                    }
                    jsonObject2.add("WhiteBin", jsonArray);
                    jsonObject.add("WhiteBinList", jsonObject2);
                    String json = GsonUtils.getInstance().toJson(jsonObject);
                    // The setParam result is only logged and does not change control flow.
                    String result = proxyHolder.paymentProxy.setParam(json);
                    FileLogger.log("WhiteBinParamAidlSync", "syncFromCashierConfigToPaymentApp setParam result: " + result);
                    return;
                } catch (Exception e) {
                    AppLogger.errorLogWithThrowable("WhiteBinParamAidlSync", "syncFromCashierConfigToPaymentApp", e);
                    FileLogger.log("WhiteBinParamAidlSync", "syncFromCashierConfigToPaymentApp exception: " + e.getMessage());
                    return;
                }
            }
            case 7: {
                ((ComponentActivity) this.target).invalidateMenu();
                return;
            }
            case 8: {
                androidx.activity.j_2 pending = (androidx.activity.j_2) this.target;
                Runnable runnable = pending.c;
                if (runnable != null) {
                    runnable.run();
                    pending.c = null;
                    return;
                }
                return;
            }
            case 9: {
                androidx.activity.k_2.a((androidx.activity.k_2) this.target);
                return;
            }
            case 10: {
                loadEmojiMetadata();
                return;
            }
            case 11: {
                DefaultSpecialEffectsController.g((ArrayList) this.target);
                return;
            }
            case 12: {
                Fragment.h((Fragment) this.target);
                return;
            }
            case 13: {
                androidx.lifecycle.I_2 owner = (androidx.lifecycle.I_2) this.target;
                int i = owner.c;
                androidx.lifecycle.x_2 registry = owner.k;
                if (i == 0) {
                    owner.h = true;
                    // ON_PAUSE is dispatched before ON_STOP when both happen in the same run,
                    // keeping the lifecycle order.
                    registry.e(androidx.lifecycle.n_2.ON_PAUSE);
                }
                if (owner.b == 0 && owner.h) {
                    registry.e(androidx.lifecycle.n_2.ON_STOP);
                    owner.i = true;
                    return;
                }
                return;
            }
            case 14: {
                ((com.google.android.material.timepicker.e_2) this.target).p();
                return;
            }
            case 15: {
                MQTTService mqttService = (MQTTService) this.target;
                // No connection is attempted until the push configuration is ready.
                if (!MqttHelper.getInstance(mqttService).isPushConfigReady()) {
                    AppLogger.debugLog("MQTTService skip connect: push config not ready");
                    return;
                }
                MqttManager mqttManager = MqttManager.getInstance(mqttService);
                AppLogger.debugLog(" mqttManager.isConnected " + mqttManager + ".isConnected");
                // An existing connection is kept, so repeated runs do not open a second one.
                if (mqttManager.isConnected()) {
                    return;
                }
                AppLogger.debugLog("Enter the mqtt thread.");
                try {
                    AppLogger.debugLog("mqtt service connect result " + mqttManager.connect(new AppCallbacks(6)));
                    return;
                } catch (Exception e2) {
                    AppLogger.errorLog("start connect Failed ! reason: ");
                    AppLogger.errorLog(e2);
                    return;
                }
            }
            case 16: {
                MultiPricingReceiptQrActivity multiPricingReceiptQrActivity = (MultiPricingReceiptQrActivity) this.target;
                // Skips finish() on an activity that is already finishing.
                if (multiPricingReceiptQrActivity.isFinishing()) {
                    return;
                }
                multiPricingReceiptQrActivity.finish();
                return;
            }
            case 17: {
                PaymentBridgeActivity paymentBridgeActivity = (PaymentBridgeActivity) this.target;
                // Nothing is launched once a result has been delivered or the activity is
                // finishing.
                if (paymentBridgeActivity.resultDelivered || paymentBridgeActivity.isFinishing()) {
                    return;
                }
                try {
                    paymentBridgeActivity.launchPayment();
                    return;
                } catch (Exception e3) {
                    AppLogger.errorLogTagged(e3, "PaymentBridge");
                    paymentBridgeActivity.finishWithResult(new androidx.activity.result.a_2(0, null));
                    return;
                }
            }
            case 18: {
                SignatureActivity signatureActivity = (SignatureActivity) this.target;
                ViewGroup viewGroup = (ViewGroup) signatureActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                // The watermark is added at most once per activity and only when the content view
                // exists.
                if (viewGroup == null || signatureActivity.watermarkView != null) {
                    return;
                }
                WatermarkView watermarkView = new WatermarkView(signatureActivity);
                // -1 is MATCH_PARENT for both dimensions, so the watermark covers the whole
                // content area.
                watermarkView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                // The 50 dp offset is converted to pixels. At density 2.0 it is 100 px.
                watermarkView.setVerticalOffset(watermarkView.getResources().getDisplayMetrics().density * 50.0f);
                signatureActivity.watermarkView = watermarkView;
                viewGroup.addView(watermarkView);
                signatureActivity.updateWatermarkVisibility();
                return;
            }
            case 19: {
                final TestActivity testActivity = (TestActivity) this.target;
                try {
                    int attempts = 0;
                    // Stops on the first successful read, on thread interrupt, or after 60 failed
                    // reads. There is a 1 s sleep between attempts but none after the last, so the
                    // loop spans roughly 59 s of sleeping.
                    while (!Thread.currentThread().isInterrupted() && attempts < 60) {
                        SerialPortInterface.write("hello kotlin".getBytes(Charsets.DEFAULT), ("hello kotlin".getBytes(Charsets.DEFAULT)).length, 6);
                        // Status text goes through runOnUiThread so it reaches the UI thread
                        // whichever thread runs this loop.
                        testActivity.runOnUiThread(new MessageRunnable(testActivity, 9, "write success"));
                        byte[] buffer = new byte[8];
                        if (SerialPortInterface.read(buffer, buffer.length, 8, 1000, 6) > 0) {
                            testActivity.runOnUiThread(new MessageRunnable(testActivity, 9, "read success"));
                            return;
                        }
                        testActivity.runOnUiThread(new MessageRunnable(testActivity, 9, "read failure"));
                        attempts++;
                        if (attempts != 60) {
                            SystemClock.sleep(1000L);
                        } else {
                            testActivity.runOnUiThread(new MessageRunnable(testActivity, 9, "time out"));
                            return;
                        }
                    }
                    return;
                } catch (Exception e4) {
                    // Any exception from the serial calls ends the loop and is reported as text.
                    testActivity.runOnUiThread(new MessageRunnable(testActivity, 9, "cache: " + e4.getMessage()));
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
                String localIpAddress = IpUtils.getLocalIpAddress(homeFragment.getContext());
                // labels must stay index-aligned with codes, because the index found in one array
                // is read from the other.
                int index = ArrayUtil.indexOf(ProtocolTypes.codes, homeFragment.getPrimaryViewModel().getProtocolType());
                String label = ProtocolTypes.labels[index];
                // The lookup runs here and the result is handed to HandlerUtils to be applied.
                HandlerUtils.postRunnable(new ActionRunnable(homeFragment, localIpAddress, label, 7));
                return;
            }
            case 28: {
                LanguageFragment languageFragment = (LanguageFragment) this.target;
                LocaleAdapter localeAdapter = languageFragment.adapter;
                Locale locale = (Locale) localeAdapter.locales.get(localeAdapter.selectedIndex);
                // The device is opened on first use, before setLanguage is called.
                if (!SystemAdvanceDeviceImpl.getInstance().isOpened()) {
                    IAdvanceDevice device = SystemAdvanceDeviceImpl.getInstance();
                    device.open(ReceiptMode.getAppContext());
                }
                IAdvanceDevice advanceDevice = SystemAdvanceDeviceImpl.getInstance();
                // The language, country and variant of the selected locale are passed separately.
                String language = locale.getLanguage();
                String country = locale.getCountry();
                String variant = locale.getVariant();
                ToastUtil.show(advanceDevice.setLanguage(language, country, variant) ? 2131755793 : 2131755125);
                return;
            }
            default: {
                ManualMdbFragment manualMdbFragment = (ManualMdbFragment) this.target;
                Log.i("ManualMdbFragment", "delay show begin");
                manualMdbFragment.showProcessing();
                return;
            }
        }
    }

    /**
     * Builds the emoji metadata from a fetched font. Success and failure are both reported under
     * the lock on loader.i, and loader.b() is called after either outcome.
     */
    private final void loadEmojiMetadata() {
        androidx.emoji2.text.o_2 loader = (androidx.emoji2.text.o_2) this.target;
        synchronized (loader.i) {
            if (loader.m == null) {
                return;
            }
        }
        try {
            FontResult fontResult = loader.d();
            int status = fontResult.status;
            if (status == 2) {
                synchronized (loader.i) {
                }
            }
            // Any non-zero status is thrown so it goes through the same failure reporting as other
            // errors.
            if (status != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
            }
            CryptoContext cryptoContext;
            try {
                // The trace sections are nested and each is ended in finally, so begin and end
                // calls stay balanced on this thread even when building throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                AppHelper appHelper = loader.h;
                Context context = loader.b;
                appHelper.getClass();
                FontResult[] fontResults = {fontResult};
                Typeface typeface = TypefaceLoader.IMPL.createTypeface(context, fontResults, 0);
                MappedByteBuffer buffer = ResultKt.mmap(loader.b, fontResult.uri);
                // A missing buffer or typeface is treated as a failure rather than passed on.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    cryptoContext = new CryptoContext(typeface, ResponseUtils.readMetadata(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The listener is read under the same lock as the early check, so the notification
            // sees the current value.
            synchronized (loader.i) {
                ReceiptMode receiptMode = loader.m;
                if (receiptMode != null) {
                    receiptMode.onLoaded(cryptoContext);
                }
            }
            loader.b();
        } catch (Throwable th) {
            synchronized (loader.i) {
                ReceiptMode receiptMode2 = loader.m;
                if (receiptMode2 != null) {
                    receiptMode2.onFailed(th);
                }
            }
            loader.b();
        }
    }
}
