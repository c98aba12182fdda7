/*
 * Forwards an agent vend query, with its sender and payload, to tapSelectCoordinator.
 */
package app.transaction

internal suspend fun MdbTransProcessor.agentQuery(from: String, payload: String): Any? =
    tapSelectCoordinator.handleVendRequest(from, payload)
