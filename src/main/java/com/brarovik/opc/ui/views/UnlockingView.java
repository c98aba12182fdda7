/*
 * A frame that inflates its layout into itself and keeps the four dot views found in it.
 * cancelAnimations stops any animation running on those dots.
 */
package com.brarovik.opc.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public final class UnlockingView extends FrameLayout {
    public final View dot1;
    public final View dot2;
    public final View dot3;
    public final View dot4;

    public UnlockingView(final Context context, final AttributeSet set) {
        super(context, set, 0);
        LayoutInflater.from(context).inflate(2131427572, this, true);
        this.dot1 = this.findViewById(2131230882);
        this.dot2 = this.findViewById(2131230883);
        this.dot3 = this.findViewById(2131230884);
        this.dot4 = this.findViewById(2131230885);
    }

    /**
     * Clears both view Animations and ViewPropertyAnimator animations on each dot.
     */
    public final void cancelAnimations() {
        for (final View view : new View[] { this.dot1, this.dot2, this.dot3, this.dot4 }) {
            view.clearAnimation();
            view.animate().cancel();
        }
    }
}
