/*
 * Turns a preset id and an optional URL into a ResolvedGuide. A non-blank URL wins and takes its
 * kind from its extension. Otherwise the id is looked up in PRESETS, whose only entries are ids 0
 * and 1.
 */
package app.guide;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Locale;
import java.util.Map;

public abstract class Presets {
    public static final Map PRESETS;

    static {
        PresetKind presetKind = PresetKind.BUILTIN;
        PresetKind presetKind2 = PresetKind.BUILTIN_GIF;
        PRESETS = MapsKt.mapOf(new Pair(Integer.valueOf(0), new PresetSpec(presetKind, null)), new Pair(Integer.valueOf(1), new PresetSpec(presetKind2, Integer.valueOf(2131165561))));
    }

    public static ResolvedGuide resolveGuide(int presetId, String url) {
        String trimmed;
        // Null and whitespace-only URLs both end up as the empty string, which selects the preset
        // path.
        if (url != null) {
            trimmed = StringsKt.trim(url).toString();
        } else {
            trimmed = null;
        }
        if (trimmed == null) {
            trimmed = "";
        }
        if (trimmed.length() <= 0) {
            Map map = PRESETS;
            // Unknown preset ids fall back to preset 1.
            if (!map.containsKey(Integer.valueOf(presetId))) {
                presetId = 1;
            }
            PresetSpec spec = (PresetSpec) MapsKt.getValue(map, Integer.valueOf(presetId));
            PresetKind state = spec.kind;
            // The key is built from the id after the fallback, so id 7 gives "preset:1".
            String cacheKey = "preset:" + presetId;
            Integer drawableRes = spec.gifResId;
            return new ResolvedGuide(state, cacheKey, drawableRes, null, 8);
        }
        // The kind is chosen from the file extension, ignoring any query string.
        String lowerCase = StringsKt.substringBefore(trimmed, '?', trimmed).toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        // The checks run in order: .json, then .gif, then .png/.jpg/.jpeg. For example
        // "a/b.GIF?v=2" becomes "a/b.gif" and yields GIF_URL, and any other ending yields
        // UNSUPPORTED.
        PresetKind state2 = StringsKt.endsWith(lowerCase, ".json", false) ? PresetKind.LOTTIE_URL : StringsKt.endsWith(lowerCase, ".gif", false) ? PresetKind.GIF_URL : (StringsKt.endsWith(lowerCase, ".png", false) || StringsKt.endsWith(lowerCase, ".jpg", false) || StringsKt.endsWith(lowerCase, ".jpeg", false)) ? PresetKind.STATIC_URL : PresetKind.UNSUPPORTED;
        // The whole trimmed URL, query included, serves as both cache key and remote URL, and mask
        // 4 clears gifResId.
        return new ResolvedGuide(state2, trimmed, null, trimmed, 4);
    }
}
