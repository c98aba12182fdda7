/*
 * Top-level helpers compiled into one Java class named CommonUtils, covering string appending,
 * range coercion, theme color resolution, sRGB luminance, media type parsing and RxJava error
 * reporting. The largest part, readSerialFrame, pulls one frame from a SerialReader in three
 * reads: a scan for the header byte, a fixed seven-byte block holding the payload length, then the
 * payload plus two more bytes, logging each read through logFrameRead. Oversized-frame reports
 * share BaseCallback.reporter and BaseCallback.lastReportTime, which are read and written under
 * the BaseCallback class lock.
 */
@file:JvmName("CommonUtils")

package app.util2

import app.adapters.ReadAdapter
import androidx.core.content.ContextCompat
import app.keepalive.AppLogger
import app.keepalive.MoneyUtils
import androidx.core.graphics.ColorUtils
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.exceptions.ProtocolViolationException
import dagger.hilt.android.flags.FragmentGetContextFix
import android.content.ContentResolver
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.annotation.ColorInt
import com.google.android.material.resources.MaterialAttributes
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import rx.ReportListener
import app.payment8.BaseCallback
import app.payment8.SerialReader

/**
 * A non-null transform takes priority over all other cases; a null element goes through the
 * CharSequence overload, which appends the text "null", and a Char is appended as a character
 * rather than as its code.
 */
fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
    when {
        transform != null -> builder.append(transform(element))
        element == null -> builder.append(element as CharSequence?)
        element is CharSequence -> builder.append(element)
        element is Char -> builder.append(element)
        else -> builder.append(element.toString())
    }
}

fun requireNotNullWithMessage(value: Any?, errorMessage: String) {
    if (value == null) {
        throw NullPointerException(errorMessage)
    }
}

fun internalCoerceInInt(value: Int, minimumValue: Int, maximumValue: Int): Int {
    // An inverted range fails fast, so coerce(5, 10, 1) throws instead of returning either bound.
    require(minimumValue <= maximumValue) {
        "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
    }
    return when {
        value < minimumValue -> minimumValue
        value > maximumValue -> maximumValue
        else -> value
    }
}

fun Long.clampToMaxDuration(): Long {
    // Values outside plus or minus 4611686018427387903 are pinned to that bound, so Long.MAX_VALUE
    // comes back as 4611686018427387903.
    return if(this < -4611686018427387903L) -4611686018427387903L else if(this > 4611686018427387903L) 4611686018427387903L else this
}

fun parseMediaType(mediaType: String): MediaType = mediaType.toMediaType()

fun internalResolveColor(context: Context, attr: Int, @ColorInt defaultValue: Int): Int {
    val outValue = MaterialAttributes.resolve(context, attr)
    return when {
        outValue != null -> {
            // A nonzero resourceId means the attribute points at a color resource, which must be
            // looked up; otherwise data already holds the literal ARGB value.
            if (outValue.resourceId != 0) {
                ContextCompat.getColor(context, outValue.resourceId)
            } else {
                outValue.data
            }
        }
        else -> defaultValue
    }
}

fun internalResolveColorStateList(view: View, attr: Int): Int {
    val attributeName = view.javaClass.canonicalName
    val context = view.context
    // Unlike internalResolveColor, there is no default here, and the view's canonical class name
    // is passed to the resolver along with the attribute.
    val outValue = MaterialAttributes.resolveTypedValueOrThrow(view.context, attr, attributeName)
    return when {
        outValue.resourceId != 0 -> ContextCompat.getColor(context, outValue.resourceId)
        else -> outValue.data
    }
}

fun internalIsMainLooperAvailable(): Boolean {
    // Reflection lets this run off-device: without android.os.Looper on the classpath,
    // ClassNotFoundException is a ReflectiveOperationException and the result is false.
    try {
        val looperClass = Class.forName("android.os.Looper");
        val getMainLooperMethod = looperClass.getDeclaredMethod("getMainLooper");
        val mainLooper = getMainLooperMethod.invoke(null);
        return mainLooper != null;
    } catch(e: ReflectiveOperationException) {
        return false;
    }
}

fun isLightColor(@ColorInt backgroundColor: Int): Boolean {
    // Fully transparent black, the value 0, is treated as dark without further work.
    if (backgroundColor == 0) return false
    val xyz = DoubleArray(3)

    val r = Color.red(backgroundColor)
    val g = Color.green(backgroundColor)
    val b = Color.blue(backgroundColor)
    if (xyz.size!=3) throw IllegalArgumentException("outXyz must have a length of 3.")
    // Each channel is linearized with the sRGB transfer curve before the channel values are mixed.
    val rScaled = r / 255.0
    val rLinear = if (rScaled < 0.04045) rScaled / 12.92 else Math.pow(
        (rScaled + 0.055) / 1.055,
        2.4
    )
    val gScaled = g / 255.0
    val gLinear = if (gScaled < 0.04045) gScaled / 12.92 else Math.pow(
        (gScaled + 0.055) / 1.055,
        2.4
    )
    val bScaled = b / 255.0
    val bLinear = if (bScaled < 0.04045) bScaled / 12.92 else Math.pow(
        (bScaled + 0.055) / 1.055, 2.4
    )
    xyz[0] = (0.4124 * rLinear + 0.3576 * gLinear + 0.1805 * bLinear) * 100.0
    // Only the Y row, the relative luminance, feeds the result; for white each linear channel is
    // 1, so Y is 100 and the color counts as light.
    xyz[1] = (0.2126 * rLinear + 0.7152 * gLinear + 0.0722 * bLinear) * 100.0
    xyz[2] = (0.0193 * rLinear + 0.1192 * gLinear + 0.9505 * bLinear) * 100.0

    return xyz[1] / 100.0 > 0.5
}

