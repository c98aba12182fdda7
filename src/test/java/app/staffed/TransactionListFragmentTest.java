/*
 * Pays a 1.25 sale, opens the transaction records from the operations menu, and opens the sale's
 * detail page to void it there. It then waits for the payment app's approved map to empty and for
 * the void's result page to show.
 */
package app.staffed;

import androidx.recyclerview.widget.RecyclerView;

import app.transaction.model.OperationItem;
import app.transaction.model.TransactionType;
import app.ui.SearchPanelBinding;
import app.ui.TransactionDetailBinding;

import com.brarovik.opc.App;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A past sale is found in the transaction records and voided from its detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TransactionListFragmentTest {
    @After
    public void unregisterProcessSingletons() {
        StaffedRun.cleanUp();
    }

    @Test
    public void aListedSaleIsVoidedFromItsDetailPage() throws Exception {
        StaffedRun run = new StaffedRun();
        // sale() pops the result page, which leaves the staffed screen's tabs reachable.
        run.sale("125");
        StaffedOpMenuFragment menu = run.menu();
        List<OperationItem> items = new ArrayList<>(menu.operations);
        items.addAll(menu.cardItems);
        // Searches both menu lists and clicks every item whose action is SHOW_TRANS_RECORDS.
        for (OperationItem op : items) if (op.action == TransactionType.SHOW_TRANS_RECORDS) menu.handleOperationClick(op);
        StaffedRun.await("the records page shows", () -> run.screen() instanceof TransactionListFragment);
        RecyclerView list = ((SearchPanelBinding) ((TransactionListFragment) run.screen()).binding).rvTransactions;
        // The only sale in this run is listed at position 0.
        StaffedRun.await("the sale is listed", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        StaffedRun.await("its detail page shows", () -> run.screen() instanceof TransactionDetailFragment);
        ((TransactionDetailBinding) ((TransactionDetailFragment) run.screen()).binding).tvVoid.performClick();
        // The payment app's approved map held just this sale, so its emptying means the sale was
        // reversed.
        StaffedRun.await("the payment app reversed the sale", () -> run.payApp.approved.isEmpty());
        StaffedRun.await("the void's result page shows", () -> run.screen() instanceof StaffedPaymentSuccessFragment);
    }
}
