/*
 * Drives the home screen's continuous-click callback to open two menus. With left false, a service
 * dialog opens whose operation row finishes the activity. With left true, a list dialog opens
 * whose first item asks for the admin password. A wrong password shows a toast. The stored
 * AdminPass opens a second list whose first item puts AdminPasswordFragment in main_container. The
 * helpers wrap each dialog step and idle the main looper afterwards.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.R;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Taps on the home screen open the service menu (quit leaves the app) or the admin menu behind the admin password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ServiceMenuTest {
    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls the root view's continuous-click callback directly with the side flag, in place of
     * real touch events. The raw invoke needs the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    private static void taps(HomeFragment home, boolean left) {
        home.binding.rootView.getOnContinuousClick().invoke(left);
        idle();
    }

    /**
     * Clicks the row at the given index in the latest AlertDialog's list, passing the index as
     * both position and id.
     */
    private static void choose(int item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(item), item, item);
        idle();
    }

    /**
     * Depth-first search of the view tree for the first EditText, returning null when there is
     * none. It lets the password field be found without knowing its id.
     */
    private static EditText input(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = input(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Types into the latest dialog's first EditText and presses its positive button. This assumes
     * the latest dialog is an AlertDialog that contains a field.
     */
    private static void password(String typed) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        input(dialog.getWindow().getDecorView()).setText(typed);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void quittingTheServiceMenuFinishesTheApp() {
        HomeFragment home = HomeScreens.start(0);
        taps(home, false);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.ll_operation).performClick();
        idle();
        assertTrue(home.requireActivity().isFinishing());
    }

    @Test
    public void theAdminMenuOpensOnlyWithTheAdminPassword() {
        MMKVHelper.getInstance().put("AdminPass", "24680");
        HomeFragment home = HomeScreens.start(0);
        taps(home, true);
        choose(0);
        // A password that differs from the stored AdminPass is expected to show the wrong-password
        // toast.
        password("13579");
        assertEquals(home.getString(R.string.start_password_wrong), ShadowToast.getTextOfLatestToast());

        taps(home, true);
        choose(0);
        password("24680");
        // After the correct password, a second list opens; its first entry replaces main_container
        // with AdminPasswordFragment.
        choose(0);
        assertTrue(home.requireActivity().getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof AdminPasswordFragment);
    }
}
