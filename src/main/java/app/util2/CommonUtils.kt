package app.util2

import A3.ReadAdapter
import C.ColorCompat
import C0.AnimationTarget
import C5.AppLogger
import C5.MoneyUtils
import E.ColorMath
import I0.PathSeriesResult
import I0.PathSeriesValue
import I2.PaymentHelper
import I7.TimeoutNode
import J0.FloatPath
import M0.PathBuilder
import M0.PathMode
import M0.PathOffsetConfig
import N0.PathGroup
import N0.PathItem
import N1.NumberRadix
import O0.ScaleUtils
import P0.PathPair
import D7.LazyFactory
import L2.SubscriptionException
import b6.ComponentProvider
import f2.ErrorLogger
import android.content.ContentResolver
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.annotation.ColorInt
import g7.e_2
import g7.g_2
import java.util.Locale
import v7.w_2
import rx.ReportListener
import app.core4.AppComponentImpl
import app.payment8.BaseCallback
import app.payment8.SerialReader

fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
    when {
        transform != null -> builder.append(transform(element))
        // StringBuilder appends null as the text "null".
        element == null -> builder.append(element as CharSequence?)
        element is CharSequence -> builder.append(element)
        element is Char -> builder.append(element)
        else -> builder.append(element.toString())
    }
}

// The caller must hold the TimeoutNode class monitor.
fun awaitTimedOutNode(): TimeoutNode? {
    val oldest = TimeoutNode.head!!.next
    val startNanos = System.nanoTime()
    if (oldest == null) {
        (TimeoutNode::class.java as java.lang.Object).wait(TimeoutNode.IDLE_TIMEOUT_MILLIS)
        return if (TimeoutNode.head!!.next == null && (System.nanoTime() - startNanos) >= TimeoutNode.IDLE_TIMEOUT_NANOS)
            TimeoutNode.head
        else
            null
    }
    // Splits the remaining wait into millis plus leftover nanos; e.g. 2,500,000 ns waits 2 ms and
    // 500,000 ns.
    val waitNanos = oldest.timeoutAt - startNanos
    val waitNanosLong = waitNanos
    if (waitNanosLong > 0) {
        val waitMillis = waitNanosLong / 1000000L
        (TimeoutNode::class.java as java.lang.Object).wait(waitMillis, (waitNanosLong - 1000000L * waitMillis).toInt())
        return null
    }
    // The expired node is unlinked before returning so it is never handed out twice.
    TimeoutNode.head!!.next = oldest.next
    oldest.next = null
    return oldest
}

fun P6.c_2<Any>.sharedIfEmpty(): P6.c_2<Any> {
    this.f()
    this.h = true
    return (if (this.c > 0) this else P6.c_2.i) as P6.c_2<Any>
}

fun requireNotNullWithMessage(value: Any?, errorMessage: String) {
    if (value == null) {
        throw NullPointerException(errorMessage)
    }
}

fun internalCoerceInInt(value: Int, minimumValue: Int, maximumValue: Int): Int {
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
    // Clamps to a symmetric range so negating the result never overflows.
    return if(this < -4611686018427387903L) -4611686018427387903L else if(this > 4611686018427387903L) 4611686018427387903L else this
}

