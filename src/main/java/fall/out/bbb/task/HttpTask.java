/*
 * Builds a GET URL from the server_url string resource, a path and the query parameters added so
 * far. It fetches the URL on a new thread and parses the body with JsonUtils into the given class.
 * The callback runs exactly once per start(), on the main thread. It gets the parsed object, or
 * null when connecting, the HTTP status or parsing fails. Subclasses add parameters with param()
 * in their constructors, and callers then call start().
 */
package fall.out.bbb.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.likas.olas.fugui.R;

import fall.out.bbb.listener.ResultCallback;
import fall.out.bbb.util.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 后台线程发 GET 请求，结果用 JsonUtils 解析后在主线程回调；失败时回调 null
 */
public class HttpTask<T> {
    private final String baseUrl;
    private final StringBuilder query = new StringBuilder();
    private final Class<T> type;
    private final ResultCallback<T> callback;

    public HttpTask(Context context, String path, Class<T> type, ResultCallback<T> callback) {
        this.baseUrl = context.getString(R.string.server_url) + path;
        this.type = type;
        this.callback = callback;
    }

    /**
     * Only values are URL-encoded, keys go in as given, and null becomes empty. For example,
     * param("a", "x y") then param("b", null) gives "?a=x+y&b=".
     */
    public HttpTask<T> param(String key, String value) {
        try {
            query.append(query.length() == 0 ? "?" : "&").append(key).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public void start() {
        // Bound to the main looper explicitly, so start() can be called from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    // The query is read only when the thread runs, so every param() call must come
                    // before start().
                    result = JsonUtils.fromJson(get(baseUrl + query), type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final T r = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(r);
                    }
                });
            }
        }).start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A timeout throws, and the callback then gets null.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try {
            // This throws for error statuses, so error bodies are never parsed.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
