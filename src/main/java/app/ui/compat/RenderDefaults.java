/*
 * Holds the constant NONE, equal to zero, and creates one Canvas at class load.
 */
package app.ui.compat;

import android.graphics.Canvas;

public abstract class RenderDefaults {
    public static final int NONE;
    static {
        NONE = 0x00000000;
        new Canvas();
    }
}
