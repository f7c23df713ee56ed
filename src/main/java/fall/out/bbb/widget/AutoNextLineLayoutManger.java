package fall.out.bbb.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动换行的 LayoutManager（快捷语），可竖直滚动
 */
public class AutoNextLineLayoutManger extends RecyclerView.LayoutManager {
    private int offset, total;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft(), max = getWidth() - getPaddingRight(), x = left, y = getPaddingTop(), rowH = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View v = recycler.getViewForPosition(i);
            addView(v);
            measureChildWithMargins(v, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
            int w = getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin;
            if (x > left && x + w > max) {
                x = left;
                y += rowH;
                rowH = 0;
            }
            layoutDecoratedWithMargins(v, x, y, x + w, y + h);
            x += w;
            rowH = Math.max(rowH, h);
        }
        total = y + rowH + getPaddingBottom();
        // 重新布局后保持原滚动位置（不超出内容）
        int o = offset;
        offset = 0;
        scrollVerticallyBy(o, recycler, state);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int d = Math.max(-offset, Math.min(dy, total - getHeight() - offset));
        offset += d;
        offsetChildrenVertical(-d);
        return d;
    }
}
