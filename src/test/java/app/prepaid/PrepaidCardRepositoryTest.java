package app.prepaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import app.batch2.OpcDatabaseProvider;
import app.batch2.PrepaidCardTransEntity;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J32: an approved prepaid payment is kept so that follow-ups find the card by index code or trans id, for 90 days. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrepaidCardRepositoryTest {
    private PrepaidCardRepository repository;

    @Before
    public void setUp() {
        OpcDatabaseProvider.database = null;
        repository = new PrepaidCardRepository(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        OpcDatabaseProvider.database.close();
        OpcDatabaseProvider.database = null;
    }

    // Room refuses the main thread; the coordinator calls from a coroutine on IO.
    private static <T> T io(Callable<T> call) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(call).get();
        } finally {
            worker.shutdown();
        }
    }

    private void save(String indexCode, String transId, long createdAt) throws Exception {
        io(() -> OpcDatabaseProvider.instance.getDatabase(repository.context).prepaidCardTransDao()
                .insert(new PrepaidCardTransEntity(0L, indexCode, transId, "6000111122223333", "RRN1", "{}", createdAt)));
    }

    @Test
    public void cardIsFoundByIndexCodeOrTransId() throws Exception {
        save("IDX1", "TX1", System.currentTimeMillis());
        assertEquals("TX1", io(() -> repository.findCard(" IDX1 ", null)).transId);
        assertEquals("IDX1", io(() -> repository.findCard("unknown", "TX1")).transIndexCode);
        assertNull(io(() -> repository.findCard(" ", null)));
    }

    @Test
    public void recordsOlderThanNinetyDaysAreGone() throws Exception {
        save("IDX2", "TX2", System.currentTimeMillis() - 91L * 24 * 60 * 60 * 1000);
        assertNull(io(() -> repository.findCard("IDX2", "TX2")));
    }
}
