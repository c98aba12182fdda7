/*
 * Hex and segment helpers: a lowercase hex digit table, conversion of one hex character to its
 * 0–15 value, and a binary search that finds which segment of a BackStackEditor holds a byte
 * position from its offsets array.
 */
package bytes;

import app.io.BackStackEditor;

import kotlin.jvm.internal.Intrinsics;

public abstract class ByteStrings {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static final int hexDigitValue(char hexDigit) {
        int digit;
        if ('0' <= hexDigit && '9' >= hexDigit) {
            digit = hexDigit - '0';
        } else if ('a' <= hexDigit && 'f' >= hexDigit) {
            // 'W' is 'a' minus 10, so 'a' (97) gives 97 − 87 = 10 and 'f' gives 15.
            digit = hexDigit - 'W';
        } else {
            if (!('A' <= hexDigit && 'F' >= hexDigit)) {
                throw new IllegalArgumentException("Unexpected hex digit: " + hexDigit);
            }
            // '7' is 'A' minus 10, so 'A' (65) gives 65 − 55 = 10.
            digit = hexDigit - '7';
        }
        return digit;
    }

    /**
     * Searches the first segments.length offsets for pos + 1. With offsets {3, 7, 10}: pos 6
     * matches 7 and returns 1; pos 4 misses 5 and returns insertion point 1; pos 2 returns 0.
     */
    public static final int segmentIndex(BackStackEditor segmented, int pos) {
        Intrinsics.checkNotNullParameter(segmented, "$this$segment");
        int target = pos + 1;
        int length = segmented.segments.length;
        int[] offsets = segmented.offsets;
        Intrinsics.checkNotNullParameter(offsets, "$this$binarySearch");
        int high = length - 1;
        int low = 0;
        // Binary search; a miss yields the insertion point, mapped back with ~
        while (true) {
            int index;
            if (low <= high) {
                index = (low + high) >>> 1;
                int value = offsets[index];
                if (value < target) {
                    low = index + 1;
                    continue;
                }
                if (value > target) {
                    high = index - 1;
                    continue;
                }
            } else {
                index = -low - 1;
            }
            // ~(-low - 1) equals low, so a miss returns the first index whose offset exceeds pos +
            // 1, or segments.length past the last offset.
            return index < 0 ? ~index : index;
        }
    }
}
