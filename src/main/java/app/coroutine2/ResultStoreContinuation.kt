/*
 * Suspending setter that stores obj.load() into the ObjectRef's element.
 */
package app.coroutine2

import kotlin.jvm.internal.Ref

suspend fun Ref.ObjectRef<Any?>.resultStoreContinuation(obj: ShapeAppearanceModel )
{
    element = obj.load()
}
