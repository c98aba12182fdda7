package app.callback

/**
 * The procedure codes of the payment app that ask the customer for the card; MessageDispatchTask
 * turns them into CardPrompt, which opens the card-present page. 13 is the card request
 * (GlobalAidlPayment names it REQUEST_CARD).
 */
object CardPromptCodes {
    @JvmField
    val codes: Set<Int> = setOf(13)
}
