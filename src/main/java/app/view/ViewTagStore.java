package app.view;

import java.util.WeakHashMap;

/**
 * The per-view store that view helpers read before they touch a view (ViewCompat's weak map of
 * views). The callers know it under three names; all three are the one map.
 */
public final class ViewTagStore {
    public static final WeakHashMap tags = new WeakHashMap();
    public static final WeakHashMap weakViews = tags;
    public static final WeakHashMap viewMap = tags;

    private ViewTagStore() {
    }
}
