package app.ui.handlers;

/**
 * Injector of CaltaLixBindActivity; the activity component implements it.
 */
public interface HandlerInjector {
}
