// 替身：代替统计 SDK 的事件上报接口，只把事件写进日志
package c.j.a;

import android.content.Context;
import android.util.Log;

public class b_2 {

    public static void a(Context context, String event) {
        Log.i("analytics", event);
    }
}
