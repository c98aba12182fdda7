/*
 * Collects many unrelated callbacks in one class; only v and toString vary with kind. It creates
 * and recycles bitmaps, writes GIF data to a file, logs install result codes and feeds byte
 * buffers to media readers. On a network response or failure it closes the shared loading dialog
 * before toasting and uploading errors. It also wraps registrar components and places a tab
 * indicator, while the companion holds the lazily created shared instance plus status lookup and
 * package signature checks.
 */
package app.support

import app.credentials.MultiTask
import app.model.StatusType
import app.settlement.LogsUploadHelper
import app.transaction.MdbTransProcessor
import app.ui2.CloudLoadingDialogHelper
import b1.F_2
import b1.G_2
import app.support.k_2
import app.support.l_2
import app.support.m_2
import app.support.n_2

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.View

import com.google.android.material.tabs.TabLayout
import com.google.firebase.components.ComponentRegistrar
import com.brarovik.util.ToastUtil

import java.io.File
import java.io.IOException
import java.io.Serializable
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.TreeMap

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MultiRoleHandler(val kind: Int) : x1.a_2, O3.n_2, S0.f, V0.a_2, G_2,
    com.bumptech.glide.manager.n_2, S0.k_2, h0.e_2, Callback<Any>,
    o1.a_2, o6.a_2, o6.f {

    /**
     * Kind 6 gets a sorted map; every other kind, including the 0 used by initialize, gets an
     * insertion-ordered set.
     */
    override fun v(): Any {
        return when (kind) {
            6 -> TreeMap<Any, Any>()
            else -> LinkedHashSet<Any>()
        }
    }

    /**
     * Writes through a read-only view of the drawable's buffer, leaving the drawable's own
     * position untouched, and returns false only when the write throws IOException.
     */
    override fun u(data: Any, file: File, options: S0.h_2): Boolean {
        val gifDrawable = (data as U0.A_2<*>).get() as f1.c_2
        var success = true
        try {
            n1.b_2.d((gifDrawable.b.b as f1.h_2).a.d.asReadOnlyBuffer(), file)
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            success = false
        }
        return success
    }

    override fun a(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun d(options: S0.h_2): Int{
        return 1
    }

    override fun c(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }


    /**
     * The bitmap is recycled immediately, so callers must not draw or reuse it afterwards.
     */
    override fun h(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun m(): Any {
        return ArrayList<Any>();
    }

    override fun r() {
        Log.d(
            "ProfileInstaller",
            "DIAGNOSTIC_PROFILE_IS_COMPRESSED"
        )
    }

    /**
     * Codes outside the table, such as 9, leave the label empty. Codes 6, 7 and 8 log at error
     * level with data cast to Throwable, so data must then be a Throwable or null.
     */
    override fun e(code: Int, data: Serializable?) {
        var diagnosticCode = ""
        when (code) {
            1 -> diagnosticCode="RESULT_INSTALL_SUCCESS"
            2 -> diagnosticCode="RESULT_ALREADY_INSTALLED"
            3 -> diagnosticCode="RESULT_UNSUPPORTED_ART_VERSION"
            4 -> diagnosticCode="RESULT_NOT_WRITABLE"
            5 -> diagnosticCode="RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> diagnosticCode="RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> diagnosticCode="RESULT_IO_EXCEPTION"
            8 -> diagnosticCode="RESULT_PARSE_EXCEPTION"
            10 -> diagnosticCode="RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> diagnosticCode="RESULT_DELETE_SKIP_FILE_SUCCESS"
        }
        if(code != 6 &&
            code != 7 &&
            code != 8)
            {
                Log.d("ProfileInstaller", diagnosticCode)
        }
        else{
            Log.e("ProfileInstaller", diagnosticCode, data as Throwable?)
        }
    }

    override fun p(json: JSONObject) {
    }

    override fun g(bytes: ByteArray?, value: Any?, digest: MessageDigest?) {
    }

    override fun j() {
    }

    override fun k(json: JSONObject) {
    }

    override fun f(json: JSONObject) {
    }

    override fun i(index: Int) {

    }

    fun accepts(sequence: CharSequence?): Boolean {
        return false
    }

    override fun run() {
    }

    /**
     * The dialog reference is cleared even when it was not showing, so the next request starts
     * with none.
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (CloudLoadingDialogHelper.loadingIndicator != null &&
            CloudLoadingDialogHelper.loadingIndicator?.isShowing == true) {
            CloudLoadingDialogHelper.loadingIndicator?.dismiss()
        }
        CloudLoadingDialogHelper.loadingIndicator = null
        try {
            // A non-string body or unparsable JSON is caught and ignored, so nothing is shown.
            val JSON = JSONObject(response.body() as String)
            if (JSON.optBoolean("error")) {
                val message = JSON.optString("message")
                ToastUtil.show(message)
                // The in-progress message is still toasted but not uploaded.
                if (message != "Terminal transaction in progress") {
                    LogsUploadHelper.uploadAsync("Acme接口调用失败", message, "Critical")
                }
            }
        } catch (t: Exception) {
        }


    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (CloudLoadingDialogHelper.loadingIndicator != null &&
            CloudLoadingDialogHelper.loadingIndicator?.isShowing == true) {
            CloudLoadingDialogHelper.loadingIndicator?.dismiss()
        }
        CloudLoadingDialogHelper.loadingIndicator = null
        ToastUtil.show(t.message)
        // A null message is uploaded as the text null.
        LogsUploadHelper.uploadAsync("Acme接口调用失败", t.message.toString(), "Critical")
    }

    /**
     * Components with a null name pass through unchanged, so the result keeps the input's order
     * and size; the others keep every field but the sixth constructor argument.
     */
    fun wrapComponents(cs: ComponentRegistrar): List<r3.b_2<*>> {
        val wrapped = mutableListOf<r3.b_2<*>>()
        for (component in cs.components as List<r3.b_2<Any>>) {
            val name = component.a
            var c = component
            if (name != null) {
                // Replace the factory with one wrapping the original component
                val factory = MultiTask(name, 4, c)
                c = r3.b_2(
                    name,
                    component.b,
                    component.c,
                    component.d,
                    component.e,
                    factory,
                    component.g,
                )
            }
            wrapped.add(c)
        }
        return wrapped
    }

    /**
     * data must be a ByteBuffer, or the cast throws before any source is set.
     */
    override fun o(extractor: MediaExtractor, data: Any?) {
        extractor.setDataSource(F_2(data as ByteBuffer))
    }

    override fun l(retriever: MediaMetadataRetriever, data: Any?) {
        retriever.setDataSource(F_2(data as ByteBuffer))
    }

    /**
     * Kind 26 reports EmptyAction; other kinds use the default text.
     */
    override fun toString(): String {
        return when (kind) {
            26 -> "EmptyAction"
            else -> {
                super.toString()
            }
        }
    }

    override fun b(error: Any?) {
        // A null error is replaced by a new NullPointerException in what is passed on, while the
        // message still shows null.
        val e = error as Throwable?
        N1.l_2.H(n6.d_2("The exception was not handled due to missing onError handler in the subscribe() method call. Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling | $e", e ?: NullPointerException()))
    }

    fun updateIndicatorBounds(
        tabLayout: TabLayout,
        startTitle: View?,
        endTitle: View?,
        fraction: Float,
        indicator: Drawable
    ) {
        // A null title view yields an empty rect, so its edges count as zero. Left and right each
        // come from N2.a_2.c over both tabs' edges and fraction; top and bottom stay unchanged.
        val bound1 = getTabBounds(tabLayout, startTitle)
        val bound2 = getTabBounds(tabLayout, endTitle)
        indicator.setBounds(
            N2.a_2.c(
                bound1.left.toInt(),
                fraction,
                bound2.left.toInt()
            ),
            indicator.bounds.top,
            N2.a_2.c(
                bound1.right.toInt(),
                fraction,
                bound2.right.toInt()
            ),
            indicator.bounds.bottom
        )
    }

    companion object {
        var instance: MultiRoleHandler? = null
        var secondaryInstance: MultiRoleHandler? = null
        /**
         * v2.s_2.d runs on every call, outside the lock; only the first call that finds instance
         * null runs n_2.a and stores a kind-0 handler.
         */
        fun initialize(context: Context) {
            v2.s_2.d(context)

            synchronized(MultiRoleHandler::class.java) {
                if (instance == null) {
                    n_2.a(context)
                    val handler = MultiRoleHandler(0)
                    context.applicationContext
                    instance = handler
                }
            }
        }

        fun getTabBounds(tabLayout: TabLayout, titleView: View?): RectF {
            if (titleView == null) {
                return RectF()
            }

            val drawBounds = RectF()
            // When tabLayout.J is true or the view is not a k3.h_2, the view's whole frame is
            // used; otherwise a box of the content size, widened to the minimum, is centred on the
            // view.
            if (tabLayout.J || titleView !is k3.h_2) {
                drawBounds.set(
                    titleView.left.toFloat(),
                    titleView.top.toFloat(),
                    titleView.right.toFloat(),
                    titleView.bottom.toFloat()
                )
                return drawBounds
            }

            val tabView = titleView
            val contentWidth = tabView.contentWidth
            val contentHeight = tabView.contentHeight

            val minWidth = b3.k_2.d(24, tabView.context).toInt()
            val width = if (contentWidth < minWidth) {
                minWidth
            } else {
                contentWidth
            }

            // Example: left 100, right 300, content width 50 and a minimum of 60 give width 60 and
            // centre 200, so left 170 and right 230; integer halving makes an odd width one pixel
            // narrower.
            val centerX = (tabView.left + tabView.right) / 2
            val centerY = (tabView.top + tabView.bottom) / 2
            val left = centerX - width / 2
            val top = centerY - contentHeight / 2
            val right = centerX + width / 2
            val bottom = centerY + contentHeight / 2
            drawBounds.set(
                left.toFloat(),
                top.toFloat(),
                right.toFloat(),
                bottom.toFloat()
            )
            return drawBounds
        }
        fun getCachedMap(): Map<*,*> {
            // A null or non-map value makes the cast throw.
            return MdbTransProcessor.defaultPolicy.value as Map<*,*>
        }

        fun fromValue(value: String): StatusType? {
            // Linear scan: the first constant whose value matches exactly wins, or null if none
            // does.
            for (state in StatusType.values()) {
                if (state.value == value) {
                    return state
                }
            }
            return null
        }

        fun isTrustedPackage(packageInfo: PackageInfo?): Boolean {
            // For any other package the whole m_2.a list may match; for the two named packages
            // only m_2.a[0] counts unless their application flags share a bit with 129. Null info
            // returns false.
            val useAllCertificates =
                if (packageInfo == null || packageInfo.packageName != "com.android.vending" && packageInfo.packageName != "com.google.android.gms") {
                    true
                } else {
                    packageInfo.applicationInfo != null && packageInfo.applicationInfo!!.flags and 129 != 0
                }
            return (packageInfo != null
                    && packageInfo.signatures != null
                    && if (useAllCertificates) findMatchingSignature(
                packageInfo,
                *m_2.a
            ) != null else findMatchingSignature(packageInfo, m_2.a[0]) != null)
        }
        fun findMatchingSignature(
            packageInfo: PackageInfo, vararg validSigs: k_2
        ): k_2? {
            // Null signatures return null silently; any count other than exactly one logs the
            // warning and returns null. Otherwise the single signature's bytes are wrapped in l_2
            // and compared by equality with each candidate in order.
            val signatures = packageInfo.signatures ?: return null
            // Is there exactly one?
            if (signatures.size != 1) {
                Log.w("GoogleSignatureVerifier", "Package has more than one signature.")
                return null
            }
            val tested = l_2(packageInfo.signatures!![0].toByteArray())
            for (sig in validSigs) {
                if (sig == tested) {
                    return sig
                }
            }
            return null
        }
    }
}
