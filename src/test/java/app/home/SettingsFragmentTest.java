/*
 * Opens TestActivity with ProtocolType 5, clicks its date text to show SettingsFragment, and
 * drives the socket-port row's edit dialog. typeAndConfirm sets the text in the dialog's custom
 * EditText, presses the positive button and idles. It returns the field so its error can be
 * checked. A refused port leaves the dialog showing with the rule's error message. An accepted
 * port is saved to MMKV as SocketPort and shown as the row's detail text.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.ui.TestActivity;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The terminal settings page of the test page takes a socket port only when ValidationRule.port accepts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingsFragmentTest {
    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    private static EditText typeAndConfirm(String port) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The EditText is the first child of the appcompat custom FrameLayout that holds the
        // dialog's custom view.
        EditText input = (EditText) ((FrameLayout) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        input.setText(port);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return input;
    }

    @Test
    public void aPortTheRuleRefusesKeepsTheDialogOpenAndAValidOneIsStored() {
        MMKVHelper.getInstance().put("ProtocolType", 5);
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        activity.binding.dateText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.settingFragmentTag);
        // Picks the port row by its raw view id among the rows the fragment exposes. get() throws
        // if no row matches.
        QMUICommonListItemView portRow = settings.getRowViews().stream().filter(v -> v.getId() == 2131231591).findFirst().get();

        portRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "0123" must fail ValidationRule.port: the rule's error is set on the field and the
        // dialog stays open.
        EditText input = typeAndConfirm("0123");
        assertEquals(activity.getString(validation.ValidationRule.port.errorMessageId), input.getError().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        typeAndConfirm("9100");
        // "9100" passes, is stored as an int under SocketPort, and appears as the row's detail
        // text.
        assertEquals(9100, MMKVHelper.getInstance().getInt("SocketPort", 0));
        assertEquals("9100", portRow.getDetailText().toString());
    }
}
