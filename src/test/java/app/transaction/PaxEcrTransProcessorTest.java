package app.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.brarovik.opc.transaction.bean.AidlPayRequest;
import com.brarovik.opc.transaction.bean.AidlPayResult;
import com.brarovik.payment.components.serialport.bean.PaxEcrDetailData;
import com.brarovik.payment.components.serialport.bean.PaxEcrSerialReqData;
import com.brarovik.util.MMKVHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.cashier.config.AppSettings;

/** J27's rules: an ECR request becomes a TPTP pay request, and the TPTP answer the ECR's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaxEcrTransProcessorTest {
    private PaxEcrTransProcessor processor;

    @Before
    public void setUp() {
        MMKVHelper.initialize(RuntimeEnvironment.getApplication(), "PaxEcrTransProcessorTest");
        processor = new PaxEcrTransProcessor();
        processor.cashierConfig = new AppSettings();
        processor.cashierConfig.store.put("PaxEcrTransId", 999999);
    }

    private static PaxEcrSerialReqData request(String cmd, String amt) {
        PaxEcrSerialReqData request = new PaxEcrSerialReqData();
        request.setCmd(cmd);
        request.setAmt(amt);
        request.setTxnId("ECR-7");
        return request;
    }

    @Test
    public void saleRunsOnTheCounterInThousandthsAndAnApprovalAdvancesIt() {
        AidlPayRequest pay = PaxEcrTransProcessor.buildAidlRequest(processor, request("SALE", "12.5"));
        assertEquals(1, pay.getTransType());
        assertEquals("12500", pay.getTransAmount());
        assertEquals("999999", pay.getTransIndexCode());
        assertEquals(1, pay.getNoPrintReceipt());

        AidlPayResult approved = new AidlPayResult();
        approved.setRespCode("000");
        approved.setTransAmount("1234567");
        PaxEcrDetailData detail = PaxEcrTransProcessor.buildDetailData(processor, "SALE", approved);
        assertEquals("A", detail.getStatus());
        assertEquals("1,234.567", detail.getAmt());
        // The counter wraps after 999999, so the next SALE is 000001.
        assertEquals("000001", PaxEcrTransProcessor.buildAidlRequest(processor, request("SALE", "1")).getTransIndexCode());

        AidlPayResult declined = new AidlPayResult();
        declined.setRespCode("051");
        declined.setRespDesc("Insufficient funds");
        detail = PaxEcrTransProcessor.buildDetailData(processor, "SALE", declined);
        assertEquals("R", detail.getStatus());
        assertEquals("051", detail.getRespCode());
        assertEquals("Insufficient funds", detail.getRespText());
        assertEquals("000001", PaxEcrTransProcessor.buildAidlRequest(processor, request("SALE", "1")).getTransIndexCode());
    }

    @Test
    public void refundKeepsTheEcrIdAndAnUnknownCommandIsRefused() {
        AidlPayRequest refund = PaxEcrTransProcessor.buildAidlRequest(processor, request("REFUND", "0.1234"));
        assertEquals(19, refund.getTransType());
        assertEquals("123", refund.getTransAmount());
        assertEquals("ECR-7", refund.getTransIndexCode());
        assertThrows(Exception.class, () -> PaxEcrTransProcessor.buildAidlRequest(processor, request("BALANCE", "1")));
    }
}
