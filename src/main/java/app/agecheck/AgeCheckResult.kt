package app.agecheck

/** The outcome of [AgeCheckCoordinator.verify]. */
sealed class AgeCheckResult

object AgeCheckPassed : AgeCheckResult()

/** The check was cancelled (its QR screen closed) before a verdict. */
object AgeCheckPending : AgeCheckResult()

class AgeCheckFailure(@JvmField val reason: String) : AgeCheckResult()

/** PaymentProxy's names for the same outcomes. */
typealias AgeCheckCancelled = AgeCheckPending
typealias AgeCheckFailed = AgeCheckFailure

/** The applicant IDScan created: its id and the link the customer opens from the QR code. */
class ApplicantResult(val applicantId: String, val validationLink: String)

/** An applicant's verification state: IDScan status, the document's date of birth, expiry. */
class VerificationStatus(val status: Int, val dob: String?, val documentExpired: Boolean) {
    val dateOfBirth: String? get() = dob
}

/** The age check in flight: its session id, the cancel signal, the minimum age, the applicant. */
class KeyHolder(val id: Long, @JvmField val pending: kotlinx.coroutines.CompletableDeferred<Unit>, @JvmField val minAge: Int) {
    @JvmField
    val sessionId: Long = id

    @JvmField
    var applicantId: String? = null
}

/** Date-of-birth patterns IDScan documents use, tried in order. */
object AgeParser {
    @JvmField
    val DATE_FORMATS = listOf("yyyy-MM-dd", "MM/dd/yyyy", "yyyyMMdd", "dd.MM.yyyy")
}

/** IDScan's base URL: UrlType 10 is this machine (as in ApiClientFactory); no other host is known. */
object ExtCallType {
    val baseUrl: String?
        get() = if (com.brarovik.util.MMKVHelper.getInstance().getInt("UrlType", 2) == 10) "http://127.0.0.1:9001/" else null
}
