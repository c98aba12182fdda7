/*
 * Declares the Retrofit POST endpoints for querying and generating QR code orders, written as
 * Kotlin suspend functions seen from Java: each takes a trailing Continuation and returns Object,
 * with the request object sent as the body.
 */
package opc.api;

import kotlin.coroutines.Continuation;

import com.brarovik.opc.bean.GenerateQrCodeRequest;
import com.brarovik.opc.bean.GenerateQrCodeResponse;
import com.brarovik.opc.bean.OpcBaseResponse;
import com.brarovik.opc.bean.QueryQrCodeOrderRequest;
import com.brarovik.opc.bean.QueryQrCodeOrderResponse;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * OPC Service API
 * */
public interface QrCodeApi {
    /**
     * QR code order result query
     */
    @POST("/ovstrade/openPay/qrCodeOrderQuery")
    Object queryQrCodeOrder(
            @Body QueryQrCodeOrderRequest payload,
            Continuation<? super OpcBaseResponse<QueryQrCodeOrderResponse>> continuation);

    /**
     * Unlike the order query, generation also carries the caller's signature and JWT as request
     * headers.
     */
    @POST("/ovstrade/openPay/generateQrCode")
    Object generateQrCode(
            @Body GenerateQrCodeRequest payload,
            @Header("sign") String sign,
            @Header("jwt-token") String jwt,
            Continuation<? super OpcBaseResponse<GenerateQrCodeResponse>> continuation);
}
