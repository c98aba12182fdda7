/*
 * Holds integer attribute resource id arrays read by index: one array of nine ids and two arrays
 * of one id each.
 */
package app.core4;

/** Attribute resource ids of styleable arrays. */
public abstract class ResourceIds {
  public static final int[] attrIds = new int[]{
      2130903802, 2130903803, 2130903804, 2130903805, 2130903806, 2130903807, 2130903808, 2130903809, 2130903810
  };

  public static final int[] mainAttrIds = new int[]{
      2130904465
  };

  public static final int[] altAttrIds = new int[]{
      2130904463
  };
}
