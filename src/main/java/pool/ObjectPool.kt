package pool

/**
 * Fixed-capacity LIFO pool. Capacity is set once from maxSize and never grows; instances past it
 * are dropped.
 */
class ObjectPool(maxSize: Int = 256) : Pool {

    // 池内存储
    @JvmField
    val items: Array<Any?>
    @JvmField
    var size: Int = 0

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxSize)
    }

    fun add(instance: Any?) {
        // No duplicate check here; the instance is dropped when the pool is full
        if (size < items.size) {
            items[size] = instance
            size++
        }
    }

    override fun acquire(): Any? {
        return if (size > 0) {
            val lastIndex = size - 1
            // Returns the most recently stored instance. The cast throws if that slot holds null,
            // which add accepts.
            val instance = items[lastIndex] as Any
            // Clearing the slot keeps the pool from holding a reference to an instance it has
            // handed out.
            items[lastIndex] = null
            size--
            instance
        } else {
            null
        }
    }

    override fun release(instance: Any): Boolean {
        // Check that the instance isn't already in the pool.
        check(!inPool(instance)) { "Already in the pool!" }
        // The object pool is full
        if (size >= items.size) return false

        items[size] = instance
        size++
        return true
    }

    private fun inPool(instance: Any): Boolean {
        // Compares by identity, costing O(size) per release.
        for (i in 0 until size) {
            if (items[i] === instance) return true
        }
        return false
    }
}
