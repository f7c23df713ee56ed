package fall.out.bbb.activity;

import android.app.Activity;

// 聊天室：不在本次范围内，只显示标题
public class RoomChatActivity extends Activity {
}
