package app.ui.handlers;

/**
 * Injector of QRPayActivity; the activity component implements it.
 */
public interface ReceiverInjector {
}
