/*
 * Checks what a room shows once it is entered and how it reacts to server messages: the titles,
 * welcome line and draw, the stacked notices, the tip for a game that is not open, a second
 * sign-in of the same account, and switching the socket line. Each test opens a room through
 * openRoom, which already waits for the join and the notice bar. Later messages are awaited with
 * waitUntil.
 */
package fall.out.bbb.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.likas.olas.fugui.R;

import fall.out.bbb.app.FOBApplication;
import fall.out.bbb.core.ToastUtil;
import fall.out.bbb.dialog.LineDialog;
import fall.out.bbb.util.IpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Entering a room: the join, the entry text, the draws, notices, the closed-game tip, logout and lines.
 */
public class RoomEntryTest extends RoomTestBase {

    @Test
    public void enteringShowsRoomEntryTextDrawAndNewestNoticeThenClosingWalksBack() throws Exception {
        final GameRoomPlayActivity room = openRoom(0);
        assertEquals("极速28初级房", text(room, R.id.tb_room));
        assertEquals("1号桌", text(room, R.id.tb_table));
        // The chat rows serve as the failure message, so a missing welcome line shows what was
        // listed instead.
        assertTrue(chat(room).toString(), chat(room).get(0).contains("欢迎来到极速28"));
        // The history arrives only after the server received the join for this table.
        assertTrue(text(room, R.id.tv_lottery_qishu).startsWith("第"));

        final FrameLayout mid = room.findViewById(R.id.fl_mid_root);
        waitUntil("notice bar", new Callable<Boolean>() {
            public Boolean call() {
                return room.findViewById(R.id.tv_notice_title) != null;
            }
        });
        // The newest notice shows first. Closing it reveals the one before, and closing the last
        // removes the bar's view entirely, so findViewById returns null.
        assertEquals("维护通知", text(room, R.id.tv_notice_title));
        room.findViewById(R.id.tv_notice_del).performClick();
        assertEquals("系统公告", text(room, R.id.tv_notice_title));
        room.findViewById(R.id.tv_notice_del).performClick();
        assertEquals(null, room.findViewById(R.id.tv_notice_title));
    }

    @Test
    public void aGameTheServerReportsClosedShowsItsTip() throws Exception {
        // The server reports launcher row 4 as not open, and the tip arrives as an alert dialog
        // after the join.
        openRoom(4);
        waitUntil("tip", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该彩种暂未开放", shadowOf(tip).getMessage().toString());
    }

    @Test
    public void aSecondSignInOfTheSameUserLogsTheFirstRoomOut() throws Exception {
        signIn("2", "test", "测试员");
        final GameRoomPlayActivity first = openRoom(0);
        // Starting a second room from the first room's intent is a second join by the same
        // signed-in user.
        start(first.getIntent());
        waitUntil("first room closed", new Callable<Boolean>() {
            public Boolean call() {
                return first.isFinishing();
            }
        });
        assertEquals("您的账号已在其他地方登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLineButtonLoadsLinesThenSwitchesToTheChosenOne() throws Exception {
        final GameRoomPlayActivity room = openRoom(0);
        room.findViewById(R.id.tv_bottom_line).performClick();
        // The first tap only fetches the lines. The dialog opens on the second tap, once IpUtils
        // holds them.
        waitUntil("lines saved", new Callable<Boolean>() {
            public Boolean call() {
                return IpUtils.getIps() != null;
            }
        });
        room.findViewById(R.id.tv_bottom_line).performClick();
        LineDialog dialog = (LineDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) find(dialog.getWindow().getDecorView(), ListView.class);
        assertEquals(2, list.getCount());
        String draw = "第" + get(room, "lastTerm") + "期开奖";
        GameRoomPlayActivity.lotteryResults.clear();
        // Position 1 is the second of the two lines. Choosing it closes the dialog and changes the
        // application's socket URL.
        list.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals("ws://127.0.0.1:18081/line2", FOBApplication.getInstance().getSocketUrl());
        // The room joins again through the new line and gets the history again.
        waitUntil("rejoined", new Callable<Boolean>() {
            public Boolean call() {
                return !GameRoomPlayActivity.lotteryResults.isEmpty();
            }
        });
        idle();
        // The draw and the notices sent again are not announced or listed again.
        assertEquals(2, CountdownTest.msgs(room).split(draw).length);
        room.findViewById(R.id.tv_notice_del).performClick();
        room.findViewById(R.id.tv_notice_del).performClick();
        // Two closes remove the bar, so the rejoin added no copies of the two notices.
        assertEquals(null, room.findViewById(R.id.tv_notice_title));
    }
}
