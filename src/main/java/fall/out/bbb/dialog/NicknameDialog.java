/*
 * Dialog with one text field that sends a trimmed nickname to user/nickname for the current user.
 * Only when UserLoginActivity.isSuccess accepts the reply is the nickname stored on Account, which
 * also saves it; then the dialog closes and the callback runs. Otherwise the dialog stays open.
 */
package fall.out.bbb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;

import fall.out.bbb.activity.UserLoginActivity;
import fall.out.bbb.core.Account;
import fall.out.bbb.core.ToastUtil;
import fall.out.bbb.listener.ResultCallback;
import fall.out.bbb.task.HttpTask;
import fall.out.bbb.util.EmptyUtils;

/**
 * 设置昵称
 */
public class NicknameDialog extends Dialog {

    public interface Callback {
        void onSuccess();
    }

    public NicknameDialog(Context context, final Callback callback) {
        super(context);
        setTitle("设置昵称");
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText edit = new EditText(context);
        edit.setHint("请输入昵称");
        root.addView(edit);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name of only spaces is rejected with a toast and no request is
                // sent.
                final String name = edit.getText().toString().trim();
                if (EmptyUtils.isBlank(name)) {
                    ToastUtil.show(getContext(), "请输入昵称");
                    return;
                }
                new HttpTask<JsonObject>(getContext(), "user/nickname", JsonObject.class, new ResultCallback<JsonObject>() {
                    @Override
                    public void onResult(JsonObject r) {
                        if (UserLoginActivity.isSuccess(getContext(), r)) {
                            // Stored only after the server confirms, using the value captured at
                            // click time even if the field changed in the meantime.
                            Account.getInstance().setNickname(name);
                            dismiss();
                            callback.onSuccess();
                        }
                    }
                }).param("userId", Account.getInstance().getUserId()).param("nickname", name).start();
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
