/*
 * Runs the real init request against a local backend server and expects it to stop at certificate
 * verification. The failure shows as a toast, read after idling the main looper. tearDown stops
 * the server and resets the shared state that the App start and the run may leave behind.
 */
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

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The init against the backend stand-in, whose certificate no CA the app trusts signed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OpcInitHelperTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void tearDown() {
        backend.stop();
        // Deletes the certificate and key pair this run may leave in HSMInterface storage, so the
        // next test starts without them.
        HSMInterface.deleteCertificate(2, "terminal_wizarposagent");
        HSMInterface.deleteKeyPair("terminal");
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    @Test
    public void initEndsAtTheCertificateCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server is listening on BackendServer.PORT before anything connects to it.
        backend.start(BackendServer.PORT);
        DeviceStandIns.install(app);
        DeviceStandIns.terminalIdentity("T0003");
        // UrlType is written before initRetrofit, so the clients are built after the setting is in
        // place.
        MMKVHelper.getInstance().put("UrlType", 10);
        ApiClientFactory.initRetrofit();

        // requestInit runs off the main thread. The lambda returns null as its result. Idling the
        // main looper afterwards runs what the request posted there, including the toast read
        // below.
        DeviceStandIns.offMainThread(() -> {
            EntryPoints.get(app, AppEntryPoint.class).opcInitHelper().requestInit();
            return null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Certificate verification failed", ShadowToast.getTextOfLatestToast());
    }
}
