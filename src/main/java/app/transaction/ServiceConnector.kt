package app.transaction

import accessory.RemoteAccessoryApi
import android.content.Intent

/** The accessory agent's binding, which IntentTransProcessor keeps. */
object ServiceConnector {
    val service: RemoteAccessoryApi? get() = IntentTransProcessor.accessoryApi

    fun isBound(): Boolean = IntentTransProcessor.accessoryBinder != null

    fun isConnected(): Boolean = IntentTransProcessor.bindAccessoryService()

    fun getAccessoryApi(): RemoteAccessoryApi? = IntentTransProcessor.accessoryApi

    /** A request relayed from the other terminal: bind the agent, run it and send the answer back. */
    @JvmStatic
    fun bind(intent: Intent) = IntentTransProcessor.handleIntent(intent)
}

/** The receiver of the relay's handlers (SendRequestJob, PaymentTimeoutJob, AwaitJob). */
typealias UpEventProcessor = TransactionResultHelper
