/*
 * Declares the Retrofit interface for the backend calls. Each method is one HTTP POST whose
 * relative path resolves against the Retrofit base URL, so that URL must end with a slash. Every
 * method takes a caller-built OkHttp RequestBody and returns a Call that sends nothing until
 * execute() or enqueue() runs. init and bzCreateTrans return the raw body as a String, and only
 * init also sends a sign header; the other methods wrap their reply in Bean with a DTO type.
 */
package com.brarovik.opc.http;

import com.brarovik.opc.http.dto.DexTaskDto;
import com.brarovik.opc.http.dto.PrepaidCardPayDto;
import com.brarovik.opc.http.dto.QrCodeDto;
import com.brarovik.opc.http.dto.QrOrderStatusDto;
import com.brarovik.opc.http.dto.QrRefundDto;
import com.brarovik.opc.http.dto.TerminalStatusDto;
import com.brarovik.opc.serial.bean.MsgBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import okhttp3.RequestBody;

/**
 * 网络访问接口
 */
public interface HttpApiService {
    /**
     * 初始化
     *
     * @param json json字串
     * @param sign json字串对应的签名
     * @return 返回结果，字串
     */
    @POST("ovstrade/opc/init/v2")
    Call<String> init(@Body RequestBody json, @Header("sign") String sign);


    /**
     * 商品补货
     */
    @POST("ovstrade/opc/terminalProductReplenishment")
    Call<Bean<Object>> terminalProductReplenishment(@Body RequestBody json);

    /**
     * OPC码生成，微信、支付宝
     */
    @POST("ovstrade/opc/generatePayQrCode")
    Call<Bean<QrCodeDto>> generatePayQrCode(@Body RequestBody json);

    /**
     * 查询OPC 支付宝，微信交易结果
     */
    @POST("ovstrade/opc/queryQrOrderStatus")
    Call<Bean<QrOrderStatusDto>> queryQrOrderStatus(@Body RequestBody json);

    /**
     * 获取第三方交易信息
     */
    @POST("ovstrade/semiOpen/v3/getInterTransInfo")
    Call<Bean<MsgBean>> getInterTransInfo(@Body RequestBody json);

    /**
     * 上传交易
     */
    @POST("ovstrade/opc/v3/uploadOpcTrans")
    Call<Bean<Object>> uploadOpcTrans(@Body RequestBody json);

    /**
     * 上传交易结算信息
     */
    @POST("ovstrade/opc/uploadSettlementInfo")
    Call<Bean<Object>> uploadSettlementInfo(@Body RequestBody json);

    /**
     * 消费退款
     */
    @POST("ovstrade/opc/refundTransaction")
    Call<Bean<QrRefundDto>> refundTransaction(@Body RequestBody json);

    /**
     * 预付卡支付
     */
    @POST("ovstrade/opc/prepaidCardPay")
    Call<Bean<PrepaidCardPayDto>> prepaidCardPay(@Body RequestBody json);

    /**
     * Unlike the ovstrade endpoints, this one posts under the b2z path. It returns the reply
     * unparsed as a String, so the caller has to decode it.
     */
    @POST("b2z/rest/payment/wizard/terminal/create/trans")
    Call<String> bzCreateTrans(@Body RequestBody json);

    /**
     * 终端信息上传
     */
    @POST("ovstrade/semiOpen/v3/uploadTerminalInfo")
    Call<Bean<Object>> uploadTerminalInfo(@Body RequestBody body);

    /**
     * The reply carries a TerminalStatusDto inside Bean; this declaration does not constrain what
     * the request body holds.
     */
    @POST("ovstrade/sysTerminalApplicationStatus/v3/queryTerminalStatusBySn")
    Call<Bean<TerminalStatusDto>> queryTerminalStatusBySn(@Body RequestBody body);

    /**
     * The Bean payload here is a plain String rather than a DTO.
     */
    @POST("ovstrade/sysTerminalApplicationStatus/v3/createTerminalStatus")
    Call<Bean<String>> createTerminalStatus(@Body RequestBody queryTerminalBody);

    @POST("ovstrade/opc/queryDexTask")
    Call<Bean<DexTaskDto>> queryDexTask(@Body RequestBody queryTerminalBody);

    @POST("ovstrade/opc/uploadDexInfo")
    Call<Bean<Object>> uploadDexInfo(@Body RequestBody uploadDexInfoBody);

    /**
     * As with the other Bean<Object> calls, the caller gets no typed payload back, only what Bean
     * itself exposes.
     */
    @POST("ovstrade/opc/opcLogsUpload")
    Call<Bean<Object>> opcLogsUpload(@Body RequestBody subResultBody);

    /**
     * 收银宝上传订阅请求
     */
    @POST("ovstrade/semiOpen/v3/subscribeCashierAgentResult")
    Call<Bean<Object>> subscribeCashierAgentResult(@Body RequestBody body);
}
