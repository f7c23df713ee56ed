/*
 * A WSBet_Content with an extra qiShu field, passed to FollowBetListener.
 */
package fall.out.bbb.entity.ws;

/**
 * 跟投的一注，带期号
 */
public class GenTouMsg extends WSBet_Content {
    private static final long serialVersionUID = 1L;
    public String qiShu;
}
