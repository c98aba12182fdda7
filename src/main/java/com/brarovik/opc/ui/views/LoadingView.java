/*
 * Custom view that draws a circular track, a 90-degree arc rotating around it and an optional
 * caption below. Sizes and colours start from defaults that XML attributes can override, and the
 * paints are set up once from those values. A repeating ValueAnimator feeds the arc's start angle
 * and triggers a redraw on each frame. When autoStart is set, the animation starts on
 * construction, on attach or on becoming visible; it is cancelled and dropped on detach or when
 * hidden. In the layout editor no animation runs and a fixed 270-degree arc is drawn instead.
 */
package com.brarovik.opc.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.core4.ResourceIds;

public final class LoadingView extends View {
    public int primaryColor = Color.parseColor("#0055ff");
    public int trackColor = Color.parseColor("#E0E0E0");
    public float diameter;
    public float strokeWidth;
    public int duration = 1000;
    public String text;
    public float textSize;
    public int textColor = Color.parseColor("#666666");
    public boolean autoStart = true;

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();
    public ValueAnimator animator;
    public float sweepAngle;
    public final float sweepLength = 90f;
    public boolean animating = false;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // These are the defaults before attributes are read: a 48 dp diameter and a 4 dp stroke,
        // converted to pixels with the screen density.
        diameter = dpToPx(48, context);
        strokeWidth = dpToPx(4, context);
        textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity; // 14sp
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    ResourceIds.attrIds, 0, 0);

            // The indices are positions in ResourceIds.attrIds. Each read falls back to the
            // current default when the attribute is absent.
            primaryColor = a.getColor(2, primaryColor);
            trackColor = a.getColor(1, trackColor);
            diameter = a.getDimension(3, diameter);
            strokeWidth = a.getDimension(5, strokeWidth);
            duration = a.getInt(4, duration);
            text = a.getString(6);
            textSize = a.getDimension(8, textSize);
            textColor = a.getColor(7, textColor);
            autoStart = a.getBoolean(0, autoStart);

            // The TypedArray is released only after every value has been read.
            a.recycle();
        }

        // Setup circle background
        trackPaint.setStyle(Paint.Style.STROKE);
        // The paints are configured after the attribute reads so that XML overrides take effect.
        // The paints copy these values, so later changes to the fields do not reach them.
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(trackColor);

        // Setup spinner arc
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(primaryColor);

        // Setup text
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);

        if (!isInEditMode() && autoStart) {
            startAnimation();
        }
    }

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public final void startAnimation() {
        // The animating flag stops repeated calls from construction, attach and visibility changes
        // from stacking animators. It is cleared only where the animator is cancelled.
        if (animating) return;
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(animation -> {
            // The animated value is the arc's start angle. With a duration of 1000, the arc turns
            // 360 degrees per second, so at 250 ms it starts at 90 degrees.
            sweepAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
        animating = true;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The ring is centred horizontally. With a caption, it is lifted by half the text size
        // plus 10 dp: for example, a height of 200 px, textSize of 28 px and density 2 give y =
        // 100 - 14 - 20 = 66.
        final float x = getWidth() / 2f;
        final float y = text != null ?
            (getHeight() / 2f) - textSize / 2 - dpToPx(10, getContext()) :
            getHeight() / 2f;

        // Subtracting the stroke keeps the stroke's outer edge on the diameter. For example, 96 px
        // and 8 px give a radius of 44 px, and adding the 4 px half-stroke reaches 48 px.
        final float radius = (diameter - strokeWidth) / 2;
        arcBounds.set(
            x - radius,
            y - radius,
            x + radius,
            y + radius
        );
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw track circle
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);

        // Draw animated arc
        final float startAngle = isInEditMode() ? 0f : sweepAngle;
        // The editor preview shows a still 270-degree arc. At run time the arc is always
        // sweepLength degrees long and starts at the animated angle.
        final float currentSweep = isInEditMode() ? 270f : sweepLength;
        canvas.drawArc(arcBounds, startAngle, currentSweep, false, arcPaint);

        if (text != null) {
            final float x = getWidth() / 2f;
            // The baseline is placed 10dp plus one textSize below the ring's bottom.
            final float y = dpToPx(10, getContext()) + arcBounds.bottom + textSize;
            canvas.drawText(text, x, y, textPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view asks for the ring plus padding, and for 20 dp plus one text size more when a
        // caption is shown. resolveSize then fits these to the parent's limits.
        final float desiredWidth = diameter + getPaddingLeft() + getPaddingRight();
        final float desiredHeight = diameter + getPaddingTop() + getPaddingBottom() +
                (text != null ? textSize + dpToPx(20, getContext()) : 0);

         int width = resolveSize((int) desiredWidth, widthMeasureSpec);
         int height = resolveSize((int) desiredHeight, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
        // Nulling the animator and clearing the flag lets a later attach or visibility change
        // build a fresh animator.
        animator = null;
        animating = false;
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Becoming visible restarts the animation only when autoStart is set. Any non-visible
        // state stops it, regardless of autoStart.
        if (visibility == VISIBLE && !isInEditMode() && autoStart) {
            startAnimation();
        } else if (visibility != VISIBLE) {
            if (animator != null) {
                animator.cancel();
            }
            animator = null;
            animating = false;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode() && autoStart) {
            startAnimation();
        }
    }

    /**
     * Converts dp to pixels using the display density; for example, 10 dp at density 2.0 is 20 px.
     */
    public static float dpToPx(int dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
