/*
 * Bridges a Retrofit callback to a coroutine. Whichever callback runs resumes the continuation
 * with the body or with null.
 */
package app.network

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Resumes [continuation] with the body of a successful answer, else with null. */
class ContinuationCallback<T>(private val continuation: Continuation<T>) : Callback<T> {
    /**
     * An unsuccessful status, e.g. 404, resumes with null rather than with the error body.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        @Suppress("UNCHECKED_CAST")
        continuation.resume((if (response.isSuccessful) response.body() else null) as T)
    }

    /**
     * A failed call is not thrown into the coroutine, so the caller sees the same null as for an
     * unsuccessful status.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        @Suppress("UNCHECKED_CAST")
        continuation.resume(null as T)
    }
}
