/*
 * Keeps a TextPaint styled from a TextStyle and uses it to measure text width and font ascent,
 * reporting style changes to a host view that it holds only weakly. setStyle applies the font and
 * then the text appearance, and marks the measurement dirty. setText remeasures and clears dirty.
 */
package text;

import android.content.Context;
import android.text.TextPaint;

import fonts.StyleCallback;

import textstyle.TextStyle;

import java.lang.ref.WeakReference;

public final class TextLabel {
    public final TextPaint paint = new TextPaint(1);
    public final StyleCallback callback = new StyleCallback(1, this);
    public TextStyle style;
    public float textWidth;
    public float textAscent;
    public boolean dirty = true;
    /**
     * Weak, so the label does not keep its host view alive; setStyle skips host updates once the
     * host is gone.
     */
    public WeakReference owner = new WeakReference(null);

    public TextLabel(TextLabelHost view) {
        owner = new WeakReference(view);
    }

    // Measures the text width and the font ascent; a null text measures as zero.
    public final void setText(String str) {
        TextPaint textPaint = this.paint;
        this.textWidth = str == null ? 0.0f : textPaint.measureText((CharSequence) str, 0, str.length());
        this.textAscent = str != null ? Math.abs(textPaint.getFontMetrics().ascent) : 0.0f;
        this.dirty = false;
    }

    public final void setStyle(TextStyle style, Context context) {
        // Compared by reference, so setting the same style again does nothing.
        if (this.style != style) {
            this.style = style;
            if (style != null) {
                TextPaint textPaint = this.paint;
                StyleCallback styleCallback = this.callback;
                style.applyFont(context, textPaint, styleCallback);
                TextLabelHost view = (TextLabelHost) this.owner.get();
                if (view != null) {
                    // Copied after the font step and before the text appearance step.
                    textPaint.drawableState = view.getState();
                }
                style.applyTextAppearance(context, textPaint, styleCallback);
                this.dirty = true;
            }
            // Also runs when style is null, so clearing the style still refreshes the host.
            TextLabelHost host = (TextLabelHost) this.owner.get();
            if (host != null) {
                host.refreshState();
                host.onStateChange(host.getState());
            }
        }
    }
}
