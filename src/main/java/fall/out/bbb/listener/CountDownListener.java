/*
 * Callbacks that CountDownManager invokes on the main thread from its ticker.
 */
package fall.out.bbb.listener;

public interface CountDownListener {
    // 倒计时数据更新，每秒一次
    void onCountDownUpdate();

    // 某个倒计时走完
    void onCountDownStopped();
}
