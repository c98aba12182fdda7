package app.transaction

// An UpEventProcessor handler: starts the transaction for the request
internal suspend fun UpEventProcessor.sendRequestJob(request: String): Any? =
    TransactionResultHelper.startTransaction(request)
