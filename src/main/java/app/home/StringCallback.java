/*
 * Declares a single-method callback that receives one String result.
 */
package app.home;

public interface StringCallback {
    void onResult(String result);
}
