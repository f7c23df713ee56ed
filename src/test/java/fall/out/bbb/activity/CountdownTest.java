package fall.out.bbb.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.likas.olas.fugui.R;

import fall.out.bbb.entity.LotteryResult;
import fall.out.bbb.entity.PlayMsg;
import fall.out.bbb.entity.ws.*;
import fall.out.bbb.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CountdownTest extends RoomTestBase {

    // A countdown from the server, then the next tick, which the room hears.
    static void cd(int status, int ms, String cur) {
        CountDownManager.getInstance().update(JsonUtils.fromJson("{countDowns:[{gameType:fastbtb28,countdownStatus:"
                + status + ",countdownNumber:" + ms + ",closeTime:5,curTeam:" + cur + "}]}", CountDownDomain.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static WSLotteryNew lot(Object term, String nums) {
        return JsonUtils.fromJson("{lotterys:[{term:" + term + ",originalNum:'" + nums + "'}]}", WSLotteryNew.class);
    }

    static String bar(Activity r) {
        return texts(r.findViewById(R.id.ll_lottery));
    }

    // All chat texts so far.
    static String msgs(Activity r) throws Exception {
        String s = "";
        for (PlayMsg m : (List<PlayMsg>) get(get(r, "chatAdapter"), "list")) {
            s += m.text + "|";
        }
        return s;
    }

    static void waitOpen(GameRoomPlayActivity r, int ms) throws Exception {
        waitUntil("countdown", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                CountDownStatusDomain c = r.countDownStatus;
                return c != null && c.getCountdownStatus() == 0 && NumberUtils.toLong(c.getCountdownNumber()) > ms;
            }
        });
    }

    @Test
    public void countdownRulesBettingAndMystery() throws Exception {
        signIn("2", "test", "测试员");
        GameRoomPlayActivity r = openRoom(0);
        waitOpen(r, 0);
        // Only the test's countdown from here.
        CountDownManager.statuses.clear();
        r.onLotteryMessage(lot(999999999, "3,5,8"));
        TextView t = r.findViewById(R.id.tv_countdown);
        cd(0, 32000, "900");
        assertTrue(bar(r).startsWith("第900期 00:31 第999999999期 3  +  5  +  8  =  16 大,双"));
        // Reloads of the same term landing in mid-second bring no second back.
        cd(0, 31500, "900");
        assertTrue(msgs(r).endsWith("第900期还有30秒封盘|"));
        cd(0, 30500, "900");
        assertTrue(bar(r).startsWith("第900期 00:29"));
        assertEquals(2, msgs(r).split("30秒").length);
        r.findViewById(R.id.tv_mipai).performClick();
        Intent i = shadowOf(r).getNextStartedActivity();
        assertEquals("5", i.getStringExtra("mCloseTime"));
        View m = Robolectric.buildActivity(MysteryActivity.class, i).setup().get().getWindow().getDecorView();
        assertTrue(texts(m).startsWith("极速28初级房 上期：第999999999期  3+5+8=16 本期：第900期"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertTrue(bar(r).startsWith("第900期 00:10"));
        assertEquals(Color.RED, t.getCurrentTextColor());
        assertTrue(msgs(r).endsWith("第900期还有10秒封盘|"));
        r.findViewById(R.id.btn_bet_show).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        cd(1, 5000, "900");
        assertTrue(bar(r).startsWith("第900期 封盘中"));
        assertTrue(msgs(r).endsWith("第900期已封盘，停止投注|"));
        r.findViewById(R.id.btn_bet_show).performClick();
        assertEquals("已封盘，暂停投注", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        cd(2, 0, "900");
        assertTrue(bar(r).startsWith("第900期 等待开盘"));
        // The draw may come before the room sees the next term.
        r.onLotteryMessage(lot(900, "4,5,6"));
        cd(0, 15000, "901");
        assertTrue(texts(m).contains("本期：第901期 00:14"));
        assertEquals(0xFF333333, t.getCurrentTextColor());
        assertTrue(msgs(r).endsWith("第901期已开盘，欢迎投注|"));
        // The term that ended is listed and keeps its draw.
        ArrayList<LotteryResult> all = GameRoomPlayActivity.lotteryResults;
        assertEquals("900", all.get(all.size() - 1).qiShu);
        assertEquals("4,5,6", all.get(all.size() - 1).lotteryNumThree);
        r.onLotteryMessage(lot(1000000000, "1,2,3"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(texts(m).contains("上期：第1000000000期  1+2+3=06 本期：第901期 00:13"));
    }

    @Test
    public void drawsSoundsMusicVolumeAndBetRecordsLogin() throws Exception {
        playableMedia();
        GameRoomPlayActivity r = openRoom(0);
        MediaPlayer music = (MediaPlayer) get(MusicPlayer.getInstance(r), "player");
        ShadowSoundPool sp = shadowOf((SoundPool) get(r, "soundPool"));
        // Entering announced the latest draw with its sound.
        assertTrue(music.isPlaying() && sp.wasResourcePlayed(R.raw.lottery));
        // Bet records need a login.
        r.findViewById(R.id.tv_zhudan).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
        sp.clearPlayed();
        ctl.pause();
        r.onLotteryMessage(lot(999999999, "3,5,8"));
        assertFalse(music.isPlaying() || sp.wasResourcePlayed(R.raw.lottery));
        assertTrue(bar(r).endsWith("第999999999期 3  +  5  +  8  =  16 大,双 "));
        View sum = r.findViewById(R.id.tv_lottery_lottery);
        assertEquals(R.drawable.bg_result_big, shadowOf(sum.getBackground()).getCreatedFromResId());
        assertTrue(msgs(r).endsWith("第999999999期开奖结果 3+5+8=16|"));
        r.getSharedPreferences("fob", 0).edit().putBoolean("sound", false).putBoolean("music", false).commit();
        ctl.resume();
        r.onLotteryMessage(lot(1000000000, "1,2,3"));
        assertFalse(music.isPlaying() || sp.wasResourcePlayed(R.raw.lottery));
        assertTrue(bar(r).endsWith("第1000000000期 1  +  2  +  3  =  06 小,双 "));
        assertEquals(R.drawable.bg_result_small, shadowOf(sum.getBackground()).getCreatedFromResId());
        // An older draw alone leaves the newest on the bar, its sum too.
        r.onLotteryMessage(lot(5, "9,9,9"));
        assertTrue(bar(r).endsWith("第1000000000期 1  +  2  +  3  =  06 小,双 "));
        AudioManager am = (AudioManager) r.getSystemService("audio");
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        r.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
        assertEquals(6, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        int n = msgs(r).split("开奖").length;
        r.onActivityResult(0, Activity.RESULT_OK, null);
        waitUntil("history again", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !"1000000000".equals(get(r, "lastTerm"));
            }
        });
        // The history sent again is not announced.
        assertEquals(n, msgs(r).split("开奖").length);
    }

    // Sends a bet and waits until it is the n-th the server took.
    static void bet(GameRoomPlayActivity r, String term, int n) throws Exception {
        r.send("{type:bet,userId:2,username:test,gameType:fastbtb28,tableId:1,term:" + term + ",content:[{num:" + n
                + ",money:10,odds:'2.0'}]}");
        waitUntil("bet taken", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return ShadowToast.shownToastCount() == n;
            }
        });
    }

    static void listed(ListView l, int n, String end) throws Exception {
        waitUntil("listed", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return l.getCount() == n && l.getItemAtPosition(n - 1).toString().endsWith(end);
            }
        });
    }

    @Test
    public void historyListAndBetRecordsWithDrawsReloadOnADraw() throws Exception {
        signIn("2", "test", "测试员");
        GameRoomPlayActivity r = openRoom(0);
        ListView list = r.findViewById(R.id.list_drop);
        ArrayList<LotteryResult> all = GameRoomPlayActivity.lotteryResults;
        // Taps, the menu's visibility after each; the last with two draws.
        int[] taps = {R.id.ll_lottery, R.id.ll_lottery, R.id.ll_lottery, R.id.view_bg, R.id.ll_lottery};
        int[] shown = {0, 8, 0, 8, 8};
        for (int i = 0; i < 5; i++) {
            if (i == 4) {
                all.subList(2, all.size()).clear();
            }
            r.findViewById(taps[i]).performClick();
            assertEquals(shown[i], r.findViewById(R.id.ll_drop_menu).getVisibility());
            if (i == 0) {
                assertEquals(all.size() - 1, list.getCount());
                assertEquals(all.get(1), list.getItemAtPosition(0));
            }
        }
        waitOpen(r, 6000);
        String term = r.countDownStatus.getCurTeam();
        bet(r, term, 1);
        r.findViewById(R.id.tv_zhudan).performClick();
        Intent i = shadowOf(r).getNextStartedActivity();
        assertEquals("fastbtb28", i.getStringExtra("roomId"));
        list = (ListView) find(Robolectric.buildActivity(ZdDetailActivity.class, i).setup().get(), ListView.class);
        listed(list, 1, "第" + term + "期  1  10元  赔率 2.0\n未开奖");
        bet(r, term, 2);
        r.onLotteryMessage(lot(term, "3,5,8"));
        listed(list, 2, "\n3+5+8=16");
    }
}
