/*
 * Checks that TransactionLogger.recordTransaction keeps an approved GlobalAidlResponse, and that
 * findTransId returns it as JSON looked up by index code or by trans id. setUp clears
 * OpcDatabaseProvider's static database before building the logger. tearDown closes and clears
 * whatever database the provider then holds. A declined response leaves nothing to find.
 */
package app.batch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.brarovik.payment.aidl.GlobalAidlResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An approved result is kept in local_trans_record and found again by index code or trans id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransactionLoggerTest {
    private TransactionLogger logger;

    @Before
    public void setUp() {
        OpcDatabaseProvider.database = null;
        logger = new TransactionLogger(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        OpcDatabaseProvider.database.close();
        OpcDatabaseProvider.database = null;
    }

    /**
     * Only the result flag, type, index code and trans id are set, which is all these tests record
     * and look up.
     */
    private static GlobalAidlResponse response(boolean approved, String indexCode, String transId) {
        GlobalAidlResponse response = new GlobalAidlResponse();
        response.setTransResult(approved);
        response.setTransType("Purchase");
        response.setTransIndexCode(indexCode);
        response.setTransID(transId);
        return response;
    }

    @Test
    public void approvedResultIsFoundByIndexCodeOrTransId() throws Exception {
        // recordTransaction gives nothing back, so the block returns null only to have a value to
        // pass through io.
        OpcTransDatabaseTest.io(() -> { logger.recordTransaction(response(true, "IDX9", "TX9"), "com.example.pay"); return null; });
        String byIndex = OpcTransDatabaseTest.io(() -> logger.findTransId("IDX9", null));
        assertEquals("TX9", new JSONObject(byIndex).getString("TransID"));
        // A blank index code and a trans id padded with spaces still find the record. The JSON
        // found is the same as the one found by index code.
        String byTransId = OpcTransDatabaseTest.io(() -> logger.findTransId(" ", " TX9 "));
        assertEquals(byIndex, byTransId);
    }

    @Test
    public void declinedResultIsNotKept() throws Exception {
        OpcTransDatabaseTest.io(() -> { logger.recordTransaction(response(false, "IDX8", "TX8"), "com.example.pay"); return null; });
        // Both keys match what was recorded, so null here means the declined response was never
        // stored.
        assertNull(OpcTransDatabaseTest.io(() -> logger.findTransId("IDX8", "TX8")));
    }
}
