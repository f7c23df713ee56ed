/*
 * Serves the app's HTTP and WebSocket calls on fixed loopback ports from one JSON file, and keeps
 * users, balances, nicknames, bets and the last 20 draws of each game only in memory. A 200 ms
 * clock calls run, which makes a new draw drawDelaySeconds after a term ends and pushes it to the
 * sockets that joined that game. answer, run and onSocket are synchronized on this object, so the
 * clock thread and the request threads use the shared maps one at a time. Terms come from
 * wall-clock time, so a restart keeps the term numbers but loses every bet and balance change.
 * Call start, then stop to free the ports.
 */
package fall.out.bbb.stub;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;

/**
 * 游戏服务器的替身（测试和启动用）：HTTP 127.0.0.1:18080，WebSocket 127.0.0.1:18081。
 * 数据 stubs/server/data.json（或 -Dfakeserver.data=路径），图片在旁边的 img/。按时钟分期：期号 = 秒数 / termSeconds，
 * 期末前 closeSeconds 秒封盘，期末后 drawDelaySeconds 秒开奖并推送。余额、昵称、投注只在内存里。
 */
public class FakeServer implements HttpHandler, Runnable {
    static final Gson GSON = new Gson();
    final JsonObject data;
    final File imgDir;
    final Map<String, JsonObject> users = new HashMap<>();
    // 投注（带 userId、gameType、qiShu），最新在前
    final List<JsonObject> bets = new ArrayList<>();
    // 各彩种的开奖，最新在前
    final Map<String, List<JsonObject>> history = new HashMap<>();
    long lastTick = System.currentTimeMillis();
    final Random random = new Random();
    final CountDownLatch started = new CountDownLatch(1);
    final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor();
    HttpServer http;
    WebSocketServer ws;

