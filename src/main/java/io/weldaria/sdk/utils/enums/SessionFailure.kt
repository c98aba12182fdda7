/*
 * Closed set of session failure outcomes; some cases carry a message or a list of StatusCheckError
 * values.
 */
package io.weldaria.sdk.utils.enums

sealed class SessionFailure {
    data class FailureMessage(val message: String) : SessionFailure()
    data class AuthenticationFailed(val message: String) : SessionFailure()
    data class InvalidStatus(val status: List<StatusCheckError>) : SessionFailure()
    object GeneralFailure : SessionFailure()
}
