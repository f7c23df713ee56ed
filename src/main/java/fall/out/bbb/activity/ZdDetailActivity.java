package fall.out.bbb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import fall.out.bbb.core.Account;
import fall.out.bbb.entity.LotteryResult;
import fall.out.bbb.entity.ws.GenTouMsg;
import fall.out.bbb.listener.BetRecordListener;
import fall.out.bbb.listener.ResultCallback;
import fall.out.bbb.task.HttpTask;
import fall.out.bbb.util.EmptyUtils;
import fall.out.bbb.util.LotteryUtils;

import java.util.ArrayList;

/**
 * 本房间注单：每注带所在期的开奖结果
 */
public class ZdDetailActivity extends Activity implements BetRecordListener {
    private ArrayAdapter<String> adapter;
    private GenTouMsg[] bets = new GenTouMsg[0];
    private ArrayList<LotteryResult> results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1));
        setContentView(list);
        GameRoomPlayActivity.setBetListener(this);
        loadBets();
    }

    private void loadBets() {
        if (!Account.getInstance().isLoggedIn()) {
            return;
        }
        new HttpTask<GenTouMsg[]>(this, "user/bets", GenTouMsg[].class, new ResultCallback<GenTouMsg[]>() {
            @Override
            public void onResult(GenTouMsg[] result) {
                if (result != null) {
                    bets = result;
                    render();
                }
            }
        }).param("userId", Account.getInstance().getUserId()).param("gameType", getIntent().getStringExtra("roomId"))
                .start();
    }

    private void render() {
        adapter.clear();
        for (GenTouMsg b : bets) {
            String draw = null;
            if (results != null) {
                for (LotteryResult r : results) {
                    if (r.qiShu != null && r.qiShu.equals(b.qiShu)) {
                        draw = LotteryUtils.formatResult(r.lotteryNumThree);
                    }
                }
            }
            adapter.add(LotteryUtils.formatTerm(b.qiShu) + "  " + (EmptyUtils.isBlank(b.num) ? b.type : b.num)
                    + "  " + b.money + "元  赔率 " + b.odds + "\n" + (draw == null ? "未开奖" : draw));
        }
    }

    @Override
    public void onLotteryResults(ArrayList<LotteryResult> results) {
        this.results = results;
        render();
    }

    @Override
    public void onLotteryChanged() {
        loadBets();
    }

    @Override
    protected void onDestroy() {
        GameRoomPlayActivity.clearBetListener();
        super.onDestroy();
    }
}
