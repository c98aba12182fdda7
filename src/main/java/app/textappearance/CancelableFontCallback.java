/*
 * Forwards font results to a FontApplyCallback until cancelled is set. n applies the typeface
 * given at construction, while o applies the typeface it receives. Once cancelled is true, both
 * methods do nothing.
 */
package app.textappearance;

import android.graphics.Typeface;

import g7.d_2;

public final class CancelableFontCallback extends d_2 {
    public boolean cancelled;
    public final Typeface typeface;
    public final FontApplyCallback callback;

    public CancelableFontCallback(FontApplyCallback fontApplyCallback, Typeface typeface) {
        this.typeface = typeface;
        callback = fontApplyCallback;
    }

    @Override // g7.d_2
    public final void n(int i10) {
        if (!cancelled) {
            callback.apply(typeface);
        }
    }

    @Override // g7.d_2
    public final void o(Typeface typeface, boolean z10) {
        if (!cancelled) {
            callback.apply(typeface);
        }
    }

}
