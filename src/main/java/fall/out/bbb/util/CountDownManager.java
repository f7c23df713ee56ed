/*
 * Tracks one countdown per game type and ticks them once a second on the main looper while any
 * listener is registered. update() stores each new server status with a deadline on the
 * elapsedRealtime clock. Each tick writes the remaining milliseconds back into the status and
 * notifies listeners. A countdown reaching zero triggers onCountDownStopped and a CountDownTask
 * reload, whose result goes back through update().
 */
package fall.out.bbb.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import fall.out.bbb.app.FOBApplication;
import fall.out.bbb.entity.ws.CountDownDomain;
import fall.out.bbb.entity.ws.CountDownStatusDomain;
import fall.out.bbb.listener.CountDownListener;
import fall.out.bbb.task.game.CountDownTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 各彩种的倒计时：按收到时的时钟每秒算一次剩余并通知监听者，倒计时走完时从服务器重新加载
 */
public class CountDownManager {
    private static final CountDownManager instance = new CountDownManager();
    // gameType -> 倒计时
    public static Map<String, CountDownStatusDomain> statuses = new LinkedHashMap<>();
    // gameType -> 倒计时走完的时刻（elapsedRealtime）
    private final Map<String, Long> deadlines = new LinkedHashMap<>();
    private final ArrayList<CountDownListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set while a reload is in flight, so ticks that arrive before it finishes do not start a
     * second request. Every callback outcome clears it.
     */
    private boolean loading;
    /**
     * Reposts itself after each run, so one pending ticker keeps going until unregister removes
     * it.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
            handler.postDelayed(this, 1000);
        }
    };

    public static CountDownManager getInstance() {
        return instance;
    }

    public void update(CountDownDomain domain) {
        if (domain == null || domain.getCountDowns() == null) {
            return;
        }
        for (CountDownStatusDomain status : domain.getCountDowns()) {
            CountDownStatusDomain old = statuses.get(status.getGameType());
            // 同一期同一状态已在按时钟走，重新加载不再改它，免得显示过的秒数再出现；监听者只在每秒的节拍上通知
            if (old == null || old.getCountdownStatus() != status.getCountdownStatus()
                    || !Objects.equals(old.getCurTeam(), status.getCurTeam())) {
                statuses.put(status.getGameType(), status);
                // Example: countdownNumber "30000" received at elapsedRealtime 500000 gives a
                // deadline of 530000. A non-numeric value gives 0, so that countdown ends at the
                // next tick.
                deadlines.put(status.getGameType(), SystemClock.elapsedRealtime() + NumberUtils.toLong(status.getCountdownNumber()));
            }
        }
    }

    public void register(CountDownListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Removing first keeps a single ticker queued however often register is called. The first
        // tick then comes one second after the latest registration.
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, 1000);
    }

    public void unregister(CountDownListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            handler.removeCallbacks(ticker);
            // 没人看时倒计时会过期，下次进房间等服务器的新数据
            statuses.clear();
            deadlines.clear();
        }
    }

    // 记录最近开奖的期号，倒计时还没有上一期时用它
    public void setLatestTerm(String gameType, String term) {
        CountDownStatusDomain status = statuses.get(gameType);
        // A term for a gameType with no stored status is dropped.
        if (status != null && EmptyUtils.isBlank(status.getLastTeam())) {
            status.setLastTeam(term);
        }
    }

    private void tick() {
        // 还没有倒计时（进房间时加载失败）时重新加载
        if (statuses.isEmpty()) {
            reload();
            return;
        }
        boolean ended = false;
        long now = SystemClock.elapsedRealtime();
        for (CountDownStatusDomain status : statuses.values()) {
            // 等待开盘没有倒计时
            if (status.getCountdownStatus() == 2) {
                continue;
            }
            // update() writes both maps together and unregister clears both, so each status has a
            // deadline here.
            long left = deadlines.get(status.getGameType()) - now;
            // Example: deadline 530000 at now 530400 gives -400, which is shown as 0 and marks the
            // round as ended.
            if (left <= 0) {
                left = 0;
                ended = true;
            }
            status.setCountdownNumber("" + left);
        }
        notifyUpdate();
        // If the reload brings the same term and status, the old deadline is kept. The next tick
        // then ends again and repeats the stop signal and the reload.
        if (ended) {
            // Copies the list so a listener can unregister inside its own callback.
            for (CountDownListener listener : new ArrayList<>(listeners)) {
                listener.onCountDownStopped();
            }
            reload();
        }
    }

    private void reload() {
        if (loading) {
            return;
        }
        loading = true;
        // Reloads every game type. Failures only clear the flag, and the next tick that still
        // needs data tries again.
        new CountDownTask(FOBApplication.getInstance(), "", "10", false, new CountDownTask.Callback() {
            @Override
            public void onSuccess(CountDownDomain countDownDomain) {
                loading = false;
                update(countDownDomain);
            }

            @Override
            public void onFailure(CountDownDomain countDownDomain) {
                loading = false;
            }

            @Override
            public void onError() {
                loading = false;
            }
        }).start();
    }

    private void notifyUpdate() {
        for (CountDownListener listener : new ArrayList<>(listeners)) {
            listener.onCountDownUpdate();
        }
    }
}
