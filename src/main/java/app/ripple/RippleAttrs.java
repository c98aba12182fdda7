package app.ripple;

/**
 * Attribute resource ids read by the ripple background.
 */
public abstract class RippleAttrs {
    /**
     * Seven ids, indexed 0 to 6 in the order listed.
     */
    public static final int[] attrIds = {
            2130904447,
            2130904448,
            2130904449,
            2130904450,
            2130904451,
            2130904452,
            2130904453
    };
}
