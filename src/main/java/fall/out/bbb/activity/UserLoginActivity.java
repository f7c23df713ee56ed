package fall.out.bbb.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fall.out.bbb.core.Account;
import fall.out.bbb.core.ToastUtil;
import fall.out.bbb.listener.ResultCallback;
import fall.out.bbb.task.HttpTask;
import fall.out.bbb.util.RefreshHelper;

/**
 * 登录：成功后保存账号，返回 RESULT_OK
 */
public class UserLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        final EditText user = new EditText(this);
        user.setHint("用户名");
        final EditText password = new EditText(this);
        password.setHint("密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(user.getText().toString().trim(), password.getText().toString());
            }
        });
        root.addView(user);
        root.addView(password);
        root.addView(login);
        setContentView(root);
    }

    private void login(String name, String password) {
        new HttpTask<JsonObject>(this, "user/login", JsonObject.class, new ResultCallback<JsonObject>() {
            @Override
            public void onResult(JsonObject r) {
                // 回答到达前已返回：不再登录，房间仍是游客
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (isSuccess(UserLoginActivity.this, r)) {
                    Account.getInstance().signIn(str(r, "userId"), str(r, "username"), str(r, "nickname"));
                    RefreshHelper.needsRefresh = true;
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }).param("username", name).param("password", password).start();
    }

    /**
     * 服务器返回 success 为 true 时成功，否则提示 msg（无返回时提示网络错误）
     */
    public static boolean isSuccess(Context context, JsonObject r) {
        if (r != null && r.has("success") && r.get("success").getAsBoolean()) {
            return true;
        }
        String msg = r == null ? "网络错误" : str(r, "msg");
        ToastUtil.show(context, msg.isEmpty() ? "操作失败" : msg);
        return false;
    }

    static String str(JsonObject r, String key) {
        JsonElement e = r.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
