/*
 * Builds and shows alert dialogs that share one click handler: show gives only a confirm button,
 * and showConfirm adds a cancel button.
 */
package fall.out.bbb.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import fall.out.bbb.listener.ConfirmListener;

/**
 * 提示框：show 一个按钮，showConfirm 确定/取消
 */
public class TipDialog {
    public static void show(Context context, String title, String msg, ConfirmListener listener) {
        build(context, title, msg, listener, false).show();
    }

    public static void showConfirm(Context context, String title, String msg, ConfirmListener listener) {
        build(context, title, msg, listener, true).show();
    }

    private static AlertDialog.Builder build(Context context, String title, String msg, final ConfirmListener listener,
                                             boolean withCancel) {
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // A null listener is allowed, and the buttons then only close the dialog.
                if (listener == null) {
                    return;
                }
                // Any button other than the positive one counts as cancel; closing with back or an
                // outside touch calls neither method.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    listener.onConfirm();
                } else {
                    listener.onCancel();
                }
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", click);
        return withCancel ? b.setNegativeButton("取消", click) : b;
    }
}
