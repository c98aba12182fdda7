package app.transaction

import kotlinx.coroutines.flow.StateFlow

/** A transaction's holder whose current state DeferredAction (kind 0) reads. */
interface TransactionController {
    fun state(): StateFlow<*>
}
