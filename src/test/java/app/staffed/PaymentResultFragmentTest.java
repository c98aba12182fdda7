/*
 * Two result-page checks on the staffed screen, each built on StaffedRun. The first keys a refund
 * with no earlier sale and expects the failure page, with the payment app's response code in the
 * subtitle. The second sets one receipt copy, attaches UsbPrinterStandIn and pays a sale. It then
 * checks that the merchant copy prints and that the receipt choice and countdown appear. Finally
 * it advances the looper clock past the countdown and expects a return to the staffed screen.
 */
package app.staffed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.transaction.model.OperationItem;
import app.transaction.model.TransactionType;
import app.ui.ButtonsBinding;
import app.ui.ImageTextRowBinding;

import com.brarovik.opc.App;
import com.brarovik.util.MMKVHelper;
import com.meltatia.sdk.UsbPrinterStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A payment the payment app declines ends on the failure page with its response code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, shadows = UsbPrinterStandIn.class)
public class PaymentResultFragmentTest {
    @After
    public void unregisterProcessSingletons() {
        StaffedRun.cleanUp();
    }

    @Test
    public void aDeclinedRefundShowsTheFailurePage() throws Exception {
        StaffedRun run = new StaffedRun();
        StaffedOpMenuFragment menu = run.menu();
        // Clicks each REFUND item in menu.operations to switch the cashier tab into refund mode.
        for (OperationItem op : menu.operations) if (op.action == TransactionType.REFUND) menu.handleOperationClick(op);
        StaffedRun.await("the cashier tab takes the refund", () -> run.staffed.cashierFragment.isVisible());
        // No sale precedes this 5.00 refund, and the payment app answers it with a decline.
        StaffedRun.key(((StaffedCashierFragment) run.staffed.cashierFragment).amountInput, "500");
        StaffedRun.await("the failure page shows", () -> run.screen() instanceof PaymentResultFragment);
        ImageTextRowBinding page = (ImageTextRowBinding) ((PaymentResultFragment) run.screen()).binding;
        assertEquals("Charge failed (05)", page.subtitleText.getText().toString());
    }

    /** With CopyCount 1 the merchant copy prints, then the receipt choice and its countdown show; when it runs out, the page goes back. */
    @Test
    public void aSaleWithOneCopyOffersTheReceiptChoiceAfterTheMerchantCopy() throws Exception {
        UsbPrinterStandIn.attach(RuntimeEnvironment.getApplication());
        // Set before StaffedRun builds the activity, so the sale reads one copy.
        MMKVHelper.getInstance().put("CopyCount", 1);
        StaffedRun run = new StaffedRun();
        // Taken before the sale so the later comparison counts only what this sale printed.
        int before = UsbPrinterStandIn.printed().length;
        StaffedRun.key(((StaffedCashierFragment) run.staffed.cashierFragment).amountInput, "1250");
        StaffedRun.await("the sale's result page shows", () -> run.screen() instanceof StaffedPaymentSuccessFragment);
        StaffedPaymentSuccessFragment result = (StaffedPaymentSuccessFragment) run.screen();
        ButtonsBinding page = (ButtonsBinding) result.binding;
        StaffedRun.await("the receipt choice shows", () -> page.groupReceipt.getVisibility() == View.VISIBLE);
        assertTrue(UsbPrinterStandIn.printed().length > before);
        // The printing notice is gone once the merchant copy is done.
        assertEquals(View.GONE, page.tvPrinting.getVisibility());
        assertTrue(result.printTimer != null);
        assertFalse(page.countdownText.getText().toString().isEmpty());
        // Advances the main looper's clock by 10 seconds without waiting in real time, so the
        // countdown timer runs out.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        StaffedRun.await("the countdown goes back to the staffed screen", () -> run.screen() instanceof StaffedNewFragment);
    }
}
