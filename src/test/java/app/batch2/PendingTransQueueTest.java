/*
 * Exercises the pending-transaction queue in the Room database that OpcDatabaseProvider hands out.
 * Records are inserted with a status, a retry count and a next retry time, and PendingTransQuery
 * picks the one to upload next. setUp clears the provider's static database so each test gets a
 * new instance, and tearDown closes and clears it again. Every database call goes through
 * OpcTransDatabaseTest.io.
 */
package app.batch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.room.util.DBUtil;

import com.brarovik.opc.db.OpcTransDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The upload queue hands out the earliest due record that still has retries, and forgets finished ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PendingTransQueueTest {
    private OpcTransDatabase db;

    @Before
    public void setUp() {
        OpcDatabaseProvider.database = null;
        db = OpcDatabaseProvider.instance.getDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        db.close();
        OpcDatabaseProvider.database = null;
    }

    /**
     * Returns the new row id, which the updater and the cleanup query take as the record's id.
     */
    private long save(String json, String status, int retryCount, long nextRetryTime) throws Exception {
        return OpcTransDatabaseTest.io(() -> db.sharedRegistry().insert(new PendingTransEntity(0L, json, 0, status, retryCount, nextRetryTime, null, 1L)));
    }

    private PendingTransEntity next() throws Exception {
        // The query yields null when no record qualifies, which the last assert relies on.
        return OpcTransDatabaseTest.io(() -> (PendingTransEntity) DBUtil.performBlocking(db.sharedRegistry().primary, true, false, new PendingTransQuery((byte) 0, 0)));
    }

    @Test
    public void earliestDueRecordWithRetriesLeftComesFirst() throws Exception {
        // Trace: "spent" is due first at 10 but has 5 retries, which the test expects to count as
        // used up. Of the two left, "sooner" is due at 200 and "later" at 300, so "sooner" comes
        // first.
        save("{\"n\":\"spent\"}", "Failed", 5, 10L);
        save("{\"n\":\"later\"}", "Pending", 0, 300L);
        long failed = save("{\"n\":\"sooner\"}", "Failed", 2, 200L);
        assertEquals("{\"n\":\"sooner\"}", next().transJson);

        // Setting "sooner" to Success takes it out of the queue, leaving "later" as the next
        // candidate.
        OpcTransDatabaseTest.io(() -> DBUtil.performBlocking(db.sharedRegistry().primary, false, true, new PendingTransUpdater(200L, "Success", failed, 3)));
        assertEquals("{\"n\":\"later\"}", next().transJson);

        // Cleaning up the record that next() returns removes "later". With "spent" still out of
        // retries, the queue then yields null.
        OpcTransDatabaseTest.io(() -> DBUtil.performBlocking(db.sharedRegistry().primary, false, true, new TransCleanupQuery(next().id, 1)));
        assertNull(next());
    }
}
