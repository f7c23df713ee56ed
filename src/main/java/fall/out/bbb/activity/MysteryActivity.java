package fall.out.bbb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import fall.out.bbb.entity.ws.WSLotteryNew;
import fall.out.bbb.listener.LotteryListener;
import fall.out.bbb.util.LotteryUtils;

/**
 * 秘牌：房间、上期结果、本期期号和倒计时
 */
public class MysteryActivity extends Activity implements LotteryListener {
    private TextView lastText, curText, countdownText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        add(root).setText(i.getStringExtra("room"));
        lastText = add(root);
        curText = add(root);
        countdownText = add(root);
        setContentView(root);
        showLast(i.getStringExtra("term"), i.getStringExtra("termResult"));
        curText.setText("本期：" + LotteryUtils.formatTerm(i.getStringExtra("curTerm")));
        GameRoomPlayActivity.setLotteryListener(this);
    }

    private TextView add(LinearLayout root) {
        TextView tv = new TextView(this);
        tv.setTextSize(16);
        tv.setPadding(0, 10, 0, 10);
        root.addView(tv);
        return tv;
    }

    private void showLast(String term, String result) {
        lastText.setText("上期：" + LotteryUtils.formatTerm(term) + "  " + (result == null ? "" : result));
    }

    @Override
    public void onCountDown(boolean closed, int seconds, String curTerm, String previousTerm, int closeTime) {
        curText.setText("本期：" + LotteryUtils.formatTerm(curTerm));
        int m = seconds / 60, s = seconds % 60;
        countdownText.setText(closed ? "封盘中" : (m < 10 ? "0" : "") + m + ":" + (s < 10 ? "0" : "") + s);
    }

    @Override
    public void onLottery(WSLotteryNew.Lottery lottery) {
        showLast(lottery.term, LotteryUtils.formatResult(lottery.originalNum));
    }

    @Override
    protected void onDestroy() {
        GameRoomPlayActivity.clearLotteryListener();
        super.onDestroy();
    }
}
