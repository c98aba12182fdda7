package app.ui.handlers;

/**
 * Injector of CaltaLixPayActivity; the activity component implements it.
 */
public interface CallbackInjector {
}
