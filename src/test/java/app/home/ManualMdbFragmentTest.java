package app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.R;
import com.brarovik.opc.event.MdbPayResultEvent;
import com.brarovik.opc.event.MdbResetEvent;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** J46: with ManualMdbBegin on the MDB link (ProtocolType 1) the home screen holds the manual session page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ManualMdbFragmentTest {
    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    @Test
    public void aBeginWithTheReaderOffIsRefusedAndAPayResultIsShownUntilReset() throws Exception {
        MMKVHelper.getInstance().put("ProtocolType", 1);
        MMKVHelper.getInstance().put("ManualMdbBegin", true);
        HomeFragment home = HomeScreens.start(0);
        ManualMdbFragment mdb = (ManualMdbFragment) home.getChildFragmentManager().findFragmentById(R.id.container);

        String refused = home.getString(2131755200);
        mdb.binding.actionButton.performClick();
        for (int i = 0; i < 100 && !refused.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(refused, ShadowToast.getTextOfLatestToast());

        EventBus.getDefault().post(new MdbPayResultEvent(true));
        assertEquals(View.VISIBLE, mdb.binding.resultGroup.getVisibility());
        assertEquals(home.getString(R.string.mdb_page_3_vend_success_title), mdb.binding.resultTitle.getText().toString());
        EventBus.getDefault().post(new MdbResetEvent());
        assertEquals(View.VISIBLE, mdb.binding.processingGroup.getVisibility());
        assertEquals(View.GONE, mdb.binding.resultGroup.getVisibility());
    }

    @Test
    public void aFailedPaymentIsShownForFiveSecondsThenThePageResets() {
        MMKVHelper.getInstance().put("ProtocolType", 1);
        MMKVHelper.getInstance().put("ManualMdbBegin", true);
        HomeFragment home = HomeScreens.start(0);
        ManualMdbFragment mdb = (ManualMdbFragment) home.getChildFragmentManager().findFragmentById(R.id.container);

        EventBus.getDefault().post(new MdbPayResultEvent(false));
        assertEquals(home.getString(R.string.mdb_page_3_vend_fail_title), mdb.binding.resultTitle.getText().toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, mdb.binding.processingGroup.getVisibility());
        assertEquals(home.getString(R.string.mdb_page_1_default_title), mdb.binding.titleText.getText().toString());
    }
}
