package fall.out.bbb.activity;

import android.app.Activity;

// 合原：不在本次范围内，只显示标题
public class BitNumberActivity extends Activity {
}
