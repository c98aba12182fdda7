/*
 * Covers the PAX ECR processor in two ways. Unit tests run under a plain Application: setUp builds
 * a processor by hand, gives it AppSettings with the counter at 999999, and calls the static
 * buildAidlRequest and buildDetailData directly. The one test configured with App starts the real
 * link with ProtocolType 2 and waits for the TPTP client to bind. It then writes a quoted,
 * comma-separated request on the USB host peer and reads until the closing marker. setUp and
 * tearDown check the application type, because the per-method Config switches it for that test
 * only.
 */
package app.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.payment.components.serialport.jni.SerialPortInterface;
import com.meltatia.jniinterface.SerialPortMultiInterface;
import com.meltatia.sdk.DeviceStandIns;

import dagger.hilt.EntryPoints;

import java.nio.charset.StandardCharsets;

import com.brarovik.opc.transaction.bean.AidlPayRequest;
import com.brarovik.opc.transaction.bean.AidlPayResult;
import com.brarovik.payment.components.serialport.bean.PaxEcrDetailData;
import com.brarovik.payment.components.serialport.bean.PaxEcrSerialReqData;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.cashier.config.AppSettings;

/**
 * With ProtocolType 2 the started app pays a PAX ECR's requests through the TPTP app (its
 * stand-in); the rules by which an ECR request becomes a TPTP pay request, and the TPTP answer the ECR's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaxEcrTransProcessorTest {
    /**
     * Set only when the application is not App, so the link test never touches it.
     */
    private PaxEcrTransProcessor processor;

    @Before
    public void setUp() {
        // the started app (the link's test) keeps its own settings
        if (RuntimeEnvironment.getApplication() instanceof App) return;
        MMKVHelper.initialize(RuntimeEnvironment.getApplication(), "PaxEcrTransProcessorTest");
        processor = new PaxEcrTransProcessor();
        processor.cashierConfig = new AppSettings();
        // Seeding the counter at its top value lets one approval show the wrap.
        processor.cashierConfig.store.put("PaxEcrTransId", 999999);
    }

    @After
    public void tearDown() {
        if (RuntimeEnvironment.getApplication() instanceof App) {
            EventBus.getDefault().unregister(VolumeManager.INSTANCE);
            ProcessSingletons.reset();
        }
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
        // "12.5" becomes "12500", the amount in thousandths. A SALE's TransIndexCode is the
        // counter value, not the ECR's TxnId.
        AidlPayRequest pay = PaxEcrTransProcessor.buildAidlRequest(processor, request("SALE", "12.5"));
        assertEquals(1, pay.getTransType());
        assertEquals("12500", pay.getTransAmount());
        assertEquals("999999", pay.getTransIndexCode());
        assertEquals(1, pay.getNoPrintReceipt());

        AidlPayResult approved = new AidlPayResult();
        // Response code "000" maps to status A. The amount 1234567 in thousandths is shown with
        // grouping as "1,234.567".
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
        // A decline with "051" maps to status R and carries the response code and description
        // through unchanged.
        detail = PaxEcrTransProcessor.buildDetailData(processor, "SALE", declined);
        assertEquals("R", detail.getStatus());
        assertEquals("051", detail.getRespCode());
        assertEquals("Insufficient funds", detail.getRespText());
        // Neither the decline nor the earlier request build moved the counter, so only an approval
        // advances it.
        assertEquals("000001", PaxEcrTransProcessor.buildAidlRequest(processor, request("SALE", "1")).getTransIndexCode());
    }

    @Test
    @Config(application = App.class)
    public void withProtocolType2AnEcrSaleIsPaidThroughTheTptpApp() throws Exception {
        ProcessSingletons.stopAppsOwnLink();
        App app = (App) RuntimeEnvironment.getApplication();
        DeviceStandIns.install(app);
        TransactionManager manager = EntryPoints.get(app, AppEntryPoint.class).transProcessorManager();
        MMKVHelper.getInstance().put("ProtocolType", 2);
        new TransactionRunnable(manager, 0).run();
        assertTrue(manager.currentProcessor instanceof PaxEcrTransProcessor);
        TptpAidlClient tptp = ((PaxEcrTransProcessor) manager.currentProcessor).tptpAidl;
        // Polls up to 500 × 10 ms for the TPTP service to bind, idling the main looper each round
        // so the bind callback can run there.
        for (int i = 0; i < 500 && tptp.remoteService == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        SerialPortMultiInterface.Peer ecr = SerialPortMultiInterface.peer("serial-" + SerialPortInterface.SERIAL_USB_HOST);
        // ASCII fields, each quoted and comma-separated, framed by "<START>" and "<END>".
        ecr.write("\"<START>\",\"CMD=SALE\",\"AMT=12.5\",\"<END>\"".getBytes(StandardCharsets.US_ASCII));
        StringBuilder reply = new StringBuilder();
        // Reads until the reply ends with the quoted "<END>" or 15 seconds pass.
        for (long deadline = System.currentTimeMillis() + 15_000; !reply.toString().endsWith("\"<END>\"") && System.currentTimeMillis() < deadline; ) {
            reply.append(new String(ecr.read(20), StandardCharsets.US_ASCII));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(reply.toString(), reply.toString().contains("\"STATUS=A\""));
        // The amount comes back with three decimals, so "12.5" becomes "12.500".
        assertTrue(reply.toString(), reply.toString().contains("\"AMT=12.500\""));
    }

    @Test
    public void refundKeepsTheEcrIdAndAnUnknownCommandIsRefused() {
        // REFUND maps to TransType 19, and "0.1234" becomes "123" thousandths, losing the fourth
        // decimal. A refund's TransIndexCode is the ECR's TxnId rather than the counter.
        AidlPayRequest refund = PaxEcrTransProcessor.buildAidlRequest(processor, request("REFUND", "0.1234"));
        assertEquals(19, refund.getTransType());
        assertEquals("123", refund.getTransAmount());
        assertEquals("ECR-7", refund.getTransIndexCode());
        // A command with no mapping, such as BALANCE, throws instead of producing a request.
        assertThrows(Exception.class, () -> PaxEcrTransProcessor.buildAidlRequest(processor, request("BALANCE", "1")));
    }
}
