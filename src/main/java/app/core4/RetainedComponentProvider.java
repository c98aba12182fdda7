/*
 * Supplies Hilt's activity-retained lifecycle from the library factory.
 * ActivityRetainedComponentImpl wraps this provider in DoubleCheck, so only the first result is
 * kept.
 */
package app.core4;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.internal.Provider;

/**
 * get() returns a new retained lifecycle on every call.
 */
public final class RetainedComponentProvider implements Provider {
    @Override
    public final Object get() {
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
    }
}
