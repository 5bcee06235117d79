/*
 * Edits the current user's nickname and gender. The form is prefilled from a serialized
 * UserInfoResponse in "data", and the header's right button sends the values through
 * UserConnection.editUserInfo. On a ResultCode of 0 the screen returns RESULT_OK with "isEdited"
 * true and closes; any other outcome shows a toast and keeps the form open.
 */
package com.jalnorix.bbs.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.connection.UserConnection;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.bbs.widget.Loading;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;
import com.jalnorix.lib.util.StringUtils;

/**
 * 编辑资料：昵称和性别，保存到服务器后返回isEdited
 */
public class EditUserInfoActivity extends BaseActivity {
    EditText etNickname;
    RadioButton rbMen;
    UserConnection userConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_userinfo_edit);
        userConnection = new UserConnection(context);
        MyHeaderChildLayout header = (MyHeaderChildLayout) findViewById(R.id.header);
        header.setBtnBackOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        header.setBtnRightOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                save();
            }
        });
        etNickname = (EditText) findViewById(R.id.userinfo_et_nickname);
        rbMen = (RadioButton) findViewById(R.id.userinfo_rb_men);
        UserInfoResponse userInfo = (UserInfoResponse) getIntent().getSerializableExtra("data");
        // Without "data" both fields start empty and neither gender is checked. Gender 1 checks
        // men, and any other value checks women.
        if (userInfo != null) {
            etNickname.setText(userInfo.Nickname);
            rbMen.setChecked(userInfo.Gender == 1);
            ((RadioButton) findViewById(R.id.userinfo_rb_women)).setChecked(userInfo.Gender != 1);
        }
    }

    void save() {
        // The nickname is trimmed, so an all-space entry counts as empty and is rejected before
        // any request.
        String nickname = etNickname.getText().toString().trim();
        if (StringUtils.isEmpty(nickname)) {
            UiUtils.toast(context, "请输入昵称！");
            return;
        }
        // The loading dialog stays up until the callback, which dismisses it first on every
        // outcome.
        Loading.showLoading(etNickname, "保存中");
        // Gender is sent as 1 when men is checked, otherwise 2. So an unchecked pair is saved as
        // 2.
        userConnection.editUserInfo(nickname, rbMen.isChecked() ? 1 : 2, new ConnectionCallback() {
            @Override
            public void result(Object o) {
                Loading.dismissLoading();
                UserInfoResponse response = (UserInfoResponse) o;
                // A null result is reported as a likely network problem. A non-zero ResultCode
                // shows the server's own ResultDescripts text.
                if (response == null) {
                    UiUtils.toast(context, "保存失败，请检查是否网络原因");
                } else if (response.ResultCode != 0) {
                    UiUtils.toast(context, response.ResultDescripts);
                } else {
                    UiUtils.toast(context, "保存成功");
                    setResult(RESULT_OK, new Intent().putExtra("isEdited", true));
                    finish();
                }
            }
        });
    }
}
