/*
 * Receives the typeface CancelableFontCallback chose, unless that callback was cancelled.
 */
package app.textappearance;

import android.graphics.Typeface;

public interface FontApplyCallback {
    void apply(Typeface tf);
}
