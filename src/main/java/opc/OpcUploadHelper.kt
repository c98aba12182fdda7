package opc

import app.api.ApiClientFactory
import app.batch2.PayDataUtil
import app.keepalive.AppLogger
import com.brarovik.util.GsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import upload.UploadResult

/**
 * Uploads one transaction to the backend at once (uploadOpcTrans), for the multi-pricing screens.
 * No HTTP answer, an error status, an empty body or an unreadable one give Failure; code 200 with a
 * non-blank data.detailUrl gives Data(detailUrl), the e-receipt link; any other answer gives
 * Success.
 */
class OpcUploadHelper {
    suspend fun upload(transJson: String): UploadResult = withContext(Dispatchers.IO) {
        try {
            // The stored card number goes up under the backend's key, as the pending queue sends it.
            val safeJson = PayDataUtil.encryptPanInJson(transJson) ?: return@withContext UploadResult.Failure
            val response = ApiClientFactory.createHttpApi()
                .uploadOpcTrans(safeJson.toRequestBody("application/json".toMediaTypeOrNull())).execute()
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                return@withContext UploadResult.Failure
            }
            val json = JSONObject(GsonUtils.getInstance().toJson(body))
            val detailUrl = json.optJSONObject("data")?.optString("detailUrl", "")?.trim().orEmpty()
            if (json.optInt("code", -1) == 200 && detailUrl.isNotEmpty()) UploadResult.Data(detailUrl) else UploadResult.Success
        } catch (e: Exception) {
            AppLogger.errorLogWithThrowable("OpcUploadHelper", "uploadOpcTrans failed", e)
            UploadResult.Failure
        }
    }
}
