/*
 * Activity base that owns one WebSocket client and turns each incoming JSON message into a typed
 * handler call on the main thread. connectSocket builds a client for the application's socket URL
 * and connects it once the decor view runs a posted task. Every callback from any client goes
 * through post, which dispatches only when the sender is still the current client and the activity
 * is alive. reconnect closes the current client, sets reloadLottery and builds a fresh client.
 * Subclasses supply the styling hook and the handlers.
 */
package fall.out.bbb.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonObject;

import fall.out.bbb.app.FOBApplication;
import fall.out.bbb.core.Account;
import fall.out.bbb.core.ToastUtil;
import fall.out.bbb.entity.ws.WSBetResult;
import fall.out.bbb.entity.ws.WSLogout;
import fall.out.bbb.entity.ws.WSLotteryNew;
import fall.out.bbb.entity.ws.WSMsgNoticeResult;
import fall.out.bbb.entity.ws.WSMsgResult;
import fall.out.bbb.util.JsonUtils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * 带 socket 连接的页面：收到的每条消息用 JsonUtils 解析后在主线程交给对应的方法
 */
public abstract class BaseWebSocketActivity extends Activity {
    protected Account account;
    protected Dialog loadingDialog;
    // 重连时为 true，重发的开奖历史不再提示
    protected boolean reloadLottery;
    private WebSocketClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // applyStyle runs before account and loadingDialog are assigned, so subclass styling
        // cannot read either field yet.
        applyStyle();
        account = Account.getInstance();
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("投注中...");
        loadingDialog = dialog;
    }

    public Context getActivityContext() {
        return this;
    }

    public String getUserName() {
        return account.isLoggedIn() ? account.getUserName() : "游客";
    }

    public void connectSocket() {
        // Each call replaces client with a new instance; messages from the replaced client are
        // dropped later by post.
        client = new WebSocketClient(URI.create(FOBApplication.getInstance().getSocketUrl())) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // A null type marks the open event, which dispatch turns into onJoinRoom.
                post(this, null, null);
            }

            @Override
            public void onMessage(String message) {
                // The text is parsed once only to read type, and the raw string is passed on so
                // dispatch can parse it again into the matching class; text that fails to parse or
                // has no type is ignored.
                JsonObject json = JsonUtils.fromJson(message, JsonObject.class);
                if (json != null && json.has("type")) {
                    post(this, json.get("type").getAsString(), message);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
                Log.w("socket", "error", ex);
            }
        };
        // Captures this instance now, so a later reconnect that reassigns client cannot make this
        // queued task connect the newer client.
        final WebSocketClient c = client;
        // 窗口布局完成后再连接，此时公告栏等已建好
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                c.connect();
            }
        });
    }

    // 连接未打开时不发送，提示网络错误并返回 false
    public boolean send(String message) {
        if (client != null && client.isOpen()) {
            client.send(message);
            return true;
        }
        ToastUtil.show(this, "网络错误");
        return false;
    }

    // 关闭后连接当前选中的线路
    public void reconnect() {
        if (client != null) {
            client.close();
        }
        // Set before the new client is built, so the onJoinRoom that follows the next open already
        // sees it.
        reloadLottery = true;
        connectSocket();
    }

    // 只处理当前连接的消息，重连前旧连接和正在关闭的页面的消息丢弃；之后才连上的旧连接关掉
    private void post(final WebSocketClient from, final String type, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (from == client && !isFinishing() && !isDestroyed()) {
                    dispatch(type, message);
                } else if (type == null) {
                    from.close();
                }
            }
        });
    }

    /**
     * Types other than the six listed are ignored, and emoji and gif share the WSMsgResult class.
     */
    private void dispatch(String type, String message) {
        if (type == null) {
            onJoinRoom();
        } else if ("lottery".equals(type)) {
            onLotteryMessage(JsonUtils.fromJson(message, WSLotteryNew.class));
        } else if ("bet".equals(type)) {
            onBetResult(JsonUtils.fromJson(message, WSBetResult.class));
        } else if ("emoji".equals(type)) {
            onEmojiMessage(JsonUtils.fromJson(message, WSMsgResult.class));
        } else if ("gif".equals(type)) {
            onGifMessage(JsonUtils.fromJson(message, WSMsgResult.class));
        } else if ("notice".equals(type)) {
            onNoticeMessage(JsonUtils.fromJson(message, WSMsgNoticeResult.class));
        } else if ("logout".equals(type)) {
            onLogout(JsonUtils.fromJson(message, WSLogout.class));
        }
    }

    @Override
    protected void onDestroy() {
        // Once destroyed, isDestroyed is true, so any callbacks still queued on the handler are
        // dropped by post.
        if (client != null) {
            client.close();
        }
        super.onDestroy();
    }

    protected abstract void applyStyle();

    protected abstract void onJoinRoom();

    protected abstract void onBetResult(WSBetResult result);

    protected abstract void onLotteryMessage(WSLotteryNew lottery);

    protected abstract void onEmojiMessage(WSMsgResult result);

    protected abstract void onGifMessage(WSMsgResult result);

    protected abstract void onNoticeMessage(WSMsgNoticeResult notice);

    protected abstract void onLogout(WSLogout logout);
}
