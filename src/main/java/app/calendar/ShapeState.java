/*
 * Holds the state that ShapeRecord drawables share: fill and stroke colors, stroke width, tint,
 * scale, alpha, padding, elevation, translation, shadow and paint style. newDrawable creates a
 * fresh ShapeRecord over this state. The copy constructor first sets the defaults, then copies
 * every field from the source state. Color lists and shape models are shared by reference, while
 * the padding Rect is duplicated.
 */
package app.calendar;

import shape.ShapeAppearance;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ShapeState extends Drawable.ConstantState {
  public ColorStateList fillColor;
  public ColorStateList strokeColor;
  public float strokeWidth;
  public ColorStateList tintList;
  public PorterDuff.Mode tintMode;
  public ShapeAppearanceModel shapeModel;
  public float scaleX;
  public float scaleY;
  public int alpha;
  public int paddingLeft;
  public int paddingTop;
  public int paddingRight;
  public int paddingBottom;
  public float elevation;
  public float translationX;
  public float translationY;
  public boolean hasShadow;
  public ColorStateList rippleColor;
  public Paint.Style paintStyle;
  public Rect padding;
  public ShapeAppearance shapeAppearance;

  @Override
  public Drawable newDrawable() {
    ShapeRecord shapeRecord = new ShapeRecord(this);
    // Each new ShapeRecord starts with its dirty flag set.
    shapeRecord.dirty = true;
    return shapeRecord;
  }

  /**
   * Defaults are SRC_IN tinting, unit scale, full alpha of 255, no padding Rect and
   * FILL_AND_STROKE painting.
   */
  public ShapeState(ShapeAppearanceModel shapeAppearanceModel) {
    this.tintMode = PorterDuff.Mode.SRC_IN;
    this.padding = null;
    this.scaleX = 1.0f;
    this.scaleY = 1.0f;
    this.alpha = 255;
    this.elevation = 0.0f;
    this.translationX = 0.0f;
    this.translationY = 0.0f;
    this.paddingLeft = 0;
    this.paddingTop = 0;
    this.paddingRight = 0;
    this.paddingBottom = 0;
    this.hasShadow = false;
    this.paintStyle = Paint.Style.FILL_AND_STROKE;
    this.shapeModel = shapeAppearanceModel;
    this.shapeAppearance = null;
  }

  public ShapeState(ShapeState shapeState) {
    this.tintMode = PorterDuff.Mode.SRC_IN;
    this.padding = null;
    this.scaleX = 1.0f;
    this.scaleY = 1.0f;
    this.alpha = 255;
    this.elevation = 0.0f;
    this.translationX = 0.0f;
    this.translationY = 0.0f;
    this.paddingLeft = 0;
    this.paddingTop = 0;
    this.paddingRight = 0;
    this.paddingBottom = 0;
    this.hasShadow = false;
    this.paintStyle = Paint.Style.FILL_AND_STROKE;
    this.shapeModel = shapeState.shapeModel;
    this.shapeAppearance = shapeState.shapeAppearance;
    this.strokeWidth = shapeState.strokeWidth;
    this.fillColor = shapeState.fillColor;
    this.strokeColor = shapeState.strokeColor;
    this.tintMode = shapeState.tintMode;
    this.tintList = shapeState.tintList;
    this.alpha = shapeState.alpha;
    this.scaleX = shapeState.scaleX;
    this.paddingRight = shapeState.paddingRight;
    this.paddingLeft = shapeState.paddingLeft;
    this.hasShadow = shapeState.hasShadow;
    this.scaleY = shapeState.scaleY;
    this.elevation = shapeState.elevation;
    this.translationX = shapeState.translationX;
    this.translationY = shapeState.translationY;
    this.paddingTop = shapeState.paddingTop;
    this.paddingBottom = shapeState.paddingBottom;
    this.rippleColor = shapeState.rippleColor;
    this.paintStyle = shapeState.paintStyle;
    // A non-null padding is copied into a new Rect so that later edits to one state's padding do
    // not reach the other; a null padding stays null.
    if (shapeState.padding != null) {
      this.padding = new Rect(shapeState.padding);
    }
  }

  @Override
  public final int getChangingConfigurations() {
    // Always 0, so no configuration change is reported for drawables built from this state.
    return 0;
  }
}
