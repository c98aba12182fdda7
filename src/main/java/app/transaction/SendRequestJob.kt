package app.transaction

// An UpEventProcessor handler: starts the transaction for the request
internal suspend fun UpEventProcessor.sendRequestJob(request: String): String =
    TransactionResultHelper.startTransaction(request)
