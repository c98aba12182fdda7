/*
 * Suspends until the status monitor emits a value that IdleCheck(2, null) accepts, then returns
 * that value.
 */
package app.caltalix

import kotlinx.coroutines.flow.first

internal class BindWaitCoroutine(private val component: BindingComponent) {
    suspend fun run(): Any? {
        val manager = component.session.statusMonitor
        return manager.first(IdleCheck(2, null) as suspend (LoginState?) -> Boolean)
    }
}
