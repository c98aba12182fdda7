package app.staffed;

import static org.junit.Assert.assertEquals;

import app.transaction.model.OperationItem;
import app.transaction.model.TransactionType;
import app.ui.ImageTextRowBinding;

import com.brarovik.opc.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J62: a payment the payment app declines ends on the failure page with its response code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PaymentResultFragmentTest {
    @After
    public void unregisterProcessSingletons() {
        StaffedRun.cleanUp();
    }

    @Test
    public void aDeclinedRefundShowsTheFailurePage() throws Exception {
        StaffedRun run = new StaffedRun();
        StaffedOpMenuFragment menu = run.menu();
        for (OperationItem op : menu.operations) if (op.action == TransactionType.REFUND) menu.handleOperationClick(op);
        StaffedRun.await("the cashier tab takes the refund", () -> run.staffed.cashierFragment.isVisible());
        StaffedRun.key(((StaffedCashierFragment) run.staffed.cashierFragment).amountInput, "500");
        StaffedRun.await("the failure page shows", () -> run.screen() instanceof PaymentResultFragment);
        ImageTextRowBinding page = (ImageTextRowBinding) ((PaymentResultFragment) run.screen()).binding;
        assertEquals("Charge failed (05)", page.subtitleText.getText().toString());
    }
}
