/*
 * Runs the forum login screen, which accepts either a nickname and password typed into the form or
 * a social-platform login delivered as an "com.jalnorix.bbs.action.OpenLogin" broadcast. onCreate
 * reads the launch extras, registers the broadcast receiver, builds the views through InitView and
 * then creates the UserConnection that both login paths call. Both paths share the same success
 * handling: the nickname and access key go to shared preferences and to static AppConstants
 * fields, the observable is notified, and the screen finishes. The isJump extra decides whether
 * success opens the user-info screen at once or first fetches full user info and broadcasts the
 * check-in state.
 */
package com.jalnorix.bbs.ui.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.OpenLogin;
import com.jalnorix.bbs.db.entity.UserInfo;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.connection.UserConnection;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.bbs.widget.Loading;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;
import com.jalnorix.lib.util.SharedPreferencesUtils;
import com.jalnorix.lib.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 超好玩用户登录界面
 */
public class ForumLoginActivity extends Activity {

    /**
     * Values of the "action" intent extra. ACTION_Login is used when the extra is absent;
     * ACTION_BindThirdParty hides the password form and keeps the receiver from starting a social
     * login.
     */
    public static final int ACTION_Login = 0;
    public static final int ACTION_BindThirdParty = 1;

    Context context;
    LinearLayout loginview;
    Button head_back;
    TextView head_title;
    TextView tvRegister;
    Button btnQQ;
    Button btnWeibo;
    Button btnQQWeibo;
    Button btnLogin;
    CheckBox chbAuto;
    EditText etName;
    EditText etPwd;
    TextView tvRetrievePwd;

    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it receives broadcasts
     * only while this screen exists.
     */
    OpenLoginReceiver openLoginReceiver;

    /**
     * 登录输入框的值
     */
    String nickname;
    /**
     * Both values are copied from the input fields on each click of the login button, before
     * validation.
     */
    String pwd;
    UserConnection userConnection;
    InputMethodManager imm;
    private final String tag = "ForumLoginActivity";//输出日志使用的标签
    /**
     * Holds ACTION_Login or ACTION_BindThirdParty. It is read in onCreate before InitView, so the
     * view setup can depend on it.
     */
    int action;
    MyHeaderChildLayout myHeaderChildLayout;
    String redirect_url = "";
    /**
     * True unless the caller passes isJump=false. When false, a successful login keeps the loading
     * indicator up and fetches full user info instead of opening the user-info screen.
     */
    boolean isJump = true;

