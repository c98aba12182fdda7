package app.remote

import com.brarovik.opc.bean.SenseTimeAccessTokenRequest
import com.brarovik.opc.bean.SenseTimeAccessTokenResponse
import com.brarovik.opc.bean.SenseTimeAuthInfo
import com.brarovik.opc.bean.SenseTimeBaseResponse
import com.brarovik.opc.bean.SenseTimeConfig
import com.brarovik.opc.bean.SenseTimeGoodsInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The SenseTime OpenAPI the unattended SenseTime modes call (a server not rebuilt here; the backend
 * stand-in answers it). Each call takes its full URL; the token is the one requestAccessToken gave.
 */
interface SenseTimeApi {
    @POST
    suspend fun requestAccessToken(@Url url: String, @Body request: SenseTimeAccessTokenRequest): SenseTimeBaseResponse<SenseTimeAccessTokenResponse?>

    @GET
    suspend fun getHomePageConfig(@Url url: String, @Header("Authorization") token: String): SenseTimeBaseResponse<SenseTimeConfig?>

    @GET
    suspend fun getGoodsList(@Url url: String, @Header("Authorization") token: String): SenseTimeBaseResponse<SenseTimeGoodsInfo?>

    @POST
    suspend fun preAuth(@Url url: String, @Body authInfo: SenseTimeAuthInfo): SenseTimeBaseResponse<Any?>
}
