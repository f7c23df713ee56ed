/*
 * One alert dialog is built up front and reused, so repeated closed-market events show at most one
 * copy at a time.
 */
package fall.out.bbb.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 封盘提示，一个对话框重复使用
 */
public class BetClosedDialog {
    private final AlertDialog dialog;

    public BetClosedDialog(Context context) {
        dialog = new AlertDialog.Builder(context).setTitle("提示").setMessage("已封盘，暂停投注")
                .setPositiveButton("确定", null).create();
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
