/*
 * A static table that maps index 0 to 3, 1 to 1 and 2 to 2.
 */
package app.payment;

public abstract class IndexTable {
    public static final int[] indexes = new int[3];

    static {
        indexes[1] = 1;
        indexes[2] = 2;
        indexes[0] = 3;
    }
}
