package app.ui.handlers;

/**
 * Injector of QRPayResultActivity; the activity component implements it.
 */
public interface ActivityInjector {
}
