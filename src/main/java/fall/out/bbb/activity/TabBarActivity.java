package fall.out.bbb.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fall.out.bbb.adapter.RoomSelectAdapter;
import fall.out.bbb.core.Constants;
import fall.out.bbb.core.ToastUtil;
import fall.out.bbb.entity.RedChats;
import fall.out.bbb.entity.ws.WSTableAndRoom;
import fall.out.bbb.listener.ResultCallback;
import fall.out.bbb.task.HttpTask;
import fall.out.bbb.task.config.ConfigWordTask;

import java.util.Arrays;

/**
 * 首页：首页（房间列表）、充值、我的三个页签
 */
public class TabBarActivity extends Activity {
    private static final String[] KEYS = {"home", "pay", "mine"};
    private static final String[] TITLES = {"首页", "充值", "我的"};
    public static WSTableAndRoom tableAndRoom;
    private final TextView[] tabs = new TextView[3];
    private TextView title;
    private RecyclerView list;
    private RoomSelectAdapter adapter;
    // 当前打开的房间
    private WSTableAndRoom.Rooms opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            opened = (WSTableAndRoom.Rooms) savedInstanceState.getSerializable("opened");
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        title.setPadding(30, 24, 30, 24);
        root.addView(title);
        list = new RecyclerView(this);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(adapter = new RoomSelectAdapter(this));
        adapter.setCallback(new ResultCallback<WSTableAndRoom.Rooms>() {
            @Override
            public void onResult(WSTableAndRoom.Rooms room) {
                openRoom(room);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        for (int i = 0; i < 3; i++) {
            final int index = i;
            tabs[i] = tab(bar);
            tabs[i].setText(TITLES[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        root.addView(bar);
        setContentView(root);
        int tab = Arrays.asList(KEYS).indexOf(getIntent().getStringExtra(Constants.TAB_KEY));
        selectTab(Math.max(tab, 0));
        loadData();
    }

    // 页面重建后仍知道打开的房间，房间返回的切换才不丢
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("opened", opened);
    }

    private TextView tab(LinearLayout parent) {
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(20, 24, 20, 24);
        parent.addView(tv, new LinearLayout.LayoutParams(0, -2, 1));
        return tv;
    }

    private void loadData() {
        new ConfigWordTask(this).start();
        new HttpTask<WSTableAndRoom>(this, "rooms", WSTableAndRoom.class, new ResultCallback<WSTableAndRoom>() {
            @Override
            public void onResult(WSTableAndRoom result) {
                if (result == null) {
                    ToastUtil.show(TabBarActivity.this, "网络错误");
                    return;
                }
                tableAndRoom = result;
                adapter.setRooms(result.rooms);
            }
        }).start();
        new HttpTask<RedChats>(this, "redchats", RedChats.class, new ResultCallback<RedChats>() {
            @Override
            public void onResult(RedChats result) {
                if (result != null) {
                    RedChats.setInstance(result);
                }
            }
        }).start();
    }

    private void selectTab(int index) {
        title.setText(TITLES[index]);
        list.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        for (int i = 0; i < 3; i++) {
            tabs[i].setTextColor(i == index ? Color.RED : Color.GRAY);
        }
    }

    private void openRoom(WSTableAndRoom.Rooms room) {
        int state = Arrays.asList("1", "3", "4").indexOf(room.stateMsg);
        if (state >= 0) {
            ToastUtil.show(this, new String[]{"该彩种维护中", "该彩种已关盘...", "该彩种休市中..."}[state]);
        } else {
            opened = room;
            startActivityForResult(new Intent(this, GameRoomPlayActivity.class).putExtra("Rooms", room)
                    .putExtra("Table", 0).putExtra("odds", room.gameType), 1);
        }
    }

    // 房间返回另一个房间时切换过去
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && opened != null) {
            WSTableAndRoom.Rooms room = (WSTableAndRoom.Rooms) data.getSerializableExtra("Rooms");
            if (room != null && room.id != null && !room.id.equals(opened.id)) {
                openRoom(room);
            }
        }
    }
}
