/*
 * Connects a TextAppearance's font request back to a d_2 callback. h forwards its integer reason
 * to n. i restyles the received typeface with textStyle, stores it, and passes it to o. Both mark
 * the appearance as loaded, so getFont afterwards returns the cached typeface.
 */
package app.textappearance;

import D.b_2;

import android.graphics.Typeface;

import g7.d_2;

public final class FontRequestCallback extends b_2 {
    public final d_2 callback;
    public final TextAppearance textAppearance;

    public FontRequestCallback(TextAppearance textAppearance, d_2 fontCallback) {
        this.textAppearance = textAppearance;
        callback = fontCallback;
    }

    @Override
    public final void h(int reason) {
        this.textAppearance.fontLoaded = true;
        this.callback.n(reason);
    }

    @Override
    public final void i(Typeface typeface) {
        TextAppearance textAppearance = this.textAppearance;
        textAppearance.typeface = Typeface.create(typeface, textAppearance.textStyle);
        textAppearance.fontLoaded = true;
        // Passes false here, whereas fetchFont's immediate path passes true.
        this.callback.o(textAppearance.typeface, false);
    }
}
