package fall.out.bbb.activity;

import android.app.Activity;

// 转盘：不在本次范围内，只显示标题
public class PointWheelActivity extends Activity {
}
