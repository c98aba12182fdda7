package app.callback

/**
 * The procedure codes of the payment app that prompt the customer about the card again (beyond
 * the card request, code 13, which MessageDispatchTask turns into its own state first);
 * MessageDispatchTask turns them into CardPrompt. The tree names no such code: the set is empty.
 */
object CardPromptCodes {
    @JvmField
    val codes: Set<Int> = emptySet()
}
