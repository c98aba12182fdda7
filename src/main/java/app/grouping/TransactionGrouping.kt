package app.grouping

import app.batch2.TransactionRecord
import app.transaction.model.RelatedTransactionGroup

/**
 * Groups stored transactions with the ones that refer to them through oriTransId (incremental
 * auths, completion, void or reversal), in input order. The representative is the group's
 * AuthCompletion when it has one, else the transaction that the others refer to.
 */
object TransactionGrouping {
    private val voidTypes = setOf("reversal", "authvoid", "void")

    @JvmStatic
    fun groupRelated(records: List<TransactionRecord>): List<RelatedTransactionGroup> {
        val byTransId = HashMap<String, TransactionRecord>()
        for (record in records) {
            val id = record.transId?.trim().orEmpty()
            if (id.isNotEmpty()) byTransId.putIfAbsent(id, record)
        }
        val groups = LinkedHashMap<TransactionRecord, MutableList<TransactionRecord>>()
        for (record in records) {
            var root = record
            val seen = HashSet<TransactionRecord>()
            while (seen.add(root)) {
                root = byTransId[root.oriTransId?.trim().orEmpty()] ?: break
            }
            groups.getOrPut(root) { ArrayList() }.add(record)
        }
        return groups.map { (root, all) ->
            val representative = all.firstOrNull { it.transType?.trim().equals("AuthCompletion", true) } ?: root
            val rootId = root.transId?.trim().orEmpty()
            val void = all.firstOrNull {
                it.transType?.trim()?.lowercase() in voidTypes && rootId.isNotEmpty() && it.oriTransId?.trim() == rootId
            }
            RelatedTransactionGroup(representative, all.filter { it !== representative }, void != null, void?.transDate)
        }
    }
}
