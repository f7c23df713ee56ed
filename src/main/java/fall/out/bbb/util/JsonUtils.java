/*
 * Wraps one shared Gson instance. fromJson catches any parse exception and returns null, which
 * HttpTask passes on to its callback.
 */
package fall.out.bbb.util;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    // 无法解析时返回 null
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
