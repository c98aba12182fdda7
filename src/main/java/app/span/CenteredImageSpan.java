/*
 * Image span that can center its drawable on the text line and add start and end margins around
 * it. getSize measures through measureWidth, which stores the result in the width field. draw
 * shifts by yOffset and marginStart before drawDrawable places the drawable from the paint's font
 * metrics, or defers to ImageSpan when the alignment is not the custom one.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import app.style.StyleableSpan;

public final class CenteredImageSpan extends ImageSpan implements StyleableSpan {
    public final Drawable drawable;
    public final int marginEnd;
    public final int marginStart;
    public float scaleFactor;
    public int width;
    public final int yOffset;
    public boolean useDrawableBounds = false;
    public int height = 0;

    // -100 is a custom vertical alignment that centers the drawable on the text line.
    public CenteredImageSpan(Drawable drawable, int i, int i2) {
        super(drawable.mutate(), -100);
        this.scaleFactor = -1.0f;
        // Keeps the drawable ImageSpan now holds, which is the one mutate() returned, so the
        // bounds read in drawDrawable belong to that instance.
        this.drawable = getDrawable();
        this.scaleFactor = 0.0f;
        this.marginStart = i;
        this.marginEnd = i2;
        this.yOffset = 0;
    }

    public final void drawDrawable(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        if (this.mVerticalAlignment != -100) {
            super.draw(canvas, charSequence, i, i2, f, i3, i4, i5, paint);
            return;
        }
        canvas.save();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int i6 = fontMetricsInt.top;
        // The offset splits the leftover line height evenly; with top -30, bottom 8 and a 24px
        // drawable it is (38 - 24) / 2 = 7.
        int i7 = ((fontMetricsInt.bottom - i6) - (this.drawable.getBounds().bottom - this.drawable.getBounds().top)) / 2;
        Drawable drawable = this.drawable;
        // i4 is the baseline, so the drawable's origin lands at baseline + top + offset, 23px
        // above the baseline in that example.
        canvas.translate(f, (i4 + i6) + i7);
        drawable.draw(canvas);
        canvas.restore();
    }

    public final int measureWidth(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        if (this.useDrawableBounds) {
            // Takes the right edge of the bounds, which equals the width only when the bounds
            // start at 0.
            this.width = getDrawable().getBounds().right;
        } else {
            this.width = super.getSize(paint, charSequence, i, i2, fontMetricsInt);
        }
        float f = this.scaleFactor;
        // A positive scaleFactor overrides both measurements with a multiple of one character's
        // text width. The constructor leaves it at 0, so this stays off unless the field is
        // changed.
        if (f > 0.0f) {
            this.width = (int) (paint.measureText("子") * f);
        }
        return this.width;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        canvas.save();
        canvas.translate(0.0f, this.yOffset);
        int i6 = this.marginStart;
        drawDrawable(canvas, charSequence, i, i2, f + i6, i3, i4, i5, paint);
        canvas.restore();
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        int i5 = this.marginStart;
        int i6 = this.marginEnd;
        if (i5 == 0 && i6 == 0) {
            return measureWidth(paint, charSequence, i, i2, fontMetricsInt);
        }
        measureWidth(paint, charSequence, i, i2, fontMetricsInt);
        // With margins the width is the measured or scaled width plus both margins, for example 24+4+4=32.
        // The measured or scaled width is kept in this.width.
        return this.width + i5 + i6;
    }
}
