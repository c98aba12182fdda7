package app.tip

import com.brarovik.payment.aidl.ISelectDataResult

/**
 * What the payment screens share: the type, amount and currency of the payment on show (set when a
 * payment screen starts, cleared by the result screen), and the app or account list the payment
 * app asks the customer to choose from, with the sink for the choice (set by GlobalAidlPayment,
 * taken and cleared by the select screens under the matching lock).
 */
object PendingSelectStore {
    @JvmField
    val instance = this

    @JvmField @Volatile var transType: String? = null
    @JvmField @Volatile var amount: String? = null
    @JvmField @Volatile var currency: String? = null
    @JvmField @Volatile var currencyCode: String? = null

    @JvmField val appLock = Any()
    @JvmField var pendingApps: List<String?>? = null
    @JvmField var appResult: ISelectDataResult? = null

    @JvmField val accountLock = Any()
    @JvmField var pendingAccounts: List<String?>? = null
    @JvmField var accountResult: ISelectDataResult? = null

    /** GlobalAidlPayment's name for [pendingApps]. */
    var appList: List<String?>?
        get() = pendingApps
        set(value) { pendingApps = value }

    /** GlobalAidlPayment's name for [pendingAccounts]. */
    var accountList: List<String?>?
        get() = pendingAccounts
        set(value) { pendingAccounts = value }

    /** Sets the payment on show; the PIN screen reads the currency as currency, the result screen as currencyCode. */
    @Synchronized
    fun update(transType: String?, amount: String?, currency: String?) {
        this.transType = transType
        this.amount = amount
        this.currency = currency
        this.currencyCode = currency
    }

    fun save(transType: String?, amount: String?, currency: String?) = update(transType, amount, currency)
}
