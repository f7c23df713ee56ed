/*
 * Draw message as a list of Lottery entries. LotteryUtils.parseNumbers turns originalNum into
 * digits and their sum.
 */
package fall.out.bbb.entity.ws;

import fall.out.bbb.base.BaseEntity;

import java.util.ArrayList;

/**
 * 开奖消息，最新一期在前
 */
public class WSLotteryNew extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public ArrayList<Lottery> lotterys;

    public class Lottery {
        public String term;
        // 三个号码，如 "3,5,8"
        public String originalNum;
        // 和值
        public String luckyNum;
        public String time;
    }
}
