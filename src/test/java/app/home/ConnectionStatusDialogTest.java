/*
 * Shows ConnectionStatusDialog over a plain FragmentActivity and reads the text and visibility of
 * each stage. show always passes true for the two flags that come before the parameter and key
 * results. Each test therefore varies only those two results or the device state: the installed
 * packages in the shadow PackageManager and the active network in the shadow ConnectivityManager.
 * text finds a TextView by id in the shown dialog.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brarovik.opc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The connection check (MainSettingsFragment opens it): each stage shows only when the one
 * before it passed: signal, then an allowed payment app installed, then parameters and keys.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionStatusDialogTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private ConnectionStatusDialog show(boolean parameterOk, boolean keyOk) {
        // The dialog is built from activity, and the tests change the shadow package manager or
        // network before they call show.
        ConnectionStatusDialog dialog = new ConnectionStatusDialog(activity, true, true, parameterOk, keyOk);
        dialog.show();
        return dialog;
    }

    private static String text(ConnectionStatusDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void installedPaymentAppLeadsToTheParameterAndKeyResults() {
        PackageInfo app = new PackageInfo();
        // Installing a package under this name is what moves the check past the app stage in this
        // test.
        app.packageName = "com.swipepos.q2p";
        shadowOf(activity.getPackageManager()).installPackage(app);

        // Parameter false and key true, so the two rows show different results.
        ConnectionStatusDialog dialog = show(false, true);

        assertEquals("App installed!", text(dialog, R.id.conn_app_text));
        assertEquals("Parameter Fail!", text(dialog, R.id.conn_parameter_text));
        assertEquals("Key Sucess!", text(dialog, R.id.conn_key_text));
    }

    @Test
    public void withoutAnAllowedPaymentAppTheChecksStopAtTheApp() {
        // Both results are true, but their rows stay hidden because no allowed app is installed.
        ConnectionStatusDialog dialog = show(true, true);

        assertEquals("App not installed!", text(dialog, R.id.conn_app_text));
        assertEquals(View.GONE, dialog.findViewById(R.id.conn_parameter_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.conn_key_layout).getVisibility());
    }

    @Test
    public void withoutSignalNothingElseIsChecked() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the signal stage fails. The app row then stays hidden, even
        // though both results are true.
        shadowOf(cm).setActiveNetworkInfo(null);

        ConnectionStatusDialog dialog = show(true, true);

        assertEquals("No Signal", text(dialog, R.id.conn_signal_text));
        assertEquals(View.GONE, dialog.findViewById(R.id.conn_app_layout).getVisibility());
    }
}
