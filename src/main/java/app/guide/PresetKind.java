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
    UNSUPPORTED
}
