package app.ui.handlers;

/**
 * Injector of PaymentBridgeActivity; the activity component implements it.
 */
public interface FragmentInjector {
}
