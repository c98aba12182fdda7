/*
 * Acts as the retained Hilt component for one activity. It keeps the app component, caches one
 * retained lifecycle, and hands out builders that create ViewModelComponentImpl instances. A
 * caller gets activityComponentBuilder(), passes a non-null Activity to activity(...), then calls
 * build(). build() rejects a builder whose activity was never set.
 */
package app.core4;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ActivityRetainedComponentImpl implements ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    public final ActivityRetainedComponentImpl self = this;
    public final AppComponentImpl singletonImpl;
    public final Provider cachedProvider;

    public ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl) {
        this.singletonImpl = appComponentImpl;
        // DoubleCheck wraps the provider, so the first get() creates the lifecycle and every later
        // call returns that same object. This holds even though RetainedComponentProvider makes a
        // new one each time it is asked.
        this.cachedProvider = DoubleCheck.provider(new RetainedComponentProvider());
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) cachedProvider.get();
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        // Each call returns a new builder. All builders share this component, so every activity
        // component built from it refers to the same retained component and cached lifecycle.
        return new ActivityBuilder(singletonImpl, this);
    }

    /**
     * Builds the component of one activity. ViewModelComponentImpl is the activity component.
     */
    public static final class ActivityBuilder implements ActivityComponentBuilder {
        public final AppComponentImpl singletonImpl;
        public final ActivityRetainedComponentImpl activityRetainedImpl;
        public Activity activity;

        public ActivityBuilder(AppComponentImpl singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
        }

        @Override
        public final ActivityBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public final ActivityComponent build() {
            // Throws if activity(...) was never called. The activity is only checked here; it is
            // not passed to the built component, which receives just the app and retained
            // components.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ViewModelComponentImpl(singletonImpl, activityRetainedImpl);
        }
    }
}