/** Whether the app turned Hilt's fragment getContext() fix off. */
fun isFragmentGetContextFixDisabled(context: Context): Boolean = FragmentGetContextFix.isFragmentGetContextFixDisabled(context)

/**
 * Java callers see the getter as doisMediaUri; a null Uri is never a MediaStore Uri.
 */
@get:JvmName("doisMediaUri")
val Uri?.isMediaStoreUri get() = this != null && ContentResolver.SCHEME_CONTENT == this.scheme && MediaStore.AUTHORITY == this.authority

@ColorInt
fun withAlphaFactor0(@ColorInt background: Int, alphaPercent: Float, @ColorInt foreground: Int): Int {
    // The foreground alpha is scaled and rounded before compositing, so an alpha of 255 with
    // factor 0.5 becomes 128, and that color is drawn over the background.
    return ColorUtils.compositeColors(
        ColorUtils.setAlphaComponent(foreground, Math.round(Color.alpha(foreground) * alphaPercent)),
        background
    )
}

fun singletonListOf(element: Any?): List<Any?> = java.util.Collections.singletonList(element)

fun logFrameRead(len: Int, startIndex: Int, buffer: ByteArray) {
    val stringBuilder = StringBuilder("read: length: ").append(len).append(" content:")
    // A zero or negative length logs an empty content string, so failed reads are still logged
    // without touching the buffer.
    stringBuilder.append(if (len > 0) MoneyUtils.bytesToHex(buffer, startIndex, len) else "")
    AppLogger.debugLogTagged("NormalSerialFrameReader", stringBuilder.toString())
}

// 工具方法：将 String 转换为 MediaType（安全方式）
fun parseMediaTypeOrNull(mediaType: String): MediaType? {
    // toMediaType throws IllegalArgumentException for a malformed string, which is turned into
    // null here.
    return try {
        parseMediaType(mediaType)
    } catch (e: IllegalArgumentException) {
        null
    }
}

fun SerialReader.readSerialFrame(readAdapter: ReadAdapter, frameBuffer: ByteArray): Int {
    var temp = ByteArray(1)
    var discardedCount = 0
    var warnedDiscard = false

    //<editor-fold desc="帧头检查">
    do {
        // Bytes are read one at a time into temp until one equals 2; cancellation is checked after
        // each read, before the read result.
        val header= read(0, 1, -1, temp)
        logFrameRead(header, 0, temp)

        if (readAdapter.isCancelled) {
            return -7
        }
        if (header <= 0) {
            return -6
        }

        // 检查是否为帧头
        if (temp[0] == 2.toByte()) {
            frameBuffer[0] = temp[0]
            break
        }

        // 非帧头数据，累计丢弃数据长度
        discardedCount++

        // 当丢弃数据长度达到7字节时，发送告警日志，但不终止循环
        if (discardedCount >= 7 && !warnedDiscard) {
            // The discard report fires once per call, at the seventh skipped byte, and scanning
            // continues.
            BaseCallback.reportThrottled(temp[0], discardedCount)
            warnedDiscard = true
        }
    } while (true)
    //</editor-fold>

    val readCount = read(1, 7, 3000, frameBuffer)
    logFrameRead(readCount, 1, frameBuffer)

    if (readAdapter.isCancelled) return -7
    if (readCount != 7) return -2

    // 获取数据长度
    val length = (frameBuffer[6].toInt() shl 8 and 0xff00) + (frameBuffer[7].toInt() and 0xff)
    val frameLength = length + 10

    //<editor-fold desc="数据长度检查">
    if (frameLength > 5120) {
        // The reporter is checked once without the lock and again inside it, so the common
        // no-reporter case takes no lock.
        if (BaseCallback.reporter != null) {
            synchronized(BaseCallback::class.java) {
                val listener: ReportListener? = BaseCallback.reporter
                if (listener != null) {
                    val now = System.currentTimeMillis()
                    // Report at most once every 30 minutes; reporting failures are ignored
                    if (BaseCallback.lastReportTime == 0L || now - BaseCallback.lastReportTime >= 1800000L) {
                        try {
                            listener.onOversizedFrame(length)
                            BaseCallback.lastReportTime = now
                        } catch (e: Throwable) {
                        }
                    }
                }
            }
        }
        return -5
    }
    //</editor-fold>

    val readCount2 = read(8, length + 2, 3000, frameBuffer)
    logFrameRead(readCount2, 8, frameBuffer)

    if (readAdapter.isCancelled) return -7
    if (readCount2 != length + 2) return -2

    return frameLength
}

fun reportDuplicateSubscription(consumerClass: Class<*>) {
    val name = consumerClass.name
    // The violation goes to the RxJava global error handler instead of being thrown to the caller.
    RxJavaPlugins.onError(
        ProtocolViolationException(
            "It is not allowed to subscribe with a(n) " + name
                    + " multiple times. Please create a fresh instance of " + name
                    + " and subscribe that to the target source instead."
        )
    )
}

infix fun IntProgression.withStep(step: Int): IntProgression {
    require(step > 0) { "Step must be positive, was: $step." }
    // The new step keeps the direction of the original, so (10 downTo 1) withStep 3 runs 10, 7, 4,
    // 1.
    return IntProgression.fromClosedRange(this.first, this.last, if (this.step > 0) step else -step)
}

infix fun Int.until(to: Int): IntRange {
    // Guards the to - 1 below, which would overflow for Int.MIN_VALUE; any other value yields this
    // through to - 1.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    return IntRange(this, to - 1)
}
