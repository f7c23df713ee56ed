/*
 * Wraps one private SharedPreferences file, storing each object as a JSON string under a fixed key
 * and reading it back through JsonUtils into the requested class. The singleton is built lazily
 * from the application instance, so it must not be used before FOBApplication exists. The two
 * flags are plain booleans that default to on.
 */
package fall.out.bbb.core;

import android.content.Context;
import android.content.SharedPreferences;

import fall.out.bbb.app.FOBApplication;
import fall.out.bbb.entity.ab.EmoAndWordClassificationBean;
import fall.out.bbb.entity.configMessage.ConfigIPs;
import fall.out.bbb.entity.configMessage.IpsMore;
import fall.out.bbb.util.JsonUtils;

/**
 * 本地设置，对象以 JSON 保存
 */
public class AppPreferences {
    private static AppPreferences instance;
    private final SharedPreferences sp;

    private AppPreferences(Context context) {
        sp = context.getSharedPreferences("fob", Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences(FOBApplication.getInstance());
        }
        return instance;
    }

    private void save(String key, Object value) {
        // apply writes to disk in the background, while reads through the same preferences see the
        // new value at once.
        sp.edit().putString(key, JsonUtils.toJson(value)).apply();
    }

    private <T> T get(String key, Class<T> type) {
        // A missing key passes null to JsonUtils.fromJson; Account.getInstance relies on that
        // yielding null to fall back to an empty Account.
        return JsonUtils.fromJson(sp.getString(key, null), type);
    }

    public void saveConfigIps(ConfigIPs configIPs) {
        save("configIps", configIPs);
    }

    public ConfigIPs getConfigIps() {
        return get("configIps", ConfigIPs.class);
    }

    // 用户选中的线路
    public void saveIps(IpsMore ips) {
        save("ips", ips);
    }

    public IpsMore getSelectedIps() {
        return get("ips", IpsMore.class);
    }

    public void saveEmojiClassifications(EmoAndWordClassificationBean bean) {
        save("emoji", bean);
    }

    public EmoAndWordClassificationBean getEmojiClassifications() {
        return get("emoji", EmoAndWordClassificationBean.class);
    }

    public void saveWordClassifications(EmoAndWordClassificationBean bean) {
        save("word", bean);
    }

    public EmoAndWordClassificationBean getWordClassifications() {
        return get("word", EmoAndWordClassificationBean.class);
    }

    public void saveAccount(Account account) {
        // The whole Account, including userId and nickname, is stored as one JSON string.
        save("account", account);
    }

    public Account getAccount() {
        return get("account", Account.class);
    }

    public boolean isSoundEnabled() {
        // Both flags default to true when never set; nothing in this class writes them.
        return sp.getBoolean("sound", true);
    }

    public boolean isMusicEnabled() {
        return sp.getBoolean("music", true);
    }
}
