package model;

/**
 * Stand-in for the DejaPay library's transaction response model (the library is served by no
 * registry). The in-process iPOS path of DvPaymentActivity only parses a packet into it; none of
 * its members is read.
 */
public final class TransactionResponse {
}
