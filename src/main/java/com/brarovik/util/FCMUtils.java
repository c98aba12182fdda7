/*
 * Decides whether push messaging can be used by checking that Google Play services reports success
 * (result code 0) and that the app holds INTERNET permission; either failure is logged and gives
 * false.
 */
package com.brarovik.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

public class FCMUtils {

    private static final String TAG = "FCMUtils";
    private static final int GOOGLE_PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public static boolean isFCMSupported(Context context) {
        // 检查 Google Play 服务是否可用
        GoogleApiAvailabilityLight googleAPI = GoogleApiAvailabilityLight.getInstance();
        int resultCode = googleAPI.isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        // Every call logs the code, including on success.
        Log.e(TAG, "Google Play resultCode = " + resultCode);
        String tipContent = "";
        if (resultCode != 0) {
            tipContent = "Google Play 服务不可用，错误代码 = " + resultCode;
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            // 检查网络权限
            tipContent = "";
        } else {
            Log.e(TAG, "所有检查都通过，则认为设备支持 FCM");
            return true;
        }

        // Reached on either failure; only the Play services branch puts its error code in the
        // message.
        Log.e(TAG, tipContent);
        return false;
    }
}
