/*
 * Invokes a suspending block with the value held in the ObjectRef.
 */
package app.coroutine2

import kotlin.jvm.internal.Ref

suspend fun <R> (suspend (Any?) -> R).holderReadContinuation( r: Ref.ObjectRef<Any?>): R = invoke( r.element)
