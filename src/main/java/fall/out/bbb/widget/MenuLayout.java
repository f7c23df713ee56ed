package fall.out.bbb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 房间顶部菜单的布局
 */
public class MenuLayout extends LinearLayout {
    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
