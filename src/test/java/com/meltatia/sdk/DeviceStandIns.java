package com.meltatia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;

import com.brarovik.android.home.service.LauncherApiService;
import com.brarovik.location.service.MainService;
import com.brarovik.system.settings.service.ApiService;
import com.brarovik.wizarviewagentassistant.APNManagerService;
import com.brarovik.wizarviewagentassistant.AdminPwdMainService;
import com.brarovik.wizarviewagentassistant.Eth0MgrService;
import com.brarovik.wizarviewagentassistant.SilenceService;
import com.brarovik.wizarviewagentassistant.SystemExtApiService;
import com.meltatia.apiadapter.service.ApiAdapterService;
import com.meltatia.scanserver.service.ScannerService;
import com.meltatia.sdk.server.service.HsmExtDeviceService;
import com.meltatia.signatureboard.service.SignService;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Puts the terminal maker's service apps (stubs/) on the Robolectric device: installs each
 * package at a version the SDK accepts and binds its service to the stand-in. For the
 * launcher and the device tests.
 */
public final class DeviceStandIns {

    public static void install(Application app) {
        service(app, "com.meltatia.sdk.server", 7, "com.meltatia.sdk.server.service.HsmExtDeviceService",
                HsmExtDeviceService.newBinder());
        service(app, "com.meltatia.apiadapter", 1, "com.meltatia.apiadapter.service.ApiAdapterService",
                ApiAdapterService.newBinder());
        service(app, "com.meltatia.signatureboard", 1, "com.meltatia.signatureboard.service.SignService",
                SignService.newBinder());
        service(app, "com.meltatia.scanserver", 1, "com.meltatia.scanserver.service.ScannerService",
                ScannerService.newBinder());
        service(app, "com.brarovik.wizarviewagentassistant", 434,
                "com.brarovik.wizarviewagentassistant.SystemExtApiService", SystemExtApiService.newBinder(app));
        service(app, "com.brarovik.wizarviewagentassistant", 434,
                "com.brarovik.wizarviewagentassistant.SilenceService", SilenceService.newBinder(app));
        service(app, "com.brarovik.wizarviewagentassistant", 434,
                "com.brarovik.wizarviewagentassistant.APNManagerService", APNManagerService.newBinder());
        service(app, "com.brarovik.wizarviewagentassistant", 434,
                "com.brarovik.wizarviewagentassistant.AdminPwdMainService", AdminPwdMainService.newBinder());
        service(app, "com.brarovik.wizarviewagentassistant", 434,
                "com.brarovik.wizarviewagentassistant.Eth0MgrService", Eth0MgrService.newBinder());
        service(app, "com.brarovik.system.settings", 1, "com.brarovik.system.settings.service.ApiService",
                ApiService.newBinder());
        service(app, "com.brarovik.android.home", 1, "com.brarovik.android.home.service.LauncherApiService",
                LauncherApiService.newBinder());
        service(app, "com.brarovik.location.service", 1, "com.brarovik.location.service.MainService",
                MainService.newBinder(app));
    }

    private static void service(Application app, String packageName, int versionCode, String service, IBinder binder) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
        // keyed by the intent the SDK binds with (its component alone): the plain
        // setComponentNameAndServiceForBindService keeps a single default service
        ComponentName component = new ComponentName(packageName, service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(component), component, binder);
    }

    /**
     * Runs a call that waits for a service connection off the main thread, running the main
     * looper meanwhile (the SDK's open() refuses the main thread or waits for onServiceConnected).
     */
    public static <T> T offMainThread(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return task.get();
    }
}
