/*
 * Resets the app's static state and starts FakeServer before each test, stops it after, and opens
 * rooms by driving the launcher. openRoom builds TabBarActivity, waits for its room list and taps
 * a row. It passes the started intent to start, which builds GameRoomPlayActivity and waits for
 * the server's notices. All socket-dependent steps are polled with waitUntil, which alternates
 * real sleeping with advancing Robolectric's main looper. The other helpers find views, read texts
 * and reach private fields through reflection.
 */
package fall.out.bbb.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.likas.olas.fugui.R;

import fall.out.bbb.base.BaseWebSocketActivity;
import fall.out.bbb.core.Account;
import fall.out.bbb.core.AppPreferences;
import fall.out.bbb.core.BalanceManager;
import fall.out.bbb.entity.RedChats;
import fall.out.bbb.stub.FakeServer;
import fall.out.bbb.util.CountDownManager;
import fall.out.bbb.util.MusicPlayer;
import fall.out.bbb.util.RefreshHelper;

import org.java_websocket.client.WebSocketClient;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in for each test and opens rooms the way the launcher does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class RoomTestBase {
    /**
     * Started in setUp and stopped in tearDown, once per test.
     */
    FakeServer server;
    /**
     * The launcher from the last openRoom; a test may replace it with a rebuilt one.
     */
    TabBarActivity home;
    /**
     * Controller of the room built last by start; each start overwrites it.
     */
    ActivityController<GameRoomPlayActivity> ctl;

    @Before
    public void setUp() throws Exception {
        // The process-wide singletons outlive a Robolectric test; a new test is a new process.
        for (Class<?> c : new Class<?>[]{AppPreferences.class, Account.class, BalanceManager.class, MusicPlayer.class}) {
            set(c, null, "instance", null);
        }
        // Beyond the singleton instances, these statics and the countdown listeners, loading flag
        // and lottery listener are reset by hand, all before the server starts.
        BalanceManager.balance = null;
        RefreshHelper.needsRefresh = false;
        TabBarActivity.tableAndRoom = null;
        RedChats.setInstance(new RedChats());
        CountDownManager.statuses.clear();
        ((List<?>) get(CountDownManager.getInstance(), "listeners")).clear();
        set(CountDownManager.class, CountDownManager.getInstance(), "loading", false);
        GameRoomPlayActivity.clearLotteryListener();
        server = FakeServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void set(Class<?> c, Object target, String name, Object value) throws Exception {
        // With target null this sets a static field. Only fields declared on c itself are found,
        // not inherited ones.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    static Object get(Object target, String name) throws Exception {
        // The field is looked up on the target's runtime class only, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    // The room's music asset plays under Robolectric.
    static void playableMedia() {
        // Every data source gets a default MediaInfo, so the shadow player takes the room's music
        // asset instead of rejecting an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource d) {
                return new ShadowMediaPlayer.MediaInfo();
            }
        });
    }

    static void closeSocket(Activity room) throws Exception {
        // client is declared on BaseWebSocketActivity, so it is looked up there rather than
        // through get. closeBlocking returns once the socket has closed.
        Field f = BaseWebSocketActivity.class.getDeclaredField("client");
        f.setAccessible(true);
        ((WebSocketClient) f.get(room)).closeBlocking();
    }

    static void idle() throws InterruptedException {
        // The real sleep gives socket threads time to post their messages. idleFor then runs what
        // is due on the paused main looper within the next 50 ms.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // At most 600 rounds of at least 50 ms each, about 30 s or more in all. The final call
        // decides the result and fails with the message what.
        for (int i = 0; i < 600 && !condition.call(); i++) {
            idle();
        }
        assertTrue(what, condition.call());
    }

    static void signIn(String userId, String userName, String nickname) {
        Account.getInstance().signIn(userId, userName, nickname);
    }

    /**
     * Opens the launcher, taps the room at this position and builds the room screen it starts.
     */
    GameRoomPlayActivity openRoom(int position) throws Exception {
        home = Robolectric.buildActivity(TabBarActivity.class).setup().get();
        final RecyclerView rooms = (RecyclerView) find(home, RecyclerView.class);
        waitUntil("rooms listed", new Callable<Boolean>() {
            public Boolean call() {
                // More than four rows are required so that positions up to 4 exist, and
                // chatEntrance must already be set.
                return rooms.getChildCount() > 4 && RedChats.getInstance().chatEntrance != null;
            }
        });
        rooms.getChildAt(position).performClick();
        return start(shadowOf(home).getNextStartedActivity());
    }

    GameRoomPlayActivity start(Intent intent) throws Exception {
        ctl = Robolectric.buildActivity(GameRoomPlayActivity.class, intent);
        // setup takes the activity through create, start and resume.
        final GameRoomPlayActivity room = ctl.setup().get();
        // The server sends the draw history, then its notices, after it got the join.
        waitUntil("joined", new Callable<Boolean>() {
            public Boolean call() {
                // The notice bar appears only after the draw history and the notices, so a room
                // returned here has joined.
                return room.findViewById(R.id.tv_notice_title) != null;
            }
        });
        return room;
    }

    static Intent next(Activity a, Class<?> c) {
        // Reading the next started activity takes it off the queue. If nothing was started, i is
        // null and getComponent throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static View decor(Dialog d) {
        return d.getWindow().getDecorView();
    }

    static String tip() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void waitText(final Activity a, final int id, final String re) throws Exception {
        waitUntil(re, new Callable<Boolean>() {
            public Boolean call() {
                // matches requires the whole text to fit the pattern, and the pattern also names
                // the wait in a failure.
                return text(a, id).matches(re);
            }
        });
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The texts shown by the chat list's rows, one string a row.
     */
    static List<String> chat(Activity room) {
        // A RecyclerView's children are only the rows it has laid out, so rows out of view are not
        // listed.
        RecyclerView list = room.findViewById(R.id.lv_msg);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            lines.add(texts(list.getChildAt(i)));
        }
        return lines;
    }

    static String texts(View v) {
        if (v instanceof TextView) {
            // Each TextView, buttons and edit fields included, adds its text and a space. A row
            // with labels "a" and "b" gives "a b ".
            return ((TextView) v).getText() + " ";
        }
        String s = "";
        // Children are visited depth-first in order; a view that is neither a TextView nor a group
        // gives "".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    static View find(Activity a, Class<?> type) {
        return find(a.getWindow().getDecorView(), type);
    }

    static View find(View v, Class<?> type) {
        // Depth-first and pre-order: v itself is tested first, then the first match in child order
        // wins. The result is null when nothing matches.
        if (type.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
