/*
 * Checks the cashier tab's two card paths against the payment app: a keyed sale, and a refund
 * after an earlier sale. Each test inspects the JSON the payment app recorded as approved and then
 * waits for the success page.
 */
package app.staffed;

import static org.junit.Assert.assertEquals;

import app.transaction.model.OperationItem;
import app.transaction.model.TransactionType;
import app.ui.ButtonsBinding;

import com.brarovik.opc.App;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A card sale or refund for the amount keyed on the cashier tab goes to the payment app, and its answer shows. */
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
        // Digits are minor units: 125 is 1.25.
        StaffedRun.key(((StaffedCashierFragment) run.staffed.cashierFragment).amountInput, "125");
        // The payment runs off the main thread, so await polls the approved map rather than
        // checking it once.
        StaffedRun.await("the payment app approved a sale", () -> !run.payApp.approved.isEmpty());
        JSONObject sale = run.payApp.approved.values().iterator().next();
        assertEquals("Purchase", sale.getString("TransType"));
        // TransAmount carries the keyed minor-unit digits unchanged, while the page formats them
        // as 1.25.
        assertEquals("125", sale.getString("TransAmount"));
        StaffedRun.await("the success page shows", () -> run.screen() instanceof StaffedPaymentSuccessFragment);
        assertEquals("1.25", ((ButtonsBinding) ((StaffedPaymentSuccessFragment) run.screen()).binding).tvAmount.getText().toString());
    }

    @Test
    public void aKeyedRefundWithinTheBatchIsApprovedByThePaymentApp() throws Exception {
        StaffedRun run = new StaffedRun();
        // The 5.00 sale puts an amount in the batch that the 3.00 refund stays within.
        run.sale("500");
        StaffedOpMenuFragment menu = run.menu();
        List<OperationItem> items = new ArrayList<>(menu.operations);
        items.addAll(menu.cardItems);
        // Searches both lists and clicks every REFUND item, switching the cashier tab to refund
        // mode.
        for (OperationItem op : items) if (op.action == TransactionType.REFUND) menu.handleOperationClick(op);
        StaffedRun.await("the cashier tab takes the refund", () -> run.staffed.cashierFragment.isVisible());
        StaffedRun.key(((StaffedCashierFragment) run.staffed.cashierFragment).amountInput, "300");
        StaffedRun.await("the payment app approved the refund",
                () -> run.payApp.approved.values().stream().anyMatch(t -> "Refund".equals(t.optString("TransType"))));
        StaffedRun.await("the success page shows", () -> run.screen() instanceof StaffedPaymentSuccessFragment);
    }
}
