package app.transaction

import app.batch.BatchQueryFunction
import app.api.ObjectFactory
import com.brarovik.util.MMKVHelper

// Sends command 0xC1 with the payment timeout; false when the service is not connected.
internal suspend fun UpEventProcessor.paymentTimeoutJob(): Boolean =
    if (!ServiceConnector.isBound() || ServiceConnector.service == null) {
        // Reports false without sending anything when the service is unbound or missing.
        false
    } else {
        // The payment timeout setting is multiplied by 1000 to get milliseconds, e.g. 30 becomes
        // 30000.
        TransactionResultHelper.sendRequestAwaitResponse(
            "0xC1",
            null, 1000L * MMKVHelper.getInstance().getPaymentTimeout(),
            ObjectFactory(6),
            BatchQueryFunction(18),
            BatchQueryFunction(19)
        ) as Boolean
    }
