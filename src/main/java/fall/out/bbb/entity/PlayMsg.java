/*
 * One chat-room message, built only through static factories. These cover system notices with text
 * taken from room settings or defaults, bet messages from a WSBetResult, emoji or gif messages
 * from a WSMsgResult, and local error messages. kind records who sent the message, and whichever
 * of text, bets or contentList is filled decides how it is shown.
 */
package fall.out.bbb.entity;

import fall.out.bbb.base.BaseEntity;
import fall.out.bbb.entity.configMessage.ConfigWord;
import fall.out.bbb.entity.ws.WSBetResult;
import fall.out.bbb.entity.ws.WSBet_Content;
import fall.out.bbb.entity.ws.WSMsgResult;
import fall.out.bbb.util.EmptyUtils;
import fall.out.bbb.util.LotteryUtils;

import java.util.ArrayList;

/**
 * 聊天室的一条消息
 */
public class PlayMsg extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public static final int SYSTEM = 0, MINE = 1, OTHER = 2, ERROR = 3;
    public int kind;
    public String term;
    public String text;
    public String sender;
    // 快捷语或表情：文字或图片地址
    public ArrayList<String> contentList;
    // 非 null 时为投注消息
    public ArrayList<WSBet_Content> bets;
    // 大表情：每项都是图片
    public boolean gif;

    private static PlayMsg of(int kind, String term, String text) {
        PlayMsg m = new PlayMsg();
        m.kind = kind;
        m.term = term;
        m.text = text;
        return m;
    }

    // 房间配置的文字为空时用默认文字，否则替换 {term}
    private static String fill(String tmpl, String def, String term) {
        // E.g. tmpl "Round {term} open" with term 20 gives "Round 20 open"; a null term removes
        // the placeholder, and a blank tmpl returns def unchanged.
        return EmptyUtils.isBlank(tmpl) ? def : tmpl.replace("{term}", term == null ? "" : term);
    }

    public static PlayMsg getSystemCountdown(String term, int seconds, String text) {
        // text is the room template; the default names the term and the remaining seconds.
        return of(SYSTEM, term, fill(text, LotteryUtils.formatTerm(term) + "距封盘还有" + seconds + "秒", term));
    }

    public static PlayMsg getSystemLimt(String text) {
        return of(SYSTEM, null, text);
    }

    public static PlayMsg getSystemOpen(String team, ConfigWord.RoomMessage rm) {
        // team is the term; a null RoomMessage falls back to the default text.
        return of(SYSTEM, team, fill(rm == null ? null : rm.getOpenMsg(), LotteryUtils.formatTerm(team) + "已开盘，请下注", team));
    }

    public static PlayMsg getSystemClose(String team, ConfigWord.RoomMessage rm) {
        return of(SYSTEM, team, fill(rm == null ? null : rm.getCloseMsg(), LotteryUtils.formatTerm(team) + "已封盘", team));
    }

    public static PlayMsg getSystemLottery(String term, String time, String formula, ConfigWord.RoomMessage rm) {
        // formula is appended after a space whether the template or the default was used.
        return of(SYSTEM, term, fill(rm == null ? null : rm.getLotteryMsg(), LotteryUtils.formatTerm(term) + "开奖结果", term)
                + " " + formula);
    }

    private static PlayMsg user(int kind, String term, String username, String nickname) {
        PlayMsg m = of(kind, term, null);
        // The nickname is shown when set, otherwise the username.
        m.sender = EmptyUtils.isBlank(nickname) ? username : nickname;
        return m;
    }

    private static PlayMsg bet(int kind, WSBetResult r) {
        PlayMsg m = user(kind, r.term, r.username, r.nickname);
        // Shares the result's content list rather than a copy.
        m.bets = r.content;
        return m;
    }

    private static PlayMsg msg(int kind, ArrayList<String> list, WSMsgResult r, boolean gif) {
        // Emoji and gif messages carry no term.
        PlayMsg m = user(kind, null, r.username, r.nickname);
        m.contentList = list;
        m.gif = gif;
        return m;
    }

    public static PlayMsg getMine(WSBetResult r) {
        return bet(MINE, r);
    }

    public static PlayMsg getOther(WSBetResult r) {
        return bet(OTHER, r);
    }

    public static PlayMsg getMsgMineFreeEmoji(ArrayList<String> list, WSMsgResult r) {
        return msg(MINE, list, r, false);
    }

    public static PlayMsg getMsgOtherFreeEmoji(ArrayList<String> list, WSMsgResult r) {
        return msg(OTHER, list, r, false);
    }

    public static PlayMsg getMsgMineFreeEmojiGif(ArrayList<String> list, WSMsgResult r) {
        return msg(MINE, list, r, true);
    }

    public static PlayMsg getMsgOtherFreeEmojiGif(ArrayList<String> list, WSMsgResult r) {
        return msg(OTHER, list, r, true);
    }

    public static PlayMsg getMsgMineErr(String text) {
        // Error messages have no term and no sender.
        return of(ERROR, null, text);
    }
}
