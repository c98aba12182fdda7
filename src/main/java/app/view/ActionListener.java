package app.view;

/**
 * Told when the thing it watches is shown or hidden (ResponseUtils implements it).
 */
public interface ActionListener {
    void onHide();

    void onShow();
}