    /**
     * 初始化界面
     */
    private void InitView() {
        // The header's back and right buttons get listeners that hold this activity.
        myHeaderChildLayout = (MyHeaderChildLayout) findViewById(R.id.header);
        myHeaderChildLayout.setBtnBackOnClickListener(new BackClickListener(this));
        myHeaderChildLayout.setBtnRightOnClickListener(new RightClickListener(this));

        loginview = (LinearLayout) findViewById(R.id.center_login_chaohaowan);
        btnQQ = (Button) findViewById(R.id.center_login_qq);
        btnWeibo = (Button) findViewById(R.id.center_login_weibo);
        btnQQWeibo = (Button) findViewById(R.id.center_login_qqweibo);
        btnLogin = (Button) findViewById(R.id.center_login_login);
        etName = (EditText) findViewById(R.id.center_login_name);
        etPwd = (EditText) findViewById(R.id.center_login_pwd);
        chbAuto = (CheckBox) findViewById(R.id.center_login_auto);
        tvRetrievePwd = (TextView) findViewById(R.id.center_login_retrievePwd);

        //是否为绑定第三方社交账号
        if (action == ACTION_BindThirdParty) {
            // In bind mode the title is replaced and the native form is hidden, so only the social
            // buttons stay usable.
            myHeaderChildLayout.setTitleText("绑定第三方社交账号");
            loginview.setVisibility(View.GONE);
        }

        //绑定保存的用户信息
        etName.setText(SharedPreferencesUtils.getInstance(context).getConfig("loginUserName", ""));

        //绑定QQ登录第三方
        btnQQ.setOnClickListener(new QqLoginClickListener(this));
        //绑定微博登录第三方
        btnWeibo.setOnClickListener(new WeiboLoginClickListener(this));
        //绑定QQ微博登录第三方
        btnQQWeibo.setOnClickListener(new QqWeiboLoginClickListener(this));

        //绑定超好玩登录事件
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order, so an empty nickname is reported even when the password
                // is also empty. The request starts only when both fields are non-empty.
                nickname = etName.getText().toString();
                pwd = etPwd.getText().toString();
                boolean isAuto = chbAuto.isChecked();
                if (StringUtils.isEmpty(nickname)) {
                    UiUtils.toast(context, "请输入昵称！");
                } else if (StringUtils.isEmpty(pwd)) {
                    UiUtils.toast(context, "请输入密码！");
                } else {
                    // This loading indicator is dismissed by loginCallback on failure or when
                    // isJump is true; otherwise the nested user-info callback dismisses it.
                    Loading.showLoading(view);
                    // userConnection is assigned after InitView in onCreate. This listener reads
                    // the field only at click time, after onCreate has set it.
                    userConnection.Login(nickname, pwd, isAuto, loginCallback);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_login2);
        context = this;
        action = getIntent().getIntExtra("action", ACTION_Login);
        isJump = getIntent().getBooleanExtra("isJump", true);
        // getStringExtra returns null when the extra is missing, which replaces the empty default
        // given at the field.
        redirect_url = getIntent().getStringExtra("redirect_url");

        //获取输入法管理器
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //绑定社交账号登录事件
        openLoginReceiver = new OpenLoginReceiver();
        // Social-platform results arrive as this broadcast, and OpenLoginReceiver reads its
        // extras.
        registerReceiver(openLoginReceiver, new IntentFilter("com.jalnorix.bbs.action.OpenLogin"));

        //初始化界面
        InitView();

        //实例化登录连接对象
        userConnection = new UserConnection(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (openLoginReceiver != null) {
            unregisterReceiver(openLoginReceiver);
        }
        // Removes the CloseLogin receiver through UiUtils, alongside the receiver this activity
        // registered itself.
        UiUtils.destroySimpleReceiver(context, "com.jalnorix.bbs.action.CloseLogin");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touching outside the input fields hides the keyboard. The password field's token works
        // for both fields because they share the activity window.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(etPwd.getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 自己的用户登录回调方法
     */
    ConnectionCallback loginCallback = new ConnectionCallback() {
        @Override
        public void result(Object result) {
            // A null result means the request failed. A non-zero ResultCode is a refusal, and its
            // ResultDescripts text is shown.
            final UserInfoResponse response = (UserInfoResponse) result;
            // Loading stays visible only on success with isJump false, because the follow-up
            // user-info request dismisses it.
            if (isJump || response == null || response.ResultCode != 0) {
                Loading.dismissLoading();
            }
            if (response != null) {//如果请求成功
                if (response.ResultCode == 0) {
                    //保存登陆的用户信息，方便用户下次自动填充
                    SharedPreferencesUtils.getInstance(context).setConfig("loginUserName", response.Nickname);
                    //是否自动登陆
                    if (chbAuto.isChecked()) {
                        // The access key is saved only when auto-login is checked. The nickname is
                        // always saved so etName is prefilled next time.
                        SharedPreferencesUtils.getInstance(context).setConfig("AccessKey", response.AccessKey);
                    }
                    UiUtils.log(tag, response.Nickname);
                    AppConstants.AccessKey = response.AccessKey;
                    AppConstants.isLogined = true;
                    // Observable code 0 is published before the unread counts are known. The
                    // non-jump branch later replaces it with the real total.
                    AppConstants.myObservable.setCode(0);
                    AppConstants.myObservable.change();
                    if (isJump) {
                        UiUtils.toast(context, "登录成功");
                        UiUtils.gotoUserinfoActivity(context, 0);
                        UiUtils.sendReceiver(context, "com.jalnorix.bbs.action.LoginSuccess");
                    } else {
                        // A local connection that shadows the field runs the follow-up request.
                        UserConnection userConnection = new UserConnection(context);
                        userConnection.getUserinfo(new ConnectionCallback() {
                            @Override
                            public void result(Object result) {
                                Loading.dismissLoading();
                                UserInfoResponse response = (UserInfoResponse) result;
                                if (response == null) {
                                    UiUtils.toast(context, "登陆失败");
                                } else {
                                    UiUtils.toast(context, "登录成功");
                                    AppConstants.userInfo = response;
                                    // The observable code becomes the total unread count; for
                                    // example, 3 private plus 2 system messages gives 5.
                                    AppConstants.myObservable.setCode(AppConstants.userInfo.UnreadPrivateMessageCount + AppConstants.userInfo.UnreadSystemMessageCount);
                                    AppConstants.myObservable.change();
                                    Map<String, Object> datas = new HashMap<String, Object>();
                                    datas.put("isCheckin", response.HasCheckin);
                                    // Sends HasCheckin under the key "isCheckin", then sends
                                    // LoginSuccess, matching the jump branch's final broadcast.
                                    UiUtils.sendReceiver(context, "com.jalnorix.bbs.action.WebCheckinMain", datas);
                                    UiUtils.sendReceiver(context, "com.jalnorix.bbs.action.LoginSuccess");
                                }
                            }
                        });
                    }
                    // finish runs right after the user-info request starts, not after it returns.
                    // The nested callback therefore runs while the activity is finishing and still
                    // uses the captured context.
                    finish();
                } else UiUtils.toast(context, response.ResultDescripts);
            } else {
                // A null response falls into this branch, with a message pointing at the network.
                UiUtils.toast(context, "登录失败，请检查是否网络原因");
            }
        }
    };

    /**
     * 第三方的用户登录接收器
     */
    public class OpenLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context ctx, Intent intent) {
            //平台类型
            String type = intent.getStringExtra("openlogin_type");
            //第三方登录唯一ID
            String id = intent.getStringExtra("openlogin_uid");
            //AccessToken
            String token = intent.getStringExtra("openlogin_token");
            //AccessToken过期时间
            String expiretime = intent.getStringExtra("openlogin_expiretime");
            //昵称
            String nickname = intent.getStringExtra("openlogin_nickname");
            //性别
            int gender = intent.getIntExtra("openlogin_gender", 1);
            //头像
            String avatar = intent.getStringExtra("openlogin_avatar");

            //创建社交用户
            OpenLogin openLogin = new OpenLogin();
            // The platform id, token and expiry from the broadcast extras fill the OpenLogin sent
            // to socialLogin.
            openLogin.Channel = type;
            openLogin.ChannelId = id;
            openLogin.Token1 = token;
            openLogin.ExpireTime = expiretime;
            //创建用户
            UserInfo userInfo = new UserInfo();
            userInfo.Profile.Nickname = nickname;
            // Gender falls back to 1 when the broadcast has no openlogin_gender extra.
            userInfo.Profile.Gender = gender;
            userInfo.Profile.Avatar = avatar;

            // The checkbox state is read once, when the broadcast arrives, and passed to
            // socialLogin.
            final boolean isAuto = chbAuto.isChecked();
            // Only login mode acts on the broadcast. In bind mode the receiver reads the extras
            // and goes no further.
            if (action == ACTION_Login) {
                Loading.showLoading(chbAuto, "登录中");
                userConnection.socialLogin(openLogin, isAuto, new ConnectionCallback() {
                    @Override
                    public void result(Object result) {
                        final UserInfoResponse response = (UserInfoResponse) result;
                        // Uses the same dismissal rule as loginCallback: loading remains only for
                        // a successful non-jump login.
                        if (isJump || response == null || response.ResultCode != 0) {
                            Loading.dismissLoading();
                        }
                        if (response != null) {//如果请求成功
                            if (response.ResultCode == 0) {
                                SharedPreferencesUtils.getInstance(ctx).setConfig("loginUserName", response.Nickname);
                                // Unlike the password path, the access key is saved whether or not
                                // auto-login is checked.
                                SharedPreferencesUtils.getInstance(ctx).setConfig("AccessKey", response.AccessKey);
                                UiUtils.log(tag, response.Nickname);
                                AppConstants.AccessKey = response.AccessKey;
                                AppConstants.isLogined = true;
                                AppConstants.myObservable.setCode(0);
                                AppConstants.myObservable.change();
                                if (isJump) {
                                    UiUtils.toast(ctx, "登录成功");
                                    // The user-info screen is started from the activity context,
                                    // while toasts and preferences use the receiver's ctx.
                                    UiUtils.gotoUserinfoActivity(context, 0);
                                    UiUtils.sendReceiver(ctx, "com.jalnorix.bbs.action.LoginSuccess");
                                } else {
                                    // This repeats the non-jump branch of loginCallback, using ctx
                                    // in place of the activity context.
                                    UserConnection userConnection = new UserConnection(ctx);
                                    userConnection.getUserinfo(new ConnectionCallback() {
                                        @Override
                                        public void result(Object result) {
                                            Loading.dismissLoading();
                                            UserInfoResponse response = (UserInfoResponse) result;
                                            if (response == null) {
                                                UiUtils.toast(ctx, "登陆失败");
                                            } else {
                                                UiUtils.toast(ctx, "登录成功");
                                                AppConstants.userInfo = response;
                                                // As in the password path, the code is the sum of
                                                // the private and system unread counts.
                                                AppConstants.myObservable.setCode(AppConstants.userInfo.UnreadPrivateMessageCount + AppConstants.userInfo.UnreadSystemMessageCount);
                                                AppConstants.myObservable.change();
                                                Map<String, Object> datas = new HashMap<String, Object>();
                                                datas.put("isCheckin", response.HasCheckin);
                                                UiUtils.sendReceiver(ctx, "com.jalnorix.bbs.action.WebCheckinMain", datas);
                                                UiUtils.sendReceiver(ctx, "com.jalnorix.bbs.action.LoginSuccess");
                                            }
                                        }
                                    });
                                }
                                // As in loginCallback, the screen closes before the nested
                                // user-info request completes.
                                finish();
                            } else UiUtils.toast(ctx, response.ResultDescripts);
                        } else {
                            // A null social-login result gets the same network message as the
                            // password path.
                            UiUtils.toast(ctx, "登录失败，请检查是否网络原因");
                        }
                    }
                });
            }
        }
    }

}
