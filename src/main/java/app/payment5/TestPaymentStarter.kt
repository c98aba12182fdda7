/*
 * Holds an amount and starts a test payment for it when run is called.
 */
package app.payment5

class TestPaymentStarter(private val amount: Int) {
    suspend fun run() {
        TestPaymentHelper.startTestPayment(amount)
    }
}
