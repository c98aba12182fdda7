/*
 * Runs at most one IDScan age check at a time and reports whether the applicant meets a minimum
 * age. verify claims the single slot in activeCheck, then races awaitVerification against the
 * check's pending signal, which cancelCheck completes, all under one overall timeout.
 * awaitVerification creates an applicant, posts ValidationLinkRunnable so the validation link
 * appears as a QR code, then polls the status every three seconds and derives the age from the
 * returned date of birth. On every exit verify frees the slot and posts a SessionTask. After a
 * timeout or a pending outcome it also launches a background applicant check on its own IO scope.
 */
package app.agecheck

import app.keepalive.AppLogger
import app.settlement.SessionTask
import com.brarovik.payment.aidl.GlobalAidlRequest
import com.brarovik.util.HandlerUtils
import com.brarovik.util.MMKVHelper
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/**
 * Coordinates IDScan age checks: at most one check runs at a time, and it
 * polls the applicant's status until the check passes, fails, is cancelled
 * or times out.
 */
internal object AgeCheckCoordinator {

    /** IDScan terminal statuses that stop polling and fail the check. */
    private val failedStatuses = setOf(2, 3, 4)

    /**
     * The SupervisorJob keeps one failed background launch from cancelling this scope for later
     * launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Ids start at 1 because the counter is incremented before first use. The id links
     * cancelCheck, SessionTask and the QR activity to one check.
     */
    private val idCounter = AtomicLong(0)

    /** The at-most-one age check in flight. */
    @JvmField
    val activeCheck = AtomicReference<KeyHolder?>(null)

    /** True when a purchase or pre-auth request asks for an age check. */
    fun isAgeCheckRequired(json: JSONObject): Boolean = when (json.optString("TransType")) {
        // Any other TransType never needs a check, and a missing RequireAgeCheck flag reads as
        // false.
        GlobalAidlRequest.Purchase, GlobalAidlRequest.PreAuth -> json.optBoolean("RequireAgeCheck", false)
        else -> false
    }

    /**
     * Runs one age check for [externalId], giving up after [timeoutMillis].
     * A non-positive [fallbackMinAge] falls back to the configured minimum age.
     */
    suspend fun verify(
        externalId: String,
        timeoutMillis: Long,
        fallbackMinAge: Int,
    ): AgeCheckResult {
        // A null or blank token fails before the slot is claimed, so a misconfigured terminal
        // never blocks other checks.
        val token = MMKVHelper.getInstance().getString("IdScanSecretToken", "")
        if ((token ?: "").trim().isEmpty()) {
            AppLogger.warnTag(TAG, "IDScan secret token not configured")
            return AgeCheckFailure("Age check not configured")
        }
        // For example, fallbackMinAge 0 with a stored IdScanMinAge of 21 gives 21. A stored value
        // of 0 or below gives 18.
        var minAge = fallbackMinAge
        if (minAge <= 0) {
            minAge = MMKVHelper.getInstance().getInt("IdScanMinAge", 18)
            if (minAge <= 0) {
                minAge = 18
            }
        }

        val check = KeyHolder(
            idCounter.incrementAndGet(),
            CompletableDeferred(),
            minAge,
        )
        // Only a caller that moves the slot from null to its own check proceeds. A concurrent
        // second caller gets "busy" and leaves the first check untouched.
        if (!activeCheck.compareAndSet(null, check)) {
            AppLogger.warnTag(TAG, "verify rejected: another age check in progress")
            return AgeCheckFailure("busy")
        }

        // This stays true if the body throws, so an applicant created before the exception is
        // still completed in the background.
        var canForceComplete = true
        try {
            // withTimeoutOrNull yields null on timeout. The inner coroutineScope returns only
            // after the async work has finished or been cancelled.
            val result = withTimeoutOrNull(timeoutMillis) {
                coroutineScope {
                    val work = async { awaitVerification(check, externalId) }
                    // Whichever comes first: the verification result or the check being cancelled.
                    select<AgeCheckResult> {
                        work.onAwait { it }
                        // cancelCheck completes this signal, which stops polling and reports
                        // AgeCheckPending instead of a result.
                        check.pending.onAwait {
                            work.cancel()
                            AgeCheckPending
                        }
                    }
                }
            }
            val outcome: AgeCheckResult? = result
            // A timed out or pending result still allows the background completion.
            canForceComplete = outcome == null || outcome is AgeCheckPending
            return outcome ?: AgeCheckFailure("Age check timeout")
        } finally {
            // compareAndSet against this check, rather than a plain set, avoids clearing a slot
            // that holds a different check.
            activeCheck.compareAndSet(check, null)
            // coroutineScope has joined the verification work by now, so the
            // applicant id is final here.
            HandlerUtils.postRunnable(SessionTask(check.id, 1))
            if (canForceComplete) {
                check.applicantId?.let { completeInBackground(it) }
            }
        }
    }

    /**
     * Completes the pending signal of the in-flight check with this [id],
     * if it is still open.
     */
    @JvmStatic
    fun cancelCheck(id: Long) {
        // This does nothing when no check is active, when the id does not match, or when the
        // signal was already completed.
        activeCheck.get()?.takeIf { it.id == id }?.let { check ->
            check.pending.takeIf { !it.isCompleted }?.complete(Unit)
        }
    }

