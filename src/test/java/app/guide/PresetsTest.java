/*
 * Checks how Presets.resolveGuide picks a PresetKind from a preset id and an optional URL. A
 * non-blank URL is trimmed and kept as remoteUrl. Its extension decides the kind, ignoring case
 * and the query string. A null or blank URL falls back to a built-in preset, whose cacheKey is
 * "preset:" plus its id.
 */
package app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The home screen's guide animation: a URL is shown by its file type, an empty one by the preset id.
 */
public class PresetsTest {

    @Test
    public void urlKindFollowsTheExtensionWithoutQueryOrCase() {
        // The surrounding spaces are trimmed away, but the upper case and the query stay in
        // remoteUrl.
        ResolvedGuide lottie = Presets.resolveGuide(0, " https://host/guide.JSON?v=2 ");
        assertEquals(PresetKind.LOTTIE_URL, lottie.state);
        assertEquals("https://host/guide.JSON?v=2", lottie.remoteUrl);
        assertNull(lottie.gifResId);
        assertEquals(PresetKind.GIF_URL, Presets.resolveGuide(0, "http://h/a.gif").state);
        assertEquals(PresetKind.STATIC_URL, Presets.resolveGuide(0, "http://h/a.jpeg").state);
        assertEquals(PresetKind.UNSUPPORTED, Presets.resolveGuide(0, "http://h/a.mp4").state);
    }

    @Test
    public void emptyUrlTakesThePresetAndAnUnknownIdFallsBackToTheGif() {
        ResolvedGuide builtin = Presets.resolveGuide(0, null);
        assertEquals(PresetKind.BUILTIN, builtin.state);
        assertEquals("preset:0", builtin.cacheKey);
        // Id 7 is not a known preset and the URL is blank. The result therefore uses preset 1 and
        // its GIF resource.
        ResolvedGuide fallback = Presets.resolveGuide(7, "  ");
        assertEquals(PresetKind.BUILTIN_GIF, fallback.state);
        assertEquals("preset:1", fallback.cacheKey);
        assertEquals(Integer.valueOf(2131165561), fallback.gifResId);
        assertNull(fallback.remoteUrl);
    }
}
