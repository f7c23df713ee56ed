/*
 * Parsed game/odds response from OddsTask: a content list of Odds entries, each with plain string
 * fields, including the odds as text.
 */
package fall.out.bbb.entity.ws;

import fall.out.bbb.base.BaseEntity;

import java.util.ArrayList;

/**
 * 桌子的赔率表
 */
public class WSGameOddsServer extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public ArrayList<Odds> content;

    public class Odds {
        // 玩法名，如 "大"
        public String name;
        public String type;
        public String num;
        public String odds;
        public String odds_1314;
    }
}
