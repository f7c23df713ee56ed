/*
 * Lays children out left to right and starts a new row when the next child would pass the content
 * width, with a 4dp gap between children and between rows. onMeasure and onLayout share flow(),
 * which either only computes the content bottom and widest row or also places the children.
 */
package fall.out.bbb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.likas.olas.fugui.R;

import java.util.ArrayList;

/**
 * 自动换行的容器：输入框和待发送的快捷语、表情
 */
public class AutoNewLineLayout extends ViewGroup {
    private final int gap;
    private int usedWidth;
    private View botLine;

    public AutoNewLineLayout(Context context) {
        this(context, null);
    }

    public AutoNewLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Truncated to whole pixels, so density 2.75 gives 11.
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int pw = getPaddingLeft() + getPaddingRight();
        // An unspecified width means the children never wrap.
        int max = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthSpec) - pw;
        measureChildren(widthSpec, heightSpec);
        // flow also sets usedWidth, which the measured width below depends on, so it must run
        // first.
        int h = Math.max(flow(max, false) + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(usedWidth + pw, widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    // 按行排列子视图，放不下就换行；返回内容底部
    private int flow(int max, boolean place) {
        int x = 0, y = getPaddingTop(), rowH = 0;
        usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) {
                continue;
            }
            int w = c.getMeasuredWidth(), h = c.getMeasuredHeight();
            // The x > 0 check keeps a child wider than max on its own row without first adding an
            // empty row. Example with max 100 and gap 4: widths 40, 40 and 40 place at x 0 and 44,
            // then the third wraps because 88 + 40 > 100.
            if (x > 0 && x + w > max) {
                y += rowH + gap;
                x = 0;
                rowH = 0;
            }
            if (place) {
                c.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
            }
            x += w + gap;
            // Subtracting the trailing gap gives the real row width, 84 in the example above.
            usedWidth = Math.max(usedWidth, x - gap);
            rowH = Math.max(rowH, h);
        }
        return y + rowH;
    }

    public void addContent(View v) {
        addView(v);
    }

    public void removeLast() {
        // Removes the last child even when it has no tag_first.
        if (getChildCount() > 0) {
            removeViewAt(getChildCount() - 1);
        }
    }

    // 待发送的内容（带 tag_first 的子视图）
    public ArrayList<View> getContentViews() {
        ArrayList<View> vs = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag(R.id.tag_first) != null) {
                vs.add(getChildAt(i));
            }
        }
        return vs;
    }

    // 已有三条快捷语
    public boolean isTextFull() {
        int texts = 0;
        for (View v : getContentViews()) {
            // Subclasses of TextView count too, but only tagged children are checked.
            if (v instanceof TextView) {
                texts++;
            }
        }
        return texts >= 3;
    }

    public void setBotLine(View line) {
        botLine = line;
    }

    // 底部面板打开时高亮输入框下的线
    public void onPanelShown() {
        if (botLine != null) {
            botLine.setBackgroundColor(0xFFE8541E);
        }
    }
}
