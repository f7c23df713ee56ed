package fall.out.bbb.activity;

import android.app.Activity;

// 邀请好友：不在本次范围内，只显示标题
public class ShareCodeActivity extends Activity {
}
