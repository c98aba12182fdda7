package app.calendar;

/**
 * Draws a quarter arc of radius f2 * f from 180 to 270 degrees, then the closing line.
 */
public final class WavePathTransformer extends com.bumptech.glide.d_2 {
  // Ends with a straight line to (f2 * f, 0).
  @Override
  public final void j(BackStackEditor editor, float f, float f2) {
    editor.arcTo(f2 * f, 180.0f, 90.0f);
    double d = f2;
    double d2 = f;
    // sin(90°) is 1 and sin(0°) is 0, so f = 2 and f2 = 3 end the line at (6, 0).
    editor.lineTo((float) (Math.sin(Math.toRadians(90.0f)) * d * d2), (float) (Math.sin(Math.toRadians(0.0f)) * d * d2));
  }
}
