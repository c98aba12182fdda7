/*
 * Implements the activity-level Hilt component, which keeps the app and retained components.
 * FragmentBuilder builds an ActivityComponentImpl once a non-null fragment is set.
 * getHiltInternalFactoryFactory pairs the view-model key map with a new ViewModelBuilder. That
 * builder produces a ComponentHolder only after both a SavedStateHandle and a ViewModelLifecycle
 * are supplied. Fragment components reach the same factory by delegating to this class.
 */
package app.core4;

import androidx.lifecycle.SavedStateHandle;

import app.ui.handlers.ActivityInjector;
import app.ui.handlers.ActivityScopeInjector;
import app.ui.handlers.BindingInjector;
import app.ui.handlers.CallbackInjector;
import app.ui.handlers.ComponentInjector;
import app.ui.handlers.EmptyMarker;
import app.ui.handlers.FragmentInjector;
import app.ui.handlers.HandlerInjector;
import app.ui.handlers.ListenerInjector;
import app.ui.handlers.ModelInjector;
import app.ui.handlers.ProviderInjector;
import app.ui.handlers.ReceiverInjector;
import app.ui.handlers.RetainedScopeInjector;
import app.ui.handlers.ServiceInjector;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The activity component, despite its name. It builds the fragment component (ActivityComponentImpl)
 * and the view-model component (ComponentHolder).
 */
public final class ViewModelComponentImpl implements ActivityComponent, ComponentInjector, ServiceInjector, FragmentInjector, ActivityScopeInjector, ReceiverInjector, ActivityInjector, RetainedScopeInjector, ProviderInjector, EmptyMarker, BindingInjector, ModelInjector, ListenerInjector, HandlerInjector, CallbackInjector, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
    public final ViewModelComponentImpl self = this;
    public final AppComponentImpl singletonImpl;
    public final ActivityRetainedComponentImpl activityRetainedImpl;

    public ViewModelComponentImpl(AppComponentImpl appComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.singletonImpl = appComponentImpl;
        this.activityRetainedImpl = activityRetainedComponentImpl;
    }

    /**
     * Builds a key map of twelve entries, all TRUE, on every call: the view models that
     * ScopedSwitchingProvider builds, in the order of its ids. The map is never empty here, so the
     * unmodifiable branch is always taken.
     */
    public static Map<Class<?>, Boolean> getViewModelKeys() {
        Boolean enabled = Boolean.TRUE;
        // LinkedHashMap keeps the iteration order of ComponentHolder.VIEW_MODELS, so the keys come
        // out in the same order as the provider ids.
        Map<String, Boolean> keys = new LinkedHashMap<>(16);
        for (String name : ComponentHolder.VIEW_MODELS) {
            // A name listed twice is stored only once, because put replaces the earlier entry with
            // the same TRUE value.
            keys.put(name, enabled);
        }
        // The result is a read-only view over the map, so callers cannot add or remove keys.
        Map<String, Boolean> unmodifiableMap = keys.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(keys);
        // LazyClassKeyMap exposes the string-keyed map as a map keyed by Class, matching each
        // class by its name. This is how the Map<Class<?>, Boolean> return type is satisfied.
        return LazyClassKeyMap.of(unmodifiableMap);
    }

    /**
     * Each call creates a fresh view-model component builder tied to this component's app and
     * retained components.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The ViewModelBuilder gets the retained component rather than this one. View-model
        // components therefore hold no reference to this activity component.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelBuilder(singletonImpl, activityRetainedImpl));
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // Each fragment gets its own builder, which refers back to this activity component. That
        // component becomes the parent of the ActivityComponentImpl that the builder produces.
        return new FragmentBuilder(singletonImpl, this);
    }

    /**
     * Builds the component of one fragment. ActivityComponentImpl is the fragment component.
     */
    public static final class FragmentBuilder implements FragmentComponentBuilder {
        public final AppComponentImpl singletonImpl;
        public final ViewModelComponentImpl activityImpl;
        public Fragment fragment;

        public FragmentBuilder(AppComponentImpl singletonImpl, ViewModelComponentImpl activityImpl) {
            this.singletonImpl = singletonImpl;
            this.activityImpl = activityImpl;
        }

        @Override
        public final FragmentBuilder fragment(Fragment fragment) {
            // A null fragment fails here at once, instead of later at build().
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public final FragmentComponent build() {
            // Only checks that fragment(...) was called. The fragment itself is not handed to the
            // new component.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new ActivityComponentImpl(singletonImpl, activityImpl);
        }
    }

    /**
     * Builds the component of one view model. core4.ComponentHolder is the view-model component.
     */
    public static final class ViewModelBuilder implements ViewModelComponentBuilder {
        public final AppComponentImpl singletonImpl;
        public final ActivityRetainedComponentImpl activityRetainedImpl;
        public SavedStateHandle savedStateHandle;
        public ViewModelLifecycle viewModelLifecycle;

        public ViewModelBuilder(AppComponentImpl singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
        }

        @Override
        public final ViewModelBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public final ViewModelBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
            return this;
        }

        @Override
        public final ViewModelComponent build() {
            // Both inputs must have been supplied, and the first missing one throws. Neither input
            // is passed on: ComponentHolder receives only the app and retained components.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ComponentHolder(singletonImpl, activityRetainedImpl);
        }
    }
}
