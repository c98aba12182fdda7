/*
 * Switches the owner fragment into its success state once a data load succeeds. The load runs on
 * the IO dispatcher. On true it changes the binding views' visibility, plays a GIF into the
 * success image and restarts the owner's reset timer. On false it only shows a toast.
 */
package app.home

import com.brarovik.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ApplyResultJob(private val owner: app.home.ManualMdbFragment, private val goodsInfo: app.transaction.TransProcessor) {
    suspend fun run(): Unit {
        @Suppress("UNCHECKED_CAST")
        val isLoaded = withContext(Dispatchers.IO,
            app.home.DataLoadCoroutine(goodsInfo, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Boolean)
        if (isLoaded) {
            owner.binding.contentView.visibility = 8
            owner.binding.actionView.visibility = 8
            owner.binding.successView.visibility = 0
            val context = owner.requireContext()
            com.bumptech.glide.Glide.with(context)
                .asGif()
                .load(2131165582)
                .into(owner.binding.successImage)
            // Removing the pending reset first keeps only one scheduled, so it fires five minutes
            // (5 × 60 × 1000 = 300000 ms) after the latest success.
            owner.handler.removeCallbacks(owner.resetRunnable)
            owner.handler.postDelayed(owner.resetRunnable, 5 * 60 * 1000L)
        } else {
            ToastUtil.show(2131755200)
        }
    }
}
