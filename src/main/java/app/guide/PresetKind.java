package app.guide;

/**
 * How a guide animation is shown: the built-in animation, a built-in GIF, or one loaded from a
 * URL by its file type.
 */
public enum PresetKind {
    BUILTIN,
    BUILTIN_GIF,
    LOTTIE_URL,
    GIF_URL,
    STATIC_URL,
    UNSUPPORTED;

    /** The kinds the GIF/image player shows (HomeFragmentStateHelper); the others are Lottie. */
    public boolean isImage() {
        return this == BUILTIN_GIF || this == GIF_URL || this == STATIC_URL;
    }
}
