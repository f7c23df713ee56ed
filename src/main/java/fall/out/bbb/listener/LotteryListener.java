/*
 * Countdown values arrive as separate arguments, with seconds and closeTime as int. Each draw
 * arrives as one WSLotteryNew.Lottery.
 */
package fall.out.bbb.listener;

import fall.out.bbb.entity.ws.WSLotteryNew;

/**
 * 秘牌页监听房间的倒计时和开奖
 */
public interface LotteryListener {
    void onCountDown(boolean closed, int seconds, String curTerm, String previousTerm, int closeTime);

    void onLottery(WSLotteryNew.Lottery lottery);
}
