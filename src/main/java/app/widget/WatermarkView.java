/*
 * Tiles one fixed word in translucent red across a canvas turned by 30 degrees; setVerticalOffset
 * stores a row shift and invalidates, so the next onDraw lays the rows out again from it.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The debug-mode watermark: a word repeated across the screen, drawn over the content without
 * taking touches. setVerticalOffset moves the first row down.
 */
public final class WatermarkView extends View {
    public static final String TEXT = "DEBUG";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float verticalOffset;

    public WatermarkView(Context context) {
        super(context);
        paint.setColor(Color.argb(48, 255, 0, 0));
        // 32 dp in pixels: at density 2 the text is 64 px tall.
        paint.setTextSize(32 * getResources().getDisplayMetrics().density);
        setClickable(false);
        setFocusable(false);
    }

    public void setVerticalOffset(float offset) {
        verticalOffset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = paint.getTextSize() * 4;
        float textWidth = paint.measureText(TEXT);
        canvas.save();
        canvas.rotate(-30, getWidth() / 2f, getHeight() / 2f);
        // Rows run from one view height above to two below, and columns likewise, so the rotated
        // tiling still reaches the corners; at 64 px text the rows are 256 px apart.
        for (float y = verticalOffset - getHeight(); y < getHeight() * 2; y += step) {
            for (float x = -getWidth(); x < getWidth() * 2; x += textWidth * 2) {
                canvas.drawText(TEXT, x, y, paint);
            }
        }
        canvas.restore();
    }
}
