/*
 * Coroutine body that opens the Wi-Fi device unless CloudLoadingDialogHelper.deviceOpened is
 * already set, then starts or stops the hotspot to match CloudLoadingDialogHelper.wifiApEnabled.
 * invoke builds a fresh instance through create and runs invokeSuspend at once; the body has no
 * suspension point and returns Unit. Each step has its own try, so a failed open is logged and the
 * hotspot step still runs.
 */
package app.ui2;

import androidx.fragment.app.FragmentActivity;

import com.brarovik.util.MMKVHelper;
import com.meltatia.advance.ext.sdk.system.network.impl.WifiAdvanceDeviceImpl;

import kotlin.coroutines.Continuation;

import app.keepalive.AppLogger;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

public final class WifiApCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final FragmentActivity activity;

    public WifiApCoroutine(FragmentActivity activity, Continuation continuation)
    {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation)
    {
        return new WifiApCoroutine(activity, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2)
    {
        return ((WifiApCoroutine) create((CoroutineScope) obj, (Continuation) obj2))
            .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before any device call.
        ResultKt.throwOnFailure(result);
        try {
            if (!CloudLoadingDialogHelper.deviceOpened) {
                AppLogger.debugLog("wifitool open WifiAdvanceDevice");
                WifiAdvanceDeviceImpl.getWifiAdvanceDevice().open(activity);
                // The flag is set only after open returns normally, so a failed open is tried
                // again on the next run.
                CloudLoadingDialogHelper.deviceOpened = true;
            }
        } catch (Exception e) {
            AppLogger.errorLog("wifitool open error");
            AppLogger.errorLog(e);
        }

        try {
            // With the flag on, each run calls startWifiAp again with a fixed SSID and WPA2_PSK
            // security; with it off, each run calls stopWifiAp.
            if (CloudLoadingDialogHelper.wifiApEnabled) {
                AppLogger.debugLog("wifitool open WifiAp");
                // The password is the terminal's WifiApPassword setting; the built-in value is
                // only its default.
                WifiAdvanceDeviceImpl.getWifiAdvanceDevice().startWifiAp("ExampleHotspot", MMKVHelper.getInstance().getString("WifiApPassword", "YOUR_WIFI_AP_PASSWORD"), "WPA2_PSK", true);
            } else {
                AppLogger.debugLog("wifitool close WifiAp");
                WifiAdvanceDeviceImpl.getWifiAdvanceDevice().stopWifiAp();
            }
        } catch (Exception e) {
            AppLogger.errorLog("wifitool wifiAp error");
            AppLogger.errorLog(e);
        }

        return Unit.INSTANCE;
    }
}