fun parseMediaType(mediaType: String): w_2 {
    var typeSubtype = w_2.d.matcher(mediaType)
    if (!typeSubtype.lookingAt()) throw IllegalArgumentException("""No subtype found for: "$mediaType"""")
    val type = typeSubtype.group(1).lowercase(Locale.US)
    val subtype = typeSubtype.group(2).lowercase(Locale.US)

    val parameterNamesAndValues = mutableListOf<String?>()
    var parameter = w_2.e.matcher(mediaType)
    var s = typeSubtype.end()
    while (s < mediaType.length) {
        parameter.region(s, mediaType.length)
        if (!parameter.lookingAt()) throw IllegalArgumentException("""Parameter is not formatted correctly: "${mediaType.substring(s)}" for: "$mediaType"""")

        val name = parameter.group(1)
        // A match without a name consumes separators only and is skipped.
        if (name == null) {
            s = parameter.end()
            continue
        }

        var token = parameter.group(2)
        if (token == null) {
            token = parameter.group(3)
        } else if (token.startsWith("'") && token.endsWith("'") && token.length > 2) {
            token = token.substring(1, token.length - 1)
        }

        // Names and values are stored as alternating entries in one flat list.
        parameterNamesAndValues.add(name)
        parameterNamesAndValues.add(token)
        s = parameter.end()
    }

    return w_2(parameterNamesAndValues.toTypedArray(), mediaType, type)
}

fun internalResolveColor(context: Context, attr: Int, @ColorInt defaultValue: Int): Int {
    val outValue = com.bumptech.glide.d_2.s(attr, context)
    return when {
        outValue != null -> {
            if (outValue.resourceId != 0) {
                ColorCompat.resolveColor(context, outValue.resourceId)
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
    val outValue = com.bumptech.glide.d_2.u(view.context, attributeName, attr)
    return when {
        outValue.resourceId != 0 -> ColorCompat.resolveColor(context, outValue.resourceId)
        else -> outValue.data
    }
}

fun internalIsMainLooperAvailable(): Boolean {
    try {
        // Looked up by reflection so a runtime without Looper reports false instead of failing.
        val looperClass = Class.forName("android.os.Looper");
        val getMainLooperMethod = looperClass.getDeclaredMethod("getMainLooper");
        val mainLooper = getMainLooperMethod.invoke(null);
        return mainLooper != null;
    } catch(e: ReflectiveOperationException) {
        return false;
    }
}

fun isLightColor(@ColorInt backgroundColor: Int): Boolean {
    // Fully transparent black is treated as dark without any computation.
    if (backgroundColor == 0) return false
    // The per-thread array is reused and overwritten on every call.
    var xyz = ColorMath.xyzCache.get()
    if (xyz == null) {
        xyz = DoubleArray(3)
        ColorMath.xyzCache.set(xyz)
    }

    val r = Color.red(backgroundColor)
    val g = Color.green(backgroundColor)
    val b = Color.blue(backgroundColor)
    if (xyz.size!=3) throw IllegalArgumentException("outXyz must have a length of 3.")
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
    xyz[1] = (0.2126 * rLinear + 0.7152 * gLinear + 0.0722 * bLinear) * 100.0
    xyz[2] = (0.0193 * rLinear + 0.1192 * gLinear + 0.9505 * bLinear) * 100.0

    // Relative luminance above 50 counts as light; white gives 100 (true), mid grey 128 gives
    // about 21.6 (false).
    return xyz[1] / 100.0 > 0.5
}

fun getFragmentGetContextFix(context: Context): Boolean {
    val component = BaseCallback.getEntryPoint(
        ComponentProvider::class.java,
        PaymentHelper.findApplication(context.applicationContext)
    ) as ComponentProvider
    component as AppComponentImpl
    // No @DisableFragmentGetContextFix binding is provided by the component
    val disableGetContextFix: Set<Boolean> = emptySet()
    LazyFactory.verify(
        disableGetContextFix.size <= 1,
        "Cannot bind the flag @DisableFragmentGetContextFix more than once."
    )
    // With no binding the fix stays enabled.
    return if (disableGetContextFix.isEmpty()) true else disableGetContextFix.iterator().next()
}

@get:JvmName("doisMediaUri")
val Uri?.isMediaStoreUri get() = this != null && ContentResolver.SCHEME_CONTENT == this.scheme && MediaStore.AUTHORITY == this.authority

@ColorInt
fun withAlphaFactor0(@ColorInt background: Int, alphaPercent: Float, @ColorInt foreground: Int): Int {
    return ColorMath.composite(
        ColorMath.setAlpha(foreground, Math.round(Color.alpha(foreground) * alphaPercent)),
        background
    )
}

fun singletonListOf(element: Any?): List<Any?> = java.util.Collections.singletonList(element)

fun logFrameRead(len: Int, startIndex: Int, buffer: ByteArray) {
    val stringBuilder = ErrorLogger.buildPrefix(len, "read: length: ", " content:")
    stringBuilder.append(if (len > 0) MoneyUtils.bytesToHex(buffer, startIndex, len) else "")
    AppLogger.debugLogTagged("NormalSerialFrameReader", stringBuilder.toString())
}

// 工具方法：将 String 转换为 MediaType（安全方式）
fun parseMediaTypeOrNull(mediaType: String): w_2? {
    return try {
        parseMediaType(mediaType)
    } catch (e: IllegalArgumentException) {
        null
    }
}

fun PathGroup.buildPathSeries(paint: AnimationTarget): PathSeriesResult = PathSeriesResult(
    PathBuilder.buildSeries(
        this,
        paint,
        1f,
        PathMode.ALL,
        false,
    ),
    0
)

fun PathItem.buildScaledPathSeries(paint: AnimationTarget, withScale: Boolean): PathSeriesValue = PathSeriesValue(
    3,
    PathBuilder.buildSeries(
        this,
        paint,
        if (withScale) ScaleUtils.currentScale() else 1f,
        PathMode.SCALED,
        false,
    )
)

fun PathItem.buildAlternatePathSeries(paint: AnimationTarget): PathSeriesResult = PathSeriesResult(
    PathBuilder.buildSeries(
        this,
        paint,
        1f,
        PathMode.ALTERNATE,
        false,
    ),
    2
)

fun PathGroup.buildFillPathSeries(paint: AnimationTarget): PathSeriesResult = PathSeriesResult(
    PathBuilder.buildSeries(
        this,
        paint,
        ScaleUtils.currentScale(),
        PathMode.FILL,
        true,
    ),
    3
)

fun PathGroup.interpolatePathPairs(paint: AnimationTarget, offset: Int): PathSeriesResult {
    val series = PathBuilder.buildSeries(
        this,
        paint,
        1f,
        PathOffsetConfig().apply { this.offset = offset },
        false,
    )
    // Pairs whose position counts differ are resampled onto a shared position set so both sides
    // end up the same length.
    for(i in series.indices) {
        var pair = series[i] as PathPair
        val first = pair.first as FloatPath?
        val second = pair.second as FloatPath?
        if (first != null && second != null) {
            val firstCount = first.values.size
            val secodCount = second.values.size
            if (firstCount != secodCount) {
                // Merge both position sets into one sorted set without duplicates
                val floats = FloatArray(firstCount + secodCount)
                System.arraycopy(first.values, 0, floats, 0, first.values.size)
                System.arraycopy(second.values, 0, floats, first.values.size, second.values.size)
                floats.sort()
                // NaN never equals any float, so the first sorted value is always kept.
                var previous: Float = Float.NaN
                var j = 0
                for(f in floats) {
                    // Sorting puts equal values next to each other; e.g. {0, 0.5, 1} and {0, 1}
                    // merge to {0, 0.5, 1}.
                    if (f != previous) {
                        floats[j++] = f
                        previous = f
                    }
                }
                val copyOf = floats.copyOfRange(0, j)
                val firstSample = first.resampled(copyOf)
                val secondSample = second.resampled(copyOf)
                pair = PathPair(firstSample, secondSample)
            }
        }
        series[i] = pair
    }
    return PathSeriesResult(series, 1)
}

/**
 * Returns the frame length on success, -7 when cancelled, -6 when the header read yields nothing,
 * -2 on a short body read and -5 on an oversized frame.
 */
fun SerialReader.readSerialFrame(readAdapter: ReadAdapter, frameBuffer: ByteArray): Int {
    var temp = ByteArray(1)
    var discardedCount = 0
    var warnedDiscard = false

    //<editor-fold desc="帧头检查">
    do {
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
    // One header byte, seven fixed bytes, the payload and two trailing bytes; a length of 300
    // makes a 310-byte frame.
    val frameLength = length + 10

    //<editor-fold desc="数据长度检查">
    if (frameLength > 5120) {
        if (BaseCallback.reportListener != null) {
            synchronized(BaseCallback::class.java) {
                val listener: ReportListener? = BaseCallback.reportListener
                // Checked again under the lock because the listener may be cleared between the
                // first check and acquiring it.
                if (listener != null) {
                    val now = System.currentTimeMillis()
                    // Report at most once every 30 minutes; reporting failures are ignored
                    if (BaseCallback.lastReportTimeMillis == 0L || now - BaseCallback.lastReportTimeMillis >= 1800000L) {
                        try {
                            listener.onOversizedFrame(length)
                            // The timestamp moves only after a successful report, so a throwing
                            // listener is tried again next time.
                            BaseCallback.lastReportTimeMillis = now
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
    NumberRadix.reportError(
        SubscriptionException(
            "It is not allowed to subscribe with a(n) " + name
                    + " multiple times. Please create a fresh instance of " + name
                    + " and subscribe that to the target source instead."
        )
    )
}

infix fun e_2.withStep(step: Int): e_2 {
    require(step > 0) { "Step must be positive, was: $step." }
    // The sign of the step follows the original progression's direction.
    return e_2(this.b, this.c, if (this.h > 0) step else -step)
}

infix fun Int.until(to: Int): g_2 {
    // No Int lies below MIN_VALUE, so the exclusive range is empty; otherwise the upper bound
    // becomes to - 1.
    if (to <= Int.MIN_VALUE) return g_2.i
    return g_2(this, to - 1, 1)
}
