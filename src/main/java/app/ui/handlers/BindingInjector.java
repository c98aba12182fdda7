package app.ui.handlers;

/**
 * Injector of TransactionActivity; the activity component implements it.
 */
public interface BindingInjector {
}
