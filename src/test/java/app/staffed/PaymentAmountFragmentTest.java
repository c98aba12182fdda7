package app.staffed;

import static org.junit.Assert.assertEquals;

import app.ui.ButtonsBinding;
import app.ui.PaymentBinding;

import com.brarovik.opc.App;
import com.brarovik.util.MMKVHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** With dual pricing the cashier offers cash or a card price with the surcharge, and the card result goes back to the cashier; cash takes the tendered amount, shows the change and its result goes back to the cashier too. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PaymentAmountFragmentTest {
    private StaffedRun run;

    @After
    public void unregisterProcessSingletons() {
        StaffedRun.cleanUp();
    }

    private PaymentBinding choose(String digits) throws InterruptedException {
        return choose(digits, "3.5");
    }

    private PaymentBinding choose(String digits, String percentage) throws InterruptedException {
        MMKVHelper.getInstance().put("EnableDualPricing", true);
        MMKVHelper.getInstance().put("DualPricingPercentage", percentage);
        MMKVHelper.getInstance().put("EnableCashChange", true);
        run = new StaffedRun();
        StaffedRun.key(((StaffedCashierFragment) run.staffed.cashierFragment).amountInput, digits);
        StaffedRun.await("the cash-or-card page shows", () -> run.screen() instanceof PaymentAmountFragment);
        return (PaymentBinding) ((PaymentAmountFragment) run.screen()).binding;
    }

    @Test
    public void theCardPriceCarriesTheSurchargeToThePaymentApp() throws Exception {
        PaymentBinding page = choose("1000");
        assertEquals("10.00", page.tvCashAmount.getText().toString());
        assertEquals("10.35", page.tvCardAmount.getText().toString());
        page.containerCard.performClick();
        StaffedRun.await("the payment app approved the card price", () -> !run.payApp.approved.isEmpty());
        JSONObject sale = run.payApp.approved.values().iterator().next();
        assertEquals("1035", sale.getString("TransAmount"));
        StaffedRun.await("the success page shows", () -> run.screen() instanceof StaffedPaymentSuccessFragment);
        // the result took the cash-or-card page's place: its OK goes back to the cashier
        ((ButtonsBinding) ((StaffedPaymentSuccessFragment) run.screen()).binding).actionButton.performClick();
        StaffedRun.await("the cashier shows", () -> run.screen() instanceof StaffedNewFragment);
    }

    @Test
    public void aOneDecimalPercentageGivesTheWholeSurcharge() throws Exception {
        // 3.3% of 10.00 is 0.33 exactly: the card price is 10.33, not a minor unit less
        assertEquals("10.33", choose("1000", "3.3").tvCardAmount.getText().toString());
    }

    @Test
    public void cashTenderedShowsTheChangeAndPaysInCash() throws Exception {
        choose("1050").containerCash.performClick();
        StaffedRun.await("the cash tendered page shows", () -> run.screen() instanceof CashInFragment);
        // its Back goes back to the cash-or-card page
        ((PaymentBinding) ((CashInFragment) run.screen()).binding).back.performClick();
        StaffedRun.await("the cash-or-card page shows again", () -> run.screen() instanceof PaymentAmountFragment);
        ((PaymentBinding) ((PaymentAmountFragment) run.screen()).binding).containerCash.performClick();
        StaffedRun.await("the cash tendered page shows", () -> run.screen() instanceof CashInFragment);
        CashInFragment cashIn = (CashInFragment) run.screen();
        StaffedRun.key(cashIn.keypad, "2000");
        assertEquals("Change: 9.50", ((PaymentBinding) cashIn.binding).tvChange.getText().toString());
        StaffedRun.await("the success page shows", () -> run.screen() instanceof StaffedPaymentSuccessFragment);
        assertEquals("no card payment", 0, run.payApp.approved.size());
        // the result took the cash-or-card page's place too: its OK goes back to the cashier
        ((ButtonsBinding) ((StaffedPaymentSuccessFragment) run.screen()).binding).actionButton.performClick();
        StaffedRun.await("the cashier shows", () -> run.screen() instanceof StaffedNewFragment);
    }
}
