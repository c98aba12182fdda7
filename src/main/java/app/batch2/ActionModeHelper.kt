/*
 * Combines several unrelated roles behind two untyped fields, `intArray` and `sorted`, and each
 * method casts them to the shape its role needs, so a method works only on an instance built for
 * that role. The main role keeps an int array of per-position slots, where -1 marks an empty slot,
 * beside a list of items sorted by their `b` position, and shifts both when positions are inserted
 * or removed. The other roles are a hex decoder backed by a lookup table, and writer and
 * class-list caches guarded by locks. It also wraps an action-mode callback that drives a window
 * delegate's mode view, a flow collector that stops at the first accepted value, and an instance
 * factory.
 */
package app.batch2

import android.util.SparseIntArray
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.S0_2
import app.actionmode.ModeCallback
import app.actionmode.ModeHandle
import app.collection.CompactMap
import app.delegate.FadeEndListener
import app.delegate.WindowDelegate
import app.flow.ValueCollector
import app.flowabort.AbortCollectException
import app.menu.MenuModel
import app.modelcache.ClassTripleKey
import app.refs.ValueRef
import app.reflect.InstanceAllocator
import app.reflect.InstanceFactory
import app.serial.ValueType
import app.serial.ValueWriter
import app.serialkeys.WriterKey
import app.services.ServiceChecker
import app.viewsupport.InsetsSupport
import app.viewsupport.ViewSupport
import java.io.IOException
import java.util.Arrays
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds two values whose meaning depends on how the instance was built: a hex decoding table,
 * a position array with a sorted item list, a writer cache, a wrapped mode callback and others.
 */
class ActionModeHelper : InstanceFactory, ModeCallback, ValueCollector {
    /**
     * Slot array in the position role; otherwise the digit array, writer map, wrapped callback,
     * predicate or allocator, depending on the constructor.
     */
    @JvmField
    var intArray: Any? = null

    /**
     * Sorted item list in the position role; otherwise the 128-entry lookup table, cache
     * reference, map, window delegate, result holder or target class.
     */
    @JvmField
    var sorted: Any? = null

    constructor(kind: Int) {
        // Kind 4 builds the writer cache used by `putTypedWriter` and the `writerFor*` lookups,
        // and kind 8 builds the map used by `putClassList`. Any other kind builds the hex lookup
        // table.
        when (kind) {
            4 -> {
                intArray = HashMap<Any?, Any?>(64)
                sorted = AtomicReference<Any?>()
            }
            8 -> {
                intArray = AtomicReference<Any?>()
                sorted = CompactMap<Any?, Any?>()
            }
            11 -> {
                val checker = ServiceChecker.instance
                intArray = SparseIntArray()
                sorted = checker
            }
            else -> {
                intArray = byteArrayOf(48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102)
                // Each entry starts at -1, and each byte of the digit array then gets its own
                // index as its entry, so any character outside that array decodes to -1.
                sorted = ByteArray(128)
                val lookup = sorted as ByteArray
                for (index in lookup.indices) {
                    lookup[index] = -1
                }
                val digits = intArray as ByteArray
                for (index in digits.indices) {
                    lookup[digits[index].toInt()] = index.toByte()
                }
                // upper-case letters decode like their lower-case forms
                lookup[65] = lookup[97]
                lookup[66] = lookup[98]
                lookup[67] = lookup[99]
                lookup[68] = lookup[100]
                lookup[69] = lookup[101]
                lookup[70] = lookup[102]
            }
        }
    }

    /**
     * Used for the callback, predicate, allocator and window-delegate roles, where both values
     * come from the caller.
     */
    constructor(intArray: Any?, sorted: Any?) {
        this.intArray = intArray
        this.sorted = sorted
    }

    /**
     * Leaves both fields null. `ensureCapacity` and `addSortedItem` create the slot array and the
     * item list lazily.
     */
    constructor()

    override fun onItemClicked(mode: ModeHandle, item: MenuItem): Boolean {
        return (intArray as ModeCallback).onItemClicked(mode, item)
    }

    /**
     * Keeps the list ascending by `b`, and an item at a position already taken replaces the old
     * one. For positions [2, 5, 9], adding 5 removes the old 5 at index 1 and inserts the new one
     * there, while adding 7 lands before 9. The method returns right after inserting, so the fixed
     * `size` bound is never passed once the list has shrunk.
     */
    fun addSortedItem(item: S0_2) {
        if (sorted == null) {
            sorted = ArrayList<S0_2>()
        }
        val items = sorted as MutableList<S0_2>
        val size = items.size
        for (index in 0 until size) {
            val other = items[index]
            if (other.b == item.b) {
                items.removeAt(index)
            }
            if (other.b >= item.b) {
                items.add(index, item)
                return
            }
        }
        items.add(item)
    }

    /**
     * Runs under the same lock as the `writerFor*` lookups. The cached reference is cleared only
     * when the key was new, and replacing an existing writer leaves it as it is.
     */
    fun putTypedWriter(type: Class<*>, writer: ValueWriter) {
        synchronized(this) {
            if ((intArray as HashMap<Any?, Any?>).put(WriterKey(type, true), writer) == null) {
                (sorted as AtomicReference<Any?>).set(null)
            }
        }
    }

