package widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outlines a view as its bounds with rounded corners of the given radius, so that clipToOutline
 * clips its children to them.
 */
public final class CornerOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final float radius;

    public CornerOutlineProvider(int kind, float radius) {
        this.kind = kind;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
