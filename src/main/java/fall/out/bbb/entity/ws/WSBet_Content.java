/*
 * Plain public string fields. Odds and money are kept as text, not as numbers.
 */
package fall.out.bbb.entity.ws;

import fall.out.bbb.base.BaseEntity;

/**
 * 一注：玩法、赔率、金额、号码
 */
public class WSBet_Content extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public String type;
    public String odds;
    public String odds_1314;
    public String money;
    public String num;
}
