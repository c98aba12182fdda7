package app.ui.compat;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

public abstract class ViewMatrixUtils {
    public static final ThreadLocal localMatrix = new ThreadLocal<>();

    public static final ThreadLocal localPoints = new ThreadLocal<>();

    public static void mapMatrixToParent(ViewParent newParent, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        // The recursion applies the ancestors up to newParent first. Each level then
        // pre-translates by the parent's negative scroll and the view's left and top, and
        // pre-concats any non-identity view transform. The result maps the view's own transform
        // first and the outermost ancestor's last.
        if ((parent instanceof View) && parent != newParent) {
            View vp = (View) parent;
            mapMatrixToParent(newParent, vp, matrix);
            matrix.preTranslate((float) (-vp.getScrollX()), (float) (-vp.getScrollY()));
        }
        matrix.preTranslate((float) view.getLeft(), (float) view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }

}
