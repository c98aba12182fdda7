/*
 * View that draws one circle whose size follows its own bounds and values read from the
 * RippleBackground it is given.
 */
package app.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.skyfishjy.library.RippleBackground;

/**
 * RippleCircleView - Custom View for Drawing Circle.
 */
public final class RippleCircleView extends View {

    // ============================================================
    // FIELDS
    // ============================================================

    public final RippleBackground background;



    // ============================================================
    // INITIALIZATION
    // ============================================================

    public RippleCircleView(final RippleBackground background, final Context context) {
        super(context);
        this.background = background;
        // Starts INVISIBLE, so it keeps its layout space but draws nothing until its visibility
        // changes.
        setVisibility(View.INVISIBLE);
    }



    // ============================================================
    // METHODS
    // ============================================================

    @Override
    public final void onDraw(final Canvas canvas) {
        // Integer division runs before the float conversion: for a 101 by 120 view, min is 101 and
        // 101 / 2 = 50, so x is 50.0. The circle is centred at (x, x) from the top-left, with
        // radius x minus background.c.
        final float x = Math.min(getWidth(), getHeight()) / 2;
        canvas.drawCircle(x, x, x - background.c, background.n);
    }

}
