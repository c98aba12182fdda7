package app.staffed;

import static org.junit.Assert.assertEquals;

import app.ui.ButtonsBinding;

import com.brarovik.opc.App;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J57: a card sale for the amount keyed on the cashier tab goes to the payment app, and its answer shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StaffedCashierFragmentTest {
    @After
    public void unregisterProcessSingletons() {
        StaffedRun.cleanUp();
    }

    @Test
    public void aKeyedSaleIsPaidByThePaymentAppAndTheResultShows() throws Exception {
        StaffedRun run = new StaffedRun();
        StaffedRun.key(((StaffedCashierFragment) run.staffed.cashierFragment).amountInput, "125");
        StaffedRun.await("the payment app approved a sale", () -> !run.payApp.approved.isEmpty());
        JSONObject sale = run.payApp.approved.values().iterator().next();
        assertEquals("Purchase", sale.getString("TransType"));
        assertEquals("125", sale.getString("TransAmount"));
        StaffedRun.await("the success page shows", () -> run.screen() instanceof StaffedPaymentSuccessFragment);
        assertEquals("1.25", ((ButtonsBinding) ((StaffedPaymentSuccessFragment) run.screen()).binding).tvAmount.getText().toString());
    }
}
