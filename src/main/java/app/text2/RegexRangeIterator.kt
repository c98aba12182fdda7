/*
 * Splits input.text into the ranges lying between successive matches from input.nextMatch.
 * Iteration begins at the clamped startIndex and caps the number of pieces at input.limit when
 * limit is positive. hasNext and next share lazily computed state through nextState and
 * currentRange.
 */
package app.text2

/**
 * An iterator over the ranges of the input character sequence.
 */
class RegexRangeIterator(private val input: BaseActivity) : Iterator<IntRange> {
    private var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
    private var currentRange: IntRange? = null
    private var currentIndex: Int = input.startIndex.coerceIn(0, input.text.length)
    private var nextSearchIndex: Int = currentIndex
    private var counter = 0

    /**
     * A negative nextSearchIndex marks that the final piece has already been emitted, so iteration
     * ends.
     */
    private fun calculateNext() {
        if (nextSearchIndex < 0) {
            nextState = 0
            currentRange = null
            return
        }

        // Because && binds tighter than ||, the remaining text becomes the last range once the
        // limit is reached. The same happens when the search index passes the end of the text.
        if (input.limit > 0 && ++counter >= input.limit || nextSearchIndex > input.text.length) {
            currentRange = currentIndex..input.text.lastIndex
            nextSearchIndex = -1
        } else {
            val match = input.nextMatch(input.text, nextSearchIndex)
            if (match == null) {
                currentRange = currentIndex..input.text.lastIndex
                nextSearchIndex = -1
            } else {
                // For "a,b" with a match at 1 of length 1, this yields 0..0 and moves to 2. The
                // next call finds no match and yields 2..2.
                val (index, length) = match
                currentRange = currentIndex until index
                currentIndex = index + length
                // After a zero-length match the search advances one character, which stops the
                // same empty match from repeating forever.
                nextSearchIndex = currentIndex + if (length == 0) 1 else 0
            }
        }
        nextState = 1
    }

    override fun next(): IntRange {
        if (nextState == -1)
            calculateNext()

        if (nextState == 0)
            throw NoSuchElementException()

        // The range is cleared and the state reset, so the following call computes a fresh piece.
        val result = currentRange
        currentRange = null
        nextState = -1
        return result as IntRange
    }

    override fun hasNext(): Boolean {
        if (nextState == -1)
            calculateNext()
        return nextState == 1
    }
}
