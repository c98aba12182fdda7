/*
 * Opens the app's Room database through OpcDatabaseProvider and checks its DAOs and hand-run
 * queries. The tests cover card records read back by card and by index code, local records that
 * expire by time, the unique receipt number, and the removal of archived batch rows with their
 * settlement. Each test gets a fresh database in setUp and closes it in tearDown. Every database
 * call goes through io, which runs it on a single worker thread and rethrows the cause of any
 * failure.
 */
package app.batch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;

import com.brarovik.opc.db.OpcTransDatabase;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Room database opens on its schema, and rows saved through the DAOs read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpcTransDatabaseTest {
    private OpcTransDatabase db;

    @Before
    public void setUp() {
        // Clears the cached instance, so that a database closed by an earlier test is not handed
        // back.
        OpcDatabaseProvider.database = null;
        db = OpcDatabaseProvider.instance.getDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Closes the database and clears the cache again, so the closed instance reaches no other
        // test.
        db.close();
        OpcDatabaseProvider.database = null;
    }

    // Room refuses the main thread, so each database call runs on a worker, as the app's callers do.
    static <T> T io(java.util.concurrent.Callable<T> call) throws Exception {
        // Uses a new single-thread executor per call; shutdown in finally lets its thread end.
        java.util.concurrent.ExecutorService worker = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            return worker.submit(call).get();
        } catch (java.util.concurrent.ExecutionException e) {
            // Unwraps the ExecutionException, so the test sees the database's own exception, such
            // as the SQLiteConstraintException expected below.
            throw (Exception) e.getCause();
        } finally {
            worker.shutdown();
        }
    }

    /**
     * Builds a card purchase whose transaction id and index code come from the receipt number:
     * receipt R gives TXR and IDXR. The amount is 1000 and the entry mode is 5.
     */
    static TransactionRecord card(String receiptNo, String cardUniqueId, String cardNum) {
        return new TransactionRecord(receiptNo, false, "Shop", null, null, null, null, null, "M1", "T1", "TX" + receiptNo, "IDX" + receiptNo, null, "Purchase", null, null, "000001", cardNum, cardUniqueId, 5, null, "VISA", "1000", "0", null, null, "A1", "00", null, null, null, "20240101120000", "840", null, null, "0", null, null, null, null, "complete", 0);
    }

    @Test
    public void cardTransactionSavedThroughBatchDaoIsFoundByCard() throws Exception {
        long id = io(() -> db.getBatchDao().insert(card("20240101000001", "U1", "4111********1111")));
        // insert returns the new row id, which is positive once the row is stored.
        assertTrue(id > 0);
        // TransRecordQuery is run directly on the DAO's database with the card's unique id and
        // card number, and it finds the one row stored for that card.
        List<?> rows = io(() -> (List<?>) DBUtil.performBlocking(db.getBatchDao().database, true, false, new TransRecordQuery("U1", "4111********1111", 2)));
        assertEquals(1, rows.size());
        TransactionRecord row = (TransactionRecord) rows.get(0);
        assertEquals(id, row.id);
        assertEquals("20240101000001", row.receiptNo);
        assertEquals("1000", row.transAmount);
        assertEquals(Integer.valueOf(5), row.entryMode);
        // the print-last and print-by-invoice reads
        io(() -> db.getBatchDao().insert(card("20240101000009", "U9", "9")));
        // The row inserted last is the one getLastTransaction returns.
        assertEquals("20240101000009", io(() -> db.getBatchDao().getLastTransaction()).receiptNo);
        assertEquals(id, io(() -> db.getBatchDao().getTransactionByIndexCode("IDX20240101000001")).id);
        // An unknown index code gives null, not an exception.
        assertNull(io(() -> db.getBatchDao().getTransactionByIndexCode("nope")));
    }

    @Test
    public void localRecordIsFoundByIndexCodeUntilItExpires() throws Exception {
        long now = System.currentTimeMillis();
        // The last two values are now and now + 1000, so this record expires 1000 ms from now.
        io(() -> db.localTransDao().insert(new LocalTransRecord(0L, "MINESEC", "pkg", "IDX1", "T1", "Purchase", true, "{\"a\":1}", now, now + 1000)));
        LocalTransRecord found = io(() -> (LocalTransRecord) DBUtil.performBlocking(db.localTransDao().db, true, false, new TransRecordQuery("MINESEC", "IDX1", 1)));
        assertNotNull(found);
        assertEquals("{\"a\":1}", found.responseJson);
        // TransCleanupQuery with a time 2000 ms ahead runs as a write and removes the record whose
        // expiry, now + 1000, lies before that time. The lookup that follows finds nothing.
        io(() -> DBUtil.performBlocking(db.localTransDao().db, false, true, new TransCleanupQuery(now + 2000, 0)));
        assertNull(io(() -> DBUtil.performBlocking(db.localTransDao().db, true, false, new TransRecordQuery("MINESEC", "IDX1", 1))));
    }

    @Test
    public void receiptNumberIsUniqueInTheCurrentBatch() throws Exception {
        io(() -> db.getBatchDao().insert(card("20240101000002", "U2", "5")));
        try {
            // The second insert uses the same receipt number with another card, so only the
            // receipt number can clash.
            io(() -> db.getBatchDao().insert(card("20240101000002", "U3", "6")));
            fail("a second row with the same receipt number was stored");
        } catch (android.database.sqlite.SQLiteConstraintException expected) {
            // the unique index on receiptNo refuses it
        }
    }

    @Test
    public void deletingASettlementDeletesItsArchivedRows() throws Exception {
        // The settlement row is saved first; its generated id then links the two archived rows
        // inserted next.
        long settlementId = io(() -> db.settlementDao().insert(new StaffedSettlementInfoEntity(0L, "M1", "T1", "B1", null, null, null, null, null, null, "00", "840", 1L, 0, 0L)));
        io(() -> { db.batchSummaryDao().insert(Arrays.asList(
                new StaffedSettledBatchTransEntity(settlementId, "B1", false, "1000", "0", "0", "TX1", "t", "Purchase", null, null, "VISA", "1"),
                new StaffedSettledBatchTransEntity(settlementId, "B1", true, "500", "0", "0", "TX2", "t", "Purchase", null, null, null, null))); return null; });
        // Reading by settlement id finds both archived rows before the delete.
        assertEquals(2, io(() -> (List<?>) DBUtil.performBlocking(db.batchSummaryDao().first, true, false, new TransCleanupQuery(settlementId, 4))).size());
        // The settlement is deleted with raw SQL on the write connection, outside any DAO method.
        // That leaves only the schema itself to remove the archived rows checked next.
        io(() -> DBUtil.performBlocking(db.settlementDao().primary, false, true, connection -> {
            SQLite.execSQL(connection, "DELETE FROM staffed_settlement_info WHERE id = " + settlementId);
            return null;
        }));
        assertEquals(0, io(() -> (List<?>) DBUtil.performBlocking(db.batchSummaryDao().first, true, false, new TransCleanupQuery(settlementId, 4))).size());
    }
}
