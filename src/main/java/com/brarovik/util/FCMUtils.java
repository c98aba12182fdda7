package com.brarovik.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class FCMUtils {

    private static final String TAG = "FCMUtils";
    private static final int GOOGLE_PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public static boolean isFCMSupported(Context context) {
        // 检查 Google Play 服务是否可用
        s2.d_2 googleAPI = s2.d_2.c;
        int resultCode = googleAPI.b(s2.e_2.a, context);
        Log.e(TAG, "Google Play resultCode = " + resultCode);
        String tipContent = "";
        if (resultCode != 0) {
            tipContent = "Google Play 服务不可用，错误代码 = " + resultCode;
        } else if (C.d_2.a(context, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            // 检查网络权限
            tipContent = "";
        } else {
            Log.e(TAG, "所有检查都通过，则认为设备支持 FCM");
            return true;
        }

        Log.e(TAG, tipContent);
        return false;
    }
}
