package fall.out.bbb.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.likas.olas.fugui.R;

import fall.out.bbb.core.ActivityStack;
import fall.out.bbb.core.AppPreferences;
import fall.out.bbb.entity.configMessage.ConfigIPs;
import fall.out.bbb.entity.configMessage.ConfigWord;
import fall.out.bbb.entity.configMessage.IpsMore;
import fall.out.bbb.util.EmptyUtils;

public class FOBApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static FOBApplication instance;
    private ConfigWord configWord = new ConfigWord();
    // 缓存的 socket 地址
    private String socketUrl;

    public static FOBApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    public ConfigWord getConfigWord() {
        return configWord;
    }

    public void setConfigWord(ConfigWord configWord) {
        this.configWord = configWord;
    }

    public void clearIpPool() {
        socketUrl = null;
    }

    /**
     * 选中的线路，否则第一条线路，否则配置的地址
     */
    public String getSocketUrl() {
        if (socketUrl == null) {
            IpsMore ips = AppPreferences.getInstance().getSelectedIps();
            ConfigIPs config = AppPreferences.getInstance().getConfigIps();
            if (ips != null) {
                socketUrl = ips.ip;
            } else if (config != null && !EmptyUtils.isEmpty(config.ips)) {
                socketUrl = config.ips.get(0).ip;
            } else {
                socketUrl = getString(R.string.socket_url);
            }
        }
        return socketUrl;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        ActivityStack.getInstance().add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.getInstance().remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
