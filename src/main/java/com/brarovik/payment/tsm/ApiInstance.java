package com.brarovik.payment.tsm;

import A7.ActionCallback;

import O6.p_2;

import android.content.Context;

import com.brarovik.payment.tsm.model.CancelResultDto;
import com.brarovik.payment.tsm.model.RequestCheckStatus;
import com.brarovik.payment.tsm.model.RequestGenerateCode;
import com.brarovik.payment.tsm.model.ResponseCheckStatus;
import com.brarovik.payment.tsm.model.ResponseGenerateCode;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import v7.A_2;
import v7.B_2;
import v7.I_2;

/**
 * Paths are relative, so the base URL passed to create must end with "/", or Retrofit rejects it.
 * A null Token value makes Retrofit omit that header.
 */
public interface ApiInstance {
    /**
     * Entry point for create(), as Java has no companion objects.
     */
    Companion COMPANION = Companion.$$INSTANCE;

    @POST("tph/v1/check-status")
    Call<ResponseCheckStatus> checkStatus(@Header("Token") String token, @Body RequestCheckStatus body);

    @POST("tph/v1/cancel")
    Call<CancelResultDto> cancel(@Header("Token") String token, @Body I_2 body);

    @POST("tph/v1/applink")
    Call<ResponseGenerateCode> generateAppLinkCode(@Header("Token") String token, @Body RequestGenerateCode body);


    final class Companion {
        static final Companion $$INSTANCE = new Companion();

        /**
         * Builds a new Retrofit and proxy on every call, so callers should keep the returned
         * instance and not create one per request.
         */
        public final ApiInstance create(String link, Context ctx) {
            // Builder carrying over the settings of a default client
            B_2 defaultClient = new B_2();
            A_2 clientBuilder = new A_2();
            clientBuilder.a = defaultClient.b;
            clientBuilder.b = defaultClient.c;
            p_2.H(clientBuilder.c, defaultClient.h);
            p_2.H(clientBuilder.d, defaultClient.i);
            clientBuilder.e = defaultClient.j;
            clientBuilder.f = defaultClient.k;
            clientBuilder.g = defaultClient.l;
            clientBuilder.h = defaultClient.m;
            clientBuilder.i = defaultClient.n;
            clientBuilder.j = defaultClient.o;
            clientBuilder.k = defaultClient.p;
            clientBuilder.l = defaultClient.q;
            clientBuilder.m = defaultClient.r;
            clientBuilder.n = defaultClient.s;
            clientBuilder.o = defaultClient.t;
            clientBuilder.p = defaultClient.u;
            clientBuilder.q = defaultClient.v;
            clientBuilder.r = defaultClient.w;
            clientBuilder.s = defaultClient.x;
            clientBuilder.t = defaultClient.y;
            clientBuilder.u = defaultClient.z;
            clientBuilder.v = defaultClient.A;
            clientBuilder.w = defaultClient.B;
            clientBuilder.x = defaultClient.C;
            clientBuilder.y = defaultClient.D;
            clientBuilder.z = defaultClient.E;
            clientBuilder.A = defaultClient.F;
            clientBuilder.B = defaultClient.G;
            clientBuilder.C = defaultClient.H;

            // A second, separate builder starting from defaults. Only this one gets ActionCallback
            // and the three 30-second settings.
            A_2 httpClient = new A_2();
            httpClient.c.add(new ActionCallback());
            TimeUnit timeUnit = TimeUnit.SECONDS;
            httpClient.a(30L, timeUnit);
            httpClient.b(30L, timeUnit);
            httpClient.c(30L, timeUnit);
            B_2 client = new B_2(httpClient);

            // Retrofit keeps the last client() it is given, so requests go through client, built
            // from httpClient.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(new B_2(clientBuilder))
                    .baseUrl(link)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
            // Retrofit returns a proxy implementing the given interface, so the cast holds.
            Object create = retrofit.create(ApiInstance.class);
            return (ApiInstance) create;
        }

        private Companion() {
        }
    }
}
