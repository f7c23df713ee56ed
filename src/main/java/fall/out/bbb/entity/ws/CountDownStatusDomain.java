/*
 * Per-game countdown that CountDownManager keys by gameType and changes in place.
 * setCountdownNumber rewrites the remaining milliseconds on every tick, and setLastTeam fills
 * lastTeam when it is blank.
 */
package fall.out.bbb.entity.ws;

import fall.out.bbb.base.BaseEntity;

/**
 * 一个彩种的倒计时：状态 0 开盘，1 封盘，2 等待开盘；countdownNumber 为毫秒
 */
public class CountDownStatusDomain extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private String gameType;
    private int countdownStatus;
    /**
     * Kept as text and parsed with NumberUtils.toLong, so a non-numeric value counts as 0.
     */
    private String countdownNumber;
    private long closeTime;
    /**
     * CountDownManager replaces its stored object only when curTeam or countdownStatus changes.
     */
    private String curTeam;
    private String lastTeam;

    public String getGameType() {
        return gameType;
    }

    public int getCountdownStatus() {
        return countdownStatus;
    }

    public String getCountdownNumber() {
        return countdownNumber;
    }

    public void setCountdownNumber(String countdownNumber) {
        this.countdownNumber = countdownNumber;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public String getCurTeam() {
        return curTeam;
    }

    public String getLastTeam() {
        return lastTeam;
    }

    public void setLastTeam(String lastTeam) {
        this.lastTeam = lastTeam;
    }
}
