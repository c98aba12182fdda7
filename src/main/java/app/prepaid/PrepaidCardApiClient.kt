package app.prepaid

/**
 * The prepaid-card API client that Hilt builds and hands to PrepaidCardCoordinator (its apiClient).
 * The coordinator builds and sends the prepaidCardPay request itself, under this client's log tag,
 * so the client holds nothing.
 */
class PrepaidCardApiClient
