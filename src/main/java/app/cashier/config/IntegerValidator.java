/*
 * Validates and stores a config value that must be an integer. Both methods convert the raw input
 * through toInteger. validate hands the converted value to the formatter to get its message, and
 * save writes the int under key. save expects input that validate has accepted, because input that
 * does not convert fails its not-null check.
 */
package app.cashier.config;

import com.brarovik.util.MMKVHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class IntegerValidator implements ConfigValidator {

    public final Function1 formatter;
    public final String key;

    public IntegerValidator(Function1 function1, String str) {
        this.formatter = function1;
        this.key = str;
    }

    @Override 
    public String validate(Object obj) {
        Integer parseInteger = toInteger(obj);
        // Input that does not convert gets the fixed message; whatever the formatter returns is
        // cast to String and passed through.
        return parseInteger != null ? (String) this.formatter.invoke(parseInteger) : "must be an integer";
    }

    @Override 
    public void save(MMKVHelper mmkv, Object obj) {
        Intrinsics.checkNotNullParameter(mmkv, "mmkv");
        Integer parseInteger = toInteger(obj);
        Intrinsics.checkNotNull(parseInteger);
        mmkv.put(this.key, parseInteger.intValue());
    }

    /** A number gives its int value, a string its trimmed parse; anything else null. */
    private static Integer toInteger(Object arg) {
        if (arg instanceof Number) {
            // intValue drops any fraction, so a Double of 2.9 is stored as 2.
            return Integer.valueOf(((Number) arg).intValue());
        }
        if (arg instanceof String) {
            // Trimming first lets " 12 " parse to 12; non-numeric text and numbers outside the int
            // range give null.
            return StringsKt.toIntOrNull(StringsKt.trim((String) arg).toString());
        }
        return null;
    }
}
