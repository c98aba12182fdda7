/*
 * Wraps a suspend block so it can run as a payment session.
 */
package app.payment7

class PaymentSessionLambda(private val block: suspend () -> Any?) {
    suspend fun run(): Any? = block()
}
