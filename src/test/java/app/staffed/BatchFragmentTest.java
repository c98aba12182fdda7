package app.staffed;

import app.dialog.ConfirmDialog;
import app.transaction.model.OperationItem;
import app.transaction.model.TransactionType;
import app.ui.ButtonsBinding;
import app.ui.GroupListBinding;

import com.brarovik.opc.App;
import com.brarovik.opc.R;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J64: settle from the operations menu closes the payment app's batch and shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BatchFragmentTest {
    @After
    public void unregisterProcessSingletons() {
        StaffedRun.cleanUp();
    }

    @Test
    public void settleFromTheMenuClosesTheBatch() throws Exception {
        StaffedRun run = new StaffedRun();
        run.sale("125");
        StaffedOpMenuFragment menu = run.menu();
        List<OperationItem> items = new ArrayList<>(menu.operations);
        items.addAll(menu.cardItems);
        for (OperationItem op : items) if (op.action == TransactionType.SETTLE) menu.handleOperationClick(op);
        StaffedRun.await("the batch page shows", () -> run.screen() instanceof BatchFragment);
        ((GroupListBinding) ((BatchFragment) run.screen()).binding).titleText.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.first_text).performClick();
        StaffedRun.await("the payment app settled the batch", () -> run.payApp.approved.isEmpty());
        StaffedRun.await("the settlement's result page shows", () -> run.screen() instanceof StaffedPaymentSuccessFragment);
        // the settlement's batch as the payment app answered it
        ButtonsBinding page = (ButtonsBinding) ((StaffedPaymentSuccessFragment) run.screen()).binding;
        assertEquals("000001", page.tvReference.getText().toString());
        assertEquals("1.25", page.tvAmount.getText().toString());
    }
}
