/*
 * Suspends until an already-started payment session finishes, returning its result.
 */
package app.payment7

import kotlinx.coroutines.Deferred

class PaymentAwaitLambda(private val session: Deferred<Any?>) {
    suspend fun run(): Any? = session.await()
}
