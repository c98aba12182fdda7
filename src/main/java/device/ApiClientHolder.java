/*
 * Keeps an ApiClient in a holder. The static initializer builds one shared DEFAULT instance from a
 * new ApiClient and the main thread's Looper when the class is first loaded.
 */
package device;

import android.os.Looper;

import api.ApiClient;

public final class ApiClientHolder {

    public static final ApiClientHolder DEFAULT;

    public final ApiClient client;

    public ApiClientHolder(ApiClient client, Looper callbackLooper) {
        this.client = client;
    }

    static {
        ApiClient client = new ApiClient();
        Looper mainLooper = Looper.getMainLooper();

        DEFAULT = new ApiClientHolder(client, mainLooper);
    }
}
