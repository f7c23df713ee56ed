package fall.out.bbb.ws;

import fall.out.bbb.entity.ws.WSBet_Content;
import fall.out.bbb.util.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 发往 socket 的消息(JSON)
 */
public class MessageBuilder {
    private static Map<String, Object> base(String type, String channel, String userName, String userId,
                                            String gameType, String roomId, String tableId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("channel", channel);
        m.put("username", userName);
        m.put("userId", userId);
        m.put("gameType", gameType);
        m.put("roomId", roomId);
        m.put("tableId", tableId);
        return m;
    }

    public static String buildJoin(String channel, String userName, String userId, String gameType, String roomId,
                                   String tableId) {
        return JsonUtils.toJson(base("join", channel, userName, userId, gameType, roomId, tableId));
    }

    public static String buildBet(String channel, String userName, String userId, String gameType, String roomId,
                                  String tableId, String term, ArrayList<WSBet_Content> contents) {
        Map<String, Object> m = base("bet", channel, userName, userId, gameType, roomId, tableId);
        m.put("term", term);
        m.put("content", contents);
        return JsonUtils.toJson(m);
    }

    // content 为 JSON 数组字符串：文字或图片地址
    public static String buildEmoji(String channel, String userName, String userId, String gameType, String roomId,
                                    String tableId, String toUser, String content) {
        return buildMsg("emoji", channel, userName, userId, gameType, roomId, tableId, toUser, content);
    }

    public static String buildGif(String channel, String userName, String userId, String gameType, String roomId,
                                  String tableId, String toUser, String content) {
        return buildMsg("gif", channel, userName, userId, gameType, roomId, tableId, toUser, content);
    }

    private static String buildMsg(String type, String channel, String userName, String userId, String gameType,
                                   String roomId, String tableId, String toUser, String content) {
        Map<String, Object> m = base(type, channel, userName, userId, gameType, roomId, tableId);
        m.put("toUser", toUser);
        m.put("content", content);
        return JsonUtils.toJson(m);
    }
}
