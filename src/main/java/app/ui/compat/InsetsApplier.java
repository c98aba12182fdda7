/*
 * Window-insets listener for one view. It wraps each platform insets object, passes it to the
 * handler, and returns the handler's result converted back to platform insets. Below API 30 it
 * also forwards the raw insets to a listener stored in the view's view_list_tag tag and remembers
 * the last wrapped insets. When the insets have changed, it then asks ViewInsetsHelper to reapply
 * insets to the view.
 */
package app.ui.compat;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import app.R;
import app.insets.InsetsHandler;
import app.view.InsetsWrapper;
import app.view.NormalTransProcessor;
import app.view.ViewInsetsHelper;
import app.view.ViewTagStore;

import java.util.WeakHashMap;

public final class InsetsApplier implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final NormalTransProcessor insetsCallback;
    public InsetsWrapper lastInsets;
    public WindowInsets lastWindowInsets;
    public final boolean consumesInsets;

    public InsetsApplier(View target, InsetsHandler insetsCallback) {
        view = target;
        consumesInsets = false;
        this.insetsCallback = insetsCallback;
        lastInsets = null;
        lastWindowInsets = null;
    }


    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        // 이전과 같은 인셋인지 여부
        boolean consumed = false;
        InsetsWrapper wrapInsets = InsetsWrapper.wrap(v, insets);
        if (Build.VERSION.SDK_INT < 30) {
            /*
             * API 30 미만: 태그에 저장된 기존 리스너에도 인셋을 전달한다.
             **/
            View.OnApplyWindowInsetsListener oldlistener =
                    (View.OnApplyWindowInsetsListener) view.getTag(R.id.view_list_tag);

            if (oldlistener != null) {
                oldlistener.onApplyWindowInsets(view, insets);
            }

            // True when the wrapped insets equal the previous ones. In that case the reapply
            // request further down is skipped.
            consumed = wrapInsets.equals(this.lastInsets);
            if (consumed && consumesInsets) {
                return this.lastWindowInsets;
            }
            this.lastInsets = wrapInsets;
        }

        wrapInsets = insetsCallback.onApplyWindowInsets(v, wrapInsets);
        if (Build.VERSION.SDK_INT >= 30) {
            // On API 30 and above the result is returned without caching or reapplying, so
            // lastInsets and lastWindowInsets stay null there.
            return wrapInsets.toPlatform();
        }

        if (!consumed) {
            WeakHashMap weakViews = ViewTagStore.weakViews;
            ViewInsetsHelper.requestApply(v);
        }

        WindowInsets result = wrapInsets.toPlatform();
        this.lastWindowInsets = result;

        return result;
    }
}
