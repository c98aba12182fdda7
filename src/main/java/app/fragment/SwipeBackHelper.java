/*
 * Builds and removes extra copies of nested fragment views for swipe-back. attachSwipeBackViews
 * walks a fragment's child fragments, calls onCreateView for each DeferredFragment into its
 * container, tags the results and recurses into them. removeSwipeBackViews later finds those tags
 * and takes the views out. A SwipeBackHelper instance only keeps an owner and a fragment slot that
 * starts empty.
 */
package app.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.swipe.ViewAction;

import com.brarovik.opc.R;

import java.lang.reflect.Field;

public final class SwipeBackHelper {
    public final DeferredFragment owner;
    public DeferredFragment fragment;

    public SwipeBackHelper(DeferredFragment deferredFragment) {
        this.owner = deferredFragment;
        this.fragment = null;
    }

    /**
     * Recreates the views of child fragments into their containers and tags them as swipe-back views.
     */
    public static void attachSwipeBackViews(Fragment fragment, View view) throws IllegalAccessException {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            ViewGroup viewGroup2 = null;
            int i = 0;
            for (Fragment fragment2 : fragment.getChildFragmentManager().getFragments()) {
                if (fragment2 instanceof DeferredFragment) {
                    DeferredFragment deferredFragment = (DeferredFragment) fragment2;
                    try {
                        Field declaredField = Fragment.class.getDeclaredField("mContainerId");
                        declaredField.setAccessible(true);
                        // mContainerId is private to Fragment, so it is read by reflection; 0
                        // means the child has no container, and the child is skipped.
                        int i2 = declaredField.getInt(deferredFragment);
                        if (i2 != 0) {
                            // Consecutive children with the same container id reuse the last
                            // lookup, including a null result, instead of searching the tree
                            // again.
                            if (i != i2) {
                                viewGroup2 = (ViewGroup) viewGroup.findViewById(i2);
                            } else {
                                i2 = i;
                            }
                            if (viewGroup2 != null) {
                                // creatingSwipeBackView is set only for the length of this
                                // onCreateView call and cleared right after.
                                deferredFragment.creatingSwipeBackView = true;
                                View onCreateView = fragment2.onCreateView(LayoutInflater.from(viewGroup2.getContext()), viewGroup2, null);
                                deferredFragment.creatingSwipeBackView = false;
                                if (onCreateView != null) {
                                    // removeSwipeBackViews looks for this tag; index -1 appends
                                    // the view after the container's existing children.
                                    onCreateView.setTag(R.id.swipe_back_flag, "swipe_back_view");
                                    viewGroup2.addView(onCreateView, -1);
                                }
                                // Recurses into the new view for the child's own fragments; a null
                                // view or one that is not a ViewGroup ends that branch at the
                                // instanceof check.
                                attachSwipeBackViews(fragment2, onCreateView);
                            }
                            i = i2;
                        }
                    } catch (NoSuchFieldException unused) {
                    }
                }
            }
        }
    }

    public static void removeSwipeBackViews(ViewGroup viewGroup, ViewAction viewAction) {
        if (viewGroup != null) {
            // Walks children from last to first, so each removal leaves the indexes still to be
            // visited unchanged.
            for (int childCount = viewGroup.getChildCount() - 1; childCount >= 0; childCount--) {
                View childAt = viewGroup.getChildAt(childCount);
                if ("swipe_back_view".equals(childAt.getTag(R.id.swipe_back_flag))) {
                    if (viewAction != null) {
                        // The action sees each tagged view before its translation is reset to zero
                        // and it is removed; a null group or a null action is skipped.
                        viewAction.apply(childAt);
                    }
                    childAt.setTranslationY(0.0f);
                    childAt.setTranslationX(0.0f);
                    viewGroup.removeView(childAt);
                }
            }
        }
    }
}
