/*
 * Holds one shared ModeInterpolator, built with argument 1 when the class is initialised; the
 * static block also builds several standard and custom interpolators whose instances are
 * discarded, so only their constructors' effects remain.
 */
package app.ui.theme;

import app.motion.ModeInterpolator;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.easing.CustomInterpolator;

public abstract class Interpolators {

    public static final ModeInterpolator modeInterpolator;

    // 以下插值器只创建，不保留引用
    static {
        // 线性
        new LinearInterpolator();

        new CustomInterpolator(1);
        new CustomInterpolator(0);
        new CustomInterpolator(2);

        // 系统预设
        new DecelerateInterpolator();
        new AccelerateInterpolator();
        new AccelerateDecelerateInterpolator();

        modeInterpolator = new ModeInterpolator(1);
    }
}
