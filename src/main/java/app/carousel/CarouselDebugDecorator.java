/*
 * RecyclerView item decoration that draws one straight line per entry in decorations, on top of
 * the carousel's finished items. On each pass it sets the stroke width from a dimension resource
 * and the color from a two-color blend. It takes the line's ends from the CarouselLayoutManager's
 * b object: the top-to-bottom span when e() is true, and the start-to-end span otherwise.
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;

import java.util.Iterator;
import java.util.List;

public final class CarouselDebugDecorator extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();
    /**
     * An empty list draws nothing, and each entry yields exactly one line.
     */
    public final List<CarouselDecoration> decorations = new ArrayList<>();

    public CarouselDebugDecorator() {
        this.paint.setStrokeWidth(5.0f);
        this.paint.setColor(-65281);
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDrawOver(canvas, recyclerView, state);
        Paint paint = this.paint;
        // Replaces the 5.0 width set in the constructor on every draw pass.
        paint.setStrokeWidth(recyclerView.getResources().getDimension(2131099972));
        Iterator<CarouselDecoration> it = this.decorations.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            CarouselDecoration carouselDecoration = it.next();
            carouselDecoration.getClass();
            // Blend from magenta towards blue at a fraction of 0
            float startWeight = 1.0f - 0.0f;
            float alpha = (Color.alpha(-65281) * startWeight) + (Color.alpha(-16776961) * 0.0f);
            float red = (Color.red(-65281) * startWeight) + (Color.red(-16776961) * 0.0f);
            float green = (Color.green(-65281) * startWeight) + (Color.green(-16776961) * 0.0f);
            float blue = startWeight * Color.blue(-65281);
            paint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) (blue + (Color.blue(-16776961) * 0.0f))));
            // Coordinates not set in the branch below stay 0, so the line runs along x 0 when e()
            // is true and along y 0 otherwise.
            float startX = 0.0f;
            float startY = 0.0f;
            float endX = 0.0f;
            float endY = 0.0f;
            // The cast throws ClassCastException unless the RecyclerView's layout manager is a
            // CarouselLayoutManager.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).e()) {
                startY = ((CarouselLayoutManager) recyclerView.getLayoutManager()).b.getTop();
                endY = ((CarouselLayoutManager) recyclerView.getLayoutManager()).b.getBottom();
                carouselDecoration.getClass();
            } else {
                startX = ((CarouselLayoutManager) recyclerView.getLayoutManager()).b.getStart();
                endX = ((CarouselLayoutManager) recyclerView.getLayoutManager()).b.getEnd();
                carouselDecoration.getClass();
            }
            carouselDecoration.getClass();
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
    }
}
