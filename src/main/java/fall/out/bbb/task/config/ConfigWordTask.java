/*
 * Requests config/word. A non-null result whose success flag is true replaces the application's
 * ConfigWord; any other outcome keeps the previous value. Nothing is sent until start() is called.
 */
package fall.out.bbb.task.config;

import android.content.Context;

import fall.out.bbb.app.FOBApplication;
import fall.out.bbb.entity.configMessage.ConfigWord;
import fall.out.bbb.listener.ResultCallback;
import fall.out.bbb.task.HttpTask;

/**
 * 加载房间提示文字到 FOBApplication
 */
public class ConfigWordTask extends HttpTask<ConfigWord> {
    public ConfigWordTask(Context context) {
        super(context, "config/word", ConfigWord.class, new ResultCallback<ConfigWord>() {
            @Override
            public void onResult(ConfigWord result) {
                if (result != null && result.isSuccess()) {
                    FOBApplication.getInstance().setConfigWord(result);
                }
            }
        });
    }
}
