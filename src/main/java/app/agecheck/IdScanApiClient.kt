/*
 * Creates and queries identity-scan applicants through a Retrofit ApplicantsApi service and turns
 * the replies into ApplicantResult or VerificationStatus values. Each request sends a Bearer
 * header built from a token read from MMKV storage. executeCall suspends the coroutine on the
 * enqueued call, and requestJson parses the reply text into a JSONObject. The public methods then
 * read their fields from that object.
 */
package app.agecheck

import app.api.ApplicantsApi
import app.api.ApiClientFactory
import app.keepalive.AppLogger
import app.network.ContinuationCallback
import com.brarovik.util.MMKVHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call

object IdScanApiClient {
    @JvmField
    val jsonMediaType: MediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * The service is built on the first request, so the base URL is read once and later changes to
     * it are ignored; a null URL is passed as an empty string.
     */
    private val apiLazy = lazy {
        val baseUrl = ExtCallType.baseUrl ?: ""
        ApiClientFactory.createService(ApplicantsApi::class.java, baseUrl) as ApplicantsApi
    }

    @JvmStatic
    fun getAuthorizationHeader(): String {
        val token = MMKVHelper.getInstance().getString("IdScanSecretToken", "")
        // A missing token still yields "Bearer " with nothing after it.
        return "Bearer ${(token ?: "").trim()}"
    }

    private suspend fun executeCall(block: (ApplicantsApi) -> Call<String>): String? {
        return suspendCancellableCoroutine { continuation ->
            val call = block(apiLazy.value)
            // Cancelling the waiting coroutine also cancels the HTTP call.
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(
                ContinuationCallback<String?>(continuation)
            )
        }
    }

    private fun JSONObject.optTrimmedString(key: String): String? {
        // isNull is true for a missing key or a JSON null, so neither reads as the text "null";
        // blank values also become null.
        if (isNull(key)) return null
        return optString(key).trim().takeIf { it.isNotEmpty() }
    }

    suspend fun createApplicant(referenceId: String): ApplicantResult? {
        val body = JSONObject()
        body.put("firstName", "OPC")
        body.put("lastName", "Customer")
        // An empty referenceId leaves the key out of the body.
        if (referenceId.isNotEmpty()) {
            body.put("referenceId", referenceId)
        }
        body.put("sendSms", false)
        body.put("sendEmail", false)

        // A blank or missing profile id leaves accountProfileId out of the body.
        val accountProfileId = MMKVHelper.getInstance().getString("IdScanAccountProfileId", "")
            ?.let { it.trim() }
            ?.takeIf { it.isNotEmpty() }
        if (accountProfileId != null) {
            body.put("accountProfileId", accountProfileId)
        }

        val json = requestJson { api ->
            api.createApplicant(
                getAuthorizationHeader(),
                body.toString().toRequestBody(jsonMediaType)
            )
        } ?: return null
        // The result is null when the id is missing or both links are missing or blank.
        val applicantId = json.optTrimmedString("applicantId") ?: return null
        // Prefer the full link, fall back to the short one
        val verificationLink = json.optTrimmedString("validationLink")
            ?: json.optTrimmedString("shortValidationLink")
            ?: return null
        return ApplicantResult(applicantId, verificationLink)
    }

    suspend fun checkApplicantExists(applicantId: String): Boolean {
        val body = executeCall { api ->
            api.completeApplicant(getAuthorizationHeader(), applicantId)
        }
        // Only whether a body came back counts; its content is ignored.
        return body != null
    }

    suspend fun getVerificationStatus(applicantId: String): VerificationStatus? {
        val json = requestJson { api ->
            api.getApplicant(getAuthorizationHeader(), applicantId, true)
        } ?: return null
        val successAttempt = json.optJSONObject("successAttempt")
        val document = successAttempt?.optJSONObject("document")
        val dob = document?.optTrimmedString("dob")
        val validationStatus = successAttempt?.optJSONObject("validationStatus")
        // Either flag makes the document expired; for example, documentExpired false with
        // validationStatus.expired true gives true, and absent objects count as false.
        val expired = json.optBoolean("documentExpired", false) ||
            (validationStatus?.optBoolean("expired", false) ?: false)
        return VerificationStatus(
            status = json.optInt("status", -1),
            dob = dob,
            documentExpired = expired
        )
    }

    private suspend fun requestJson(block: (ApplicantsApi) -> Call<String>): JSONObject? {
        val body = executeCall(block) ?: return null
        return try {
            JSONObject(body)
        } catch (_: Exception) {
            AppLogger.warnLogTagged("IdScanApiClient", "invalid json")
            null
        }
    }
}
