package app.core4;

public final class ActivityRetainedComponentImpl implements dagger.hilt.android.internal.managers.a_2,
        dagger.hilt.android.internal.managers.e_2, f6.a_2 {
    public final ActivityRetainedComponentImpl self = this;
    public final AppComponentImpl singletonImpl;
    public final g6.d_2 cachedProvider;

    public ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl) {
        this.singletonImpl = appComponentImpl;
        // The wrapped provider is created once per component instance, in the constructor.
        this.cachedProvider = g6.b_2.b(new RetainedComponentProvider());
    }
}
