package app.ui.handlers;

/**
 * Injector of TransactionWaitingActivity; the activity component implements it.
 */
public interface ListenerInjector {
}
