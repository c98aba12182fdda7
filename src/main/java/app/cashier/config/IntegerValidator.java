package app.cashier.config;

import app.calendar.AppHelper;
import com.brarovik.util.MMKVHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class IntegerValidator implements ConfigValidator {

    public final Function1 formatter;
    public final String key;

    public IntegerValidator(Function1 function1, String str) {
        this.formatter = function1;
        this.key = str;
    }

    @Override 
    public String validate(Object obj) {
        // Non-integers get a fixed message; parsed values go to formatter, and its result is
        // returned as is.
        Integer parseInteger = AppHelper.toInteger(obj);
        return parseInteger != null ? (String) this.formatter.invoke(parseInteger) : "must be an integer";
    }

    @Override 
    public void save(MMKVHelper mmkv, Object obj) {
        Intrinsics.checkNotNullParameter(mmkv, "mmkv");
        Integer parseInteger = AppHelper.toInteger(obj);
        // This throws when obj does not parse as an integer, so run validate on the same value
        // first.
        Intrinsics.checkNotNull(parseInteger);
        mmkv.put(this.key, parseInteger.intValue());
    }
}
