/*
 * Builds the list of card and wallet brand presets. BRAND_NAMES fixes the order, BRAND_ICONS
 * supplies each name's resource int, and brandPresets joins the two into PresetDrawable entries,
 * so every name in BRAND_NAMES must also be a key in BRAND_ICONS.
 */
package app.guide;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CardBrands {
    public static final Map<String, Integer> BRAND_ICONS = MapsKt.mapOf(new Pair<>("visa", Integer.valueOf(2131165753)), new Pair<>("mastercard", Integer.valueOf(2131165746)), new Pair<>("amex", Integer.valueOf(2131165728)), new Pair<>("discover", Integer.valueOf(2131165743)), new Pair<>("unionpay", Integer.valueOf(2131165752)), new Pair<>("applepay", Integer.valueOf(2131165730)), new Pair<>("googlepay", Integer.valueOf(2131165745)));
    public static final List BRAND_NAMES;

    static {
        // The order of this list is the order of the list brandPresets returns.
        BRAND_NAMES = CollectionsKt.listOf(new String[]{"visa", "mastercard", "amex", "discover", "unionpay", "applepay", "googlepay"});
    }

    public static ArrayList<GuideSource> brandPresets() {
        ArrayList<GuideSource> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(BRAND_NAMES, 10));
        for (String name : (Iterable<String>) BRAND_NAMES) {
            // MapsKt.getValue throws NoSuchElementException for a name with no BRAND_ICONS entry,
            // so a name added here without a matching icon entry breaks this loop.
            arrayList.add(new PresetDrawable(((Number) MapsKt.getValue(BRAND_ICONS, name)).intValue()));
        }
        return arrayList;
    }
}
