/*
 * Serves as the Hilt fragment-level component. It keeps the app-wide component and the
 * ViewModelComponentImpl that built it through FragmentBuilder. It answers the fragment entry
 * point by handing the view-model factory request up to that parent.
 */
package app.core4;

import app.home.ConfigMarker;
import app.home.DialogInjector;
import app.home.EntryInjector;
import app.home.FlowInjector;
import app.home.PageInjector;
import app.home.PanelInjector;
import app.home.ScreenInjector;
import app.home.StepInjector;
import app.home.TaskInjector;
import app.home.WindowInjector;

import app.staffed.ComponentCallbacks;
import app.staffed.FragmentLifecycle;
import app.staffed.ServiceLifecycle;
import app.staffed.ViewLifecycle;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The fragment component, despite its name. Holds the app component and the activity component.
 * Despite its name, activityRetainedImpl holds a ViewModelComponentImpl, not an
 * ActivityRetainedComponentImpl.
 */
public final class ActivityComponentImpl implements FragmentComponent, ScreenInjector, PageInjector, PanelInjector, DialogInjector, FlowInjector, StepInjector, ConfigMarker, TaskInjector, EntryInjector, WindowInjector, FragmentLifecycle, ViewLifecycle, ServiceLifecycle, ComponentCallbacks, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
    public final AppComponentImpl singletonImpl;
    public final ViewModelComponentImpl activityRetainedImpl;

    public ActivityComponentImpl(AppComponentImpl appComponentImpl, ViewModelComponentImpl viewModelComponentImpl) {
        this.singletonImpl = appComponentImpl;
        this.activityRetainedImpl = viewModelComponentImpl;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegating means a fragment and its hosting activity get the same key map and builder
        // wiring. Each call still goes through
        // ViewModelComponentImpl.getHiltInternalFactoryFactory, which creates a new factory every
        // time.
        return activityRetainedImpl.getHiltInternalFactoryFactory();
    }
}
