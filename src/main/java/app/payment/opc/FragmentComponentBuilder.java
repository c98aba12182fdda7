package app.payment.opc;

/**
 * Entry point of AidlService on the service component (FragmentComponentImpl). AidlService casts
 * its component to this type and then reads the bindings it needs from the app component itself.
 */
public interface FragmentComponentBuilder {
}
