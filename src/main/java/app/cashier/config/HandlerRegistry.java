/*
 * Builds a fixed table that maps config key names to the objects that handle them, together with
 * the shared MMKV store they write into. The LinkedHashMap keeps insertion order, so iterating
 * handlers or keys visits entries in the order they are put below. The three numeric keys get an
 * IntegerValidator whose message function is a BatchQueryFunction; the other keys use the two rule
 * classes.
 */
package app.cashier.config;

import app.batch.BatchQueryFunction;
import com.brarovik.util.MMKVHelper;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Set;

public final class HandlerRegistry {
    public final MMKVHelper mmkv;
    public final LinkedHashMap handlers;
    public final Set keys;

    public HandlerRegistry() {
        MMKVHelper inst = MMKVHelper.getInstance();
        Intrinsics.checkNotNullExpressionValue(inst, "getInstance(...)");
        this.mmkv = inst;
        LinkedHashMap map = new LinkedHashMap();
        map.put("EnableManualCancel", new CashierConfigRule("EnableManualCancel"));
        map.put("ScalingFactor", new IntegerValidator(new BatchQueryFunction(13), "ScalingFactor"));
        map.put("DecimalPlaces", new IntegerValidator(new BatchQueryFunction(14), "DecimalPlaces"));
        map.put("CurrencyCode", new IntegerValidator(new BatchQueryFunction(15), "CurrencyCode"));
        map.put("FoundAvailable", new FoundAvailableRule());
        map.put("MdbAutoReversal", new CashierConfigRule("MdbAutoReversal"));
        map.put("Mdb3Support32BitAmount", new CashierConfigRule("Mdb3Support32BitAmount"));
        map.put("ManualMdbBegin", new CashierConfigRule("ManualMdbBegin"));
        map.put("MdbTransScheme", new CashierConfigRule(2));
        map.put("MdbQrPayChannel", new CashierConfigRule(1));
        map.put("MdbSkipUi", new CashierConfigRule("MdbSkipUi"));
        map.put("EnableGenTransCode", new CashierConfigRule("EnableGenTransCode"));
        this.handlers = map;
        // keySet is a live view of handlers, so any later put or remove on the map also shows up
        // in keys.
        this.keys = map.keySet();
    }
}
