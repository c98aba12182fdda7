/*
 * Declares fixed attribute id arrays for various widgets as public constants; nothing here reads
 * them.
 */
package app.ui.theme;

/**
 * 各控件 styleable 属性的 id 数组。
 */
public abstract class StyleableIds {
    /**
     * Each array lists its ids in ascending order, and some ids appear in several arrays; for
     * example, 16842901 appears in textAttrs, spinnerAttrs, dialogAttrs and imageAttrs.
     */
    public static final int[] badgeAttrs = {2130904027, 2130904076, 2130904090, 2130904193};
    public static final int[] cardAttrs = {2130904111, 2130904112, 2130904114, 2130904116};
    public static final int[] textAttrs = {16842901, 16842903, 16842904, 16842927, 16842964, 16843071, 2130904110, 2130904115, 2130904137, 2130904139};
    public static final int[] buttonAttrs = {16842967, 16842969, 2130904126, 2130904127, 2130904128, 2130904132};
    public static final int[] rangeAttrs = {2130904131, 2130904133};
    public static final int[] spinnerAttrs = {16842901, 16842904, 16842927};

    public static final int[] chipAttrs = {2130904201};
    public static final int[] tabAttrs = {2130904200};
    /**
     * Because final fixes only the reference, any code can overwrite an element of these arrays,
     * and the change is seen by every user of the array.
     */
    public static final int[] viewAttrs = {
            16843039,
            16843040,
            16843071,
            16843072,
            2130904035,
            2130904036,
            2130904039,
            2130904040,
            2130904041,
            2130904042,
            2130904164,
            2130904174,
            2130904175,
            2130904176,
            2130904177,
            2130904194,
            2130904195,
            2130904196,
            2130904197,
            2130904198,
            2130904199,
            2130904225,
            2130904233,
            2130904234,
            2130904235,
            2130904236,
            2130904248,
            2130904249,
            2130904250,
            2130904408,
            2130904409,
            2130904410,
            2130904411,
            2130904434
    };

    public static final int[] toggleAttrs = {16843173, 2130904184};

    public static final int[] sliderAttrs = {2130904172, 2130904173};
    public static final int[] dialogAttrs = {16842901, 16842904, 16842923, 16843039, 16843087, 16843091, 16843101, 16843287, 2130904189, 2130904190, 2130904191, 2130904374};
    public static final int[] fabAttrs = {2130904033, 2130904035, 2130904036, 2130904165, 2130904225, 2130904226, 2130904227, 2130904228, 2130904229};
    public static final int[] switchAttrs = {2130904252, 2130904253, 2130904254, 2130904255, 2130904256, 2130904257, 2130904258, 2130904259, 2130904260, 2130904261, 2130904262, 2130904263, 2130904264, 2130904265, 2130904355, 2130904356, 2130904357, 2130904358, 2130904359, 2130904360, 2130904361, 2130904362};
    public static final int[] imageAttrs = {16842901, 16842903, 16842904, 16842906, 16842923, 16842927, 16842964, 16842966, 16842967, 16842968, 16842969, 16843091, 16843101, 16843121, 16843287};
    /**
     * Arrays range from a single id, as in chipAttrs and tabAttrs, up to thirty-four ids in
     * viewAttrs; code that indexes into one must use positions from that same array.
     */
    public static final int[] progressAttrs = {16842923, 2130904412, 2130904414, 2130904415, 2130904416, 2130904417, 2130904418, 2130904419, 2130904420, 2130904421, 2130904422, 2130904423, 2130904424, 2130904425, 2130904426, 2130904427, 2130904428, 2130904429, 2130904430, 2130904431};
}
