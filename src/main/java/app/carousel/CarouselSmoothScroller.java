/*
 * LinearSmoothScroller for a CarouselLayoutManager whose three overrides each return a fixed value
 * without looking at view positions.
 */
package app.carousel;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSmoothScroller extends LinearSmoothScroller {
    public final CarouselLayoutManager layoutManager;

    public CarouselSmoothScroller(CarouselLayoutManager carouselLayoutManager, Context context) {
        super(context);
        this.layoutManager = carouselLayoutManager;
    }

    /**
     * Returning 0 adds no horizontal distance when the target view comes into range; the vertical
     * override below does the same.
     */
    @Override
    public final int calculateDxToMakeVisible(View view, int snapPreference) {
        this.layoutManager.getClass();
        return 0;
    }

    @Override
    public final int calculateDyToMakeVisible(View view, int snapPreference) {
        this.layoutManager.getClass();
        return 0;
    }

    /**
     * A null vector gives the scroller no direction to move toward targetPosition.
     */
    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        this.layoutManager.getClass();
        return null;
    }
}
