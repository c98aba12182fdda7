/*
 * Reports the drawable edges of a CarouselLayoutManager for one orientation. Orientation 0 insets
 * left and right by padding and spans the full height; any other value insets top and bottom and
 * spans the full width.
 */
package app.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselOrientationHelper {
    public final int axis;
    public CarouselLayoutManager layoutManager;
    public int orientation;

    /**
     * Leaves layoutManager null and orientation 0, so the getters need layoutManager assigned
     * before use.
     */
    public CarouselOrientationHelper(int axis) {
        this.axis = axis;
    }

    /**
     * Orientation 1 maps to axis 0 and any other value maps to axis 1; for example, orientation 0
     * gives axis 1.
     */
    public CarouselOrientationHelper(CarouselLayoutManager carouselLayoutManager, int orientation) {
        this(orientation == 1 ? 0 : 1);
        this.orientation = orientation;
        this.layoutManager = carouselLayoutManager;
    }

    public final int getBottom() {
        switch (this.orientation) {
            case 0:
                return this.layoutManager.getHeight();
            default:
                return this.layoutManager.getHeight() - this.layoutManager.getPaddingBottom();
        }
    }

    public final int getStart() {
        switch (this.orientation) {
            case 0:
                return this.layoutManager.getPaddingLeft();
            default:
                return 0;
        }
    }

    public final int getEnd() {
        switch (this.orientation) {
            case 0:
                return this.layoutManager.getWidth() - this.layoutManager.getPaddingRight();
            default:
                return this.layoutManager.getWidth();
        }
    }

    public final int getTop() {
        switch (this.orientation) {
            case 0:
                return 0;
            default:
                return this.layoutManager.getPaddingTop();
        }
    }
}
