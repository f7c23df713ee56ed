/*
 * Requests config/ips with the int type sent as a decimal query value, so type 2 becomes
 * "?type=2". The caller's callback gets null on failure.
 */
package fall.out.bbb.task.config;

import android.content.Context;

import fall.out.bbb.entity.configMessage.ConfigIPs;
import fall.out.bbb.listener.ResultCallback;
import fall.out.bbb.task.HttpTask;

/**
 * 加载线路列表
 */
public class IpConfigTask extends HttpTask<ConfigIPs> {
    public IpConfigTask(Context context, ResultCallback<ConfigIPs> callback, int type) {
        super(context, "config/ips", ConfigIPs.class, callback);
        param("type", "" + type);
    }
}
