/*
 * Plain two-way callback for a confirm or cancel choice.
 */
package fall.out.bbb.listener;

public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
