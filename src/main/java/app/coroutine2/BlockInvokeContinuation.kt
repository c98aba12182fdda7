/*
 * Adapter that invokes a suspending block with the given AmountObserver.
 */
package app.coroutine2

suspend fun <R> (suspend (AmountObserver) -> R).blockInvokeContinuation( observer: AmountObserver): R = invoke(observer)
