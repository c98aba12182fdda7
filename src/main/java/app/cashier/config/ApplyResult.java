package app.cashier.config;

/** The outcome of applying one OPC parameter: success, or a failure with its message. */
public abstract class ApplyResult {
}
