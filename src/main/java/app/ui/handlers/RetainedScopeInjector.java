package app.ui.handlers;

/**
 * Injector of SelectAccountActivity; the activity component implements it.
 */
public interface RetainedScopeInjector {
}
