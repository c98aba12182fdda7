/*
 * Applies deferred visibility and slide-back changes to the fragment's bound panels. Each branch
 * reads the binding when run executes, not when the runnable is built. The fragment's binding must
 * therefore be non-null at that moment and must be a TabbedListBinding, or the branch throws.
 */
package app.staffed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.viewbinding.ViewBinding;

import app.home.BaseFragment;
import app.ui.TabbedListBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable whose kind picks one action on the fragment's TabbedListBinding. Kind 0 hides the
 * footer panel and kind 1 hides the bottom panel. Kind 2 slides the bottom panel
 * back to translationX 0, and any other kind does the same for the footer panel.
 */
public final class DelayedViewAnimator implements Runnable {
    /**
     * Set at construction. Values 0 to 2 have their own branches, and every other value falls
     * through to the footer slide-back.
     */
    public final int kind;
    public final StaffedOpMenuFragment fragment;

    public DelayedViewAnimator(StaffedOpMenuFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BaseFragment this_ = this.fragment;
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // If the view has been torn down before the runnable fires and the binding is
                // null, checkNotNull throws instead of touching a stale view.
                ViewBinding binding = this_.binding;
                Intrinsics.checkNotNull(binding);
                ((TabbedListBinding) binding).footerPanel.setVisibility(View.GONE);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this_, "this$0");
                ViewBinding binding = this_.binding;
                Intrinsics.checkNotNull(binding);
                ((TabbedListBinding) binding).bottomPanel.setVisibility(View.GONE);
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(this_, "this$0");
                ViewBinding binding = this_.binding;
                Intrinsics.checkNotNull(binding);
                ((TabbedListBinding) binding).bottomPanel.animate().translationX(0.0f).setDuration(100L).setInterpolator(new DecelerateInterpolator()).start();
                return;
            }
        }
        Intrinsics.checkNotNullParameter(this_, "this$0");
        ViewBinding binding = this_.binding;
        Intrinsics.checkNotNull(binding);
        ((TabbedListBinding) binding).footerPanel.animate().translationX(0.0f).setDuration(100L).setInterpolator(new DecelerateInterpolator()).start();
    }
}
