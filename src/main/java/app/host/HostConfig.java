package app.host;

/**
 * The configuration a PaymentHostActivity holds for its flow; created once, on first use.
 */
public final class HostConfig {
}
