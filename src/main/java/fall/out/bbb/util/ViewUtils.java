/*
 * Popup and geometry helpers. getRectOnScreen builds a screen rectangle: a 100x40 view at (10, 50)
 * gives (10, 50, 110, 90).
 */
package fall.out.bbb.util;

import android.graphics.RectF;
import android.view.View;
import android.widget.PopupWindow;

public class ViewUtils {
    public static void showBelow(View anchor, PopupWindow popupWindow) {
        popupWindow.showAsDropDown(anchor);
    }

    public static RectF getRectOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
