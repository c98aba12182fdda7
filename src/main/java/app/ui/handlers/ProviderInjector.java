package app.ui.handlers;

/**
 * Injector of SelectAppActivity; the activity component implements it.
 */
public interface ProviderInjector {
}
