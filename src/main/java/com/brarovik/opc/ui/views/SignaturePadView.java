/*
 * A finger-drawn signature pad that draws a striped background, the signature bitmap, the stroke
 * in progress, a centered placeholder and a dashed rounded border. onTouchEvent builds each stroke
 * as smoothed quadratic segments in signaturePath. On lift or cancel, a stroke that moved past the
 * slop is committed into signatureBitmap through signatureCanvas, which marks the pad signed.
 * onSizeChanged must run before strokes can be committed, because it creates the bitmap and its
 * canvas. getSignatureBitmap returns an opaque copy of the committed strokes for export.
 */
package com.brarovik.opc.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SignaturePadView extends View {
    public final Paint strokePaint;
    public final TextPaint placeholderPaint;
    public final Paint gridPaint;
    public final Paint borderPaint;
    public final Path signaturePath;
    public Bitmap signatureBitmap;
    public Canvas signatureCanvas;
    public float lastX;
    public float lastY;
    public float downX;
    public float downY;
    /**
     * Raw pixels, not scaled by density: movement must exceed 10 px on either axis before a stroke
     * is drawn.
     */
    public final float touchSlop;
    /**
     * True once the current gesture has left the slop area; cleared on down, up and cancel.
     */
    public boolean hasMoved;
    /**
     * Set true when a moved stroke is committed; no method in this class sets it back to false.
     */
    public boolean isSigned;
    public boolean isDrawing;
    public String placeholderText;
    /**
     * Invoked with no arguments at the start of every touch event, before the action is handled.
     */
    public Function0 onTouchListener;
    public Function1 onSignatureChangedListener;
    /**
     * Starts at 22 raw pixels and is replaced by 22 times the display density in onSizeChanged.
     */
    public float gridSpacing;

    public SignaturePadView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(4.0f);
        Paint.Style style = Paint.Style.STROKE;
        paint.setStyle(style);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.BLACK);
        this.strokePaint = paint;
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#94A3B8"));
        textPaint.setTextSize(48.0f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Style 1 is Typeface.BOLD.
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
        this.placeholderPaint = textPaint;
        Paint paint2 = new Paint();
        paint2.setAntiAlias(false);
        paint2.setStyle(Paint.Style.FILL);
        this.gridPaint = paint2;
        Paint paint3 = new Paint();
        paint3.setAntiAlias(true);
        paint3.setStyle(style);
        paint3.setColor(Color.parseColor("#CBD5E1"));
        this.borderPaint = paint3;
        this.signaturePath = new Path();
        this.touchSlop = 10.0f;
        this.placeholderText = "Sign here";
        this.gridSpacing = 22.0f;
    }

    /**
     * Draws the placeholder into the signature bitmap rather than onto the view's canvas. It does
     * nothing once signed or before onSizeChanged has created the canvas.
     */
    public final void drawPlaceholder() {
        if (!isSigned && signatureCanvas != null) {
            float centerX = getWidth() / 2f;
            float centerY = getHeight() / 2f;
            TextPaint textPaint = placeholderPaint;
            float ascent = textPaint.ascent();
            float descent = textPaint.descent();
            Canvas signatureCanvas = this.signatureCanvas;
            if (signatureCanvas != null) {
                // Shifting the center by half of ascent plus descent centers the glyphs
                // vertically. For example, ascent -45 and descent 12 give (-33)/2 = -16.5, so the
                // baseline sits 16.5 px below centerY.
                signatureCanvas.drawText(placeholderText, centerX, centerY - (ascent + descent) / 2, textPaint);
            }
        }
    }

    /** Ends any stroke in progress, as when the pad is cleared. */
    public final void resetState() {
        this.signaturePath.reset();
        this.isDrawing = false;
        this.hasMoved = false;
    }

    public final Function1 getOnSignatureChangedListener() {
        return onSignatureChangedListener;
    }

    public final Function0 getOnTouchListener() {
        return onTouchListener;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        int parseColor = Color.parseColor("#FBFCFE");
        int parseColor2 = Color.parseColor("#EEF2F7");
        float density = getResources().getDisplayMetrics().density;
        // Striped background: a light band followed by a thin separator line
        float y = 0.0f;
        // With density 2, each 44 px band is followed by a 2 px separator. At height 100 this
        // gives a band at 0–44, a line at 44–46, a band at 46–90, a line at 90–92 and a last band
        // starting at 92 that is clipped.
        while (true) {
            float rowY = y;
            if (rowY >= getHeight()) {
                break;
            }
            this.gridPaint.setColor(parseColor);
            canvas.drawRect(0.0f, rowY, getWidth(), rowY + gridSpacing, gridPaint);
            y = rowY + gridSpacing;
            if (y < getHeight()) {
                this.gridPaint.setColor(parseColor2);
                canvas.drawRect(0.0f, y, getWidth(), 1 * density + y, gridPaint);
                y += 1 * density;
            }
        }
        // Committed strokes are drawn first and the live path on top, so a stroke in progress
        // appears over earlier ones.
        if (signatureBitmap != null) {
            canvas.drawBitmap(signatureBitmap, 0.0f, 0.0f, null);
        }
        canvas.drawPath(signaturePath, strokePaint);
        // The placeholder is hidden while a finger is down, even before the pad is signed.
        if (!isSigned && !isDrawing) {
            float centerX = getWidth() / 2f;
            float centerY = getHeight() / 2f;
            TextPaint textPaint = placeholderPaint;
            float ascent = textPaint.ascent();
            float descent = textPaint.descent();
            canvas.drawText(placeholderText, centerX, centerY - (ascent + descent) / 2, textPaint);
        }
        Path path = new Path();
        // The outline is rebuilt on every draw with a 14 dp corner radius, drawn with
        // borderPaint's dashed stroke.
        path.addRoundRect(0.0f, 0.0f, getWidth(), getHeight(), getResources().getDisplayMetrics().density * 14.0f, getResources().getDisplayMetrics().density * 14.0f, Path.Direction.CW);
        canvas.drawPath(path, borderPaint);
    }

    public final void setOnSignatureChangedListener(final Function1 onSignatureChangedListener) {
        this.onSignatureChangedListener = onSignatureChangedListener;
    }

    public final void setOnTouchListener(final Function0 onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    /**
     * Commits any in-progress path into the bitmap before copying, so calling this mid-stroke
     * changes the pad's stored strokes. It does not check isSigned, and the copy holds whatever
     * the bitmap holds, including placeholder text drawn there by drawPlaceholder.
     */
    public final Bitmap getSignatureBitmap() {
        final Bitmap signatureBitmap = this.signatureBitmap;
        if (signatureBitmap == null) {
            return null;
        }
        final Canvas signatureCanvas = this.signatureCanvas;
        if (signatureCanvas != null) {
            signatureCanvas.drawPath(this.signaturePath, this.strokePaint);
        }
        final Bitmap bitmap = Bitmap.createBitmap(signatureBitmap.getWidth(), signatureBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // The opaque fill under the copy means transparent areas of the signature bitmap do not
        // stay transparent in the returned image.
        canvas.drawColor(-1);
        canvas.drawBitmap(signatureBitmap, 0.0f, 0.0f, null);
        return bitmap;
    }

    @Override
    public final void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Zero-sized layouts keep the previous bitmap, because createBitmap cannot take a zero
        // dimension.
        if (width > 0 && height > 0) {
            final float density = getResources().getDisplayMetrics().density;
            final Paint borderPaint = this.borderPaint;
            this.gridSpacing = 22.0f * density;
            borderPaint.setStrokeWidth(1 * density);
            final float dashLength = 4 * density;
            final float[] array = {dashLength, dashLength};
            // Dashes are 4 dp on and 4 dp off, with a 1 dp stroke set above.
            borderPaint.setPathEffect(new DashPathEffect(array, 0.0f));
            final Bitmap signatureBitmap = this.signatureBitmap;
            // The old bitmap is held in a local so it can be copied before it is recycled.
            this.signatureBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Bitmap signatureBitmap2 = this.signatureBitmap;
            this.signatureCanvas = new Canvas(signatureBitmap2);
            if (signatureBitmap != null) {
                // Strokes committed to the old bitmap are carried over while signed, in line
                // with isSigned keeping its value.
                if (isSigned) {
                    this.signatureCanvas.drawBitmap(signatureBitmap, 0.0f, 0.0f, null);
                }
                // The old bitmap is recycled whether or not it was copied, so no reference to it
                // may be used afterwards.
                signatureBitmap.recycle();
            }
            // Draws placeholder text into the new bitmap while unsigned.
            drawPlaceholder();
        }
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        final Function0 onTouchListener = this.onTouchListener;
        if (onTouchListener != null) {
            onTouchListener.invoke();
        }
        // Compares getAction() against raw codes: 0 down, 2 move, 1 up, 3 cancel. Any other value,
        // including a pointer action carrying an index, falls to default and is consumed without
        // redrawing.
        switch (motionEvent.getAction()) {
            case 0: {
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                // The path is not reset here; the reset on up or cancel leaves it empty for the
                // next gesture.
                this.signaturePath.moveTo(motionEvent.getX(), motionEvent.getY());
                this.lastX = motionEvent.getX();
                this.lastY = motionEvent.getY();
                this.isDrawing = true;
                this.hasMoved = false;
                if (!isSigned) {
                    final Canvas signatureCanvas = this.signatureCanvas;
                    if (signatureCanvas != null) {
                        // While unsigned, a new touch wipes the bitmap, which removes placeholder
                        // text drawn into it.
                        signatureCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    }
                }
                final ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps scrolling parents from taking over the gesture until up or cancel
                    // releases it.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            case 2: {
                if (this.isDrawing) {
                    final float abs = Math.abs(motionEvent.getX() - this.downX);
                    final float abs2 = Math.abs(motionEvent.getY() - this.downY);
                    final float touchSlop = this.touchSlop;
                    // Strokes start only once the finger has left the slop area
                    if (abs > touchSlop || abs2 > touchSlop) {
                        this.hasMoved = true;
                    }
                    if (this.hasMoved) {
                        // Uses the previous point as the control point and the midpoint as the
                        // endpoint. For example, a last point of (100,100) and a new point of
                        // (110,120) give quadTo(100,100,105,110).
                        this.signaturePath.quadTo(this.lastX, this.lastY, (motionEvent.getX() + this.lastX) / 2, (motionEvent.getY() + this.lastY) / 2);
                        this.lastX = motionEvent.getX();
                        this.lastY = motionEvent.getY();
                        break;
                    }
                }
                // Movement still inside the slop returns without invalidating, so nothing is
                // redrawn.
                return true;
            }
            case 1:
            case 3: {
                if (this.isDrawing) {
                    // A tap that never leaves the slop area commits nothing and does not mark the
                    // pad signed.
                    if (this.hasMoved) {
                        final Canvas signatureCanvas2 = this.signatureCanvas;
                        if (signatureCanvas2 != null) {
                            signatureCanvas2.drawPath(this.signaturePath, this.strokePaint);
                        }
                        this.isSigned = true;
                        final Function1 onSignatureChangedListener = this.onSignatureChangedListener;
                        if (onSignatureChangedListener != null) {
                            onSignatureChangedListener.invoke(Boolean.TRUE);
                        }
                    }
                    // Reset after committing, so the live path is not drawn a second time over the
                    // bitmap.
                    this.signaturePath.reset();
                }
                this.isDrawing = false;
                final ViewParent parent2 = getParent();
                if (parent2 != null) {
                    parent2.requestDisallowInterceptTouchEvent(false);
                }
                this.hasMoved = false;
                break;
            }
            default:
                return true;
        }
        this.invalidate();
        return true;
    }

    /**
     * Updates the stored text at any time, but redraws the bitmap's placeholder only when
     * unsigned, not drawing and the canvas exists. It invalidates whenever the pad is unsigned.
     */
    public final void setPlaceholderText(final String placeholderText) {
        this.placeholderText = placeholderText;
        if (!isSigned) {
            if (!isDrawing && signatureCanvas != null) {
                signatureCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                drawPlaceholder();
            }
            this.invalidate();
        }
    }
}
