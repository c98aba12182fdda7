/*
 * Callback through which CodeInputDialog hands over the field's text when icon_view is tapped.
 */
package app.dialog;

public interface TextInputListener {
    public void onInput(String str);
}
