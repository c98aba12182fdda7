package app.ui.handlers;

/**
 * Injector of TransactionResultActivity; the activity component implements it.
 */
public interface ModelInjector {
}
