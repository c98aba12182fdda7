/*
 * Pays a 1.25 sale, then voids it from the operations menu. The Void cell is clicked, the receipt
 * button opens a dialog offering the last sale, and the dialog's secondary label confirms. An
 * emptied approved map in the payment app shows the sale was reversed.
 */
package app.staffed;

import app.dialog.TransactionDetailDialog;
import app.transaction.model.TransactionType;
import app.ui.CardSlotsBinding;
import app.ui.TabbedListBinding;

import androidx.recyclerview.widget.RecyclerView;

import com.brarovik.opc.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The operations menu voids the last sale through the payment app, from its cell after the sale's page was shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StaffedOpMenuFragmentTest {
    @After
    public void unregisterProcessSingletons() {
        StaffedRun.cleanUp();
    }

    @Test
    public void voidFromTheMenuReversesTheLastSale() throws Exception {
        StaffedRun run = new StaffedRun();
        // The menu is opened once and the cashier tab brought back before the sale, so the later
        // menu() shows the tab again.
        run.menu();
        ((CardSlotsBinding) run.staffed.binding).tabCashier.performClick();
        run.sale("125");
        StaffedOpMenuFragment menu = run.menu();
        int voidAt = 0;
        while (menu.operations.get(voidAt).action != TransactionType.VOID) voidAt++;
        RecyclerView grid = ((TabbedListBinding) menu.binding).recyclerList;
        int cell = voidAt;
        // The grid rebinds after the tab shows again, so the cell is awaited before it is clicked.
        StaffedRun.await("the menu's cells show again", () -> grid.findViewHolderForAdapterPosition(cell) != null);
        grid.findViewHolderForAdapterPosition(cell).itemView.performClick();
        ((TabbedListBinding) menu.binding).containerReceiptBtn.performClick();
        StaffedRun.await("the last sale is offered", () -> ShadowDialog.getLatestDialog() instanceof TransactionDetailDialog);
        TransactionDetailDialog confirm = (TransactionDetailDialog) ShadowDialog.getLatestDialog();
        confirm.binding.secondaryLabel.performClick();
        StaffedRun.await("the payment app reversed the sale", () -> run.payApp.approved.isEmpty());
        StaffedRun.await("the void's result page shows", () -> run.screen() instanceof StaffedPaymentSuccessFragment);
    }
}
