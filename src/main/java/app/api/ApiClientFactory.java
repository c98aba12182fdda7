/*
 * Builds Retrofit service proxies over OkHttp clients. initRetrofit reads the stored UrlType,
 * picks a base url and caches one client plus a Gson and a scalars Retrofit in static volatile
 * fields. createService, createHttpApi and its aliases call initRetrofit lazily whenever retrofit
 * is null. createBoundApi looks for a connected network with a preferred transport and builds a
 * one-off client bound to it that keeps the shared base url, or else falls back to the shared
 * service. createService with an explicit url builds an unrelated, smaller client on every call.
 */
package app.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.brarovik.opc.http.HttpApiService;
import com.brarovik.payment.aidl.GlobalAidlRequest;
import com.brarovik.util.MMKVHelper;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import app.cashier.config.AppSettings;
import app.core2.ObjectHolder;
import app.http.ApiInterceptor;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class ApiClientFactory {
    /**
     * Null until initRetrofit runs; putting it back to null makes the next createService or
     * createBoundApi rebuild client, retrofit and scalarsRetrofit from a freshly read UrlType.
     */
    public static volatile Retrofit retrofit;
    public static volatile Retrofit scalarsRetrofit;
    /**
     * The UrlType value initRetrofit read last, kept even when it is outside 0 to 4 and 10 and the
     * default host was used.
     */
    public static volatile int urlType;
    public static volatile OkHttpClient client;

    public static OkHttpClient createNetworkClient(Network network) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // OkHttp application interceptors run in the order added on the way out and in reverse on
        // the way back, so ApiInterceptor(2) sees the request first and the response last, while
        // ApiInterceptor(0) sits closest to the network.
        builder.addInterceptor(new ApiInterceptor(2));
        builder.addInterceptor(new SnHeaderInterceptor());
        builder.addInterceptor(new HttpLoggingInterceptor());
        builder.addInterceptor(new ApiInterceptor(1));
        builder.addInterceptor(new ApiInterceptor(0));
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(60L, unit);
        builder.writeTimeout(60L, unit);
        builder.readTimeout(60L, unit);
        // Keeps at most 8 idle connections for up to 15 seconds each; each call makes its own
        // pool, so bound clients share no connections with the default client.
        builder.connectionPool(new ConnectionPool(8, 15L, unit));
        if (network != null) {
            // Bind sockets, DNS and proxy to the chosen network.
            SocketFactory socketFactory = network.getSocketFactory();
            // OkHttp takes a plain socket factory and layers TLS itself; a TLS factory from the
            // network is refused with the same error the builder would raise.
            if (socketFactory instanceof SSLSocketFactory) {
                throw new IllegalArgumentException("socketFactory instanceof SSLSocketFactory");
            }
            builder.socketFactory(socketFactory);
            // Name lookups go to an ObjectHolder built with the network, so DNS follows the same
            // network as the sockets.
            ObjectHolder dns = new ObjectHolder(4, network);
            builder.dns(dns);
            // No proxy is used, so requests connect directly over the bound network.
            Proxy proxy = Proxy.NO_PROXY;
            builder.proxy(proxy);
        }
        return builder.build();
    }

    /**
     * Goes through createService, so the first call, or the first after retrofit is cleared,
     * builds the shared client.
     */
    public static HttpApiService createHttpApi() {
        return createService(HttpApiService.class);
    }

    /** The QR pay page's and the prepaid card's name for {@link #createHttpApi()}. */
    public static HttpApiService getApi() {
        return createHttpApi();
    }

    public static HttpApiService getService() {
        return createHttpApi();
    }

    /**
     * A service of the shared Retrofit; after the base url changed (retrofit set to null) it is
     * built again first.
     */
    public static <T> T createService(Class<T> service) {
        if (retrofit == null) {
            initRetrofit();
        }
        return retrofit.create(service);
    }

    /**
     * Builds a new client and pool on every call with only ApiInterceptor(2) and logging, so these
     * requests carry no sn header; the scalars converter reads responses and the caller casts the
     * returned proxy.
     */
    public static Object createService(Class service, String url) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new ApiInterceptor(2));
        builder.addInterceptor(new HttpLoggingInterceptor());
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(60L, unit);
        builder.writeTimeout(60L, unit);
        builder.readTimeout(60L, unit);
        builder.connectionPool(new ConnectionPool(8, 15L, unit));
        OkHttpClient httpClient = builder.build();
        return new Retrofit.Builder().baseUrl(url).client(httpClient).addConverterFactory(ScalarsConverterFactory.create()).build().create(service);
    }

    public static HttpApiService createBoundApi(Context application, String networkType) {
        Network activeNetwork = null;
        Integer num = null;
        // The resolved name picks a transport number; a null or unmatched name leaves num null,
        // which skips the network search and returns the shared service.
        String preferred = D7.LazyFactory.resolveNetworkType(networkType);
        if (preferred != null) {
            if (preferred.equals(GlobalAidlRequest.PreferNetworkWifi)) {
                num = 1;
            } else if (preferred.equals(GlobalAidlRequest.PreferNetworkEthernet)) {
                num = 3;
            } else if (preferred.equals(GlobalAidlRequest.PreferNetworkMobile)) {
                num = 0;
            }
        }
        if (num != null) {
            Object systemService = application.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (!(systemService instanceof ConnectivityManager)) {
                systemService = null;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
            if (connectivityManager != null) {
                Network[] allNetworks = connectivityManager.getAllNetworks();
                int length = allNetworks.length;
                for (int i = 0; i < length; i++) {
                    Network network = allNetworks[i];
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    // The first network in getAllNetworks order that has capability 12 and the
                    // chosen transport wins. Example: preferring Ethernet sets num to 3, so a
                    // device whose networks only report transport 1 finds no match and gets
                    // createHttpApi.
                    if (networkCapabilities != null
                            && networkCapabilities.hasCapability(12)
                            && networkCapabilities.hasTransport(num.intValue())) {
                        activeNetwork = network;
                        break;
                    }
                }
            }
        }
        if (activeNetwork == null) {
            return createHttpApi();
        }
        // The shared Retrofit is read here only for its base url, so the bound client targets the
        // host initRetrofit chose.
        if (retrofit == null) {
            initRetrofit();
        }
        // A new client and Retrofit are made per call; a caller that keeps the returned service
        // keeps that network binding.
        OkHttpClient httpClient = createNetworkClient(activeNetwork);
        return new Retrofit.Builder().baseUrl(retrofit.baseUrl()).client(httpClient).addConverterFactory(GsonConverterFactory.create()).build().create(HttpApiService.class);
    }

    public static void initRetrofit() {
        String str;
        Integer defaultUrlType = (Integer) AppSettings.intDefaults.get("UrlType");
        // A stored UrlType wins; without one the AppSettings default is used, and without that 2.
        // Example: a stored 7 matches no branch and gets the same host as 2, while urlType still
        // records 7.
        int i = MMKVHelper.getInstance().getInt("UrlType", defaultUrlType == null ? 2 : defaultUrlType.intValue());
        urlType = i;
        if (i == 0) {
            str = "https://intl.gateway-one.example";
        } else if (i == 1) {
            str = "https://uat.mposhub.example";
        } else if (i == 2) {
            str = "https://portal.mposhub.example";
        } else if (i == 3) {
            str = "https://test.mposhub.example";
        } else if (i == 4) {
            str = "https://dev.mposhub.example";
        } else {
            str = i == 10 ? "http://127.0.0.1:9001/" : "https://portal.mposhub.example";
        }
        // The client and both Retrofit instances are replaced together, so Gson and scalars
        // services share one pool and one interceptor chain.
        client = createNetworkClient(null);
        retrofit = new Retrofit.Builder().baseUrl(str).client(client).addConverterFactory(GsonConverterFactory.create()).build();
        scalarsRetrofit = new Retrofit.Builder().baseUrl(str).client(client).addConverterFactory(ScalarsConverterFactory.create()).build();
    }
}
