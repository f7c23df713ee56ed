/*
 * Same request shape as the emoji task but on word/classifications. It reuses
 * EmojiClassificationTask.wrap, so success and failure follow the same rules.
 */
package fall.out.bbb.task.emoji;

import android.content.Context;

import fall.out.bbb.entity.ab.EmoAndWordClassificationBean;
import fall.out.bbb.task.HttpTask;

/**
 * 加载快捷语分类
 */
public class WordClassificationTask extends HttpTask<EmoAndWordClassificationBean> {
    public interface Callback extends EmojiClassificationTask.Callback {
    }

    public WordClassificationTask(Context context, boolean showLoading, boolean cancelable, Callback callback) {
        super(context, "word/classifications", EmoAndWordClassificationBean.class,
                EmojiClassificationTask.wrap(callback));
    }
}
