package app.ui.handlers;

/**
 * Injector of PreQRInfoActivity; the activity component implements it.
 */
public interface ActivityScopeInjector {
}
