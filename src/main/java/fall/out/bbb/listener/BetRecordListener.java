/*
 * Delivers lottery results as a list, plus a change signal that carries no data.
 */
package fall.out.bbb.listener;

import fall.out.bbb.entity.LotteryResult;

import java.util.ArrayList;

/**
 * 注单页监听房间的开奖结果
 */
public interface BetRecordListener {
    void onLotteryResults(ArrayList<LotteryResult> results);

    void onLotteryChanged();
}
