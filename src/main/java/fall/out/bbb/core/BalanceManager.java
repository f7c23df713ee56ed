/*
 * Keeps the logged-in user's balance in a static string and pushes every change to the registered
 * watchers. A watcher gets the current value when it registers, and registering while nothing is
 * loaded triggers a request to user/balance. Guests get null without any request.
 */
package fall.out.bbb.core;

import android.content.Context;

import fall.out.bbb.listener.ResultCallback;
import fall.out.bbb.task.HttpTask;

import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * 登录用户的余额，从服务器加载后通知各个 BalanceWatcher
 */
public class BalanceManager {
    private static BalanceManager instance;
    // 未加载时为 null
    public static String balance;
    private final Context context;
    private final ArrayList<BalanceWatcher> watchers = new ArrayList<>();

    private BalanceManager(Context context) {
        // Keeps only the application context, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized BalanceManager getInstance(Context context) {
        if (instance == null) {
            instance = new BalanceManager(context);
        }
        return instance;
    }

    public void addWatcher(BalanceWatcher watcher) {
        watchers.add(watcher);
        // Called before refresh, so a new watcher first shows the cached value, which is null
        // until a load succeeds.
        watcher.onBalance(balance);
        if (balance == null) {
            refresh();
        }
    }

    public void removeWatcher(BalanceWatcher watcher) {
        watchers.remove(watcher);
    }

    public void refresh() {
        Account account = Account.getInstance();
        if (!account.isLoggedIn()) {
            setBalance(null);
            return;
        }
        new HttpTask<JsonObject>(context, "user/balance", JsonObject.class, new ResultCallback<JsonObject>() {
            @Override
            public void onResult(JsonObject result) {
                // A failed request or a reply without balance keeps the old value and notifies no
                // one.
                if (result != null && result.has("balance")) {
                    setBalance(result.get("balance").getAsString());
                }
            }
        }).param("userId", account.getUserId()).start();
    }

    private void setBalance(String value) {
        balance = value;
        // Iterates over a copy, so a watcher can remove itself inside onBalance without breaking
        // the loop.
        for (BalanceWatcher watcher : new ArrayList<>(watchers)) {
            watcher.onBalance(value);
        }
    }
}
