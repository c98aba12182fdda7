/*
 * A signature view with a horizontal guide line that turns touch gestures into smoothed strokes.
 * Each stroke is built in signaturePath and, on lift or cancel, committed into signatureBitmap
 * once it has left the slop area. On commit it notifies a changed listener on the first signing
 * and a stroke-end listener with a fresh exported copy. clearSignature wipes everything and
 * reports the loss of the signature. onSizeChanged creates the bitmap that committing and
 * exporting need.
 */
package com.brarovik.opc.ui.views;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import kotlin.jvm.functions.Function1;

public final class StaffedElectronicSignatureView extends View {
    public final Paint strokePaint;
    public final TextPaint textPaint;
    public final Paint guidePaint;
    public final Path signaturePath;
    /**
     * The slop is 8 dp, scaled by density, so it stays the same physical distance on every screen.
     */
    public final float touchSlop;
    public Bitmap signatureBitmap;
    public Canvas signatureCanvas;
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    public boolean isDrawing;
    public boolean hasMoved;
    /**
     * Becomes true on the first committed stroke; only clearSignature resets it.
     */
    public boolean isSigned;
    public final String placeholderText;
    public Function1 onSignatureChangedListener;
    /**
     * Receives the result of getSignatureBitmap after every committed stroke.
     */
    public Function1 onSignatureStrokeEndListener;
    /**
     * Horizontal margin of the guide line on both sides.
     */
    public final float guideInset;

