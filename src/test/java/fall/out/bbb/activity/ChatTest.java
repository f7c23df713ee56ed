package fall.out.bbb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.likas.olas.fugui.R;

import fall.out.bbb.core.AppPreferences;
import fall.out.bbb.entity.PlayMsg;
import fall.out.bbb.entity.ab.EmoAndWordClassificationBean;
import fall.out.bbb.entity.ws.WSTableAndRoom;
import fall.out.bbb.stub.FakeServer;
import fall.out.bbb.util.JsonUtils;
import fall.out.bbb.widget.AutoNewLineLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends RoomTestBase {
    static final int Q = R.id.lv_quick_reply;

    static void run(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        run(400);
    }

    static void pick(Activity a, int list, int i) {
        ((RecyclerView) a.findViewById(list)).getChildAt(i).performClick();
        run(400);
    }

    static String items(Activity a) {
        return texts(a.findViewById(Q));
    }

    // Opens the word panel once words and emoji are loaded.
    static void openPanel(Activity a) throws Exception {
        waitUntil("panel", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                a.findViewById(R.id.ll_emoji_text).performClick();
                return items(a).length() > 0 && !((List<?>) get(a, "emojiClassifications")).isEmpty();
            }
        });
        run(400);
    }

    static int images(View v) {
        int n = v instanceof ImageView ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += images(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    // Waits for a chat row starting so, with n images.
    static void waitRow(Activity a, String start, int n) throws Exception {
        waitUntil(start, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                ViewGroup l = a.findViewById(R.id.lv_msg);
                for (int i = 0; i < l.getChildCount(); i++) {
                    if (texts(l.getChildAt(i)).startsWith(start) && images(l.getChildAt(i)) == n) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void panelKindsCategoriesRefusalsAndBack() throws Exception {
        signIn("9", "ghost", "");
        GameRoomPlayActivity r = openRoom(0);
        openPanel(r);
        View bar = r.findViewById(R.id.fl_bot_bar);
        assertTrue(bar.getHeight() > 0 && r.findViewById(R.id.tv_switch_word).isSelected());
        assertEquals("大家好 跟上 稳住 ", items(r));
        pick(r, R.id.rv_bot_h_item, 1);
        assertEquals("恭喜发财 好运连连 大吉大利 ", items(r));
        // The server does not know this user.
        pick(r, Q, 0);
        tap(r, R.id.tv_send_emoji);
        tap(r, R.id.iv_exp_btn);
        tap(r, R.id.tv_switch_emoji);
        assertEquals(4, images(r.findViewById(Q)));
        tap(r, R.id.tv_switch_emoji_gif);
        assertEquals(2, images(r.findViewById(Q)));
        pick(r, Q, 0);
        tap(r, R.id.tv_switch_word);
        assertEquals("大家好 跟上 稳住 ", items(r));
        waitUntil("two error lines", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                int errors = 0;
                for (PlayMsg m : (List<PlayMsg>) get(get(r, "chatAdapter"), "list")) {
                    errors += m.kind == PlayMsg.ERROR && "请先登录".equals(m.text) ? 1 : 0;
                }
                return errors == 2;
            }
        });
        r.onBackPressed();
        run(400);
        assertEquals(0, bar.getHeight());
        assertFalse(r.isFinishing());
        tap(r, R.id.ib_emoji_btn);
        assertTrue(bar.getHeight() > 0 && r.findViewById(R.id.tv_switch_emoji).isSelected());
        r.onBackPressed();
        run(400);
        // Opened by the tabs button: the tabs shown then leave the category strip in the bar.
        tap(r, R.id.iv_exp_btn);
        assertTrue(r.findViewById(R.id.ll_bot_layout).getBottom() <= bar.getHeight());
        r.onBackPressed();
        run(400);
        r.onBackPressed();
        assertTrue(r.isFinishing());
    }

    @Test
    public void serverDownUsesSavedWordsElseNoData() throws Exception {
        AppPreferences.getInstance().saveWordClassifications(JsonUtils.fromJson("{emoAndWordClassifications:"
                + "[{type:0,wsWordEmojiModels:[{type:0,content:旧话}]}]}", EmoAndWordClassificationBean.class));
        server.stop();
        Intent i = new Intent().putExtra("Rooms",
                JsonUtils.fromJson("{gameType:fastbtb28,tables:[{id:1}]}", WSTableAndRoom.Rooms.class));
        GameRoomPlayActivity r = Robolectric.buildActivity(GameRoomPlayActivity.class, i).setup().get();
        View none = r.findViewById(R.id.root_no_data);
        waitUntil("saved words", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                r.findViewById(R.id.ll_emoji_text).performClick();
                return none.getVisibility() == View.GONE;
            }
        });
        run(400);
        assertEquals("旧话 ", items(r));
        tap(r, R.id.ib_emoji_btn);
        assertEquals(View.VISIBLE, none.getVisibility());
        // The countdown that failed to load comes once the server is back.
        server = FakeServer.start();
        waitText(r, R.id.tv_countdown, "\\d\\d:\\d\\d|封盘中");
    }

    @Test
    public void stagingLimitsDeleteAndSendToTheTable() throws Exception {
        signIn("2", "test", "测试员");
        GameRoomPlayActivity a = openRoom(0);
        signIn("1", "demo", "");
        GameRoomPlayActivity b = start(a.getIntent());
        openPanel(a);
        AutoNewLineLayout in = a.findViewById(R.id.ll_emoji_text);
        for (int k = 0; k < 4; k++) {
            pick(a, Q, k % 3);
        }
        assertEquals("一次只能发送三条语句哟~", ShadowToast.getTextOfLatestToast());
        tap(a, R.id.ib_emoji_btn);
        for (int k = 0; k < 14; k++) {
            pick(a, Q, 0);
        }
        assertEquals("您输入的表情数量超过了最大限制~", ShadowToast.getTextOfLatestToast());
        assertEquals(16, in.getContentViews().size());
        View del = a.findViewById(R.id.iv_del_word_emoji);
        del.performClick();
        // Held: deletes at once, each 200 ms and once after release.
        del.setPressed(true);
        del.performLongClick();
        run(250);
        del.setPressed(false);
        run(400);
        assertEquals(12, in.getContentViews().size());
        tap(a, R.id.tv_send_emoji);
        assertTrue(in.getContentViews().isEmpty());
        waitRow(a, "我 大家好 跟上 稳住 ", 9);
        waitRow(b, "测试员 大家好 跟上 稳住 ", 9);
        tap(a, R.id.iv_exp_btn);
        tap(a, R.id.tv_switch_emoji_gif);
        pick(a, Q, 0);
        waitRow(a, "我 跟投", 1);
        waitRow(b, "测试员 跟投", 1);
        // With the socket closed nothing is sent and the staged words stay.
        closeSocket(a);
        tap(a, R.id.tv_switch_word);
        pick(a, Q, 0);
        tap(a, R.id.tv_send_emoji);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, in.getContentViews().size());
    }
}
