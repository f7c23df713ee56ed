/*
 * Serializable record of one draw's result.
 */
package fall.out.bbb.entity;

import fall.out.bbb.base.BaseEntity;

/**
 * 一期开奖结果：lotteryNumThree 为三个号码，lotteryNum 为和值
 */
public class LotteryResult extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public String qiShu;
    public String lotteryNum;
    public String lotteryNumThree;

    /**
     * Parameter names differ from the fields: originalNum goes to lotteryNumThree and luckyNum
     * goes to lotteryNum.
     */
    public LotteryResult(String qiShu, String originalNum, String luckyNum) {
        this.qiShu = qiShu;
        this.lotteryNumThree = originalNum;
        this.lotteryNum = luckyNum;
    }
}
