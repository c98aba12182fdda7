package app.core4;

import app.payment.opc.FragmentComponentBuilder;

/**
 * Keeps only a reference to the app component.
 */
public final class FragmentComponentImpl implements FragmentComponentBuilder, f6.a_2 {
    public final AppComponentImpl singletonImpl;

    public FragmentComponentImpl(AppComponentImpl appComponentImpl) {
        this.singletonImpl = appComponentImpl;
    }
}
