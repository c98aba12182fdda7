/*
 * Runs a payment request and hands the result to a waiting thread through the shared
 * AtomicReference and CountDownLatch.
 */
package app.payment7

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * PaymentResultCollector - 执行支付请求并保存结果
 */
class PaymentResultCollector(
    private val proxy: PaymentProxy,
    private val request: String,
    private val resultRef: AtomicReference<String>,
    private val latch: CountDownLatch
) {
    suspend fun invoke() {
        val result = proxy.performPaymentRequest(request)
        // The value is set before countDown, so a thread returning from await sees it. An
        // exception from the request skips both steps.
        resultRef.set(result)
        latch.countDown()
    }
}
