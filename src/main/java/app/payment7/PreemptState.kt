package app.payment7

/** Where a [PaymentPreemptController] stands: idle, preempting a payment, or waiting for the test payment. */
enum class PreemptState { IDLE, PREEMPTING, WAITING_TEST }
