package fall.out.bbb.activity;

import android.app.Activity;

// 走势：不在本次范围内，只显示标题
public class TrendActivity extends Activity {
}
