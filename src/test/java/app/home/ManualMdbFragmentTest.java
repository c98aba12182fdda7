/*
 * Drives the manual-session MDB page inside HomeFragment through four cases: a begin refused while
 * the reader is off, a full vend against a VmcPeer over the app's MDB link, a failed payment that
 * resets after five seconds, and a removed page that must not reset later. Each test stores
 * ProtocolType 1 and ManualMdbBegin in MMKV before HomeScreens.start(0), so the container holds
 * ManualMdbFragment when it is looked up. Results arrive as EventBus posts. Asynchronous outcomes
 * are awaited by idling the main looper in short sleep loops.
 */
package app.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.R;
import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.opc.event.MdbPayResultEvent;
import com.brarovik.opc.event.MdbResetEvent;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;

import app.transaction.TransactionManager;
import app.transaction.TransactionRunnable;
import app.transaction.VmcPeer;

import dagger.hilt.EntryPoints;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** With ManualMdbBegin on the MDB link (ProtocolType 1) the home screen holds the manual session page; the test plays the VMC. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ManualMdbFragmentTest {
    /**
     * Runs after every test: drops VolumeManager's EventBus registration and resets
     * ProcessSingletons, so the next test does not see handlers or link state left over from this
     * one.
     */
    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    /**
     * Takes the TransactionManager from the Hilt entry point on the Robolectric application, so
     * the test drives the same instance the app's screens use.
     */
    private static TransactionManager manager() {
        return EntryPoints.get(RuntimeEnvironment.getApplication(), AppEntryPoint.class).transProcessorManager();
    }

    @Test
    public void aBeginWithTheReaderOffIsRefusedAndAPayResultIsShownUntilReset() throws Exception {
        MMKVHelper.getInstance().put("ProtocolType", 1);
        MMKVHelper.getInstance().put("ManualMdbBegin", true);
        HomeFragment home = HomeScreens.start(0);
        ManualMdbFragment mdb = (ManualMdbFragment) home.getChildFragmentManager().findFragmentById(R.id.container);

        // Read before the click so the polling loop below has a fixed text to compare with the
        // latest toast.
        String refused = home.getString(2131755200);
        mdb.binding.actionButton.performClick();
        // Polls up to 100 times, idling the main looper and sleeping 20 ms each round (about two
        // seconds at most), because the toast is shown asynchronously. The assertion after the
        // loop fails if it never appeared.
        for (int i = 0; i < 100 && !refused.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(refused, ShadowToast.getTextOfLatestToast());

        // The checks straight after each post need no idling, because the subscriber runs during
        // the post on this main-thread test.
        EventBus.getDefault().post(new MdbPayResultEvent(true));
        assertEquals(View.VISIBLE, mdb.binding.resultGroup.getVisibility());
        assertEquals(home.getString(R.string.mdb_page_3_vend_success_title), mdb.binding.resultTitle.getText().toString());
        // A reset brings back the processing group and hides the result group.
        EventBus.getDefault().post(new MdbResetEvent());
        assertEquals(View.VISIBLE, mdb.binding.processingGroup.getVisibility());
        assertEquals(View.GONE, mdb.binding.resultGroup.getVisibility());
    }

    @Test
    public void onAnEnabledReaderTheButtonBeginsASessionWhoseVendIsPaidAndShown() throws Exception {
        ProcessSingletons.stopAppsOwnLink();
        HomeScreens.paymentApp();
        MMKVHelper.getInstance().put("DecimalPlaces", 2);
        MMKVHelper.getInstance().put("ProtocolType", 1);
        MMKVHelper.getInstance().put("ManualMdbBegin", true);
        HomeFragment home = HomeScreens.start(0);
        ManualMdbFragment mdb = (ManualMdbFragment) home.getChildFragmentManager().findFragmentById(R.id.container);
        // the MDB link restarts on the stored ProtocolType, as after a settings change
        new TransactionRunnable(manager(), 0).run();
        // The peer is started only after the link has been restarted on the stored ProtocolType,
        // so it talks to the running link.
        VmcPeer vmc = new VmcPeer();
        vmc.start();

        // the reader is enabled (and kept), but the session begins only with the button
        for (int i = 0; i < 100 && !MMKVHelper.getInstance().getBoolean("manual_mdb_reader_status", false); i++) {
            Thread.sleep(20);
        }
        mdb.binding.actionButton.performClick();
        // The click alone must make the reader send a frame whose first byte is 0x03. receive()
        // returns one frame as a byte array.
        assertEquals(0x03, vmc.receive()[0]);
        vmc.send(0x13, 0x00, 0x00, 0xFA, 0x00, 0x07);
        // The reader's answer to the VMC's frame must match these three bytes exactly.
        assertArrayEquals(VmcPeer.bytes(0x05, 0x00, 0xFA), vmc.receive());
        // The result title fills in asynchronously after that exchange, so the loop waits until it
        // is non-empty, idling the main looper each round.
        for (int i = 0; i < 100 && mdb.binding.resultTitle.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(home.getString(R.string.mdb_page_3_vend_success_title), mdb.binding.resultTitle.getText().toString());
    }

    @Test
    public void aFailedPaymentIsShownForFiveSecondsThenThePageResets() {
        MMKVHelper.getInstance().put("ProtocolType", 1);
        MMKVHelper.getInstance().put("ManualMdbBegin", true);
        HomeFragment home = HomeScreens.start(0);
        ManualMdbFragment mdb = (ManualMdbFragment) home.getChildFragmentManager().findFragmentById(R.id.container);

        EventBus.getDefault().post(new MdbPayResultEvent(false));
        assertEquals(home.getString(R.string.mdb_page_3_vend_fail_title), mdb.binding.resultTitle.getText().toString());
        // Advancing the main-looper clock by five seconds runs the delayed reset, which restores
        // the processing group and the default title.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, mdb.binding.processingGroup.getVisibility());
        assertEquals(home.getString(R.string.mdb_page_1_default_title), mdb.binding.titleText.getText().toString());
    }

    @Test
    public void aPageRemovedWhileAResultIsShownDoesNotResetLater() {
        MMKVHelper.getInstance().put("ProtocolType", 1);
        MMKVHelper.getInstance().put("ManualMdbBegin", true);
        HomeFragment home = HomeScreens.start(0);
        ManualMdbFragment mdb = (ManualMdbFragment) home.getChildFragmentManager().findFragmentById(R.id.container);

        EventBus.getDefault().post(new MdbPayResultEvent(false));
        // commitNow removes the page synchronously while the failure result is shown and its
        // delayed reset is still pending.
        home.getChildFragmentManager().beginTransaction().remove(mdb).commitNow();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The binding stays readable after removal. The result group still being visible shows
        // that the delayed reset did not touch the detached page.
        assertEquals("the removed page is not reset", View.VISIBLE, mdb.binding.resultGroup.getVisibility());
    }
}
