/*
 * Draws a kiosk-style card with pulsing rings behind it and a tilted glass panel in front, and
 * loops a tap animation over them. The constructor builds the whole tree once: the rings, the
 * rounded card with its glow band, inner frame, LED row and image, and the glass panel with its
 * small shapes, all inside one centered container. The view starts GONE. The caller must make it
 * visible before calling startTapAnimation, which resets every animated property and then runs one
 * endless AnimatorSet. onSizeChanged scales the container to fit the view, and onLayout sets the
 * pivots that the animations rotate and scale around.
 */
package com.brarovik.opc.ui.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.brarovik.opc.R
import kotlin.math.min
import widget.CornerOutlineProvider
import widget.TapAnimationTarget

/**
 * Only the two-argument constructor exists, so code that builds this view directly must pass an
 * AttributeSet or null.
 */
class ReaderHeadTapAnimationView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0), TapAnimationTarget {
    /**
     * Cubic-bezier control points. The ease-in-out curve is symmetric and drives the bounce, LED
     * and glow sweep, while the ease-out curve is used only by the ring pulses.
     */
    private val easeInOutInterpolator = PathInterpolator(0.42f, 0f, 0.58f, 1f)
    private val easeOutInterpolator = PathInterpolator(0f, 0f, 0.58f, 1f)

    private val container: FrameLayout
    private val pulseRingFirst: View
    private val pulseRingSecond: View
    private val card: FrameLayout
    private val glowView: View
    /**
     * This is lateinit because it is assigned inside the repeat loop when index is 0. That always
     * runs before init ends, so reset and startTapAnimation can read it safely.
     */
    private lateinit var ledFirst: View
    private val glassPanel: FrameLayout

    /**
     * Holds the root set so reset can cancel every child animation at once. It is null while no
     * animation is running.
     */
    private var tapAnimator: AnimatorSet? = null
    /**
     * Written by onSizeChanged and always kept between 0.55 and 1.
     */
    private var scale = 1f

