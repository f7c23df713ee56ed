/*
 * HttpTask calls it once per request, always on the main thread.
 */
package fall.out.bbb.listener;

/**
 * 请求结果回调，失败时为 null
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
