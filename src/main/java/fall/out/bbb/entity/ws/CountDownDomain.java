/*
 * Parsed game/countdown response. CountDownTask routes it by success. CountDownManager.update()
 * takes the countDowns list and ignores the whole object when that list is null.
 */
package fall.out.bbb.entity.ws;

import fall.out.bbb.base.BaseEntity;

import java.util.ArrayList;

/**
 * 各彩种的开关盘信息和倒计时
 */
public class CountDownDomain extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private boolean success;
    private ArrayList<OpenClose> openCloseLists;
    private ArrayList<CountDownStatusDomain> countDowns;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<OpenClose> getOpenCloseLists() {
        return openCloseLists;
    }

    public ArrayList<CountDownStatusDomain> getCountDowns() {
        return countDowns;
    }

    /**
     * One open or closed flag per gameType with its message, held as plain public fields.
     */
    public class OpenClose {
        public String gameType;
        public boolean isOPen;
        public String ABerrMsg;
    }
}
