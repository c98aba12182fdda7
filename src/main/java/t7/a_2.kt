/*
 * Pairs a registration handle in f, with slot index g starting at -1, with stored callbacks; it
 * can release that handle and call d as a suspend function.
 */
package t7

import T6.h_2
import l7.N_2
import l7.q0_2
import l7.r0_2
import q7.u_2

internal class a_2(
    @JvmField val h: c_2,
    @JvmField val a: Any?,
    d: h_2,
    @JvmField val e: (Any?, Any?, Any?) -> Any?) {
    @JvmField val b: (Any?, Any?, Any?) -> Any? = q0_2.n
    @JvmField val c: (Any?, Any?, Any?) -> Any? = r0_2.n
    @JvmField val d: Any? = d
    @JvmField var f: Any? = null
    @JvmField var g: Int = -1

    // Releases the registration: either a segment slot or a disposable handle.
    fun a() {
        // A null f, or one of any other type, is left untouched.
        when (val f = f) {
            is u_2 -> f.h(g, h.b)
            is N_2 -> f.dispose()
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun b(o: Any?): Any? {
        val d = d as suspend (Any?) -> Any?
        return d(o)
    }
}
