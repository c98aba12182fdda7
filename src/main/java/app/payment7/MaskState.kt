package app.payment7

/**
 * What a cancelled payment's caller gets once the cancel has settled: the result as it came
 * (NO_MASK), or a cancelled response in its place (MASK_CANCELLED).
 */
enum class MaskState { NO_MASK, MASK_CANCELLED }
