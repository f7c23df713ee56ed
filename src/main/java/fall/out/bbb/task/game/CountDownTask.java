/*
 * Requests game/countdown with gameType and code parameters and splits the outcome three ways. A
 * null result goes to onError, success false goes to onFailure with the body, and anything else
 * goes to onSuccess.
 */
package fall.out.bbb.task.game;

import android.content.Context;

import fall.out.bbb.entity.ws.CountDownDomain;
import fall.out.bbb.listener.ResultCallback;
import fall.out.bbb.task.HttpTask;

/**
 * 加载各彩种的开关盘状态和倒计时；gameType 为空时加载全部
 */
public class CountDownTask extends HttpTask<CountDownDomain> {
    public interface Callback {
        void onSuccess(CountDownDomain countDownDomain);

        void onFailure(CountDownDomain countDownDomain);

        void onError();
    }

    public CountDownTask(Context context, String gameType, String code, boolean showLoading, final Callback callback) {
        super(context, "game/countdown", CountDownDomain.class, new ResultCallback<CountDownDomain>() {
            @Override
            public void onResult(CountDownDomain result) {
                if (result == null) {
                    callback.onError();
                } else if (result.isSuccess()) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            }
        });
        // param() sends a null gameType or code as an empty value.
        param("gameType", gameType).param("code", code);
    }
}
