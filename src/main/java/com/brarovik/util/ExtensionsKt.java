/*
 * Compares decimal numbers given as strings, counting null, blank or unparseable text as zero.
 */
package com.brarovik.util;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public final class ExtensionsKt {
    public static final BigDecimal toBigDecimalSafe(String str) {
        BigDecimal bigDecimal;
        if (str == null || StringsKt.isBlank(str)) {
            BigDecimal ZERO = BigDecimal.ZERO;
            return ZERO;
        }
        try {
            // Removes every match of the pattern before parsing; if what remains is not a valid
            // number, the catch below returns zero.
            String clean = Pattern.compile("").matcher(str).replaceAll("");
            bigDecimal = new BigDecimal(clean);
        } catch (NumberFormatException e) {
            bigDecimal = BigDecimal.ZERO;
        }
        return bigDecimal;
    }

    public static final boolean isEqualTo(String str, String other) {
        // compareTo ignores scale, so "1.0" equals "1.00", and "abc" equals "0" because both
        // become zero.
        return toBigDecimalSafe(str).compareTo(toBigDecimalSafe(other)) == 0;
    }

    public static final boolean isGreaterThan(String str, String other) {
        return toBigDecimalSafe(str).compareTo(toBigDecimalSafe(other)) > 0;
    }

    public static final boolean isLessThan(String str, String other) {
        return toBigDecimalSafe(str).compareTo(toBigDecimalSafe(other)) < 0;
    }
}
