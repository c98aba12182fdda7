package app.core4;

import app.payment.opc.FragmentComponentBuilder;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The service component, despite its name. Keeps only a reference to the app component.
 */
public final class FragmentComponentImpl implements ServiceComponent, FragmentComponentBuilder, GeneratedComponent {
    public final AppComponentImpl singletonImpl;

    public FragmentComponentImpl(AppComponentImpl appComponentImpl) {
        this.singletonImpl = appComponentImpl;
    }
}
