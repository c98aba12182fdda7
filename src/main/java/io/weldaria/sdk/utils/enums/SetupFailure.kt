/*
 * Closed set of setup failure outcomes, including already-installed and not-installed states; some
 * cases carry a message or status errors.
 */
package io.weldaria.sdk.utils.enums

sealed class SetupFailure {
    object AlreadyInstalled : SetupFailure()
    object NotInstalled : SetupFailure()
    data class AuthenticationFailed(val message: String) : SetupFailure()
    data class InvalidStatus(val status: List<StatusCheckError>) : SetupFailure()
    object GeneralFailure : SetupFailure()
}
