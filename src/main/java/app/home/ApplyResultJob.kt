package app.home

import com.brarovik.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ApplyResultJob(private val owner: app.home.ManualMdbFragment, private val goodsInfo: app.transaction.TransProcessor) {
    suspend fun run(): Unit {
        // The loading runs on the IO dispatcher, and the view updates below run back on the
        // caller's dispatcher.
        val isLoaded = withContext(Dispatchers.IO) {
            app.home.DataLoadCoroutine(goodsInfo).run()
        }
        if (isLoaded) {
            owner.binding.contentView.visibility = 8
            owner.binding.actionView.visibility = 8
            owner.binding.successView.visibility = 0
            val context = owner.requireContext()
            com.bumptech.glide.b_2.b(context).c(context)
                .l(app.image.ImageResource::class.java)
                .a(com.bumptech.glide.m_2.q)
                .D(2131165582)
                .B(owner.binding.successImage)
            // Removing the callback before posting keeps at most one reset pending. The delay is 5
            // * 60 * 1000 = 300000 ms, which is 5 minutes.
            owner.handler.removeCallbacks(owner.resetRunnable)
            owner.handler.postDelayed(owner.resetRunnable, 5 * 60 * 1000L)
        } else {
            ToastUtil.show(2131755200)
        }
    }
}
