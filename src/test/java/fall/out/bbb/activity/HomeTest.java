/*
 * Drives the launcher and the room screen through three flows with the RoomTestBase helpers:
 * switching rooms from the table popup, the login and nickname round trip, and the room's bottom
 * buttons and draggable pack. Each step clicks a view and reads the started intent with next. It
 * then builds that activity or feeds its result by hand, so each intent and result code is checked
 * before the next screen runs. Socket-driven steps are polled with waitUntil, and shared statics
 * such as GameRoomPlayActivity.lotteryResults and TabBarActivity.tableAndRoom are read or changed
 * directly.
 */
package fall.out.bbb.activity;

import android.app.*;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.likas.olas.fugui.R;

import fall.out.bbb.core.Account;
import fall.out.bbb.core.Constants;
import fall.out.bbb.dialog.NicknameDialog;
import fall.out.bbb.entity.LotteryResult;
import fall.out.bbb.entity.RedChats;
import fall.out.bbb.util.MusicPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends RoomTestBase {

    static void setNickname(String name) throws Exception {
        // Precondition: a click has just opened the nickname dialog. The latest dialog is the one
        // read, so any dialog opened after it would fail the assertion.
        final Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof NicknameDialog && d.isShowing());
        ((EditText) find(decor(d), EditText.class)).setText(name);
        // The first Button in the dialog's view tree confirms the name. Waiting for the dismissal
        // makes the caller's next step run only after the dialog has handled the click.
        find(decor(d), Button.class).performClick();
        waitUntil("nickname", new Callable<Boolean>() {
            public Boolean call() {
                return !d.isShowing();
            }
        });
    }

    // 0: all three shown
    static int shown(Activity a) {
        // View visibilities are VISIBLE 0, INVISIBLE 4 and GONE 8. The sum is therefore 0 only
        // when all three show, and 24 (3 * GONE) only when all three are gone.
        return a.findViewById(R.id.tv_chat_room).getVisibility() + a.findViewById(R.id.tv_haoyuan).getVisibility()
                + pack(a).getVisibility();
    }

    static View pack(Activity a) {
        // The red pack is the first child of the draggable layout, and the drag test moves that
        // child.
        return ((ViewGroup) a.findViewById(R.id.draggableLayout)).getChildAt(0);
    }

    static void pick(GameRoomPlayActivity room, int i) throws Exception {
        click(room, R.id.rl_room_table);
        // Idling lets the popup lay out its list rows before row i is read; before layout,
        // getChildAt would find no row.
        idle();
        ((ViewGroup) room.roomPopup.getContentView().findViewById(R.id.rv_select_room_table)).getChildAt(i)
                .performClick();
    }

    @Test
    public void launcherAndRoomSwitching() throws Exception {
        playableMedia();
        signIn("2", "test", "测试员");
        GameRoomPlayActivity room = openRoom(0);
        RecyclerView rooms = (RecyclerView) find(home, RecyclerView.class);
        // texts adds one space after each TextView, so this row's single label holds both lines
        // and ends with one space. Tapping it gives toasts[0].
        assertEquals("疯狂28\n维护中 ", texts(rooms.getChildAt(3)));
        rooms.getChildAt(3).performClick();
        String[] toasts = {"该彩种维护中", "该彩种已关盘...", "该彩种休市中..."};
        assertEquals(toasts[0], ShadowToast.getTextOfLatestToast());

        click(room, R.id.rl_room_table);
        assertTrue(room.roomPopup.isShowing());
        click(room, R.id.rl_room_table);
        assertFalse(room.roomPopup.isShowing());
        for (int s = 0; s < 3; s++) {
            // The substring yields "1", "3" and "4" in turn. For s = 1, stateMsg becomes "3" and
            // the expected toast is toasts[1]. None of these states lets the room finish.
            TabBarActivity.tableAndRoom.rooms.get(1).stateMsg = "134".substring(s, s + 1);
            pick(room, 1);
            assertEquals(toasts[s], ShadowToast.getTextOfLatestToast());
            assertFalse(room.isFinishing());
        }
        // Row 4 finishes the room with RESULT_OK and a result intent, which the launcher later
        // uses to start the next room.
        pick(room, 4);
        assertTrue(room.isFinishing() && shadowOf(room).getResultCode() == Activity.RESULT_OK);
        Intent result = shadowOf(room).getResultIntent();
        // The launcher was rebuilt meanwhile.
        Bundle saved = new Bundle();
        home.onSaveInstanceState(saved);
        // Rebuilding from the saved bundle checks that a recreated launcher still handles the
        // room's result.
        home = Robolectric.buildActivity(TabBarActivity.class).setup(saved).get();
        home.onActivityResult(1, Activity.RESULT_OK, result);
        Intent next = next(home, GameRoomPlayActivity.class);
        RedChats.getInstance().chatEntrance = "0";
        // start overwrites ctl, so the left room's controller is kept here to destroy it later.
        ActivityController<GameRoomPlayActivity> old = ctl;
        // With chatEntrance set to "0" before it starts, the new room hides its chat room, haoyuan
        // and pack views.
        assertEquals(3 * View.GONE, shown(start(next)));
        // The room left is not logged out by the next one, and leaves it the music.
        idle();
        assertNotEquals("您的账号已在其他地方登录", ShadowToast.getTextOfLatestToast());
        // Nor does its next term list its own in the next room's draws.
        String term = (String) get(room, "currentTerm");
        CountdownTest.cd(0, 9000, "1");
        // Every draw listed for the new room must differ from the term the left room was on.
        for (LotteryResult l : GameRoomPlayActivity.lotteryResults) {
            assertNotEquals(term, l.qiShu);
        }
        old.destroy();
        // Destroying the left room must leave the shared MusicPlayer's player running for the new
        // one.
        assertTrue(((MediaPlayer) get(MusicPlayer.getInstance(home), "player")).isPlaying());
        // Delivering the same result a second time starts no room, so a repeated result cannot
        // open a duplicate.
        home.onActivityResult(1, Activity.RESULT_OK, result);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    // 转盘 as a guest, then a real sign-in
    static void login(GameRoomPlayActivity room, String user, boolean back) throws Exception {
        Intent intent = tap(room, R.id.tv_bottom_rout, UserLoginActivity.class);
        // Request code 6 is the code the tests later replay through the room's onActivityResult.
        assertEquals(6, shadowOf(room).getNextStartedActivityForResult().requestCode);
        final UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        // The form is the parent of the first EditText: child 0 takes the user name, child 1 the
        // password, and child 2 submits.
        ViewGroup form = (ViewGroup) find(login, EditText.class).getParent();
        ((EditText) form.getChildAt(0)).setText(user);
        ((EditText) form.getChildAt(1)).setText("123456");
        form.getChildAt(2).performClick();
        // With back set, the login screen closes right after submitting, and ten idle rounds (at
        // least 500 ms) give any reply time to arrive. No result is passed to the room.
        if (back) {
            login.finish();
            for (int i = 0; i < 10; i++) {
                idle();
            }
            return;
        }
        waitUntil("login", new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // Only the finished login's result code is passed on, with no data intent.
        shadowOf(room).receiveResult(intent, shadowOf(login).getResultCode(), null);
    }

    @Test
    public void loginNicknameAndReplay() throws Exception {
        final GameRoomPlayActivity room = openRoom(0);
        // Back before the answer: still a guest.
        login(room, "demo", true);
        assertFalse(Account.getInstance().isLoggedIn());
        login(room, "demo", false);
        setNickname("阿明");
        // Once the nickname is set, replaying request 6 with RESULT_OK opens PointWheelActivity.
        room.onActivityResult(6, Activity.RESULT_OK, null);
        next(room, PointWheelActivity.class);
        // Result code 3 opens the bet popup, whose text starts with the balance label.
        room.onActivityResult(3, Activity.RESULT_OK, null);
        assertTrue(texts(decor((Dialog) get(room, "betPopup"))).startsWith("余额："));
        // Clearing the draws and waiting for new ones proves the room joined again after signing
        // in.
        GameRoomPlayActivity.lotteryResults.clear();
        waitUntil("rejoined", new Callable<Boolean>() {
            public Boolean call() {
                return !GameRoomPlayActivity.lotteryResults.isEmpty();
            }
        });
        // as demo: a second demo room logs it out
        GameRoomPlayActivity second = start(room.getIntent());
        waitUntil("logout", new Callable<Boolean>() {
            public Boolean call() {
                return room.isFinishing();
            }
        });
        // A room rebuilt under the login screen has no tap to replay.
        second.onActivityResult(6, Activity.RESULT_OK, null);
    }

    /**
     * Fails unless the click started an activity of class c, and returns that intent so the caller
     * can check its extras.
     */
    static Intent tap(Activity room, int id, Class<?> c) {
        click(room, id);
        return next(room, c);
    }

    static void drag(View v, int a, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and the position vary.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, x, y, 0));
    }

    @Test
    public void roomButtonsAndRedPack() throws Exception {
        signIn("1", "demo", "");
        GameRoomPlayActivity room = openRoom(0);
        assertEquals(View.VISIBLE, shown(room));
        click(room, R.id.tv_bottom_red_pag);
        assertEquals("正在升级中~", ShadowToast.getTextOfLatestToast());
        assertEquals("fastbtb28", tap(room, R.id.tv_bottom_odd, AboutDetailActivity.class).getStringExtra("Tag"));
        tap(room, R.id.tv_haoyuan, BitNumberActivity.class);
        Intent trend = tap(room, R.id.tv_trends, TrendActivity.class);
        assertEquals("fastbtb28" + get(room, "currentTerm"),
                trend.getStringExtra("Trend_Game_Type") + trend.getStringExtra("Trend_Game_team"));
        assertTrue(trend.hasExtra("Trend_Distance_Y") && room.findViewById(R.id.tv_trends).isSelected());
        // A cancelled result from the trend screen clears the trends button's selected state.
        shadowOf(room).receiveResult(trend, Activity.RESULT_CANCELED, null);
        assertFalse(room.findViewById(R.id.tv_trends).isSelected());

        click(room, R.id.tv_chat_room);
        // The empty nickname given to signIn makes the chat button ask for a nickname before the
        // chat opens.
        setNickname("阿明");
        ActivityController<?> chat = Robolectric.buildActivity(RoomChatActivity.class,
                next(room, RoomChatActivity.class)).setup();
        // While that chat screen is alive, a second tap starts nothing.
        click(room, R.id.tv_chat_room);
        assertNull(shadowOf(room).getNextStartedActivity());
        chat.destroy();

        View pack = pack(room);
        float x = pack.getX(), y = pack.getY();
        // Moving from (100, 100) to (60, 40) shifts x by -40 and y by -60, so x + y must drop by
        // 100, within one pixel.
        drag(pack, MotionEvent.ACTION_DOWN, 100, 100);
        drag(pack, MotionEvent.ACTION_MOVE, 60, 40);
        assertEquals(x + y - 100, pack.getX() + pack.getY(), 1);
        // not below the bottom margin
        drag(pack, MotionEvent.ACTION_MOVE, 100, 3000);
        // A move of 2900 downward leaves y at its starting value, so the pack starts at the lowest
        // position the clamp allows.
        assertEquals(y, pack.getY(), 1);

        String[] tabs = {"home", "pay", "mine"};
        int[] ids = {R.id.tv_bottom_home, R.id.tv_bottom_pay, R.id.tv_bottom_mine};
        for (int i = 0; i < 3; i++) {
            Intent tab = tap(room, ids[i], TabBarActivity.class);
            // to the launcher below, not a new one
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, tab.getFlags());
            assertEquals(tabs[i], tab.getStringExtra(Constants.TAB_KEY));
            assertTrue(room.isFinishing());
            // Resetting the finishing flag lets the next tab's isFinishing assertion test that tab
            // alone.
            shadowOf(room).resetIsFinishing();
        }
    }
}
