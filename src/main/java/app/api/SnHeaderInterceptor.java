/*
 * Adds an sn header carrying MMKVHelper.getSN() to each request passing through the chain.
 */
package app.api;

import com.brarovik.util.MMKVHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class SnHeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String sn = MMKVHelper.getSN();
        // addHeader appends, so a request that already has sn ends up with both values.
        builder.addHeader("sn", sn);
        return chain.proceed(builder.build());
    }
}
