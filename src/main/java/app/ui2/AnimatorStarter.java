/*
 * Runnable that starts the animator it was built with; AnimationEndPoster posts it to a view so
 * the restart happens after the end callback has returned.
 */
package app.ui2;

import android.animation.Animator;

public final class AnimatorStarter implements Runnable {
    public final int index;
    public final Animator animator;

    public AnimatorStarter(Animator animator, int i) {
        this.index = i;
        this.animator = animator;
    }


    @Override
    public final void run() {
        // All four branches call start() on the same animator, so the index does not change what
        // runs.
        switch (this.index) {
            case 0: {
                Animator animation = this.animator;
                animation.start();
                return;
            }
            case 1: {
                Animator animation = this.animator;
                animation.start();
                return;
            }
            case 2: {
                Animator animation = this.animator;
                animation.start();
                return;
            }
            default: {
                Animator animation = this.animator;
                animation.start();
                return;
            }
        }
    }
}
