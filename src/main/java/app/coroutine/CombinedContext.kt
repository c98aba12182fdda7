/*
 * Keeps a coroutine context as a linked list in which each node holds one element and a left part
 * that is either another node or a single final context. Lookups and removals walk from the newest
 * element toward the left, while fold visits the oldest element first. Adding a context replaces
 * any element that has the same key.
 */
package app.coroutine

import java.io.Serializable

// CombinedContext.kt — Coroutine element linked list used for context composition.
class CombinedContext(
    val element: ContextElement,
    val left: Context2
) : Context2, Serializable {


    /**
     * Folds the left part first and this element last, so elements are visited from oldest to
     * newest.
     */
    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R =
        operation(left.fold(initial, operation), element)

    /**
     * Checks the newest element first and walks left, so the first match found for a key wins.
     */
    override fun <E : ContextElement> get(key: ContextKey<E>): E? {
        var cur: CombinedContext = this
        while (true) {
            val result = cur.element[key]
            if (result != null) return result
            val next = cur.left
            if (next !is CombinedContext) return next[key]
            cur = next
        }
    }

    /**
     * Two contexts are equal when they have the same size and every element here equals the
     * element the other context returns for that key, whatever the order of the elements.
     */
    override fun equals(other: Any?) = this === other || other is CombinedContext && other.size() == this.size() && all { val elem = other[it.key]; elem == it }
    override fun hashCode(): Int {
        return left.hashCode() + element.hashCode()
    }

    override fun toString(): String = buildString {

        append("[")
        append(fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        })
        append("]")
    }

    private fun size(): Int {
        // Starts at 2 to count this node's element plus the final non-node left part. For example,
        // a node whose left is a single element has size 2.
        var i = 2
        var cur: CombinedContext = this
        while (true) {
            val l = cur.left
            if (l !is CombinedContext) break
            cur = l
            i++
        }
        return i
    }

    private fun all(predicate: (ContextElement) -> Boolean): Boolean {
        var cur: CombinedContext = this
        while (true) {
            if (!predicate(cur.element)) return false
            val next = cur.left
            // The last left part that is not a node is treated as a single element.
            if (next !is CombinedContext) return predicate(next as ContextElement)
            cur = next
        }
    }

    override fun minusKey(key: ContextKey<*>): Context2 {
        val result = element[key]
        if (result != null) return left
        val effectiveLeft = left.minusKey(key)
        return when {
            effectiveLeft === left -> this
            // If removing the key emptied the left part, only this element remains, so it is
            // returned without a wrapper node.
            effectiveLeft === IoDispatchers.empty -> this.element
            else -> CombinedContext(element, effectiveLeft)
        }
    }

    override fun plus(context: Context2): Context2 =
        if (context === IoDispatchers.empty) this else context.fold<Context2>(this) { acc, element ->
            val removed = acc.minusKey(element.key)
            // Each incoming element first removes any element with the same key, then becomes the
            // new head. Adding a context with an existing key therefore moves the new value to the
            // newest position.
            if (removed === IoDispatchers.empty) element else CombinedContext(element, removed)
        }

}
