package app.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.RequestBody;

/**
 * Every call returns the raw body as a String, so the Retrofit used needs a scalars converter,
 * such as scalarsRetrofit or createService.
 */
public interface ApplicantsApi
{
    /**
     * 获取申请人信息
     * @param authorization 认证token
     * @param applicantId 申请人ID
     * @param includeSuccessResponse 是否包含成功响应
     * @return 申请人信息响应
     */
    @GET("api/v2/private/Applicants/{applicantId}")
    Call<String> getApplicant(
            @Header("Authorization") String authorization,
            @Path("applicantId") String applicantId,
            @Query("includeSuccessResponse") boolean includeSuccessResponse
    );

    /**
     * 创建申请人
     * @param authorization 认证token
     * @param body 请求体
     * @return 创建结果
     */
    @POST("api/v2/private/Applicants")
    Call<String> createApplicant(
            @Header("Authorization") String authorization,
            @Body RequestBody body
    );

    /**
     * 完成申请人
     * @param authorization 认证token
     * @param applicantId 申请人ID
     * @return 完成结果
     */
    @POST("api/v2/public/Applicants/{applicantId}/Complete")
    Call<String> completeApplicant(
            @Header("Authorization") String authorization,
            @Path("applicantId") String applicantId
    );
}
