/*
 * Sends MineSec payment requests through MsaPosApi's ActivityResultContracts without starting
 * another app. Each request intent is answered by MineSecAppActivity.answer, and that answer is
 * fed back to the contract's parseResult. Sale, auth, void, enquiry and settlement requests all
 * make this round trip, and one test passes the answer to MineSecResponseMapper to check the app's
 * own response. Transactions answered earlier in a test stay visible to its later requests, which
 * the void and enquiry checks rely on.
 */
package com.peltero.app.poslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import app.compensation.MineSecResponseMapper;
import com.brarovik.opc.event.MineSecActivityResultEvent;
import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.payment.aidl.GlobalAidlResponse;
import com.peltero.app.poslib.model.PosRequest;
import com.peltero.app.poslib.model.PosResponse;
import com.peltero.app.poslib.model.SettlementResponse;
import com.peltero.app.poslib.model.TransactionResponse;

import java.math.BigDecimal;

import minesec.MineSecAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MineSec app-to-app payments through MsaPosApi's contracts, against the stand-in app. */
@RunWith(RobolectricTestRunner.class)
public class MsaPosApiTest {
    /**
     * JUnit makes a new test object for each test, so each test gets its own api instance.
     */
    private final MsaPosApi api = new MsaPosApi("com.ccpp.softpos.android");

    /**
     * Builds the intent the contract would launch, gets the answer intent for it, and parses that
     * with the given result code, the way an activity result would arrive.
     */
    private static <I, O> O run(ActivityResultContract<I, O> contract, I input, int resultCode) {
        Intent request = contract.createIntent(RuntimeEnvironment.getApplication(), input);
        return contract.parseResult(resultCode, MineSecAppActivity.answer(request));
    }

    /**
     * Runs an approved sale under message id msg-1 and returns its data; the test fails if the
     * response is not a Success.
     */
    private TransactionResponse sale(String amount) {
        PosResponse<TransactionResponse> response = run(api.transactionContract(),
                new PosRequest.Transaction.Sale(new BigDecimal(amount), null, "msg-1", true, null, null), Activity.RESULT_OK);
        assertTrue(response instanceof PosResponse.Success);
        return ((PosResponse.Success<TransactionResponse>) response).getData();
    }

    @Test
    public void saleIsApprovedAndVoidOnlyOnce() {
        TransactionResponse sale = sale("12.34");
        assertEquals("msg-1", sale.getPosMessageId());
        // compareTo ignores scale, so 12.34 still matches if the returned amount carries a
        // different number of decimals.
        assertEquals(0, new BigDecimal("12.34").compareTo(sale.getTotalAmount()));
        assertEquals("476173******0119", sale.getMaskedAccount());

        PosRequest.Transaction.Void voidRequest = new PosRequest.Transaction.Void(sale.getTranId(), null, "1234");
        assertTrue(run(api.transactionContract(), voidRequest, Activity.RESULT_OK) instanceof PosResponse.Success);
        // Voiding the same transaction a second time answers with rspCode 51 instead of success.
        PosResponse<TransactionResponse> again = run(api.transactionContract(), voidRequest, Activity.RESULT_OK);
        assertEquals("51", again.getRspCode());
    }

    @Test
    public void authKeepsTheCardData() {
        PosResponse<TransactionResponse> response = run(api.transactionContract(),
                new PosRequest.Transaction.Auth(new BigDecimal("7.50"), null, "msg-3", true), Activity.RESULT_OK);
        assertEquals("476173******0119", ((PosResponse.Success<TransactionResponse>) response).getData().getMaskedAccount());
    }

    @Test
    public void approvedSaleBecomesTheAppsApprovedPurchase() {
        Intent request = api.transactionContract().createIntent(RuntimeEnvironment.getApplication(),
                new PosRequest.Transaction.Sale(new BigDecimal("3.00"), null, "msg-2", true, null, null));
        GlobalAidlResponse response = new GlobalAidlResponse();
        // The mapper gets the same contract and an OK result event carrying the answer, and it
        // fills the given GlobalAidlResponse in place.
        MineSecResponseMapper.mapResult(api.transactionContract(),
                new MineSecActivityResultEvent(Activity.RESULT_OK, MineSecAppActivity.answer(request), null), response, "702");
        // respDesc serves as the assertion message, so a failed mapping shows the description it
        // produced.
        assertTrue(response.getRespDesc(), response.getTransResult());
        assertEquals(GlobalAidlRequest.Purchase, response.getTransType());
    }

    @Test
    public void cancelledOrEmptyResultIsAFailure() {
        PosRequest.Transaction.Sale request = new PosRequest.Transaction.Sale(BigDecimal.ONE, null, null, true, null, null);
        // A cancelled activity result parses to rspCode -1, and an OK result with no intent parses
        // to 20001.
        assertEquals("-1", run(api.transactionContract(), request, Activity.RESULT_CANCELED).getRspCode());
        assertEquals("20001", api.transactionContract().parseResult(Activity.RESULT_OK, null).getRspCode());
    }

    @Test
    public void settlementAndEnquiryReadTheirOwnFields() {
        TransactionResponse sale = sale("5.00");
        // The lookup uses msg-1, the message id the sale helper used, so the enquiry has to find
        // that sale's tranId.
        PosResponse<TransactionResponse> found = run(api.enquiryTranStatusWithMessageIdContract(),
                new PosRequest.EnquiryTranStatusWithMessageId("msg-1"), Activity.RESULT_OK);
        assertEquals(sale.getTranId(), ((PosResponse.Success<TransactionResponse>) found).getData().getTranId());
        PosResponse<SettlementResponse> settled = run(api.settlementContract(), new PosRequest.Settlement("s-1"), Activity.RESULT_OK);
        assertEquals("s-1", ((PosResponse.Success<SettlementResponse>) settled).getData().getPosMessageId());
    }
}
