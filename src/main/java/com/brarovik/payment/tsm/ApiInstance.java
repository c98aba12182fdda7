/*
 * Declares a Retrofit HTTP interface with three POST endpoints, each sending a Token header, and a
 * companion that builds the implementation. The check-status and applink bodies are DTOs that the
 * Gson converter turns into JSON, while cancel takes a ready-made RequestBody that is sent as is.
 * Callers get an instance through COMPANION.create with a base URL, then execute or enqueue the
 * returned Call objects.
 */
package com.brarovik.payment.tsm;



import android.content.Context;

import com.brarovik.payment.tsm.model.CancelResultDto;
import com.brarovik.payment.tsm.model.RequestCheckStatus;
import com.brarovik.payment.tsm.model.RequestGenerateCode;
import com.brarovik.payment.tsm.model.ResponseCheckStatus;
import com.brarovik.payment.tsm.model.ResponseGenerateCode;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;


public interface ApiInstance {
    /**
     * Interface fields are implicitly static final, so COMPANION is the same singleton Companion
     * that is held in $$INSTANCE.
     */
    Companion COMPANION = Companion.$$INSTANCE;

    @POST("tph/v1/check-status")
    Call<ResponseCheckStatus> checkStatus(@Header("Token") String token, @Body RequestCheckStatus body);

    @POST("tph/v1/cancel")
    Call<CancelResultDto> cancel(@Header("Token") String token, @Body RequestBody body);

    @POST("tph/v1/applink")
    Call<ResponseGenerateCode> generateAppLinkCode(@Header("Token") String token, @Body RequestGenerateCode body);


    final class Companion {
        static final Companion $$INSTANCE = new Companion();

        public final ApiInstance create(String link, Context ctx) {
            // Builder carrying over the settings of a default client
            OkHttpClient defaultClient = new OkHttpClient();
            OkHttpClient.Builder clientBuilder = defaultClient.newBuilder();
            // A second, separate builder starting from defaults. Only this one gets the logging
            // interceptor and the three 30-second settings.
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.interceptors().add(new HttpLoggingInterceptor());
            TimeUnit timeUnit = TimeUnit.SECONDS;
            httpClient.connectTimeout(30L, timeUnit);
            httpClient.readTimeout(30L, timeUnit);
            httpClient.writeTimeout(30L, timeUnit);
            OkHttpClient client = httpClient.build();
            // When client() is called twice on Retrofit.Builder, the later value wins, so requests
            // run on client, which has the 30-second timeouts.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(clientBuilder.build())
                    .baseUrl(link)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
            // retrofit.create returns a dynamic proxy implementing ApiInstance; each method call
            // on it only builds a Call, and nothing is sent until that Call is executed or
            // enqueued.
            Object create = retrofit.create(ApiInstance.class);
            return (ApiInstance) create;
        }

        private Companion() {
        }
    }
}
