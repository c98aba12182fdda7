/*
 * Turns tips on, keys a 10.00 sale and picks the first tip on the tip page. It then checks that
 * the payment app is charged the sale plus that tip.
 */
package app.staffed;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.TipSelectBinding;

import com.brarovik.opc.App;
import com.brarovik.opc.R;
import com.brarovik.util.MMKVHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** With tips on, the cashier's sale waits for the customer's tip and charges the amount with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TipSelectFragmentTest {
    @After
    public void unregisterProcessSingletons() {
        StaffedRun.cleanUp();
    }

    @Test
    public void aChosenPercentTipIsChargedWithTheSale() throws Exception {
        // Stored before StaffedRun builds the activity, so the sale goes through the tip page.
        MMKVHelper.getInstance().put("EnableTip", true);
        StaffedRun run = new StaffedRun();
        StaffedRun.key(((StaffedCashierFragment) run.staffed.cashierFragment).amountInput, "1000");
        StaffedRun.await("the tip page shows", () -> run.screen() instanceof TipSelectFragment);
        RecyclerView tips = ((TipSelectBinding) ((TipSelectFragment) run.screen()).binding).f;
        StaffedRun.await("the tips are listed", () -> tips.findViewHolderForAdapterPosition(0) != null);
        // The first listed tip is the 15% that the assertion below expects.
        tips.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The tip is confirmed in a dialog before the sale proceeds.
        confirm.findViewById(R.id.tv_confirm).performClick();
        StaffedRun.await("the payment app approved the sale", () -> !run.payApp.approved.isEmpty());
        // 15% of 1000 minor units is 150, so the charge is 1150, that is 11.50.
        assertEquals("1000 and its 15% tip", "1150", run.payApp.approved.values().iterator().next().getString("TransAmount"));
        StaffedRun.await("the success page shows", () -> run.screen() instanceof StaffedPaymentSuccessFragment);
    }
}
