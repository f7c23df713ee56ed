package fall.out.bbb.activity;

import android.app.*;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.likas.olas.fugui.R;

import fall.out.bbb.core.*;
import fall.out.bbb.dialog.*;
import fall.out.bbb.entity.ws.*;
import fall.out.bbb.util.JsonUtils;

import org.junit.Test;
import org.robolectric.shadows.*;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BetTest extends RoomTestBase {

    // open, 4-8 s left: no chat line due
    static final String OPEN = "00:0[4-8]";

    // panel: add odds, stake, bet
    static Dialog bet(Activity room, String money) throws Exception {
        waitText(room, R.id.tv_countdown, OPEN);
        click(room, R.id.btn_bet_show);
        Dialog p = ShadowDialog.getLatestDialog();
        final GridLayout g = (GridLayout) find(decor(p), GridLayout.class);
        waitUntil("odds", new Callable<Boolean>() {
            public Boolean call() {
                return g.getChildCount() > 0;
            }
        });
        int i = 0;
        while (g.getChildAt(i).isSelected()) {
            i++;
        }
        g.getChildAt(i).performClick();
        ((EditText) find(decor(p), EditText.class)).setText(money);
        find(decor(p), Button.class).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static void confirm(Dialog d) {
        assertTrue(d instanceof BetDialog && d.isShowing());
        ((ViewGroup) find(decor(d), Button.class).getParent()).getChildAt(1).performClick();
    }

    static void ok() throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static WSBetResult result(String status, String msg, String term) {
        String b = "{'num':'大','odds':'2.0','money':";
        return JsonUtils.fromJson("{'WSstatus':'" + status + "','showMessage':'" + msg + "','username':'lucky','term':'"
                + term + "','content':[" + b + "'100'}," + b + "'50'}]}", WSBetResult.class);
    }

    @Test
    public void betSentShownAndDebited() throws Exception {
        signIn("2", "test", "测试员");
        GameRoomPlayActivity other = openRoom(0);
        signIn("1", "demo", "");
        BalanceManager.balance = null;
        GameRoomPlayActivity room = start(other.getIntent());
        waitText(room, R.id.tv_balance_main, "1,000.00");
        ((BetPopup) get(room, "betPopup")).setOdds(null);
        Dialog d = bet(room, "100");
        // The term moves on while the dialog is open: the bet stays on the term it showed.
        set(GameRoomPlayActivity.class, room, "currentTerm", "1");
        confirm(d);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitText(room, R.id.tv_balance_main, "900.00");
        assertEquals("投注成功", ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());
        assertTrue(chat(room).toString().contains("我 " + text(room, R.id.tv_qishu_now) + "\n大  100元"));
        assertTrue(chat(other).toString().contains("demo 第"));
    }

    @Test
    public void lowBalanceAndClosedRound() throws Exception {
        signIn("2", "test", "测试员");
        GameRoomPlayActivity room = openRoom(0);
        waitText(room, R.id.tv_balance_main, "500.00");
        confirm(bet(room, "600"));
        assertEquals("余额不足，投注失败。是否前往充值？", tip());
        ok();
        assertEquals("pay", next(room, TabBarActivity.class).getStringExtra(Constants.TAB_KEY));

        Dialog d = bet(room, "100");
        waitText(room, R.id.tv_countdown, "封盘中");
        confirm(d);
        AlertDialog closed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已封盘，暂停投注", tip());
        RecyclerView.Adapter<?> lines = ((RecyclerView) room.findViewById(R.id.lv_msg)).getAdapter();
        int n = lines.getItemCount();
        room.onBetResult(result("10000", "", "1"));
        assertEquals(n, lines.getItemCount());
        closed.dismiss();
        Dialog panel = (Dialog) get(room, "betPopup");
        panel.cancel();
        click(room, R.id.btn_bet_show);
        assertTrue(closed.isShowing() && !panel.isShowing());
    }

    // The stand-in refuses a bet for a term that is not open, then one from a user it does not know.
    @Test
    public void refusedBetsLeaveNoLoadingDialog() throws Exception {
        signIn("2", "test", "测试员");
        GameRoomPlayActivity room = openRoom(0);
        waitText(room, R.id.tv_balance_main, "500.00");
        for (final String msg : new String[]{"本期已封盘，请投注下一期", "请先登录"}) {
            // The room is told of a term the stand-in has not open.
            CountdownTest.cd(0, 8500, "1");
            confirm(bet(room, "100"));
            Dialog loading = ShadowDialog.getLatestDialog();
            waitUntil(msg, new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowAlertDialog.getLatestAlertDialog() != null && tip().equals(msg);
                }
            });
            assertFalse(loading.isShowing());
            ok();
            ((java.util.Map<?, ?>) get(server, "users")).remove("2");
        }
        // With the socket closed the bet is not sent.
        closeSocket(room);
        confirm(bet(room, "100"));
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverRefusals() throws Exception {
        GameRoomPlayActivity room = openRoom(4);
        waitUntil("tip", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        BetPopup popup = (BetPopup) get(room, "betPopup");
        popup.setOdds(null);
        room.onBetResult(result("100083", "odds", "1"));
        assertEquals("odds", tip());
        for (String code : new String[]{"100082", "100079", "100094"}) {
            room.onBetResult(result(code, code, "1"));
            assertEquals(code, tip());
            ok();
            assertTrue(code, room.isFinishing());
            shadowOf(room).resetIsFinishing();
        }
        room.onBetResult(result("100085", "low", "1"));
        assertEquals("low", tip());
        room.onBetResult(result("100001", "", "1"));
        assertEquals("投注结果未知，请稍后查询资金和投注记录确认，如有异常，请联系客服。", tip());
        room.onBetResult(result("100086", "closed", "1"));
        assertEquals("closed", tip());
        waitUntil("rechecked", new Callable<Boolean>() {
            public Boolean call() {
                return tip().equals("该彩种暂未开放");
            }
        });
        assertTrue("odds reloaded", popup.hasOdds());
    }

    @Test
    public void followBet() throws Exception {
        signIn("2", "test", "测试员");
        GameRoomPlayActivity room = openRoom(0);
        waitText(room, R.id.tv_countdown, OPEN);
        String term = (String) get(room, "currentTerm");
        room.onBetResult(result("10000", "", term));
        room.onBetResult(result("10000", "", "1"));
        idle();
        RecyclerView list = room.findViewById(R.id.lv_msg);
        int n = list.getChildCount();
        ((ViewGroup) list.getChildAt(n - 2)).getChildAt(2).performClick();
        String shown = texts(decor(ShadowDialog.getLatestDialog()));
        assertTrue(shown.startsWith("跟投 第" + term + "期 大  赔率 2.0  100元 大  赔率 2.0  50元 合计：150元"));
        ((ViewGroup) list.getChildAt(n - 1)).getChildAt(2).performClick();
        assertEquals("当前是" + term + "期,你确定需要跟投吗？", tip());
        ok();
        confirm(ShadowDialog.getLatestDialog());
        waitText(room, R.id.tv_balance_main, "350.00");
    }
}
