package screen

/**
 * What DeferredAction (kind 2) reads of its target: the content it holds. Its one caller,
 * brabeto.BrabeToCoordinator, hands itself in as the PAN-select session's enabled check.
 */
interface ScreenModel {
    val content: Any?
}
