/*
 * Holds a public static needsRefresh flag and forwards refresh() to BalanceManager, built with the
 * application instance. Nothing here reads or clears the flag.
 */
package fall.out.bbb.util;

import fall.out.bbb.app.FOBApplication;
import fall.out.bbb.core.BalanceManager;

/**
 * 登录成功后置 needsRefresh，下个页面回到前台时刷新余额
 */
public class RefreshHelper {
    private static final RefreshHelper instance = new RefreshHelper();
    public static boolean needsRefresh;

    public static RefreshHelper getInstance() {
        return instance;
    }

    public void refresh() {
        BalanceManager.getInstance(FOBApplication.getInstance()).refresh();
    }
}
