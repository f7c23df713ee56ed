/*
 * Short view animations built on ViewPropertyAnimator and ValueAnimator. toggleBar animates a
 * container's layout height and scrolls an optional list along with it.
 */
package fall.out.bbb.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 箭头、淡入淡出和底部栏的动画
 */
public class AnimUtils {

    /**
     * Targets an absolute angle, so calling rotateOpen again leaves the view at 180 degrees rather
     * than turning it further.
     */
    public static void rotateOpen(View v, long ms) {
        v.animate().rotation(180).setDuration(ms).start();
    }

    public static void rotateClose(View v, long ms) {
        v.animate().rotation(0).setDuration(ms).start();
    }

    /**
     * Visibility must be set first, or the view would animate unseen. Alpha is not reset, so after
     * fadeOut the view fades up from 0.
     */
    public static void fadeIn(View v, long ms) {
        v.setVisibility(View.VISIBLE);
        v.animate().alpha(1).setDuration(ms).start();
    }

    /**
     * INVISIBLE keeps the view's layout space, unlike GONE.
     */
    public static void fadeOut(final View v, long ms) {
        v.animate().alpha(0).setDuration(ms).withEndAction(new Runnable() {
            @Override
            public void run() {
                v.setVisibility(View.INVISIBLE);
            }
        }).start();
    }

    /**
     * 高度为 0 时展开到第一个子视图的高度，之后随内容变化，否则收起到 0；聊天列表同步滚动，保持底部内容可见
     */
    public static void toggleBar(final View bar, long ms, final View chatList) {
        int to = 0;
        // A zero height marks the collapsed state. bar must then be a ViewGroup with a first child
        // to measure.
        if (bar.getHeight() == 0) {
            View c = ((ViewGroup) bar).getChildAt(0);
            int w = bar.getWidth();
            // Without a known width, the child's width is measured unconstrained. A fixed child
            // height is used as is; otherwise the height is unconstrained too.
            c.measure(w > 0 ? View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY) : 0,
                    ViewGroup.getChildMeasureSpec(0, 0, c.getLayoutParams().height));
            to = c.getMeasuredHeight();
        }
        final ViewGroup.LayoutParams lp = bar.getLayoutParams();
        final int[] last = {bar.getHeight()};
        ValueAnimator a = ValueAnimator.ofInt(last[0], to).setDuration(ms);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator va) {
                int h = (Integer) va.getAnimatedValue();
                if (chatList != null) {
                    // Scrolling by each frame's height change keeps the list's bottom in step with
                    // the bar. Growing from 0 to 120 scrolls it by 120 in total, and collapsing
                    // scrolls it back.
                    chatList.scrollBy(0, h - last[0]);
                }
                last[0] = h;
                lp.height = h;
                bar.setLayoutParams(lp);
            }
        });
        if (to > 0) {
            // 展开后跟随内容高度，之后显示的页签、分类栏不被截掉
            a.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    bar.setLayoutParams(lp);
                }
            });
        }
        a.start();
    }
}
