package app.core4;

import app.batch2.MultiPricingOpcUpload;
import app.batch2.SharedRegistry;
import app.holder.TaggedHolder;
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
import app.ui.handlers.SavedStateInjector;
import app.ui.handlers.ServiceInjector;
import app.ui.handlers.ViewModelComponent;
import app.ui.handlers.ViewModelComponentBuilder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ViewModelComponentImpl implements ViewModelComponent, ViewModelComponentBuilder, ComponentInjector, ServiceInjector, FragmentInjector, ActivityScopeInjector, ReceiverInjector, ActivityInjector, RetainedScopeInjector, ProviderInjector, EmptyMarker, SavedStateInjector, BindingInjector, ModelInjector, ListenerInjector, HandlerInjector, CallbackInjector, d6.a_2, dagger.hilt.android.internal.managers.g_2, f6.a_2 {
    public final ViewModelComponentImpl self = this;
    public final AppComponentImpl singletonImpl;
    public final ActivityRetainedComponentImpl activityRetainedImpl;

    public ViewModelComponentImpl(AppComponentImpl appComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.singletonImpl = appComponentImpl;
        this.activityRetainedImpl = activityRetainedComponentImpl;
    }

    /**
     * Builds a key map of twelve entries, all TRUE, and a new registry on every call. The map is
     * never empty here, so the unmodifiable branch is always taken.
     */
    public final MultiPricingOpcUpload getViewModelFactories() {
        TaggedHolder holder = new TaggedHolder((byte) 0, 27);
        Boolean enabled = Boolean.TRUE;
        Map keys = (LinkedHashMap) holder.value;
        keys.put("r5.a", enabled);
        keys.put("r5.b", enabled);
        keys.put("r5.d", enabled);
        keys.put("r5.f", enabled);
        keys.put("r5.h", enabled);
        keys.put("r5.t", enabled);
        keys.put("r5.A", enabled);
        keys.put("r5.E", enabled);
        keys.put("r5.l0", enabled);
        keys.put("r5.m0", enabled);
        keys.put("r5.n0", enabled);
        keys.put("r5.o0", enabled);
        // The result is a read-only view over the holder's map, so callers cannot add or remove
        // keys.
        Map unmodifiableMap = keys.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(keys);
        g6.c_2 keyMap = new g6.c_2(unmodifiableMap, 0);
        ActivityRetainedComponentImpl activityRetainedComponentImpl = this.activityRetainedImpl;
        AppComponentImpl appComponentImpl = this.singletonImpl;
        // Each call creates a fresh registry tied to this component's app and retained components.
        SharedRegistry registry = new SharedRegistry(appComponentImpl, activityRetainedComponentImpl);
        return new MultiPricingOpcUpload(keyMap, 5, registry);
    }
}
