/*
 * Checks TransactionGrouping.groupRelated on TransactionRecord lists built by hand. record fills
 * only the id, type, trans id, original trans id, amount and status, leaves the other fields null,
 * and passes the id again as the last argument. A record joins a group when its original id names
 * the trans id of a record already in it.
 */
package app.grouping

import app.batch2.TransactionRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The grouping that pending-auth holds and the staffed transaction list rest on. */
@RunWith(RobolectricTestRunner::class)
class TransactionGroupingTest {
    private fun record(id: Long, type: String, transId: String, ori: String? = null, amount: String = "100", status: String? = null): TransactionRecord =
        TransactionRecord(id, null, false, null, null, null, null, null, null, null, null, transId, null, null, type, ori, null, null, null, null, null, null, null, amount, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, status, id)

    @Test
    fun aPreAuthStaysPendingUntilItsCompletionRepresentsTheGroup() {
        val preAuth = record(1, "PreAuth", "T1", amount = "1000", status = "pending")
        // Its original id T1 ties it to the pre-auth.
        val incremental = record(2, "IncrementalAuth", "T2", "T1", "200")
        val sale = record(3, "Sale", "T3")
        val open = TransactionGrouping.groupRelated(listOf(preAuth, incremental, sale))
        assertEquals(2, open.size)
        assertSame(preAuth, open[0].representative)
        assertTrue(open[0].isPendingAuth())
        // The 1000 of the pre-auth plus the 200 of the increment gives 1200.
        assertEquals(1200L, open[0].getTotalAmount())

        // The completion names the increment T2, not the pre-auth, and still ends up in the same
        // group through it.
        val completion = record(4, "AuthCompletion", "T4", "T2", "1200")
        val closed = TransactionGrouping.groupRelated(listOf(preAuth, incremental, completion))
        assertEquals(1, closed.size)
        // Once the completion is present, it replaces the pre-auth as the representative, and the
        // group is no longer pending.
        assertSame(completion, closed[0].representative)
        assertFalse(closed[0].isPendingAuth())
    }

    @Test
    fun aReversalMarksItsSaleVoided() {
        val sale = record(1, "Sale", "T1")
        // The reversal's own trans id T9 plays no part; its original id T1 ties it to the sale.
        val reversal = record(2, "Reversal", "T9", "T1")
        val groups = TransactionGrouping.groupRelated(listOf(sale, reversal))
        assertEquals(1, groups.size)
        assertTrue(groups[0].isVoided)
        // Only the reversal is listed as a member; the sale itself is not.
        assertEquals(listOf(reversal), groups[0].members)
    }
}
