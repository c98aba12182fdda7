package transaction;

/**
 * Stand-in for the DejaPay library's transaction-type registry that its in-process session holds
 * (the library is served by no registry). DvPaymentActivity only checks that the session has one.
 */
public final class TransactionTypeRegistry {
}
