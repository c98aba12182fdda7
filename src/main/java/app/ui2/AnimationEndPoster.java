/*
 * Makes an Android animation repeat: this listener posts an AnimatorStarter onto the stored view's
 * message queue whenever the animation ends, and that runnable calls start() again on a later pass
 * of the queue instead of from inside the end callback.
 */
package app.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimationEndPoster extends AnimatorListenerAdapter {
    public final int index;
    public final View view;

    public AnimationEndPoster(View view, int i) {
        super();
        this.index = i;
        this.view = view;
    }


    @Override
    public final void onAnimationEnd(Animator animation) {
        // Each branch runs the base hook and posts a starter for the same animation. Only the
        // index handed on differs: any value other than 0, 1 or 2 is passed on as 3.
        switch (this.index) {
            case 0: {
                super.onAnimationEnd(animation);
                AnimatorStarter animatorStarter = new AnimatorStarter(animation, 0);
                this.view.post(animatorStarter);
                return;
            }
            case 1: {
                super.onAnimationEnd(animation);
                AnimatorStarter animatorStarter = new AnimatorStarter(animation, 1);
                this.view.post(animatorStarter);
                return;
            }
            case 2: {
                super.onAnimationEnd(animation);
                AnimatorStarter animatorStarter = new AnimatorStarter(animation, 2);
                this.view.post(animatorStarter);
                return;
            }
            default: {
                super.onAnimationEnd(animation);
                AnimatorStarter animatorStarter = new AnimatorStarter(animation, 3);
                this.view.post(animatorStarter);
                return;
            }
        }
    }
}
