package fall.out.bbb.activity;

import android.app.Activity;

// 赔率说明：不在本次范围内，只显示标题
public class AboutDetailActivity extends Activity {
}
