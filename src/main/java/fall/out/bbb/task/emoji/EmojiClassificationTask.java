/*
 * Requests emoji/classifications and maps the nullable HttpTask result onto a success or failure
 * Callback. The mapping in wrap() is shared with WordClassificationTask.
 */
package fall.out.bbb.task.emoji;

import android.content.Context;

import fall.out.bbb.entity.ab.EmoAndWordClassificationBean;
import fall.out.bbb.listener.ResultCallback;
import fall.out.bbb.task.HttpTask;

/**
 * 加载表情和大表情分类
 */
public class EmojiClassificationTask extends HttpTask<EmoAndWordClassificationBean> {
    public interface Callback {
        void onSuccess(EmoAndWordClassificationBean bean);

        void onFailure();
    }

    public EmojiClassificationTask(Context context, boolean showLoading, boolean cancelable, Callback callback) {
        super(context, "emoji/classifications", EmoAndWordClassificationBean.class, wrap(callback));
    }

    /**
     * Package-private so WordClassificationTask can reuse it. Success needs a non-null result and
     * a non-null list, so an empty list still reaches onSuccess. Network or parse failures reach
     * onFailure.
     */
    static ResultCallback<EmoAndWordClassificationBean> wrap(final Callback callback) {
        return new ResultCallback<EmoAndWordClassificationBean>() {
            @Override
            public void onResult(EmoAndWordClassificationBean result) {
                if (result != null && result.getEmoAndWordClassifications() != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure();
                }
            }
        };
    }
}
