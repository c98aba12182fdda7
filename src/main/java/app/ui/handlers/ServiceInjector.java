package app.ui.handlers;

/**
 * Injector of MultiPricingReceiptQrActivity; the activity component implements it.
 */
public interface ServiceInjector {
}
