/*
 * Bet result holding the user fields, a display message, a term and a list of WSBet_Content
 * entries.
 */
package fall.out.bbb.entity.ws;

import fall.out.bbb.base.BaseEntity;

import java.util.ArrayList;

/**
 * 投注结果，WSstatus 为 "10000" 表示成功
 */
public class WSBetResult extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public String username;
    public String nickname;
    public String WSstatus;
    public String showMessage;
    public String term;
    public ArrayList<WSBet_Content> content;
}
