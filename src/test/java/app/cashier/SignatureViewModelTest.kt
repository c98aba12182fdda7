/*
 * Tests SignatureViewModel together with SignatureSubmitTask and SignatureResetJob. A coroutine on
 * IO waits on SignaturePendingHolder.waitForSignature while the submit task runs on another IO
 * coroutine. The test idles the main looper until both finish. The reset job is run directly and
 * must clear only a signature state that nobody answered.
 */
package app.cashier

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.util.Base64
import app.signature.SignatureRepository
import com.brarovik.opc.event.SignaturePendingHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The signature pad: the signed bitmap reaches the payment that waits for it, once. */
@RunWith(RobolectricTestRunner::class)
class SignatureViewModelTest {
    /**
     * Polls every 10 ms for up to 10 seconds, idling the main looper each round. It returns on
     * timeout without failing, so the asserts after it report the failure.
     */
    private fun runUntilDone(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aSubmittedSignatureReachesTheWaitingPayment() {
        val viewModel = SignatureViewModel(SignatureRepository())
        val waiting = GlobalScope.async(Dispatchers.IO) { SignaturePendingHolder.waitForSignature() }
        // The pause lets the waiter begin waiting before the signature is submitted.
        Thread.sleep(100)
        val bitmap = Bitmap.createBitmap(30, 12, Bitmap.Config.ARGB_8888)
        val job = GlobalScope.launch(Dispatchers.IO) { SignatureSubmitTask(viewModel, bitmap).run() }
        runUntilDone { job.isCompleted && waiting.isCompleted }

        val base64 = waiting.getCompleted()
        // The waiter receives the signature as Base64 without line wraps. Decoding it back into a
        // Bitmap shows it holds an image the platform can read.
        val png = Base64.decode(base64, Base64.NO_WRAP)
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.size))
        assertEquals(true, viewModel.signatureState.value)
    }

    @Test
    fun theTimeoutResetLeavesAnAnsweredSignatureAlone() {
        val viewModel = SignatureViewModel(SignatureRepository())
        viewModel.signatureState.value = true
        // invokeSuspend runs the job's body directly on the test thread, with no delay or
        // dispatcher involved.
        SignatureResetJob(viewModel, null).invokeSuspend(Unit)
        assertEquals(true, viewModel.signatureState.value)

        val unanswered = SignatureViewModel(SignatureRepository())
        SignatureResetJob(unanswered, null).invokeSuspend(Unit)
        assertEquals(false, unanswered.signatureState.value)
    }
}
