package app.cashier.config;

/** How setParam splits its JSON: the OPC part and the payment-app part, or an error. */
public abstract class SplitResult {
}
