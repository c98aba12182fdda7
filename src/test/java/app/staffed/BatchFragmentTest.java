/*
 * Drives the staffed screen through StaffedRun to check settlement end to end. Sales and a refund
 * go through the payment app, Settle opens the batch page, and the page's title plus the confirm
 * dialog's first button close the batch. The result page, the bytes UsbPrinterStandIn captured and
 * the batch history are then checked in that order. The second test checks that a brand row shows
 * its counts only after a tap.
 */
package app.staffed;

import app.dialog.ConfirmDialog;
import app.transaction.model.OperationItem;
import app.transaction.model.TransactionType;
import app.ui.BatchHistoryBinding;
import app.ui.BatchMenuBinding;
import app.ui.ButtonsBinding;
import app.ui.GroupListBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarovik.opc.App;
import com.brarovik.opc.R;
import com.meltatia.sdk.UsbPrinterStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Settle from the operations menu closes the payment app's batch and shows it; the batch pages list their rows, the report prints the net and the result page's OK goes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, shadows = UsbPrinterStandIn.class)
public class BatchFragmentTest {
    @After
    public void unregisterProcessSingletons() {
        StaffedRun.cleanUp();
    }

    @Test
    public void settleFromTheMenuClosesTheBatch() throws Exception {
        // Attached before any payment so every byte the report prints is captured.
        UsbPrinterStandIn.attach(RuntimeEnvironment.getApplication());
        StaffedRun run = new StaffedRun();
        // Sales of 12.50 and 7.25, keyed as minor-unit digits.
        run.sale("1250");
        run.sale("725");
        StaffedOpMenuFragment menu = run.menu();
        // Clicks each REFUND item in menu.operations, which makes the cashier tab take a refund.
        for (OperationItem op : menu.operations) if (op.action == TransactionType.REFUND) menu.handleOperationClick(op);
        StaffedRun.await("the cashier tab takes the refund", () -> run.staffed.cashierFragment.isVisible());
        // In refund mode this pays a 3.00 refund, so the batch nets 12.50 + 7.25 - 3.00 = 16.75.
        run.sale("300");
        operation(run.menu(), TransactionType.SETTLE);
        StaffedRun.await("the batch page shows", () -> run.screen() instanceof BatchFragment);
        RecyclerView batch = ((GroupListBinding) ((BatchFragment) run.screen()).binding).recyclerList;
        StaffedRun.await("the batch's rows show", () -> batch.findViewHolderForAdapterPosition(0) != null);
        ((GroupListBinding) ((BatchFragment) run.screen()).binding).titleText.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.first_text).performClick();
        // The payment app's approved map empties once the batch settles, which marks the
        // settlement as done.
        StaffedRun.await("the payment app settled the batch", () -> run.payApp.approved.isEmpty());
        StaffedRun.await("the settlement's result page shows", () -> run.screen() instanceof StaffedPaymentSuccessFragment);
        // the settlement's batch as the payment app answered it, and its printed report
        ButtonsBinding page = (ButtonsBinding) ((StaffedPaymentSuccessFragment) run.screen()).binding;
        assertEquals("000001", page.tvReference.getText().toString());
        assertEquals("16.75", page.tvAmount.getText().toString());
        // Taken before the click so printed(before) holds only the report's bytes.
        int before = UsbPrinterStandIn.printed().length;
        page.containerEmail.performClick();
        StaffedRun.await("the report prints its totals", () -> printed(before).contains("CASH NET"));
        // (?s) lets the dots cross line breaks, and ' +' allows any padding before the currency.
        assertTrue(printed(before), printed(before).matches("(?s).*CARD NET +USD \\$16\\.75\n.*"));
        // printed, the page goes back to the settle page, which loads the now empty batch
        StaffedRun.await("the empty batch's rows show", () -> run.screen() instanceof BatchFragment
                && ((GroupListBinding) ((BatchFragment) run.screen()).binding).recyclerList.findViewHolderForAdapterPosition(0) != null);
        // settled again, the empty batch's result page goes back on OK
        ((GroupListBinding) ((BatchFragment) run.screen()).binding).titleText.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.first_text).performClick();
        StaffedRun.await("the second settlement's result page shows", () -> run.screen() instanceof StaffedPaymentSuccessFragment);
        ((ButtonsBinding) ((StaffedPaymentSuccessFragment) run.screen()).binding).actionButton.performClick();
        StaffedRun.await("OK goes back to the settle page", () -> run.screen() instanceof BatchFragment);
        // the history lists the settled batch
        run.activity.getSupportFragmentManager().popBackStackImmediate();
        // operation() also searches cardItems, where the Batch item may sit.
        operation(run.menu(), TransactionType.BATCH);
        StaffedRun.await("the batch menu shows", () -> run.screen() instanceof BatchMenuFragment);
        ((BatchMenuBinding) ((BatchMenuFragment) run.screen()).binding).batchHistoryButton.performClick();
        StaffedRun.await("the history shows", () -> run.screen() instanceof BatchHistoryFragment);
        RecyclerView history = ((BatchHistoryBinding) ((BatchHistoryFragment) run.screen()).binding).rvBatchHistory;
        // Position 0 is the title row, so a bound position 1 means the settled batch is listed.
        StaffedRun.await("the settled batch is listed under the title", () -> history.findViewHolderForAdapterPosition(1) != null);
    }

    @Test
    public void cardBrandRowShowsItsCountsOnlyWhenExpanded() throws Exception {
        StaffedRun run = new StaffedRun();
        run.sale("1250");
        operation(run.menu(), TransactionType.SETTLE);
        StaffedRun.await("the batch page shows", () -> run.screen() instanceof BatchFragment);
        RecyclerView batch = ((GroupListBinding) ((BatchFragment) run.screen()).binding).recyclerList;
        StaffedRun.await("the card brand row shows", () -> brandRow(batch) != null);
        assertEquals(View.GONE, brandRow(batch).findViewById(app.R.id.sales_row).getVisibility());
        brandRow(batch).findViewById(app.R.id.main).performClick();
        StaffedRun.await("the expanded row shows its sales", () -> brandRow(batch).findViewById(app.R.id.sales_row).getVisibility() == View.VISIBLE);
        // No refund was made and the batch holds a sale, so neither the refunds row nor the
        // empty-state text shows.
        assertEquals(View.GONE, brandRow(batch).findViewById(app.R.id.refunds_row).getVisibility());
        assertEquals(View.GONE, brandRow(batch).findViewById(app.R.id.empty_state_brand_txt).getVisibility());
    }

    /**
     * Scans only the list's attached children and returns the first that holds a sales_row view,
     * or null. Callers look it up again after each step because a rebind can swap the view.
     */
    private static View brandRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(app.R.id.sales_row) != null) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Copies operations so that adding cardItems leaves the menu's own list unchanged, then clicks
     * every item whose action matches; no match clicks nothing.
     */
    private static void operation(StaffedOpMenuFragment menu, TransactionType action) {
        List<OperationItem> items = new ArrayList<>(menu.operations);
        items.addAll(menu.cardItems);
        for (OperationItem op : items) if (op.action == action) menu.handleOperationClick(op);
    }

    /**
     * ISO-8859-1 maps each byte to one char, so the byte offset from lines up with the string and
     * no byte fails to decode.
     */
    private static String printed(int from) {
        byte[] all = UsbPrinterStandIn.printed();
        return new String(all, from, all.length - from, StandardCharsets.ISO_8859_1);
    }
}
