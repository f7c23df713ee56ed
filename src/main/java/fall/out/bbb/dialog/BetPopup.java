/*
 * Bottom-anchored betting panel: a balance line, a scrolling four-column grid of odds cells that
 * toggle in and out of a selection, and a numeric amount field with a bet button. setOdds replaces
 * the odds and rebuilds the grid, and clearBets resets the selection and the amount. bet turns
 * each selected odds into a WSBet_Content with the same amount and hands the list and total to the
 * Listener, or asks for login first. show refreshes the balance text and sizes the window from
 * bottomOffset before displaying.
 */
package fall.out.bbb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import fall.out.bbb.core.Account;
import fall.out.bbb.core.BalanceManager;
import fall.out.bbb.core.ToastUtil;
import fall.out.bbb.entity.ws.WSBet_Content;
import fall.out.bbb.entity.ws.WSGameOddsServer;
import fall.out.bbb.util.EmptyUtils;
import fall.out.bbb.util.NumberUtils;

import java.util.ArrayList;

/**
 * 底部投注面板：赔率格子多选，输入金额后投注
 */
public class BetPopup extends Dialog {
    private static final int NORMAL = 0xffeeeeee, CHECKED = 0xffffc107;
    private final Listener listener;
    private final GridLayout grid;
    private final EditText moneyEdit;
    private final TextView balanceText;
    /**
     * Holds entries of odds; it is cleared whenever the grid is rebuilt, so it never refers to
     * odds from an earlier set.
     */
    private final ArrayList<WSGameOddsServer.Odds> selected = new ArrayList<>();
    private ArrayList<WSGameOddsServer.Odds> odds;
    // 面板高度：彩票栏以下到屏幕底部，0 为自适应
    private int bottomOffset;

    public interface Listener {
        void onItemSelected();

        void onLoginRequired();

        void onBet(ArrayList<WSBet_Content> contents, String totalMoney);
    }

    public BetPopup(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        balanceText = new TextView(context);
        balanceText.setPadding(20, 10, 20, 10);
        root.addView(balanceText);
        grid = new GridLayout(context);
        grid.setColumnCount(4);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(grid);
        // Height 0 with weight 1 lets the scrolling grid take all the space left by the balance
        // line and the bar.
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        moneyEdit = new EditText(context);
        moneyEdit.setHint("请输入金额");
        // Number-only input with no sign or decimal flags, so only whole amounts can be typed.
        moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        bar.addView(moneyEdit, new LinearLayout.LayoutParams(0, -2, 1));
        Button bet = new Button(context);
        bet.setText("投注");
        bet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bet();
            }
        });
        bar.addView(bet);
        root.addView(bar);
        setContentView(root);
    }

    private void bet() {
        // Login is checked before anything else, so a guest is asked to log in even with nothing
        // selected.
        if (!Account.getInstance().isLoggedIn()) {
            listener.onLoginRequired();
            return;
        }
        // Whatever toLong returns, a result of 0 or less is rejected below.
        long money = NumberUtils.toLong(moneyEdit.getText().toString().trim());
        if (selected.isEmpty()) {
            ToastUtil.show(getContext(), "请选择投注项");
        } else if (money <= 0) {
            ToastUtil.show(getContext(), "请输入金额");
        } else {
            ArrayList<WSBet_Content> contents = new ArrayList<>();
            for (WSGameOddsServer.Odds o : selected) {
                WSBet_Content c = new WSBet_Content();
                c.type = o.type;
                c.num = o.num;
                c.odds = o.odds;
                c.odds_1314 = o.odds_1314;
                // Every selected item carries the same per-item amount as text.
                c.money = "" + money;
                contents.add(c);
            }
            // Total is amount times item count; e.g. 3 cells at 10 give "30".
            listener.onBet(contents, "" + money * contents.size());
        }
    }

    public int getBottomOffset() {
        return bottomOffset;
    }

    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    public void setOdds(ArrayList<WSGameOddsServer.Odds> odds) {
        this.odds = odds;
        // Setting odds always drops the previous selection and amount.
        clearBets();
    }

    public boolean hasOdds() {
        return !EmptyUtils.isEmpty(odds);
    }

    // 清空选择和金额，重建格子
    public void clearBets() {
        selected.clear();
        moneyEdit.setText("");
        grid.removeAllViews();
        // With null odds the grid stays empty and hasOdds reports false.
        if (odds == null) {
            return;
        }
        for (final WSGameOddsServer.Odds o : odds) {
            TextView cell = new TextView(getContext());
            cell.setText(o.name + "\n" + o.odds);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 16, 0, 16);
            cell.setBackgroundColor(NORMAL);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false when o was not in the list, in which case it is added,
                    // so each click toggles the item.
                    if (!selected.remove(o)) {
                        selected.add(o);
                    }
                    // Selected state comes from the list, so the view and the list stay in step.
                    v.setSelected(selected.contains(o));
                    v.setBackgroundColor(v.isSelected() ? CHECKED : NORMAL);
                    listener.onItemSelected();
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            lp.setMargins(6, 6, 6, 6);
            grid.addView(cell, lp);
        }
    }

    // 登录后重新读取登录状态和余额
    public void refresh() {
        // Reads the static balance directly instead of registering as a watcher, so this text
        // changes only when refresh or show runs.
        balanceText.setText(Account.getInstance().isLoggedIn()
                ? "余额：" + (BalanceManager.balance == null ? "--" : BalanceManager.balance) : "未登录");
    }

    @Override
    public void show() {
        refresh();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // A bottomOffset above zero fixes the height in pixels, otherwise the height wraps the
        // content; the width always matches the parent (-1).
        window.setLayout(-1, bottomOffset > 0 ? bottomOffset : -2);
        super.show();
    }
}