    private suspend fun awaitVerification(
        check: KeyHolder,
        externalId: String,
    ): AgeCheckResult {
        // A null from createApplicant leaves applicantId unset, so verify starts no background
        // completion.
        val created = IdScanApiClient.createApplicant(externalId)
            ?: return AgeCheckFailure("Age check request failed")

        check.applicantId = created.applicantId
        AppLogger.infoTag("applicant created: ${created.applicantId}", TAG)

        // The link is posted before the first poll, so the user can start scanning while this
        // coroutine waits.
        HandlerUtils.postRunnable(ValidationLinkRunnable(check.id, created.validationLink))

        // The first status request also waits one full interval.
        delay(POLL_INTERVAL_MILLIS)

        val applicantId = created.applicantId
        var status = IdScanApiClient.getVerificationStatus(applicantId)
        // The loop exits only by returning a result or by cancellation from the timeout or the
        // pending signal. A null status simply triggers another poll.
        while (true) {
            if (status != null) {
                AppLogger.debugTag(TAG, "applicant $applicantId status=${status.status}")
                // Statuses other than 1 and those in failedStatuses keep the polling going.
                when {
                    // Status 1: the document was verified, so check expiry and age.
                    status.status == 1 -> {
                        if (status.documentExpired) {
                            AppLogger.warnTag(TAG, "applicant $applicantId document expired")
                            return AgeCheckFailure("Document expired")
                        }
                        val dateOfBirth = status.dateOfBirth
                        if (dateOfBirth == null) {
                            AppLogger.warnTag(TAG, "applicant $applicantId has no date of birth")
                            return AgeCheckFailure("Date of birth unavailable")
                        }
                        val today = Calendar.getInstance()
                        // Keep only the date part of values such as "1990-01-31T00:00:00".
                        val datePart = dateOfBirth.trim().substringBefore('T').substringBefore(' ')
                        var birthDate: Calendar? = null
                        if (datePart.isNotEmpty()) {
                            // Each format is tried in order. The first one that parses the whole
                            // string strictly, gives a year of 1900 or later, and is not after
                            // today is used.
                            for (pattern in AgeParser.DATE_FORMATS) {
                                val format = SimpleDateFormat(pattern, Locale.US)
                                format.isLenient = false
                                val position = ParsePosition(0)
                                val date: Date? = format.parse(datePart, position)
                                // Checking the parse position rejects partial matches, where a
                                // format parsed only a prefix and left text over.
                                if (date == null || position.index != datePart.length) {
                                    continue
                                }
                                val candidate = Calendar.getInstance()
                                candidate.time = date
                                if (candidate.get(Calendar.YEAR) >= 1900 && !candidate.after(today)) {
                                    birthDate = candidate
                                    break
                                }
                            }
                        }
                        if (birthDate == null) {
                            AppLogger.warnTag(TAG, "applicant $applicantId date of birth unrecognized")
                            return AgeCheckFailure("Date of birth unrecognized")
                        }
                        val now = Calendar.getInstance()
                        // verify already guarantees a positive minAge, so 18 here applies only if
                        // a KeyHolder is built elsewhere with 0.
                        val threshold = if (check.minAge > 0) check.minAge else 18
                        // Worked example: born on the 15th of June and checked on the 14th of June
                        // 18 years later. The year difference is 18, but the day test lowers it to
                        // 17, which fails a threshold of 18.
                        var age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR)
                        val month = now.get(Calendar.MONTH)
                        val birthMonth = birthDate.get(Calendar.MONTH)
                        // Not yet had this year's birthday.
                        if (month < birthMonth ||
                            (month == birthMonth && now.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))
                        ) {
                            age -= 1
                        }
                        // On the exact birthday the age already counts in full, so it meets the
                        // threshold.
                        val meetsMinAge = age >= threshold
                        AppLogger.infoTag(
                            "applicant $applicantId meetsMinAge=$meetsMinAge threshold=${check.minAge}",
                            TAG,
                        )
                        return if (meetsMinAge) {
                            AgeCheckPassed
                        } else {
                            AgeCheckFailure("Under age ${check.minAge}")
                        }
                    }

                    status.status in failedStatuses ->
                        return AgeCheckFailure("Age verification failed")
                }
            }
            delay(POLL_INTERVAL_MILLIS)
            status = IdScanApiClient.getVerificationStatus(applicantId)
        }
    }

    private fun completeInBackground(applicantId: String) {
        // The launch is detached from the caller, so it can still be running after verify has
        // returned. Its result is only logged.
        scope.launch {
            val completed = IdScanApiClient.checkApplicantExists(applicantId)
            AppLogger.infoTag("applicant $applicantId force complete=$completed", TAG)
        }
    }

    /**
     * This one interval sets both the initial wait and the gap between status polls.
     */
    private const val POLL_INTERVAL_MILLIS = 3000L

    private const val TAG = "AgeCheckCoordinator"
}

/** Shows the validation link of check [id] as a QR code (AgeCheckQrActivity, one at a time). */
class ValidationLinkRunnable(private val id: Long, private val link: String) : Runnable {
    /**
     * Runs wherever HandlerUtils delivers posted runnables, using the application-wide context.
     */
    override fun run() {
        val context = app.payment.response.AppContextHolder.getContext()
        // FLAG_ACTIVITY_NEW_TASK is required because this context is not necessarily an Activity.
        // SINGLE_TOP reuses an instance that is already on top instead of stacking another.
        val intent = android.content.Intent(context, com.brarovik.opc.ui.AgeCheckQrActivity::class.java)
            .putExtra("extra_session_id", id)
            .putExtra("extra_validation_link", link)
            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent)
    }
}
