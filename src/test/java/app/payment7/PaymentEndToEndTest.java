package app.payment7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwnerKt;

import app.batch2.TransactionRecord;
import app.dialog.ConfirmDialog2;

import backend.BackendServer;

import com.brarovik.opc.App;
import com.brarovik.opc.AppLauncher;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.R;
import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.opc.ui.MainActivity;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;
import com.meltatia.sdk.DeviceStandIns;
import com.meltatia.sdk.UsbPrinterStandIn;

import dagger.hilt.EntryPoints;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import kotlinx.coroutines.JobKt;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import payapp.AidlPaymentAppService;
import payapp.PaymentApps;

/** One purchase from the started app through PaymentProxy to the AIDL payment app, saved locally and uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, shadows = UsbPrinterStandIn.class)
public class PaymentEndToEndTest {
    private static final String PAY_APP = "com.example.payapp";
    private final BackendServer backend = new BackendServer();
    private final AidlPaymentAppService payApp = new AidlPaymentAppService();
    private AppEntryPoint graph;

    @After
    public void tearDown() {
        backend.stop();
        // The default EventBus outlives a test, so VolumeManager is unregistered here and the next
        // app start does not find it still registered.
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    private PaymentProxy start() {
        App app = (App) RuntimeEnvironment.getApplication();
        // These are stored before the proxy is obtained from the graph.
        MMKVHelper.getInstance().put("UrlType", 10);
        MMKVHelper.getInstance().put("CheckNetwork", false);
        MMKVHelper.getInstance().put("AidlPackageName", PAY_APP);
        PaymentApps.bind(payApp, PAY_APP);
        graph = EntryPoints.get(app, AppEntryPoint.class);
        return graph.paymentProxy();
    }

    private static JSONObject pay(PaymentProxy proxy, String request) throws Exception {
        // offMainThread runs performPayment on a worker thread and returns its string; an answer
        // that is not JSON throws JSONException.
        return new JSONObject(DeviceStandIns.offMainThread(() -> proxy.performPayment(request)));
    }

    /** Whether the backend holds an upload of this transaction (an earlier test's queued upload may come first). */
    private static boolean uploaded(BackendServer backend, String indexCode) throws Exception {
        // Each body is parsed and matched on transIndexCode. A body without that key throws rather
        // than returning false.
        for (BackendServer.Received r : backend.requests("uploadOpcTrans")) {
            if (indexCode.equals(new JSONObject(r.body).getString("transIndexCode"))) return true;
        }
        return false;
    }

    @Test
    public void aPurchaseIsApprovedByThePaymentAppSavedAndUploaded() throws Exception {
        // Only this test starts the backend, and it does so before the app, so the upload has a
        // server to reach.
        backend.start(BackendServer.PORT);
        PaymentProxy proxy = start();
        AppLauncher.networkUp();

        JSONObject json = pay(proxy, "{\"TransType\":\"Purchase\",\"TransAmount\":\"12.50\",\"CurrencyCode\":\"840\",\"TransIndexCode\":\"E2E1\"}");

        assertTrue(json.toString(), json.getBoolean("TransResult"));
        assertEquals("E2E1", json.getString("TransIndexCode"));
        assertEquals(1, payApp.approved.size());
        // The DAO is read off the main thread, since Room rejects main-thread queries by default.
        TransactionRecord saved = DeviceStandIns.offMainThread(() -> graph.staffedBatchTransRepository().getDao().getTransactionByIndexCode("E2E1"));
        assertNotNull(saved);
        // The upload arrives later, so this polls every 50 ms for up to 10 s and then asserts once
        // more, so that a timeout fails the test.
        long deadline = System.currentTimeMillis() + 10000;
        while (!uploaded(backend, "E2E1") && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue(uploaded(backend, "E2E1"));
    }

    /** With a copy count the sale prints after the payment; PrintLast prints it again as a duplicate. */
    @Test
    public void theSaleReceiptPrintsAfterThePaymentAndAgainOnPrintLast() throws Exception {
        PaymentProxy proxy = start();
        UsbPrinterStandIn.attach(RuntimeEnvironment.getApplication());
        MMKVHelper.getInstance().put("CopyCount", 1);
        // The shadow's buffer keeps earlier output, so only bytes written after this count belong
        // to this payment.
        int before = UsbPrinterStandIn.printed().length;

        pay(proxy, "{\"TransType\":\"Purchase\",\"TransAmount\":\"3.00\",\"CurrencyCode\":\"840\",\"TransIndexCode\":\"P1\"}");
        // ISO-8859-1 maps each byte to one char, so printer control bytes cannot break the text
        // search.
        String receipt = new String(UsbPrinterStandIn.printed(), before, UsbPrinterStandIn.printed().length - before, StandardCharsets.ISO_8859_1);
        assertTrue(receipt, receipt.contains("476173******0119"));
        assertFalse(receipt.contains("DUPLICATE REPRINT"));

        // PrintLast reprints the P1 receipt, marked as a duplicate; this check reads the whole
        // buffer.
        JSONObject printed = pay(proxy, "{\"TransType\":\"PrintLast\",\"TransIndexCode\":\"P2\"}");
        assertTrue(printed.toString(), printed.getBoolean("TransResult"));
        assertTrue(new String(UsbPrinterStandIn.printed(), StandardCharsets.ISO_8859_1).contains("DUPLICATE REPRINT"));

        // An original index code that was never paid must fail with TRANSACTION_NOT_FOUND.
        JSONObject unknown = pay(proxy, "{\"TransType\":\"PrintByInvoice\",\"TransIndexCode\":\"P3\",\"OriTransIndexCode\":\"none\"}");
        assertFalse(unknown.getBoolean("TransResult"));
        assertEquals("TRANSACTION_NOT_FOUND", unknown.getString("UnifiedCode"));
    }

    /** On the started app a CopyCount 2 payment prints both copies and a PrintLast again; the loading dialog closes after each print. */
    @Test
    public void bothCopiesPrintAndTheLoadingDialogCloses() throws Exception {
        PaymentProxy proxy = start();
        UsbPrinterStandIn.attach(RuntimeEnvironment.getApplication());
        MMKVHelper.getInstance().put("CopyCount", 2);
        MainActivity main = PaymentApps.startMainActivity().get();
        int before = UsbPrinterStandIn.printed().length;

        pay(proxy, "{\"TransType\":\"Purchase\",\"TransAmount\":\"4.00\",\"CurrencyCode\":\"840\",\"TransIndexCode\":\"P4\"}");
        long deadline = System.currentTimeMillis() + 10000;
        // Each pass idles the main looper so that posted print and dialog work runs, then sleeps
        // so background threads can move on. Both waits share one deadline.
        while (copies(before) < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, copies(before));
        while (main.getLoadingDialog() != null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(main.getLoadingDialog());

        // PrintLast goes to the started app as a host print, under its own loading dialog
        JSONObject printed = pay(proxy, "{\"TransType\":\"PrintLast\",\"TransIndexCode\":\"P5\"}");
        assertTrue(printed.toString(), printed.getBoolean("TransResult"));
        // The PrintLast loading dialog is already closed by the time pay returns.
        assertNull(main.getLoadingDialog());
    }

    /** A print that fails (no printer plugged in) offers Exit, which only closes the offer, and Retry, which prints the one copy again. */
    @Test
    public void aFailedPrintsExitClosesTheOfferAndRetryPrintsAgain() throws Exception {
        PaymentProxy proxy = start();
        // No printer is attached here, so the first print fails and the offer appears.
        MMKVHelper.getInstance().put("CopyCount", 1);
        MainActivity main = PaymentApps.startMainActivity().get();
        int before = UsbPrinterStandIn.printed().length;

        pay(proxy, "{\"TransType\":\"Purchase\",\"TransAmount\":\"5.00\",\"CurrencyCode\":\"840\",\"TransIndexCode\":\"P6\"}");
        printOffer().findViewById(R.id.second_text).performClick(); // Exit
        // Idling lets the dismissal and its posted work run before the loading dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getLoadingDialog());

        pay(proxy, "{\"TransType\":\"Purchase\",\"TransAmount\":\"6.00\",\"CurrencyCode\":\"840\",\"TransIndexCode\":\"P7\"}");
        Dialog offer = printOffer();
        // The printer is attached only after the offer shows, so the retry can succeed where the
        // first attempt failed.
        UsbPrinterStandIn.attach(RuntimeEnvironment.getApplication());
        offer.findViewById(R.id.first_text).performClick(); // Retry
        long deadline = System.currentTimeMillis() + 10000;
        while (copies(before) < 1 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, copies(before));
        // after the one copy nothing follows: its print job ends and no exception reaches the crash handler
        while (JobKt.getJob(LifecycleOwnerKt.getLifecycleScope(main).getCoroutineContext()).getChildren().iterator().hasNext()
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Collections.emptyList(), ShadowLog.getLogsForTag("CrashHandler"));
    }

    /** The offer to print again that MainActivity shows after a failed print. */
    private static Dialog printOffer() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        // Polls until the latest dialog is a showing ConfirmDialog2. The assert after the loop
        // fails if that does not happen within 10 s.
        while (!(ShadowDialog.getLatestDialog() instanceof ConfirmDialog2 && ShadowDialog.getLatestDialog().isShowing())
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog2 && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The receipts printed since from (each shows the masked card number once). */
    private static int copies(int from) {
        byte[] all = UsbPrinterStandIn.printed(); // once: the printer may print on between two reads
        String printed = new String(all, from, all.length - from, StandardCharsets.ISO_8859_1);
        // A limit of -1 keeps trailing empty pieces, so the number of pieces minus one equals the
        // number of matches even when the text ends on a card number. For example, "aXbX" splits
        // into three pieces, which counts as 2 copies.
        return printed.split("476173\\*{6}0119", -1).length - 1;
    }
}
