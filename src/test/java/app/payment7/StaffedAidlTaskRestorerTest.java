/*
 * Starts the real App with OperatingMode set to 2, creates MainActivity, binds AidlService, and
 * calls its IPaymentPay interface the way a merchant app would. After the main looper idles, it
 * expects an approval, MainActivity's task moved to the back, and StaffedAidlTaskRestorer.active
 * cleared for the next call.
 */
package app.payment7;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.service.AidlService;
import com.brarovik.opc.ui.MainActivity;
import com.brarovik.payment.aidl.IPaymentPay;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;
import com.meltatia.sdk.DeviceStandIns;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import payapp.AidlPaymentAppService;
import payapp.PaymentApps;

/**
 * On the staffed screen, a merchant app's payment over AIDL brings the terminal's screen up;
 * when the transaction ends the task goes back, so the merchant app is in front again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StaffedAidlTaskRestorerTest {
    private static final String PAY_APP = "com.example.payapp";

    @After
    public void unregisterProcessSingletons() {
        // The default EventBus outlives the test, so VolumeManager is unregistered and the
        // singletons are reset before the next app start.
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    @Test
    public void theStaffedScreenGoesBackWhenTheMerchantAppsTransactionEnds() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        AidlPaymentAppService payApp = new AidlPaymentAppService();
        PaymentApps.bind(payApp, PAY_APP);
        MMKVHelper.getInstance().put("AidlPackageName", PAY_APP);
        MMKVHelper.getInstance().put("CheckNetwork", false);
        MMKVHelper.getInstance().put("OperatingMode", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // asInterface on a binder from the same process returns the local stub, so transact is a
        // direct call.
        IPaymentPay server = IPaymentPay.Stub.asInterface(Robolectric.setupService(AidlService.class).onBind(new Intent()));

        // transact blocks, so it runs off the main thread while the main looper stays free.
        JSONObject answer = new JSONObject(DeviceStandIns.offMainThread(() ->
                server.transact("{\"TransType\":\"Purchase\",\"TransAmount\":\"20.00\",\"TransIndexCode\":\"K1\"}")));
        // Idling runs the work posted when the transaction ends, so the task has moved before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(answer.toString(), answer.getBoolean("TransResult"));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse("the restorer is reset for the next call", StaffedAidlTaskRestorer.active);
    }
}