    public StaffedElectronicSignatureView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        final float density = getResources().getDisplayMetrics().density;
        final Paint paint = new Paint(1);
        paint.setColor(-16777216);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * density);
        this.strokePaint = paint;
        final TextPaint textPaint = new TextPaint(1);
        textPaint.setColor(ContextCompat.getColor(context, 2131035012));
        textPaint.setTextSize(32.0f);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint = textPaint;
        final Paint guidePaint = new Paint(1);
        guidePaint.setColor(ContextCompat.getColor(context, 2131035039));
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(1 * density);
        this.guidePaint = guidePaint;
        this.signaturePath = new Path();
        this.touchSlop = 8 * density;
        this.guideInset = 24 * density;
        final String string = context.getString(2131755511);
        this.placeholderText = string;
    }

    /**
     * Empties the live path and the bitmap and resets all gesture flags. The changed listener
     * receives FALSE only if the pad was signed, so clearing an empty pad notifies nobody.
     */
    public final void clearSignature() {
        this.signaturePath.reset();
        final Canvas signatureCanvas = this.signatureCanvas;
        if (signatureCanvas != null) {
            signatureCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        final boolean isSigned = this.isSigned;
        this.isSigned = false;
        this.isDrawing = false;
        this.hasMoved = false;
        if (isSigned) {
            final Function1 onSignatureChangedListener = this.onSignatureChangedListener;
            if (onSignatureChangedListener != null) {
                onSignatureChangedListener.invoke(Boolean.FALSE);
            }
        }
        this.invalidate();
    }

    public final Function1 getOnSignatureChangedListener() {
        return this.onSignatureChangedListener;
    }

    public final Function1 getOnSignatureStrokeEndListener() {
        return this.onSignatureStrokeEndListener;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (this.getWidth() > 0 && this.getHeight() > 0) {
            // Baseline guide at four fifths of the height
            final float guideY = this.getHeight() * 4.0f / 5.0f;
            // At height 200 and density 2, the line runs at y = 160 from x = 48 to width − 48.
            canvas.drawLine(this.guideInset, guideY, this.getWidth() - this.guideInset, guideY, this.guidePaint);
        }
        if (this.signatureBitmap != null) {
            canvas.drawBitmap(this.signatureBitmap, 0.0f, 0.0f, null);
        }
        canvas.drawPath(this.signaturePath, this.strokePaint);
        // The placeholder is drawn on the view canvas, never into the bitmap, so exported copies
        // never contain it.
        if (!this.isSigned && !this.isDrawing) {
            final float centerX = this.getWidth() / 2f;
            final float centerY = this.getHeight() / 2f;
            final TextPaint textPaint = this.textPaint;
            final float ascent = textPaint.ascent();
            canvas.drawText(this.placeholderText, centerX, centerY - (textPaint.descent() + ascent) / 2.0f, textPaint);
        }
    }

    public final void setOnSignatureChangedListener(final Function1 onSignatureChangedListener) {
        this.onSignatureChangedListener = onSignatureChangedListener;
    }

    public final void setOnSignatureStrokeEndListener(final Function1 onSignatureStrokeEndListener) {
        this.onSignatureStrokeEndListener = onSignatureStrokeEndListener;
    }

    /**
     * Returns null before onSizeChanged or while unsigned. Otherwise it returns a new ARGB_8888
     * copy on an opaque background, which the caller receives as a separate bitmap from the view's
     * own.
     */
    public final Bitmap getSignatureBitmap() {
        final Bitmap signatureBitmap = this.signatureBitmap;
        if (signatureBitmap == null) {
            return null;
        }
        if (!this.isSigned) {
            return null;
        }
        final Bitmap bitmap = Bitmap.createBitmap(signatureBitmap.getWidth(), signatureBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(-1);
        canvas.drawBitmap(signatureBitmap, 0.0f, 0.0f, null);
        return bitmap;
    }

    @Override
    public final void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Zero sizes are skipped, because createBitmap cannot take a zero dimension.
        if (width > 0 && height > 0) {
            final Bitmap signatureBitmap = this.signatureBitmap;
            // Committed strokes are copied from the old bitmap into the new one.
            this.signatureBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Bitmap signatureBitmap2 = this.signatureBitmap;
            this.signatureCanvas = new Canvas(signatureBitmap2);
            // The old content is drawn at the top-left, so shrinking crops strokes beyond the new
            // bounds. The old bitmap is then recycled.
            if (signatureBitmap != null) {
                this.signatureCanvas.drawBitmap(signatureBitmap, 0.0f, 0.0f, null);
                signatureBitmap.recycle();
            }
            // Redraws only when signed; an unsigned pad has no committed strokes to show.
            if (this.isSigned) {
                this.invalidate();
            }
        }
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        // Masked actions treat secondary-pointer events as default, so extra fingers neither start
        // nor end strokes.
        switch (motionEvent.getActionMasked()) {
            default: {
                return true;
            }
            case 2: {
                // A move without a preceding down in this view is consumed and ignored.
                if (!this.isDrawing) {
                    return true;
                }
                final float abs = Math.abs(motionEvent.getX() - this.downX);
                final float touchSlop = this.touchSlop;
                // Ignore movement that stays within the slop around the touch-down point
                if (!this.hasMoved && abs <= touchSlop && Math.abs(motionEvent.getY() - this.downY) <= touchSlop) {
                    return true;
                }
                // Once set, hasMoved stays true for the rest of the gesture, so later small moves
                // inside the slop still extend the stroke.
                this.hasMoved = true;
                // A last point of (40,60) and a new point of (50,80) add quadTo(40,60,45,70),
                // which curves toward the midpoint.
                this.signaturePath.quadTo(this.lastX, this.lastY, (motionEvent.getX() + this.lastX) / 2.0f, (motionEvent.getY() + this.lastY) / 2.0f);
                this.lastX = motionEvent.getX();
                this.lastY = motionEvent.getY();
                this.invalidate();
                return true;
            }
            case 1:
            case 3: {
                // A tap that never left the slop commits nothing and triggers no listener.
                if (this.isDrawing && this.hasMoved) {
                    final Canvas signatureCanvas = this.signatureCanvas;
                    if (signatureCanvas != null) {
                        signatureCanvas.drawPath(this.signaturePath, this.strokePaint);
                    }
                    // Notifies only on the unsigned-to-signed transition, not on every stroke.
                    if (!this.isSigned) {
                        this.isSigned = true;
                        final Function1 onSignatureChangedListener = this.onSignatureChangedListener;
                        if (onSignatureChangedListener != null) {
                            onSignatureChangedListener.invoke(Boolean.TRUE);
                        }
                    }
                    final Function1 onSignatureStrokeEndListener = this.onSignatureStrokeEndListener;
                    if (onSignatureStrokeEndListener != null) {
                        // isSigned is set above before this call; otherwise getSignatureBitmap
                        // would return null for the first stroke. A new bitmap is created on each
                        // stroke.
                        onSignatureStrokeEndListener.invoke(this.getSignatureBitmap());
                    }
                }
                // The path is reset even when nothing was committed, so a discarded tap leaves no
                // stray moveTo behind.
                this.signaturePath.reset();
                this.isDrawing = false;
                this.hasMoved = false;
                final ViewParent parent = this.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                this.invalidate();
                return true;
            }
            case 0: {
                final ViewParent parent2 = this.getParent();
                if (parent2 != null) {
                    // Asks scrolling parents not to intercept until up or cancel releases the
                    // gesture.
                    parent2.requestDisallowInterceptTouchEvent(true);
                }
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                this.lastX = motionEvent.getX();
                this.lastY = motionEvent.getY();
                this.signaturePath.moveTo(motionEvent.getX(), motionEvent.getY());
                this.isDrawing = true;
                this.hasMoved = false;
                return true;
            }
        }
    }
}
