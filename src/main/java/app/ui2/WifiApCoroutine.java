package app.ui2;

import androidx.fragment.app.FragmentActivity;

import com.meltatia.advance.ext.sdk.system.network.impl.WifiAdvanceDeviceImpl;

import R6.d_2;

import app.keepalive.AppLogger;

import b7.p_2;

import D7.m_2;

import N6.n_2;

import S6.a_2;

import T6.h_2;

import l7.z_2;

public final class WifiApCoroutine extends h_2 implements p_2
{
    public final FragmentActivity activity;

    public WifiApCoroutine(FragmentActivity activity, d_2 continuation)
    {
        // Arity 2 matches invoke's two arguments, the scope and the continuation.
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final d_2 create(Object value, d_2 continuation)
    {
        return new WifiApCoroutine(activity, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2)
    {
        // Each call gets a fresh instance carrying the activity, resumed with the unit value.
        return ((WifiApCoroutine) create((z_2) obj, (d_2) obj2))
            .invokeSuspend(n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        a_2 coroutineState = a_2.COROUTINE_SUSPENDED;
        m_2.E(result);
        try {
            // The flag is set only after open returns, so a failed open is retried on the next
            // run.
            if (!CloudLoadingDialogHelper.deviceOpened) {
                AppLogger.debugLog("wifitool open WifiAdvanceDevice");
                WifiAdvanceDeviceImpl.getWifiAdvanceDevice().open(activity);
                CloudLoadingDialogHelper.deviceOpened = true;
            }
        } catch (Exception e) {
            AppLogger.errorLog("wifitool open error");
            AppLogger.errorLog(e);
        }

        try {
            // The shared flag sets the direction: start the hotspot when true, stop it otherwise.
            if (CloudLoadingDialogHelper.wifiApEnabled) {
                AppLogger.debugLog("wifitool open WifiAp");
                WifiAdvanceDeviceImpl.getWifiAdvanceDevice().startWifiAp("ExampleHotspot", "YOUR_WIFI_AP_PASSWORD", "WPA2_PSK", true);
            } else {
                AppLogger.debugLog("wifitool close WifiAp");
                WifiAdvanceDeviceImpl.getWifiAdvanceDevice().stopWifiAp();
            }
        } catch (Exception e) {
            AppLogger.errorLog("wifitool wifiAp error");
            AppLogger.errorLog(e);
        }

        // Never suspends and always completes with the unit value.
        return n_2.a;
    }
}
