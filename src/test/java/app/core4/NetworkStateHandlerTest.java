/*
 * Drives the app's network callbacks through Robolectric's ConnectivityManager shadow. The network
 * is lost until NetworkManager reports no connection, then returns with internet and validated
 * capabilities until it reports connected. Against a local BackendServer, the test then expects a
 * request to init/v2, or none when AllowOfflineMode is stored. setUp closes the terminal's HSM and
 * clears HsmDeviceHelper's opened flag, sets the terminal identity, stores UrlType and initialises
 * Retrofit. tearDown stops the backend and resets the process singletons.
 */
package app.core4;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import app.api.ApiClientFactory;
import app.hsm.HsmDeviceHelper;
import backend.BackendServer;
import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.meltatia.POSTerminal;
import com.meltatia.hsm.HSMDevice;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.NetworkManager;
import com.brarovik.util.VolumeManager;
import com.meltatia.sdk.DeviceStandIns;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * When the network goes and comes back, the app hears it through the system's callback and
 * reacts; with no key from the backend yet, it asks the backend to initialise the terminal again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class NetworkStateHandlerTest {
    private final BackendServer backend = new BackendServer();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend.start(BackendServer.PORT);
        DeviceStandIns.install(app);
        // The app keeps the terminal's HSM open for the process; a test before this one may have
        // left it open, or closed it behind the app's back: start from a closed one.
        try {
            ((HSMDevice) POSTerminal.getInstance(app).getDevice("com.meltatia.device.hsm")).close();
        } catch (Exception notOpen) {
        }
        // opened is a static AtomicBoolean read by reflection. Setting it false matches the closed
        // device above, so the app does not take it as still open.
        Field opened = HsmDeviceHelper.class.getDeclaredField("opened");
        opened.setAccessible(true);
        ((AtomicBoolean) opened.get(null)).set(false);
        DeviceStandIns.terminalIdentity("T0003");
        MMKVHelper.getInstance().put("UrlType", 10);
        ApiClientFactory.initRetrofit();
    }

    @After
    public void tearDown() {
        backend.stop();
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    /**
     * Polls every 10 ms for up to 15 seconds, idling the main looper, and fails the test if the
     * condition still does not hold.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The system's callback: the network goes, then comes back validated. */
    private void networkGoesAndComesBack() throws InterruptedException {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        // The callbacks are copied first, so changes to the registered set during a callback do
        // not disturb the loop.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onLost(network);
        }
        idleUntil(() -> !NetworkManager.Companion.isNetConnect());
        // One more idle runs whatever the lost event posted before the recorded requests are
        // cleared. Only requests made after the network returns are then counted.
        shadowOf(Looper.getMainLooper()).idle();
        backend.received.clear();

        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are set before onAvailable, so a check of the network during the
        // callback already sees it as validated.
        shadowOf(cm).setNetworkCapabilities(network, validated);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onAvailable(network);
        }
        idleUntil(NetworkManager.Companion::isNetConnect);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theReturningNetworkStartsTheInitAgain() throws Exception {
        networkGoesAndComesBack();
        // The test passes once the backend has logged at least one init/v2 request.
        idleUntil(() -> !backend.requests("init/v2").isEmpty());
    }

    @Test
    public void inOfflineModeTheReturningNetworkStartsNoInit() throws Exception {
        MMKVHelper.getInstance().put("AllowOfflineMode", true);
        networkGoesAndComesBack();
        // An absence cannot be awaited, so the test gives any init request a fixed 3 seconds
        // before checking that none arrived.
        Thread.sleep(3000);
        assertTrue(backend.requests("init/v2").isEmpty());
    }
}
