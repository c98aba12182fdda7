package com.meltatia.jniinterface;

/**
 * Stand-in for the SDK's constants of the maker's helper apps: the API adapter (printing on some
 * models) and the PIN-pad UI.
 */
public class SDKConstant {

    public static String getApiAdapterPackageName() {
        return "com.meltatia.apiadapter";
    }

    public static String getApiAdapterPackageService() {
        return "com.meltatia.apiadapter.service.ApiAdapterService";
    }

    public static String getPinpadUIName() {
        return "com.brarovik.pinpadui";
    }

    public static String getPinpadUIService() {
        return "com.brarovik.pinpadui.service.PINPadUiService";
    }
}
