package app.api

import com.brarovik.opc.bean.SenseTimeBindEmailRequest
import com.brarovik.opc.bean.SenseTimeBaseResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/** The kiosk OpenAPI: binds the customer's e-mail to an order for its receipt, by its full URL. */
interface OpenApiClient {
    @POST
    suspend fun bindEmail(@Url url: String, @Body request: SenseTimeBindEmailRequest): SenseTimeBaseResponse<Boolean?>
}
