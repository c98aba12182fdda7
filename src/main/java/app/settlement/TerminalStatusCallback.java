/*
 * Handles API success responses by type. Type 0 ignores the response and is used by log uploads.
 * Type 1 follows its success with a terminal status query by device serial, and the reply comes
 * back to a new type 2 instance. Type 2, and any higher type, stores the returned merchant,
 * terminal, package and push settings in MMKV, then makes sure MQTTService is running. Errors fall
 * to BaseCallback, since onError is not overridden here.
 */
package app.settlement;

import app.api.ApiClientFactory;
import app.cashier.config.AppSettings;
import app.keepalive.AppLogger;
import app.keepalive.MoneyUtils;
import app.payment.response.AppContextHolder;
import app.payment8.BaseCallback;
import app.util2.CommonUtils;

import apn.TaskRunner;

import android.content.Intent;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import com.brarovik.opc.App;
import com.brarovik.opc.http.Bean;
import com.brarovik.opc.http.dto.TerminalStatusDto;
import com.brarovik.opc.ui.MQTTService;
import com.brarovik.util.AppThreadExecutors;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.StringUtil;
import com.brarovik.util.Util;

import java.util.concurrent.Executor;

import kotlin.collections.CollectionsKt;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;

public final class TerminalStatusCallback extends BaseCallback {
    public final int type;

    private final void discard(Object bean) {
    }

    public TerminalStatusCallback(int type) {
        this.type = type;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("sn", MoneyUtils.getSystemProperty("ro.serialno"));
                } catch (JSONException e) {
                    // Rethrown unchecked, so this branch needs no throws clause.
                    throw sneakyThrow(e);
                }
                String jSONObject2 = jSONObject.toString();
                // Chains the second step: the status response for this serial is handled by the
                // type 2 branch below.
                ApiClientFactory.createHttpApi().queryTerminalStatusBySn(RequestBody.create(jSONObject2, CommonUtils.parseMediaTypeOrNull("application/json"))).enqueue(new TerminalStatusCallback(2));
                return;
            default:
                Bean bean = (Bean) obj;
                // With no body or no data, nothing is stored and the MQTT service is left as it
                // is.
                if (bean != null && bean.getData() != null) {
                    TerminalStatusDto terminalStatusDto = (TerminalStatusDto) bean.getData();
                    MMKVHelper mMKVHelper = MMKVHelper.getInstance();
                    String activatePackageName = terminalStatusDto.getActivatePackageName();
                    // An empty package name leaves any stored AidlPackageName untouched.
                    if (!StringUtil.isEmpty(activatePackageName)) {
                        boolean booleanOption = MMKVHelper.getInstance().getBoolean("EnableDebugMode");
                        // The package name is saved when CollectionsKt.contains(demoPackageSet, name) is false, or
                        // always when EnableDebugMode is set.
                        if (!CollectionsKt.contains(AppSettings.demoPackageSet, activatePackageName) || booleanOption) {
                            MMKVHelper.getInstance().put("AidlPackageName", activatePackageName);
                        }
                    }
                    // mid and tid are written on every response that has data, without comparing
                    // them to stored values.
                    MMKVHelper.getInstance().putMid(terminalStatusDto.getMid());
                    mMKVHelper.put("BindTid", terminalStatusDto.getTid());
                    String pushUserName = terminalStatusDto.getPushUserName();
                    String pushPasswd = terminalStatusDto.getPushPasswd();
                    String pushUrl = terminalStatusDto.getPushServerUrl();
                    // Intrinsics.areEqual is null-safe, so null matches a stored null. If any one
                    // of the three push values differs, all three are rewritten and logged. For
                    // example, only a new URL still rewrites the user name and password too.
                    if (!Intrinsics.areEqual(pushUserName, mMKVHelper.getString("pushUserName")) || !Intrinsics.areEqual(pushPasswd, mMKVHelper.getString("pushPasswd")) || !Intrinsics.areEqual(pushUrl, mMKVHelper.getString("pushServerUrl"))) {
                        mMKVHelper.put("pushUserName", pushUserName);
                        mMKVHelper.put("pushPasswd", pushPasswd);
                        mMKVHelper.put("pushServerUrl", pushUrl);
                        StringBuilder sb = new StringBuilder("pushUrl: ");
                        sb.append(pushUrl);
                        sb.append(" pushPasswd: ");
                        // The password itself is not written to the log
                        sb.append("***");
                        sb.append(" pushUserName: ");
                        sb.append(pushUserName);
                        sb.append(' ');
                        AppLogger.debugLog(sb.toString());
                    }
                    App app = (App) AppContextHolder.getAppContext();
                    if (!Util.isServiceRunning(app, MQTTService.class)) {
                        AppLogger.debugLog("start mqtt service");
                        Intent intent = new Intent(app, MQTTService.class);
                        // From Android O on, the service is started with startForegroundService
                        // rather than startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            app.startForegroundService(intent);
                        } else {
                            app.startService(intent);
                        }
                    } else {
                        AppLogger.debugLog("mqtt service is running");
                        // When the service is already running, a TaskRunner(2) job goes to the
                        // light executor instead. It is skipped silently if the executor instance
                        // or the executor itself is null.
                        AppThreadExecutors appThreadExecutors = AppThreadExecutors.Companion.getInstance();
                        if (appThreadExecutors != null) {
                            Executor executor = appThreadExecutors.light();
                            if (executor != null) {
                                executor.execute(new TaskRunner(2));
                            }
                        }
                    }
                }
                break;
        }
    }

    // Rethrows a checked exception unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception object is thrown. The
        // RuntimeException return type only lets callers write `throw sneakyThrow(e)`, so the
        // compiler treats that branch as ending.
        throw (T) thrown;
    }
}