    FakeServer(File file) throws Exception {
        data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), "UTF-8")).getAsJsonObject();
        imgDir = new File(file.getAbsoluteFile().getParentFile(), "img");
        for (JsonElement u : data.getAsJsonArray("users")) {
            users.put(str(u, "id"), u.getAsJsonObject());
        }
        long drawn = lastTick - 1000 * data.get("drawDelaySeconds").getAsLong();
        for (String g : data.getAsJsonObject("games").keySet()) {
            history.put(g, new ArrayList<JsonObject>());
            // 已经开过的最近 5 期
            for (int k = 5; k > 0 && isOpen(g); k--) {
                draw(g, term(g, drawn) - k, lastTick);
            }
        }
    }

    public static FakeServer start() throws Exception {
        return new FakeServer(new File(System.getProperty("fakeserver.data", "stubs/server/data.json"))).open();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("FakeServer: http://127.0.0.1:18080/ ws://127.0.0.1:18081/");
        Thread.currentThread().join();
    }

    FakeServer open() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        http.createContext("/", this);
        ws = new WebSocketServer(new InetSocketAddress("127.0.0.1", 18081)) {
            @Override
            public void onOpen(WebSocket c, ClientHandshake h) {
            }

            @Override
            public void onClose(WebSocket c, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket c, String text) {
                try {
                    onSocket(c, JsonParser.parseString(text).getAsJsonObject());
                } catch (RuntimeException e) {
                    System.err.println("FakeServer: " + e);
                }
            }

            @Override
            public void onError(WebSocket c, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        ws.setReuseAddr(true);
        ws.start();
        http.start();
        if (!started.await(10, TimeUnit.SECONDS)) {
            stop();
            throw new IOException("FakeServer: port 18081 did not open");
        }
        clock.scheduleAtFixedRate(this, 0, 200, TimeUnit.MILLISECONDS);
        return this;
    }

    public void stop() {
        clock.shutdownNow();
        http.stop(0);
        try {
            ws.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        File img = new File(imgDir, path.replaceFirst("^img/", ""));
        boolean png = path.matches("img/[\\w-]+\\.png") && img.isFile();
        JsonElement r = png ? null : answer(path, query(ex.getRequestURI().getRawQuery()));
        byte[] body = png ? Files.readAllBytes(img.toPath()) : String.valueOf(r).getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", png ? "image/png" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(png || r != null ? 200 : 404, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    // 一个 HTTP 请求的回答；不认识的路径为 null
    synchronized JsonElement answer(String path, Map<String, String> q) {
        JsonObject u = users.get(q.get("userId"));
        // query pre-fills the usual keys with empty strings, so trim and isEmpty here never see
        // null.
        String n = q.get("nickname").trim(), g = q.get("gameType"), err;
        switch (path) {
            case "config/word":
                return obj("success", true, "roomMessages", data.get("roomMessages"));
            case "config/ips":
                return obj("ips", data.get("ips"));
            case "emoji/classifications":
            case "word/classifications":
                return obj("emoAndWordClassifications", data.get(path.startsWith("e") ? "emojis" : "words"));
            case "rooms":
                return obj("rooms", data.get("rooms"));
            case "game/odds":
                JsonObject odds = data.getAsJsonObject("odds");
                return obj("content", odds.get(odds.has(q.get("tableId")) ? q.get("tableId") : "*"));
            case "game/countdown":
                return countdown(g);
            case "redchats":
                JsonObject o = data.getAsJsonObject("redchats").deepCopy();
                long now = System.currentTimeMillis();
                for (JsonElement e : o.getAsJsonArray("redPacks")) {
                    // 显示时段按现在计算
                    JsonObject p = e.getAsJsonObject();
                    p.addProperty("show_time_start", now + 1000 * p.remove("showFromSeconds").getAsLong());
                    p.addProperty("show_time_end", now + 1000 * p.remove("showToSeconds").getAsLong());
                }
                return o;
            case "user/login":
                for (JsonObject x : users.values()) {
                    if (str(x, "username").equals(q.get("username")) && str(x, "password").equals(q.get("password"))) {
                        return obj("success", true, "userId", str(x, "id"), "username", str(x, "username"),
                                "nickname", str(x, "nickname"));
                    }
                }
                return obj("success", false, "msg", "用户名或密码错误");
            case "user/nickname":
                err = u == null ? "请先登录" : n.isEmpty() ? "昵称不能为空" : null;
                for (JsonObject x : users.values()) {
                    if (err == null && x != u && str(x, "nickname").equals(n)) {
                        err = "该昵称已被使用";
                    }
                }
                if (err != null) {
                    return obj("success", false, "msg", err);
                }
                u.addProperty("nickname", n);
                return obj("success", true);
            case "user/balance":
                return u == null ? obj("success", false, "msg", "请先登录")
                        : obj("balance", String.format(Locale.ROOT, "%.2f", u.get("balance").getAsDouble()));
            case "user/bets":
                JsonArray a = new JsonArray();
                for (JsonObject b : bets) {
                    if (str(b, "userId").equals(q.get("userId")) && (g.isEmpty() || g.equals(str(b, "gameType")))) {
                        a.add(b);
                    }
                }
                return a;
            default:
                return null;
        }
    }

    // 倒计时：状态 0 开盘（到封盘的毫秒），1 封盘（到开奖的毫秒），2 未开放
    JsonObject countdown(String only) {
        JsonArray openClose = new JsonArray(), countDowns = new JsonArray();
        long now = System.currentTimeMillis();
        for (String g : data.getAsJsonObject("games").keySet()) {
            if (only.isEmpty() || only.equals(g)) {
                boolean open = isOpen(g);
                long term = term(g, now), close = closeAt(g, term), end = close + 1000 * num(g, "closeSeconds");
                openClose.add(obj("gameType", g, "isOPen", open, "ABerrMsg", str(game(g), "errMsg")));
                countDowns.add(obj("gameType", g, "countdownStatus", !open ? 2 : now < close ? 0 : 1,
                        "countdownNumber", "" + (!open ? 0 : now < close ? close - now : end - now),
                        "closeTime", num(g, "closeSeconds"), "curTeam", "" + term, "lastTeam", "" + (term - 1)));
            }
        }
        return obj("success", true, "openCloseLists", openClose, "countDowns", countDowns);
    }

    // 时钟：一期结束 drawDelaySeconds 秒后开奖，推送给该彩种的连接
    @Override
    public synchronized void run() {
        long now = System.currentTimeMillis(), before = lastTick, delay = 1000 * data.get("drawDelaySeconds").getAsLong();
        lastTick = now;
        for (String g : data.getAsJsonObject("games").keySet()) {
            // A term is drawn only on the tick where now minus the delay crosses into a new term,
            // so each finished term is drawn once however the 200 ms ticks fall.
            long term = term(g, now - delay);
            if (term == term(g, before - delay) || !isOpen(g)) {
                continue;
            }
            JsonObject l = draw(g, term - 1, now);
            for (WebSocket c : ws.getConnections()) {
                if (g.equals(str(c.<JsonElement>getAttachment(), "gameType"))) {
                    send(c, obj("type", "lottery", "lotterys", Collections.singletonList(l)));
                }
            }
        }
    }

    // 一期开奖：三个 0-9 的随机数，记入历史
    JsonObject draw(String g, long term, long now) {
        int x = random.nextInt(10), y = random.nextInt(10), z = random.nextInt(10);
        JsonObject l = obj("term", "" + term, "originalNum", x + "," + y + "," + z, "luckyNum", "" + (x + y + z),
                "time", new SimpleDateFormat("HH:mm:ss").format(new Date(now)));
        history.get(g).add(0, l);
        if (history.get(g).size() > 20) {
            history.get(g).remove(20);
        }
        return l;
    }

    synchronized void onSocket(WebSocket c, JsonObject m) {
        String type = str(m, "type"), uid = str(m, "userId"), g = str(m, "gameType"), term = str(m, "term");
        JsonObject u = users.get(uid);
        if ("join".equals(type)) {
            for (WebSocket o : ws.getConnections()) {
                if (o != c && !uid.isEmpty() && uid.equals(str(o.<JsonElement>getAttachment(), "userId"))) {
                    send(o, obj("type", "logout", "reason", "您的账号已在其他地方登录"));
                }
            }
            c.setAttachment(m);
            send(c, obj("type", "lottery", "lotterys", history.containsKey(g) ? history.get(g) : new JsonArray()));
            for (JsonElement e : data.getAsJsonArray("notices")) {
                send(c, obj("type", "notice", "theme", str(e, "theme"), "msg", str(e, "msg")));
            }
        } else if ("bet".equals(type)) {
            JsonArray content = m.has("content") ? m.getAsJsonArray("content") : new JsonArray();
            double total = 0;
            for (JsonElement e : content) {
                String money = str(e, "money");
                total += money.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(money) : 0;
            }
            long now = System.currentTimeMillis();
            boolean open = isOpen(g) && term.equals("" + term(g, now)) && now < closeAt(g, term(g, now));
            String err = u == null ? "100001请先登录" : !open ? "100086本期已封盘，请投注下一期"
                    : total <= 0 || total > u.get("balance").getAsDouble() ? "100085余额不足" : null;
            if (err != null) {
                // The first six characters of err are the status code and the rest is the message;
                // for example "100085余额不足" splits into "100085" and "余额不足".
                send(c, obj("type", type, "WSstatus", err.substring(0, 6), "username", str(m, "username"), "term", term,
                        "showMessage", err.substring(6)));
                return;
            }
            u.addProperty("balance", u.get("balance").getAsDouble() - total);
            for (int i = content.size() - 1; i >= 0; i--) {
                JsonObject b = content.get(i).getAsJsonObject().deepCopy();
                b.addProperty("qiShu", term);
                b.addProperty("gameType", g);
                b.addProperty("userId", uid);
                bets.add(0, b);
            }
            toTable(m, obj("type", type, "WSstatus", "10000", "username", str(m, "username"), "nickname", str(u, "nickname"),
                    "term", term, "content", content, "showMessage", ""));
        } else if (type.matches("emoji|gif")) {
            if (u == null) {
                send(c, obj("type", type, "WSstatus", "100001", "showMessage", "请先登录"));
            } else {
                String s = str(m, "content");
                toTable(m, obj("type", type, "WSstatus", "10000", "username", str(u, "username"), "nickname", str(u, "nickname"),
                        "contentList", s.startsWith("[") ? JsonParser.parseString(s) : Collections.singletonList(s)));
            }
        }
    }

    // 发给同一张桌子上的所有连接
    void toTable(JsonObject m, JsonObject r) {
        for (WebSocket c : ws.getConnections()) {
            JsonElement at = c.getAttachment();
            if (str(m, "gameType").equals(str(at, "gameType")) && str(m, "tableId").equals(str(at, "tableId"))) {
                send(c, r);
            }
        }
    }

    // 由键值对组成 JSON 对象
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static void send(WebSocket c, JsonObject o) {
        try {
            c.send(o.toString());
        } catch (RuntimeException e) {
            // 连接已关闭
        }
    }

    JsonObject game(String g) {
        return data.getAsJsonObject("games").getAsJsonObject(g);
    }

    boolean isOpen(String g) {
        return game(g) != null && (!game(g).has("open") || game(g).get("open").getAsBoolean());
    }

    long num(String g, String key) {
        return game(g).get(key).getAsLong();
    }

    /**
     * With termSeconds 60, 125000 ms gives term 2; closeAt then gives 1000 * (3 * 60 - 10) =
     * 170000 ms for closeSeconds 10, and countdown adds the 10 s back to reach 180000, the term's
     * end.
     */
    long term(String g, long now) {
        return now / 1000 / num(g, "termSeconds");
    }

    // 该期封盘的时刻（毫秒）
    long closeAt(String g, long term) {
        return 1000 * ((term + 1) * num(g, "termSeconds") - num(g, "closeSeconds"));
    }

    static String str(JsonElement o, String key) {
        JsonElement e = o == null ? null : o.getAsJsonObject().get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String kv : ("gameType=&tableId=&userId=&username=&password=&nickname=&" + raw).split("&")) {
            String[] p = kv.split("=", 2);
            if (p.length == 2) {
                q.put(URLDecoder.decode(p[0], "UTF-8"), URLDecoder.decode(p[1], "UTF-8"));
            }
        }
        return q;
    }
}
