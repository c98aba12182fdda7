package app.guide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Card brand names mapped to drawable ids.
 */
public abstract class CardBrands {
    public static final Map BRAND_ICONS = O6.v_2.r(new N6.h_2("visa", Integer.valueOf(2131165753)), new N6.h_2("mastercard", Integer.valueOf(2131165746)), new N6.h_2("amex", Integer.valueOf(2131165728)), new N6.h_2("discover", Integer.valueOf(2131165743)), new N6.h_2("unionpay", Integer.valueOf(2131165752)), new N6.h_2("applepay", Integer.valueOf(2131165730)), new N6.h_2("googlepay", Integer.valueOf(2131165745)));
    public static final List BRAND_NAMES;

    static {
        // This list, not the map, sets the order of brandPresets. Every name needs a BRAND_ICONS
        // entry because each lookup is unboxed.
        BRAND_NAMES = O6.k_2.C(new String[]{"visa", "mastercard", "amex", "discover", "unionpay", "applepay", "googlepay"});
    }

    public static ArrayList brandPresets() {
        ArrayList<PresetDrawable> arrayList = new ArrayList<>(O6.l_2.G(BRAND_NAMES));
        for (String name : (Iterable<String>) BRAND_NAMES) {
            arrayList.add(new PresetDrawable(((Number) O6.v_2.p(BRAND_ICONS, name)).intValue()));
        }
        return arrayList;
    }
}
