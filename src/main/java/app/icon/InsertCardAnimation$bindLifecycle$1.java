package app.icon;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Ties the insert-card hint to its screen's lifecycle: when the screen is destroyed the hint's
 * animation and job stop and the owner is let go.
 */
public final class InsertCardAnimation$bindLifecycle$1 implements DefaultLifecycleObserver {
    public final InsertCardAnimation animation;

    public InsertCardAnimation$bindLifecycle$1(InsertCardAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        this.animation.stopAnimation();
        this.animation.lifecycle = null;
    }
}
