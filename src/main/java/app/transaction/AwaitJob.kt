package app.transaction

import kotlinx.coroutines.CompletableDeferred

// An UpEventProcessor handler: suspends until the deferred result is completed
suspend fun UpEventProcessor.awaitJob(deferred: CompletableDeferred<String>): String =
    deferred.await()
