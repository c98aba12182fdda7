/*
 * One-shot listener: on the first attach it unregisters itself, then passes the view to
 * ViewAttachHelper.onAttached. Detaching does nothing.
 */
package text;

import android.view.View;

import viewutil.ViewAttachHelper;
import app.view.ViewTagStore;

import java.util.WeakHashMap;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewDetachedFromWindow(View view) {
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        WeakHashMap weakHashMap = ViewTagStore.tags;
        ViewAttachHelper.onAttached(view);
    }
}
