/*
 * Sets the activity window's status bar to one fixed colour.
 */
package fall.out.bbb.ui;

import android.app.Activity;
import android.graphics.Color;

/**
 * 页面窗口样式：状态栏颜色
 */
public class ActivityStyler {
    public static void apply(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.parseColor("#c0392b"));
    }
}
