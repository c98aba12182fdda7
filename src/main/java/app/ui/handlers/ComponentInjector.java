package app.ui.handlers;

/**
 * Injector of MainActivity; the activity component implements it.
 */
public interface ComponentInjector {
}
