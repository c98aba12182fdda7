/*
 * Sits between a TextAppearance font request and an outer d_2 callback for one TextPaint. When a
 * typeface arrives in o, it is applied to the stored paint with the appearance's style, size and
 * spacing before the outer callback sees it. Calls to n are forwarded unchanged.
 */
package app.textappearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import g7.d_2;

public final class PaintFontCallback extends d_2 {
    public final d_2 callback;
    public final Context context;
    public final TextPaint paint;
    public final TextAppearance textAppearance;

    public PaintFontCallback(TextAppearance textAppearance,
                             Context context, TextPaint textPaint, d_2 fontCallback) {
        this.textAppearance = textAppearance;
        this.context = context;
        paint = textPaint;
        callback = fontCallback;
    }
    @Override // g7.d_2
    public final void n(int errorCode) {
        callback.n(errorCode);
    }
    @Override // g7.d_2
    public final void o(Typeface typeface, boolean isSystem) {
        TextPaint textPaint = this.paint;
        textAppearance.applyPaintStyle(this.context, textPaint, typeface);
        callback.o(typeface,isSystem);
    }
}
