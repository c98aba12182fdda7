package app.api

import com.brarovik.opc.bean.SenseTimeBaseResponse
import com.brarovik.opc.bean.SenseTimeOrder
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

/** The SenseTime order API: the order made after the cabinet door closed, by its full URL. */
interface OrderApiClient {
    @GET
    suspend fun get(@Url url: String, @Header("Authorization") token: String): SenseTimeBaseResponse<SenseTimeOrder?>
}
