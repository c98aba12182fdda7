package app.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarovik.opc.R;
import com.brarovik.opc.ui.MainActivity;
import com.brarovik.util.MMKVHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import payapp.AidlPaymentAppService;
import payapp.PaymentApps;

/** Test helper: the home screen started by MainActivity under a stored OperatingMode, and the stand-in payment app. */
final class HomeScreens {
    static HomeFragment start(int operatingMode) {
        MMKVHelper.getInstance().put("OperatingMode", operatingMode);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Binds the stand-in payment app as the stored AidlPackageName; the network check is off. */
    static AidlPaymentAppService paymentApp() {
        AidlPaymentAppService app = new AidlPaymentAppService();
        PaymentApps.bind(app, "pay.standin");
        MMKVHelper.getInstance().put("AidlPackageName", "pay.standin");
        MMKVHelper.getInstance().put("CheckNetwork", false);
        MMKVHelper.getInstance().put("CurrencyCode", 840);
        return app;
    }

    static void awaitApproval(AidlPaymentAppService app) throws InterruptedException {
        for (int i = 0; i < 300 && app.approved.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