    /**
     * Keeps the slot array's length and only empties every slot. The item list is dropped, and
     * `addSortedItem` recreates it later.
     */
    fun reset() {
        val positions = intArray as IntArray?
        if (positions != null) {
            Arrays.fill(positions, -1)
        }
        sorted = null
    }

    override fun onCreateMode(mode: ModeHandle, menu: MenuModel): Boolean {
        return (intArray as ModeCallback).onCreateMode(mode, menu)
    }

    /**
     * Forwards the call first. It then removes a pending popup-show callback, fades the mode view
     * to alpha 0, clears the active mode, requests insets again and notifies the delegate.
     */
    override fun onDestroyMode(mode: ModeHandle) {
        (intArray as ModeCallback).onDestroyMode(mode)
        val delegate = sorted as WindowDelegate
        if (delegate.modePopup != null) {
            delegate.window.decorView.removeCallbacks(delegate.showPopupRunnable)
        }
        val modeView = delegate.modeView
        if (modeView != null) {
            val running = delegate.fadeAnimator
            // Cancelling a fade still running keeps two animators from competing over the same
            // view before the new one is stored.
            if (running != null) {
                running.cancel()
            }
            val animator = ViewSupport.animate(modeView)
            animator.alpha(0.0f)
            delegate.fadeAnimator = animator
            animator.setListener(FadeEndListener(2, this))
        }
        delegate.activeMode = null
        val root = delegate.contentRoot
        InsetsSupport.requestInsets(root)
        delegate.onModeFinished()
    }

    @Throws(IOException::class)
    fun decodeHex(offset: Int, length: Int, text: String): ByteArray {
        var position = offset
        // Written as a subtraction so that offset plus length cannot overflow. For text of length
        // 10, offset 8 with length 4 fails because 8 > 6.
        if (offset < 0 || length < 0 || offset > text.length - length) {
            throw IndexOutOfBoundsException("invalid offset and/or length specified")
        }
        if ((length and 1) != 0) {
            throw IOException("a hexadecimal encoding must have an even number of characters")
        }
        val count = length ushr 1
        val result = ByteArray(count)
        for (index in 0 until count) {
            val next = position + 1
            val highChar = text[position]
            val lookup = sorted as ByteArray
            val high = lookup[highChar.code]
            position += 2
            // The high nibble is shifted left 4 and ORed with the low one, so lookups of 3 and 10
            // give 58. A -1 lookup on either side makes the sum negative, which is caught just
            // below.
            val value = lookup[text[next].code].toInt() or (high.toInt() shl 4)
            if (value < 0) {
                throw IOException("invalid characters encountered in Hex string")
            }
            result[index] = value.toByte()
        }
        return result
    }

    /**
     * A missing array gets length max(position, 10) + 1, so position 3 gives 11. A short array
     * doubles until its length passes the position, so 11 with position 30 grows to 22 and then
     * 44. New slots are set to -1 and old ones are copied.
     */
    fun ensureCapacity(position: Int) {
        val positions = intArray as IntArray?
        if (positions == null) {
            val created = IntArray(Math.max(position, 10) + 1)
            intArray = created
            Arrays.fill(created, -1)
        } else if (position >= positions.size) {
            var length = positions.size
            while (length <= position) {
                length *= 2
            }
            val grown = IntArray(length)
            intArray = grown
            System.arraycopy(positions, 0, grown, 0, positions.size)
            Arrays.fill(grown, positions.size, grown.size, -1)
        }
    }

    /**
     * Asks the content root for insets before the wrapped callback prepares the menu.
     */
    override fun onPrepareMode(mode: ModeHandle, menu: Menu): Boolean {
        val root = (sorted as WindowDelegate).contentRoot
        InsetsSupport.requestInsets(root)
        return (intArray as ModeCallback).onPrepareMode(mode, menu)
    }

    /**
     * Walks backwards so that removals do not shift the indices still to be visited, then clears
     * the slots from `position` on.
     */
    fun dropItemsFrom(position: Int) {
        val items = sorted as MutableList<S0_2>?
        if (items != null) {
            for (index in items.size - 1 downTo 0) {
                if (items[index].b >= position) {
                    items.removeAt(index)
                }
            }
        }
        invalidateFrom(position)
    }

    /**
     * Searches the half-open range [start, end) and stops early at the first item at or past
     * `end`, which relies on the list's ascending order. A kind of 0 matches any item, and an item
     * with `i` set matches every kind.
     */
    fun firstItemInRange(start: Int, end: Int, kind: Int): S0_2? {
        val items = sorted as MutableList<S0_2>? ?: return null
        val size = items.size
        for (index in 0 until size) {
            val item = items[index]
            val itemPosition = item.b
            if (itemPosition >= end) {
                return null
            }
            if (itemPosition >= start && (kind == 0 || item.c == kind || item.i)) {
                return item
            }
        }
        return null
    }

