/*
 * Requests game/odds for one tableId and passes any parsed result to the callback. On a network or
 * parse failure the callback is not invoked at all.
 */
package fall.out.bbb.task.game;

import android.content.Context;

import fall.out.bbb.entity.ws.WSGameOddsServer;
import fall.out.bbb.listener.ResultCallback;
import fall.out.bbb.task.HttpTask;

/**
 * 加载桌子的赔率
 */
public class OddsTask extends HttpTask<WSGameOddsServer> {
    public interface Callback {
        void onLoaded(WSGameOddsServer s);
    }

    public OddsTask(Context context, String tableId, final Callback callback) {
        super(context, "game/odds", WSGameOddsServer.class, new ResultCallback<WSGameOddsServer>() {
            @Override
            public void onResult(WSGameOddsServer result) {
                if (result != null) {
                    callback.onLoaded(result);
                }
            }
        });
        param("tableId", tableId);
    }
}
