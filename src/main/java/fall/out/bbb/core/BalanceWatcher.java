/*
 * Formats incoming balance strings into a TextView, showing zero for guests whatever value
 * arrives.
 */
package fall.out.bbb.core;

import android.widget.TextView;

import fall.out.bbb.util.NumberUtils;

import java.text.DecimalFormat;

/**
 * 把余额显示在 TextView 上，格式 "#,##0.00"
 */
public class BalanceWatcher {
    private final TextView textView;
    private final Account account;

    private BalanceWatcher(TextView textView, Account account) {
        this.textView = textView;
        this.account = account;
    }

    public static BalanceWatcher create(TextView textView, Account account) {
        return new BalanceWatcher(textView, account);
    }

    public void onBalance(String balance) {
        double value = account.isLoggedIn() ? NumberUtils.toDouble(balance) : 0;
        // Grouping with two decimals, e.g. 1234.5 is shown as 1,234.50.
        textView.setText(new DecimalFormat("#,##0.00").format(value));
    }
}
