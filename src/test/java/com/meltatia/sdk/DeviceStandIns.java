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

import com.meltatia.jniinterface.HSMInterface;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.Callable;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import payapp.TptpApp;
import java.util.concurrent.FutureTask;

/**
 * Puts the terminal maker's service apps (stubs/) on the Robolectric device: installs each
 * package at a version the SDK accepts and binds its service to the stand-in, and binds the TPTP
 * app's ICloudPay service. For the launcher and the device tests.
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
        // the TPTP cloud-pay app the PAX ECR link pays through, bound by its action in its package
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(TptpApp.ACTION).setPackage(TptpApp.PACKAGE),
                new ComponentName(TptpApp.PACKAGE, TptpApp.class.getName()), new TptpApp().binder);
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
     * Gives the HSM stand-in the terminal's factory identity: the "terminal" key pair and its
     * certificate (from the HSM's own certificate request), signed by a CA of the run's own.
     */
    public static void terminalIdentity(String sn) throws Exception {
        HSMInterface.generateKeyPair("terminal", 0, 2048);
        byte[] csr = new byte[4096];
        int length = HSMInterface.generateCSR("terminal", sn, csr, csr.length);
        PublicKey terminal = new PKCS10CertificationRequest(Arrays.copyOf(csr, length)).getPublicKey();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        byte[] der = new JcaX509v3CertificateBuilder(new X500Name("CN=Test CA"), BigInteger.ONE, new Date(),
                new Date(System.currentTimeMillis() + 86_400_000L), new X500Name("CN=" + sn), terminal)
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(generator.generateKeyPair().getPrivate())).getEncoded();
        byte[] pem = ("-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(der) + "\n-----END CERTIFICATE-----\n").getBytes();
        HSMInterface.injectPublicKeyCertificate("terminal_wizarposagent", "terminal", pem, pem.length, 0);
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
