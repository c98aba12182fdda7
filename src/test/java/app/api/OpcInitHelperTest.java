package app.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import backend.BackendServer;
import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;
import com.meltatia.jniinterface.HSMInterface;
import com.meltatia.sdk.DeviceStandIns;

import dagger.hilt.EntryPoints;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J81: the init against the backend stand-in, whose certificate no CA the app trusts signed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OpcInitHelperTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void tearDown() {
        backend.stop();
        HSMInterface.deleteCertificate(2, "terminal_wizarposagent");
        HSMInterface.deleteKeyPair("terminal");
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    @Test
    public void initEndsAtTheCertificateCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend.start(BackendServer.PORT);
        DeviceStandIns.install(app);
        // the terminal's identity in its HSM: the "terminal" key pair, certified by a CA of the test's own
        HSMInterface.generateKeyPair("terminal", 0, 2048);
        byte[] csr = new byte[4096];
        int length = HSMInterface.generateCSR("terminal", "T0003", csr, csr.length);
        PublicKey terminal = new PKCS10CertificationRequest(Arrays.copyOf(csr, length)).getPublicKey();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        byte[] der = new JcaX509v3CertificateBuilder(new X500Name("CN=Test CA"), BigInteger.ONE, new Date(),
                new Date(System.currentTimeMillis() + 86_400_000L), new X500Name("CN=T0003"), terminal)
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(generator.generateKeyPair().getPrivate())).getEncoded();
        byte[] pem = ("-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(der) + "\n-----END CERTIFICATE-----\n").getBytes();
        HSMInterface.injectPublicKeyCertificate("terminal_wizarposagent", "terminal", pem, pem.length, 0);
        MMKVHelper.getInstance().put("UrlType", 10);
        ApiClientFactory.initRetrofit();

        DeviceStandIns.offMainThread(() -> {
            EntryPoints.get(app, AppEntryPoint.class).opcInitHelper().requestInit();
            return null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Certificate verification failed", ShadowToast.getTextOfLatestToast());
    }
}
