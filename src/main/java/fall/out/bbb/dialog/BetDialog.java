/*
 * Builds a confirmation dialog in code: a title, the formatted term, one line per bet and the
 * total, then cancel and confirm buttons. Both buttons dismiss the dialog first and then call the
 * listener, and confirm passes back the same list and total it was given.
 */
package fall.out.bbb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import fall.out.bbb.entity.ws.WSBet_Content;
import fall.out.bbb.listener.BetConfirmListener;
import fall.out.bbb.util.EmptyUtils;
import fall.out.bbb.util.LotteryUtils;

import java.util.ArrayList;

/**
 * 投注确认框：期号、每一注和合计
 */
public class BetDialog extends Dialog {

    public BetDialog(Context context, boolean isFollow, final ArrayList<WSBet_Content> contents, final String total,
                     String term, final BetConfirmListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 30, 40, 20);
        // isFollow changes only the title text.
        TextView title = addText(root, isFollow ? "跟投" : "确认投注");
        title.setTextSize(18);
        addText(root, LotteryUtils.formatTerm(term));
        for (WSBet_Content c : contents) {
            // Shows num when present, else type; e.g. a blank num, type A, odds 1.98 and money 10
            // give "A  赔率 1.98  10元".
            addText(root, (EmptyUtils.isBlank(c.num) ? c.type : c.num) + "  赔率 " + c.odds + "  " + c.money + "元");
        }
        // total is shown as passed in and is not recomputed from contents.
        addText(root, "合计：" + total + "元");
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
        Button confirm = new Button(context);
        confirm.setText("确认");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onConfirm(contents, total);
            }
        });
        // Width 0 with weight 1 splits the row evenly between the two buttons; -2 is WRAP_CONTENT.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private TextView addText(LinearLayout root, String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setPadding(0, 8, 0, 8);
        root.addView(tv);
        return tv;
    }
}
