/*
 * An OkHttp interceptor whose kind picks one behaviour: 2 logs the method and URL before the call,
 * 1 logs the status code after it, and any other value logs only a call that threw, then rethrows
 * it. No branch changes the request or the response.
 */
package app.http;

import app.keepalive.AppLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The backend client's three interceptors (ApiClientFactory): 2 logs each request line, 1 the
 * answer's status and 0 a failed call, each passing the exchange on unchanged.
 */
public final class ApiInterceptor implements Interceptor {
    private static final String TAG = "ApiInterceptor";
    public final int kind;

    public ApiInterceptor(int kind) {
        this.kind = kind;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        switch (kind) {
            case 2:
                AppLogger.debugLogTagged(TAG, request.method() + " " + request.url());
                return chain.proceed(request);
            // The log runs after proceed, so an answer of any status, e.g. 500, is logged and
            // still returned.
            case 1: {
                Response response = chain.proceed(request);
                AppLogger.debugLogTagged(TAG, response.code() + " " + request.url());
                return response;
            }
            // Every kind other than 1 and 2 takes this branch, not only 0.
            default:
                try {
                    return chain.proceed(request);
                } catch (IOException e) {
                    AppLogger.errorLogWithThrowable(TAG, "call failed: " + request.url(), e);
                    // Rethrowing passes the same IOException on to the caller after logging it.
                    throw e;
                }
        }
    }
}
