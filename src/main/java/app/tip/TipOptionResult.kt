package app.tip

/** The outcome of [TipCollectionCoordinator.collectTip]. */
sealed class TipOptionResult {
    /** No tip chosen: another collection was running, or it failed or was cancelled by code. */
    object Unselected : TipOptionResult()
}

/** A tip was chosen on the tip screen (TipSelectFragment): [amount] in minor units. */
class TipResultEvent(@JvmField val amount: String) : TipOptionResult()

/** The tip screen was closed without a choice (TipHostActivity). */
object TipCancelReason : TipOptionResult()

/** PaymentProxy's names for the same outcomes. */
typealias TipCollected = TipResultEvent
typealias TipCancelled = TipCancelReason