    /**
     * Scans from the end and returns the last item whose `b` equals the position, or null.
     */
    fun findItem(position: Int): S0_2? {
        val items = sorted as MutableList<S0_2>? ?: return null
        for (index in items.size - 1 downTo 0) {
            val item = items[index]
            if (item.b == position) {
                return item
            }
        }
        return null
    }

    /**
     * Returns -1 when there is no array or the position lies past it. Otherwise it drops the item
     * at `position` and then the next item at or after it, and clears slots from `position`
     * through that item's `b`. With 20 slots, position 4 and a next item at 9, slots 4 to 9 are
     * cleared and 10 is returned. With no next item, all slots from `position` are cleared and the
     * array length is returned.
     */
    fun invalidateFrom(position: Int): Int {
        val positions = intArray as IntArray? ?: return -1
        if (position >= positions.size) {
            return -1
        }
        var end = -1
        val items = sorted as MutableList<S0_2>?
        if (items != null) {
            val item = findItem(position)
            if (item != null) {
                items.remove(item)
            }
            val size = items.size
            var found = -1
            for (index in 0 until size) {
                if (items[index].b >= position) {
                    found = index
                    break
                }
            }
            if (found != -1) {
                val next = items[found]
                items.removeAt(found)
                end = next.b
            }
        }
        if (end == -1) {
            Arrays.fill(positions, position, positions.size, -1)
            return positions.size
        }
        val limit = Math.min(end + 1, positions.size)
        Arrays.fill(positions, position, limit, -1)
        return limit
    }

    /**
     * Only acts when `start` lies inside the array. Growing to cover `start + count` first makes
     * room for the shift. Slots from `start` move right by `count`, the vacated range is set to
     * -1, and the last `count` slots drop off the end. With start 2 and count 3, an item at 4
     * moves to 7.
     */
    fun shiftForInsert(start: Int, count: Int) {
        val positions = intArray as IntArray?
        if (positions != null && start < positions.size) {
            val end = start + count
            ensureCapacity(end)
            val grown = intArray as IntArray
            System.arraycopy(grown, start, grown, end, grown.size - start - count)
            Arrays.fill(intArray as IntArray, start, end, -1)
            val items = sorted as MutableList<S0_2>?
            if (items != null) {
                for (index in items.size - 1 downTo 0) {
                    val item = items[index]
                    val itemPosition = item.b
                    if (itemPosition >= start) {
                        item.b = itemPosition + count
                    }
                }
            }
        }
    }

    // Stops the collection once the predicate accepts a value, keeping that value.
    override suspend fun accept(value: Any?) {
        // The value is stored before the throw, so it can be read from the holder once the abort
        // has been caught.
        if ((intArray as suspend (Any?) -> Any?)(value) as Boolean) {
            (sorted as ValueRef).value = value
            throw AbortCollectException(this)
        }
    }

    /**
     * Slots after the removed range move left to `start`, and the last `count` slots become -1.
     * Items inside [start, start + count) are removed and later ones move back. With start 2 and
     * count 3, items at 2, 3 and 4 are dropped and an item at 7 becomes 4.
     */
    fun shiftForRemoval(start: Int, count: Int) {
        val positions = intArray as IntArray?
        if (positions != null && start < positions.size) {
            val end = start + count
            ensureCapacity(end)
            val grown = intArray as IntArray
            System.arraycopy(grown, end, grown, start, grown.size - start - count)
            val resized = intArray as IntArray
            Arrays.fill(resized, resized.size - count, resized.size, -1)
            val items = sorted as MutableList<S0_2>?
            if (items != null) {
                for (index in items.size - 1 downTo 0) {
                    val item = items[index]
                    val itemPosition = item.b
                    if (itemPosition >= start) {
                        if (itemPosition < end) {
                            items.removeAt(index)
                        } else {
                            item.b = itemPosition - count
                        }
                    }
                }
            }
        }
    }

    fun putClassList(first: Class<*>, second: Class<*>, third: Class<*>, list: List<*>) {
        // Locks on the map itself, not on this helper, so it does not contend with the
        // writer-cache methods.
        synchronized(sorted as CompactMap<Any?, Any?>) {
            (sorted as CompactMap<Any?, Any?>).put(ClassTripleKey(first, second, third), list)
        }
    }

    fun writerForType(type: ValueType): ValueWriter? {
        synchronized(this) {
            return (intArray as HashMap<Any?, Any?>)[WriterKey(type)] as ValueWriter?
        }
    }

    /**
     * Builds the key with flag false, while `putTypedWriter` stores its keys with flag true.
     */
    fun writerForClass(type: Class<*>): ValueWriter? {
        synchronized(this) {
            return (intArray as HashMap<Any?, Any?>)[WriterKey(type, false)] as ValueWriter?
        }
    }

    override fun create(): Any? {
        val type = sorted as Class<*>
        // Any exception from the allocator is rethrown as a RuntimeException that names the class
        // and keeps the cause.
        try {
            return (intArray as InstanceAllocator).allocate(type)
        } catch (e: Exception) {
            throw RuntimeException(
                "Unable to create instance of $type" +
                    ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                e,
            )
        }
    }
}
