/*
 * Callback contract with two no-argument notifications, one for showing and one for hiding.
 */
package app.callback;

public interface StateCallback {
    void onShow();

    void onHide();
}
