package pinpad.aidl;

/**
 * The marker the PIN pad UI proxies read when a transaction is not served (the AIDL stub's
 * default-implementation code), under the name its callers use.
 */
public final class RetrofitClient {
    public static int code;
}
