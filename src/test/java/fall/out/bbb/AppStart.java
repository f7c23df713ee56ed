package fall.out.bbb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.likas.olas.fugui.R;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import fall.out.bbb.activity.GameRoomPlayActivity;
import fall.out.bbb.activity.TabBarActivity;
import fall.out.bbb.stub.FakeServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 程序的启动：起服务器替身，打开首页，点第一个房间，等倒计时和开奖，打印房间的文字，截图到 target/screenshot.png。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        FakeServer server = FakeServer.start();
        clock = System.currentTimeMillis();
        try {
            Activity home = Robolectric.buildActivity(TabBarActivity.class).setup().get();
            RecyclerView rooms = null;
            for (int i = 0; i < 300 && (rooms == null || rooms.getChildCount() == 0); i++) {
                idle();
                for (View v : views(home.findViewById(android.R.id.content))) {
                    rooms = rooms == null && v instanceof RecyclerView && v.isShown() ? (RecyclerView) v : rooms;
                }
            }
            rooms.getChildAt(0).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            Activity room = Robolectric.buildActivity(GameRoomPlayActivity.class, intent).setup().get();
            TextView countdown = room.findViewById(R.id.tv_countdown), one = room.findViewById(R.id.tv_lottery_one);
            // 等开奖到达、倒计时显示下一期的时间
            for (int i = 0; i < 600 && !(countdown.getText().toString().matches("\\d+:\\d+")
                    && one.getText().toString().matches("\\d") && !GameRoomPlayActivity.lotteryResults.isEmpty()); i++) {
                idle();
            }
            for (int id : new int[]{R.id.tb_room, R.id.tb_table, R.id.tv_qishu_now, R.id.tv_countdown, R.id.tv_lottery_qishu,
                    R.id.tv_lottery_one, R.id.tv_lottery_two, R.id.tv_lottery_three, R.id.tv_lottery_lottery, R.id.tv_lottery_dxds}) {
                System.out.println(room.getResources().getResourceEntryName(id) + ": " + ((TextView) room.findViewById(id)).getText());
            }
            RecyclerView chat = room.findViewById(R.id.lv_msg);
            for (int i = 0; i < chat.getChildCount(); i++) {
                String line = "chat:";
                for (View v : views(chat.getChildAt(i))) {
                    line += v instanceof TextView && v.isShown() ? " " + ((TextView) v).getText() : "";
                }
                System.out.println(line);
            }
            View decor = room.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File("target/screenshot.png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("screenshot: " + file.getAbsolutePath());
            Assert.assertTrue("no draw within 60 s", one.getText().toString().matches("\\d"));
        } finally {
            server.stop();
        }
    }

    static long clock;

    // 等网络回复到主线程；主线程的时钟跟上真实时间，倒计时和服务器一致
    static void idle() throws InterruptedException {
        Thread.sleep(100);
        long now = System.currentTimeMillis();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
        clock = now;
    }

    // v 和它下面的所有视图
    static List<View> views(View v) {
        List<View> all = new ArrayList<>();
        all.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) v).getChildAt(i)));
        }
        return all;
    }
}
