package dejapay;

/**
 * Stand-in for the DejaPay library's reply callback (the library is served by no registry): the
 * payment screen hands it the payment app's reply, or the error that ended the screen.
 */
public interface DialogCallback {
    void onResponse(String response);

    void onError(Throwable error);
}