    init {
        // Drawing stays enabled and child clipping is off, so the container can draw outside this
        // view's bounds while it bounces and scales.
        setWillNotDraw(false)
        clipChildren = false
        container = FrameLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            ).apply { gravity = Gravity.CENTER }
        }

        // The rings are built before the card and added before it too, so they sit behind the card
        // in z-order.
        pulseRingFirst = createRing(context)
        pulseRingSecond = createRing(context)

        // The card is a fixed 162 dp square with a 28 dp radius. Clipping to the outline keeps the
        // oversized glow band inside the rounded corners.
        card = FrameLayout(context).apply {
            val cardSize = dpToPx(162f)
            val radius = dpToPx(28f)
            layoutParams = LayoutParams(
                cardSize.toInt(),
                cardSize.toInt(),
                Gravity.CENTER
            )
            background = GradientDrawable().apply {
                cornerRadius = radius
                orientation = GradientDrawable.Orientation.TOP_BOTTOM
                colors = intArrayOf(
                    Color.parseColor("#111318"),
                    Color.parseColor("#050608")
                )
                setStroke(dpToPx(1f).toInt(), Color.argb(31, 255, 255, 255))
            }
            clipChildren = true
            outlineProvider = CornerOutlineProvider(0, radius)
            clipToOutline = true
        }

        glowView = View(context).apply {
            // The glow is 2.8 times the card width, about 453.6 dp, and starts shifted left by 35%
            // of that width. Its diagonal transparent-white-transparent gradient forms one soft
            // light band, which the sweep animation moves across the card.
            val glowWidth = (dpToPx(162f) * 2.8f).toInt()
            layoutParams = FrameLayout.LayoutParams(
                glowWidth,
                dpToPx(162f).toInt()
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                marginStart = (-glowWidth * 0.35f).toInt()
            }
            background = GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(
                    0,
                    Color.argb(20, 255, 255, 255),
                    0
                )
            )
        }
        card.addView(glowView)

        // Inner frame inset 10 dp on each side: 162 − 20 gives a 142 dp square with a 22 dp
        // radius.
        card.addView(View(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                (dpToPx(162f) - dpToPx(20f)).toInt(),
                (dpToPx(162f) - dpToPx(20f)).toInt(),
                Gravity.CENTER
            )
            background = GradientDrawable().apply {
                cornerRadius = dpToPx(22f)
                setStroke(dpToPx(1f).toInt(), Color.argb(10, 255, 255, 255))
                setColor(Color.TRANSPARENT)
            }
        })

        // Four 20×6 dp pills with 12 dp gaps give a row 20·4 + 12·3 = 116 dp wide, centered 16 dp
        // below the card top.
        val ledRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL or Gravity.TOP
            ).apply {
                topMargin = dpToPx(16f).toInt()
            }
        }
        repeat(4) { index ->
            val led = View(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    dpToPx(20f).toInt(),
                    dpToPx(6f).toInt()
                ).apply {
                    if (index > 0) marginStart = dpToPx(12f).toInt()
                }
                background = GradientDrawable().apply {
                    // The large radius rounds the pill ends fully. Only the first LED gets the
                    // green gradient, and it is the only one that animates.
                    cornerRadius = dpToPx(999f)
                    if (index == 0) {
                        colors = intArrayOf(
                            Color.parseColor("#89ffab"),
                            Color.parseColor("#66ff90")
                        )
                    } else {
                        setColor(Color.argb(20, 255, 255, 255))
                    }
                }
            }
            ledRow.addView(led)
            if (index == 0) {
                ledFirst = led
            }
        }
        card.addView(ledRow)

        // 162 × 0.6419753 ≈ 104 dp square image. The top margin of about 3.2 dp nudges it below
        // center.
        card.addView(ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                (dpToPx(162f) * 0.6419753f).toInt(),
                (dpToPx(162f) * 0.6419753f).toInt(),
                Gravity.CENTER
            ).apply {
                topMargin = (dpToPx(162f) * 0.02f).toInt()
            }
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.kiosk_2)
        })

        // The panel is 118×76 dp, pinned 5 dp from the top-right corner of the container rather
        // than the card.
        glassPanel = FrameLayout(context).apply {
            layoutParams = LayoutParams(
                dpToPx(118f).toInt(),
                dpToPx(76f).toInt(),
                Gravity.END or Gravity.TOP
            ).apply {
                topMargin = dpToPx(5f).toInt()
                marginEnd = dpToPx(5f).toInt()
            }
            val glassRadius = dpToPx(18f)
            // Four stacked layers: a faint base tint, a diagonal sheen, a vertical sheen that
            // fades downward, and a 1.8 dp outline on top.
            background = LayerDrawable(
                arrayOf(
                    GradientDrawable().apply {
                        cornerRadius = glassRadius
                        setColor(Color.argb(8, 255, 255, 255))
                    },
                    GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        intArrayOf(
                            Color.argb(20, 255, 255, 255),
                            Color.TRANSPARENT
                        )
                    ).apply {
                        cornerRadius = glassRadius
                    },
                    GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(
                            Color.argb(41, 255, 255, 255),
                            Color.argb(8, 255, 255, 255),
                            Color.argb(5, 255, 255, 255)
                        )
                    ).apply {
                        cornerRadius = glassRadius
                    },
                    GradientDrawable().apply {
                        cornerRadius = glassRadius
                        setColor(Color.TRANSPARENT)
                        setStroke(dpToPx(1.8f).toInt(), Color.argb(107, 255, 255, 255))
                    }
                )
            )
            clipChildren = true
            outlineProvider = CornerOutlineProvider(1, glassRadius)
            clipToOutline = true
            // Elevation lifts the panel above the card so it casts a shadow while it swings.
            elevation = dpToPx(6f)
        }

        glassPanel.addView(View(context).apply {
            val highlightRadius = dpToPx(5f)
            layoutParams = FrameLayout.LayoutParams(
                dpToPx(20f).toInt(),
                dpToPx(14f).toInt()
            ).apply {
                leftMargin = dpToPx(14f).toInt()
                topMargin = dpToPx(18f).toInt()
            }
            background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    Color.argb(209, 255, 255, 255),
                    Color.argb(153, 255, 255, 255)
                )
            ).apply {
                cornerRadius = highlightRadius
            }
        })

        glassPanel.addView(View(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                dpToPx(14f).toInt(),
                dpToPx(8f).toInt()
            ).apply {
                leftMargin = dpToPx(50f).toInt()
                topMargin = dpToPx(19f).toInt()
            }
            background = GradientDrawable().apply {
                cornerRadius = dpToPx(3f)
                setColor(Color.argb(46, 255, 255, 255))
            }
        })

        glassPanel.addView(View(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                dpToPx(12f).toInt(),
                dpToPx(6f).toInt()
            ).apply {
                leftMargin = dpToPx(70f).toInt()
                topMargin = dpToPx(21f).toInt()
            }
            background = GradientDrawable().apply {
                cornerRadius = dpToPx(2f)
                setColor(Color.argb(31, 255, 255, 255))
            }
        })

        // Bars set to MATCH_PARENT with 42 dp and 14 dp side margins end up 118 − 56 = 62 dp wide.
        glassPanel.addView(View(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                dpToPx(5f).toInt()
            ).apply {
                leftMargin = dpToPx(42f).toInt()
                rightMargin = dpToPx(14f).toInt()
                topMargin = dpToPx(23f).toInt()
            }
            background = GradientDrawable().apply {
                cornerRadius = dpToPx(999f)
                setColor(Color.argb(61, 255, 255, 255))
            }
        })

        glassPanel.addView(View(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                dpToPx(5f).toInt()
            ).apply {
                leftMargin = dpToPx(42f).toInt()
                rightMargin = dpToPx(14f).toInt()
                topMargin = dpToPx(36f).toInt()
            }
            background = GradientDrawable().apply {
                cornerRadius = dpToPx(999f)
                setColor(Color.argb(41, 255, 255, 255))
            }
        })

        // This block spans top 53 dp to 89 dp, past the panel's 76 dp height. The outline clip
        // cuts off its lower part.
        glassPanel.addView(View(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                dpToPx(48f).toInt(),
                dpToPx(36f).toInt()
            ).apply {
                leftMargin = dpToPx(22f).toInt()
                topMargin = dpToPx(53f).toInt()
            }
            background = GradientDrawable().apply {
                cornerRadius = dpToPx(16f)
                setColor(Color.argb(10, 255, 255, 255))
            }
        })

        // Add order sets the z-order: rings, then card, then glass panel.
        container.addView(pulseRingFirst)
        container.addView(pulseRingSecond)
        container.addView(card)
        container.addView(glassPanel)
        addView(container)
        // Starts hidden. startTapAnimation does nothing until the caller makes the view visible.
        visibility = View.GONE
    }

    /**
     * Cancels any running animation and puts every property that startTapAnimation animates back
     * to its rest value. This is the static pose shown when animators are disabled.
     */
    fun reset() {
        tapAnimator?.cancel()
        tapAnimator = null

        container.translationY = 0f
        pulseRingFirst.scaleX = 1f
        pulseRingFirst.scaleY = 1f
        pulseRingFirst.alpha = 1f
        pulseRingSecond.scaleX = 1f
        pulseRingSecond.scaleY = 1f
        pulseRingSecond.alpha = 1f
        glowView.translationX = 0f
        ledFirst.alpha = 1f
        ledFirst.scaleX = 1f
        glassPanel.translationX = 0f
        glassPanel.translationY = 0f
        glassPanel.rotation = 0f
        glassPanel.scaleX = 1f
        glassPanel.scaleY = 1f
        glassPanel.alpha = 1f
    }

    /**
     * Resets the view and, while it is visible and the system runs animators, starts the endless
     * tap animation: the container drifts 4 dp, two rings pulse 450 ms apart, the LED breathes,
     * the glow sweeps the card and the glass panel swings in and fades out every 2600 ms.
     */
    fun startTapAnimation() {
        // A hidden view never builds animators. Calling this again while visible resets the view
        // and starts a fresh set.
        if (visibility != View.VISIBLE) return
        reset()
        // Reset runs before this check, so with system animations turned off the view still shows
        // the clean rest pose.
        if (!ValueAnimator.areAnimatorsEnabled()) return
        val density = resources.displayMetrics.density
        // With the 0 → −4 dp → 0 path and REVERSE mode, each 3200 ms cycle lifts the container and
        // returns it, and the turn-around causes no jump.
        val bounce = ObjectAnimator.ofFloat(container, View.TRANSLATION_Y, 0f, -(4f * density), 0f).apply {
            duration = 3200L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = easeInOutInterpolator
        }
        // Each LED track starts and ends at the same value, so the default restart mode loops the
        // breathing without a visible snap.
        val led = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(ledFirst, View.ALPHA, 0.82f, 1f, 0.82f).apply {
                    duration = 2600L
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = easeInOutInterpolator
                },
                ObjectAnimator.ofFloat(ledFirst, View.SCALE_X, 1f, 1.04f, 1f).apply {
                    duration = 2600L
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = easeInOutInterpolator
                }
            )
        }
        // An estimated width stands in while the glow view has not been laid out yet.
        val glowWidth = glowView.width.takeIf { it > 0 } ?: (162f * density * 2.8f).toInt()
        // At density 3 the glow is 1360 px wide, so it travels from −476 px to +680 px every 4200
        // ms.
        val sweep = ObjectAnimator.ofFloat(glowView, View.TRANSLATION_X, -glowWidth * 0.35f, glowWidth * 0.5f).apply {
            duration = 4200L
            repeatCount = ValueAnimator.INFINITE
            interpolator = easeInOutInterpolator
        }
        // Keyframe times as fractions of the 2600 ms loop: 0.08 is 208 ms, 0.44 is 1144 ms, 0.88
        // is 2288 ms and 0.92 is 2392 ms.
        val fractions = floatArrayOf(0f, 0.08f, 0.22f, 0.44f, 0.66f, 0.78f, 0.88f, 0.92f, 1f)
        // Each track must get exactly as many values as there are fractions (nine). Fewer values
        // make values[i] throw, and extra values are ignored.
        fun track(property: android.util.Property<View, Float>, vararg values: Float) =
            android.animation.PropertyValuesHolder.ofKeyframe(
                property, *fractions.mapIndexed { i, f -> android.animation.Keyframe.ofFloat(f, values[i]) }.toTypedArray()
            )
        val d = density
        // The panel holds still and invisible until 208 ms, then slides in from up-right while
        // unrotating and fading in. It fades out between 2288 and 2392 ms and jumps back to its
        // start pose at the loop end while its alpha is 0, so the jump is hidden.
        val panel = ObjectAnimator.ofPropertyValuesHolder(
            glassPanel,
            track(View.TRANSLATION_X, 34f * d, 34f * d, 23f * d, 8f * d, -6f * d, -10f * d, -9f * d, -9f * d, 34f * d),
            track(View.TRANSLATION_Y, -28f * d, -28f * d, -18f * d, -4f * d, 12f * d, 17f * d, 15f * d, 15f * d, -28f * d),
            track(View.ROTATION, 18f, 18f, 15.5f, 11f, 5f, 2.5f, 3f, 3f, 18f),
            track(View.SCALE_X, 0.97f, 0.97f, 0.985f, 0.995f, 1f, 0.988f, 0.992f, 0.992f, 0.97f),
            track(View.SCALE_Y, 0.97f, 0.97f, 0.985f, 0.995f, 1f, 0.988f, 0.992f, 0.992f, 0.97f),
            track(View.ALPHA, 0f, 0f, 0.48f, 0.9f, 1f, 1f, 1f, 0f, 0f)
        ).apply {
            duration = 2600L
            repeatCount = ValueAnimator.INFINITE
            // Linear timing keeps the keyframe fractions as real times. The easing comes only from
            // how the keyframes are spaced.
            interpolator = android.view.animation.LinearInterpolator()
        }
        tapAnimator = AnimatorSet().apply {
            // All six animations start together. The second ring is offset by 450 ms, so the two
            // pulses alternate instead of overlapping exactly.
            playTogether(bounce, createPulseAnimator(pulseRingFirst, 0L), createPulseAnimator(pulseRingSecond, 450L), led, sweep, panel)
            start()
        }
    }

    /**
     * Converts dp to pixels by multiplying by the display density, for example 162 dp × 3 = 486
     * px. Callers truncate the result with toInt.
     */
    private fun dpToPx(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: a 1080×600 px view at density 3 gives 600 / 2 / 462 ≈ 0.65. The scale reaches 1
        // once the smaller side is at least 308 dp.
        if (w > 0 && h > 0) {
            // Fit the content to the smaller side, clamped between 55% and full size
            scale = (min(w, h) / 2f / dpToPx(154f)).coerceIn(0.55f, 1f)
            container.pivotX = w / 2f
            container.pivotY = h / 2f
            container.scaleX = scale
            container.scaleY = scale
            // The rings are pushed down by 2% of the smaller side, for example 12 px for a 600 px
            // side.
            val marginTop = (min(w, h) * 0.02f).toInt()
            (pulseRingFirst.layoutParams as LayoutParams).topMargin = marginTop
            (pulseRingSecond.layoutParams as LayoutParams).topMargin = marginTop
            // Changing the layout params in place does not trigger a new layout pass, so one is
            // requested here.
            container.requestLayout()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The pivot sits near the lower-right of the panel, so its rotation swings around that
        // corner. The width check skips the first pass, before the panel is measured.
        if (glassPanel.width > 0) {
            glassPanel.pivotX = glassPanel.width * 0.86f
            glassPanel.pivotY = glassPanel.height * 0.84f
        }
        // Recenters the ring pivots on their measured size, so the pulse scales from the ring's
        // center.
        pulseRingFirst.pivotX = pulseRingFirst.width / 2f
        pulseRingFirst.pivotY = pulseRingFirst.height / 2f
        pulseRingSecond.pivotX = pulseRingSecond.width / 2f
        pulseRingSecond.pivotY = pulseRingSecond.height / 2f
    }

    /**
     * The ring is a transparent 108 dp oval with a 1.5 dp translucent stroke, centered in the
     * container.
     */
    private fun createRing(context: Context): View {
        return View(context).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.TRANSPARENT)
                setStroke(dpToPx(1.5f).toInt(), Color.argb(51, 255, 255, 255))
            }
            val ringSize = dpToPx(108f).toInt()
            layoutParams = FrameLayout.LayoutParams(
                ringSize,
                ringSize,
                Gravity.CENTER
            ).apply { topMargin = 0 }
            // A provisional pivot for use before the first layout; onLayout replaces it.
            pivotX = (ringSize / 2f)
            pivotY = (ringSize / 2f)
        }
    }

    /**
     * Scale and alpha share one duration and curve, so the ring grows from 0.74 to 1.2 while
     * fading from 0.58 to 0 and restarts each 2800 ms.
     */
    private fun createPulseAnimator(target: View, delay: Long): AnimatorSet {
        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(target, View.SCALE_X, 0.74f, 1.2f).apply {
                    duration = 2800L
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = easeOutInterpolator
                },
                ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.74f, 1.2f).apply {
                    duration = 2800L
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = easeOutInterpolator
                },
                ObjectAnimator.ofFloat(target, View.ALPHA, 0.58f, 0f).apply {
                    duration = 2800L
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = easeOutInterpolator
                }
            )
            // The delay applies once, before the set starts. The infinite children then keep the
            // offset between the two rings.
            startDelay = delay
        }
    }
}
