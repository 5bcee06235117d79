/*
 * Shows a user's profile, either the signed-in user's own (no "userid" extra, so userid is 0) or
 * another user's. onCreateView reads the id, builds a UserConnection, finds the views, asks for
 * the profile and wires the listeners. userCallback stores the reply in userInfo and calls
 * initViewData, which picks which buttons and rows are visible and fills the labels. For the own
 * profile the reply is also copied to AppConstants, the unread total goes to
 * AppConstants.myObservable and the checkin state is broadcast. Buttons and rows start other
 * screens or register broadcast receivers, which onDestroy removes.
 */
package com.jalnorix.bbs.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.http.callback.BroadcastReceiverCallback;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.connection.UserConnection;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.bbs.widget.Loading;
import com.jalnorix.lib.util.SharedPreferencesUtils;
import com.jalnorix.lib.widget.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * The fragment handles clicks on the row layouts itself; each button gets its own listener field
 * instead.
 */
public class UserInfoFragment extends Fragment implements OnClickListener {
    private Button btn_editButton;
    private Button btn_exitButton;
    private Button btn_sendmsgButton;
    Button btn_signButton;
    private CircleImageView civ_ico;
    Context context;   //上下文
    private ImageView iv_sex;
    private LinearLayout ll_huifu;
    private LinearLayout ll_libao;
    private LinearLayout ll_ruzhu;
    private LinearLayout ll_shishouqi;
    private LinearLayout ll_xiaoxi;
    private LinearLayout ll_xunzhang;
    private LinearLayout ll_zhuti;
    RelativeLayout rl_msg;
    private TextView tv_chaopiao;
    private TextView tv_huifu;
    TextView tv_jifen;
    private TextView tv_lv;
    TextView tv_msg;
    private TextView tv_nickname;
    private TextView tv_ruzhu;
    private TextView tv_zhuti;
    UserConnection userConnection;   //获取用户信息接口
    UserInfoResponse userInfo;   //用户信息
    String tag = "UserInfoActiviy";
    /**
     * Set in onCreateView from userid == 0. It chooses the own or other layout in initViewData and
     * decides whether a null reply forces a logout.
     */
    boolean isMe = true;   //是我还是他

    private View v_huifu;
    private View v_libao;
    private View v_ruzhu;
    private View v_shishouqi;
    private View v_xiaoxi;
    private View v_xunzhang;
    private View v_zhuti;

    /**
     * Set to true when another user's profile is requested, and back to false when a non-null
     * reply for that user arrives.
     */
    boolean isShowLoading = false;

    /**
     * Shows the loading indicator, then requests the own profile when userid is 0 or the given
     * user's otherwise. Either reply lands in userCallback, which dismisses the indicator. It runs
     * again after an edit and after a WebCheckin broadcast to refresh the screen.
     */
    final void getUserData() {
        Loading.showLoading(context);
        if (userid == 0)
            userInfo = userConnection.getUserinfo(userCallback);
        else {
            isShowLoading = true;
            userConnection.getUserinfo(userid, userCallback);
        }
    }

    /**
     * Receives every profile reply; for the own profile it also updates global state before
     * redrawing.
     */
    private ConnectionCallback userCallback = new ConnectionCallback() {

        @Override
        public void result(Object data) {
            Loading.dismissLoading();
            userInfo = (UserInfoResponse) data;
            if (isMe) {
                // A null reply for the own profile is treated as a broken session: the server
                // logout runs, local state is cleared by loginOuted, the activity closes and login
                // opens. The return skips initViewData.
                if (userInfo == null) {
                    UiUtils.toast(context, "账号出现异常，请重新登录！");
                    userConnection.loginOut(new ConnectionCallback() {

                        @Override
                        public void result(Object data) {
                            loginOuted();
                            getActivity().finish();
                            UiUtils.gotoLoginActivity(context);
                        }
                    });
                    return;
                }
                // Publishes the profile globally so other screens read the same data.
                AppConstants.userInfo = userInfo;
                //发送通知
                AppConstants.myObservable.setCode(userInfo.UnreadPrivateMessageCount
                        + userInfo.UnreadSystemMessageCount);
                // Observers get the unread total, so 2 private plus 3 system messages gives 5.
                AppConstants.myObservable.change();
                //更新签到状态
                Map<String, Object> map = new HashMap<String, Object>();
                // HasCheckin travels under the key "isCheckin" so the WebCheckinMain receiver can
                // show the current checkin state.
                map.put("isCheckin", userInfo.HasCheckin);
                UiUtils.sendReceiver(context, "com.jalnorix.bbs.action.WebCheckinMain",
                        map);
            } else {
                if (!isMe && userInfo != null) {
                    isShowLoading = false;
                }
            }
            // Runs in both branches. When the reply for another user is null, initViewData leaves
            // every button hidden and the labels unchanged.
            initViewData();
        }
    };

    //私信按钮监听
    private OnClickListener sendMsgClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, MsgPrivateDetailActivity.class);
            // Sends the viewed user's profile to the private message screen. The button is only
            // visible for another user with a non-null reply.
            intent.putExtra("toUser", userInfo);
            startActivity(intent);
        }
    };

    //签到按钮监听
    private OnClickListener signClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Loading.showLoading(v, "操作中");
            userConnection.checkIn(new ConnectionCallback() {

                @Override
                public void result(Object data) {
                    Loading.dismissLoading();
                    UserInfoResponse response = (UserInfoResponse) data;
                    // A non-zero ResultCode counts as a failure, the same as a null reply.
                    if (response == null || response.ResultCode != 0) {
                        UiUtils.toast(
                                context,
                                getString(R.string.userinfo_sign_error));
                        return;
                    }
                    UiUtils.toast(context, "签到成功");
                    // The points label is raised locally by 10 without refetching, so Point 120
                    // shows 130. userInfo.Point itself is unchanged, so a later initViewData shows
                    // 120 again until getUserData brings fresh data.
                    tv_jifen.setText(new StringBuilder().append(
                            userInfo.Point + 10).toString());
                    // After a successful sign, the lucky screen opens and a WebCheckin receiver is
                    // registered that refetches the profile.
                    shishouqi();

                    // The button is hidden straight away; initViewData keeps it hidden only once a
                    // refreshed userInfo has HasCheckin set.
                    btn_signButton.setVisibility(View.GONE);
                    //更新签到状态
                    UiUtils.sendReceiver(context,
                            "com.jalnorix.bbs.action.WebCheckinMain");
                }
            });
        }
    };

    private OnClickListener exitClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Loading.showLoading(v, "退出中");
            userConnection.loginOut(new ConnectionCallback() {

                @Override
                public void result(Object data) {
                    // The order matters: local session state is cleared before the activity
                    // finishes, and the LoginOutSuccess broadcast comes last so other screens
                    // react to the logout.
                    Loading.dismissLoading();
                    loginOuted();
                    //全局退登
                    getActivity().finish();
                    UiUtils.sendReceiver(context,
                            "com.jalnorix.bbs.action.LoginOutSuccess");
                }
            });
        }
    };

    private OnClickListener editClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            //编辑监听
            Intent intent = new Intent(context, EditUserInfoActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("data", userInfo);
            intent.putExtras(b);
            // onActivityResult refetches only when this request code comes back with isEdited set
            // to true.
            startActivityForResult(intent, REQUEST_CODE);
        }
    };

    private void huifu() {
        Intent intent = new Intent(context, UserCommentArticlesActivity.class);
        // Passes userid as read in onCreateView, which is 0 for the own profile.
        intent.putExtra("userid", userid);
        startActivity(intent);
    }

    /**
     * 加载视图
     */
    private void initView(View view) {
        btn_editButton = (Button) view.findViewById(R.id.userinfo_btn_edit);
        btn_signButton = (Button) view.findViewById(R.id.userinfo_btn_sign);
        btn_exitButton = (Button) view.findViewById(R.id.userinfo_btn_exit);
        btn_sendmsgButton = (Button) view.findViewById(R.id.userinfo_btn_sendmsg);

        tv_nickname = (TextView) view
                .findViewById(R.id.userinfo_tv_nickname);
        tv_lv = (TextView) view.findViewById(R.id.userinfo_tv_lv);
        tv_jifen = (TextView) view.findViewById(R.id.userinfo_tv_jifen);
        tv_chaopiao = (TextView) view
                .findViewById(R.id.userinfo_tv_chaopiao);
        civ_ico = (CircleImageView) view.findViewById(R.id.userinfo_civ_ico);
        ll_huifu = (LinearLayout) view.findViewById(R.id.userinfo_ll_huifu);
        ll_zhuti = (LinearLayout) view.findViewById(R.id.userinfo_ll_zhiti);
        ll_libao = (LinearLayout) view.findViewById(R.id.userinfo_ll_libao);
        ll_xiaoxi = (LinearLayout) view.findViewById(R.id.userinfo_ll_xiaoxi);
        ll_xunzhang = (LinearLayout) view
                .findViewById(R.id.userinfo_ll_xunzhang);
        ll_ruzhu = (LinearLayout) view.findViewById(R.id.userinfo_ll_ruzhu);
        ll_shishouqi = (LinearLayout) view
                .findViewById(R.id.userinfo_ll_shishouqi);
        iv_sex = (ImageView) view.findViewById(R.id.userinfo_iv_sex);

        v_huifu = view.findViewById(R.id.userinfo_v_huifu);
        v_libao = view.findViewById(R.id.userinfo_v_libao);
        v_ruzhu = view.findViewById(R.id.userinfo_v_ruzhu);
        v_xiaoxi = view.findViewById(R.id.userinfo_v_xiaoxi);
        v_xunzhang = view.findViewById(R.id.userinfo_v_xunzhang);
        v_zhuti = view.findViewById(R.id.userinfo_v_zhuti);
        v_shishouqi = view.findViewById(R.id.userinfo_v_shishouqi);

        tv_zhuti = (TextView) view.findViewById(R.id.userinfo_tv_zhuti);
        tv_huifu = (TextView) view.findViewById(R.id.userinfo_tv_huifu);
        tv_ruzhu = (TextView) view.findViewById(R.id.userinfo_tv_ruzhu);
        tv_msg = (TextView) view.findViewById(R.id.userinfo_tv_msg);
        rl_msg = (RelativeLayout) view.findViewById(R.id.userinfo_rl_msg);
    }

    /**
     * 设置加载数据
     */
    final void initViewData() {
        // Every button is hidden first, so each call starts from a known state. With a null
        // userInfo they all stay hidden.
        btn_editButton.setVisibility(View.GONE);
        btn_exitButton.setVisibility(View.GONE);
        btn_signButton.setVisibility(View.GONE);
        btn_sendmsgButton.setVisibility(View.GONE);

        if (userInfo != null) {
            if (isMe) {
                btn_editButton.setVisibility(View.VISIBLE);
                btn_exitButton.setVisibility(View.VISIBLE);
                // The sign button shows only while today's checkin is not yet done.
                if (userInfo.HasCheckin)
                    btn_signButton.setVisibility(View.GONE);
                else
                    btn_signButton.setVisibility(View.VISIBLE);

                int msgCount = userInfo.UnreadPrivateMessageCount
                        + userInfo.UnreadSystemMessageCount;
                // The badge shows only for a non-zero total. When hidden its text is still set to
                // "0", so the UserMsgRead receiver in xiaoxi can parse it as a number.
                if (msgCount != 0) {
                    rl_msg.setVisibility(View.VISIBLE);
                    tv_msg.setText(new StringBuilder().append(msgCount)
                            .toString());
                } else {
                    rl_msg.setVisibility(View.GONE);
                    tv_msg.setText("0");
                }
            } else {
                //需要禁止的事件
                btn_sendmsgButton.setVisibility(View.VISIBLE);
                // The row labels switch to the string resources meant for another user's profile.
                tv_zhuti.setText(getString(R.string.userinfo_zhiti_ta));
                tv_huifu.setText(getString(R.string.userinfo_huifu_ta));
                tv_ruzhu.setText(getString(R.string.userinfo_ruzhu_ta));

                // Rows for own-only features are hidden along with their matching views (v_
                // fields), so no stray view is left showing between rows.
                ll_shishouqi.setVisibility(View.GONE);   //拾手气隐藏
                ll_xiaoxi.setVisibility(View.GONE);   //消息隐藏
                ll_libao.setVisibility(View.GONE);   //礼包隐藏

                v_shishouqi.setVisibility(View.GONE);
                v_xiaoxi.setVisibility(View.GONE);
                v_libao.setVisibility(View.GONE);
            }
            tv_nickname.setText(userInfo.Nickname);
            // userinfo_lv is a format string that takes Level as its single argument.
            tv_lv.setText(String
                    .format(context.getString(R.string.userinfo_lv),
                            userInfo.Level));
            tv_jifen.setText(new StringBuilder().append(userInfo.Point)
                    .toString());
            // A Gold of 0 shows "0"; any other value is its decimal text.
            tv_chaopiao
                    .setText(userInfo.Gold == 0 ? "0" : new StringBuilder()
                            .append(userInfo.Gold).toString());
            // Gender 1 picks the men icon; any other value, including 0, picks the women icon.
            iv_sex.setBackgroundResource(userInfo.Gender == 1 ? R.drawable.userinfo_sex_men
                    : R.drawable.userinfo_sex_women);
            // The Avatar URL is loaded into the round image through the Universal Image Loader
            // singleton.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                    .displayImage(userInfo.Avatar, civ_ico);
        }
    }

    /**
     * It only shows a toast and opens nothing.
     */
    private void libao() {
        UiUtils.toast(context, "该功能正在实现");
    }

    /**
     * 退出登录
     */
    final void loginOuted() {
        // Clears the stored AccessKey and the global session fields, so later requests and screens
        // see the user as logged out.
        SharedPreferencesUtils.getInstance(context).setConfig(
                "AccessKey", "");
        AppConstants.AccessKey = "";
        AppConstants.userInfo = null;
        AppConstants.isLogined = false;
        // Observers get -1 instead of a message count.
        AppConstants.myObservable.setCode(-1);
        AppConstants.myObservable.change();
        UiUtils.toast(context, "已退出登录", 2000);
        //更新签到状态
        UiUtils.sendReceiver(context,
                "com.jalnorix.bbs.action.WebCheckinMain");
    }

    private void ruzhu() {
        Intent intent = new Intent(context, UserForumActivity.class);
        intent.putExtra("userid", userid);
        startActivity(intent);
    }

    /**
     * 加载监听
     */
    private void setViewListener() {
        // Listeners are set once. Rows hidden for another user keep theirs, but a GONE view
        // receives no clicks.
        btn_editButton.setOnClickListener(editClickListener);

        ll_xiaoxi.setOnClickListener(this);
        ll_huifu.setOnClickListener(this);

        ll_libao.setOnClickListener(this);
        ll_ruzhu.setOnClickListener(this);
        ll_shishouqi.setOnClickListener(this);
        ll_xunzhang.setOnClickListener(this);
        ll_zhuti.setOnClickListener(this);
        btn_exitButton.setOnClickListener(exitClickListener);
        btn_signButton.setOnClickListener(signClickListener);
        btn_sendmsgButton.setOnClickListener(sendMsgClickListener);
    }

    /**
     * 拾手气
     */
    final void shishouqi() {
        // Reached from a successful sign and from the shishouqi row. Each call opens the lucky
        // screen and registers a WebCheckin receiver whose broadcast refetches the profile.
        // onDestroy removes that receiver by its action name.
        UiUtils.gotoLuckyActivity(context);
        UiUtils.registerSimpleReceiver(context, "com.jalnorix.bbs.action.WebCheckin",
                new BroadcastReceiverCallback() {

                    @Override
                    public void receiver(Context context, Intent intent) {
                        getUserData();
                    }
                });
    }

    private void xiaoxi() {
        // Opens the message list and registers a receiver so that reading messages there lowers
        // this screen's badge.
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("userid", userid);
        startActivity(intent);

        UiUtils.registerSimpleReceiver(context,
                "com.jalnorix.bbs.action.UserMsgRead", new BroadcastReceiverCallback() {

                    @Override
                    public void receiver(Context context, Intent intent) {
                        // Both reducedCount and the badge text are parsed as ints, so both must
                        // hold plain decimal numbers.
                        String count = intent.getStringExtra("reducedCount");
                        // The badge text is the current count. "reducedCount" is how many messages
                        // were just read. With badge 5 and 2 read, the badge shows 3 and observers
                        // get 3. With 5 and 5 read, the badge hides, its text goes to 0 and observers
                        // get 0.
                        int c = Integer.parseInt(tv_msg.getText().toString());

                        // A badge of 0 ignores the broadcast. A reducedCount above the badge, such
                        // as 3 read with a badge of 2, returns without touching the badge or the
                        // observers.
                        if (c != 0) {
                            if (c > Integer.parseInt(count)) {
                                tv_msg.setText(new StringBuilder()
                                        .append(
                                                c
                                                        - Integer
                                                        .parseInt(count))
                                        .toString());
                            } else if (c == Integer.parseInt(count)) {
                                rl_msg.setVisibility(View.GONE);
                                tv_msg.setText("0");
                            } else {
                                return;
                            }
                            AppConstants.myObservable.setCode(c
                                    - Integer.parseInt(count));
                            AppConstants.myObservable.change();
                        }
                    }
                });
    }

    /**
     * Like libao, it only shows a toast.
     */
    private void xunzhang() {
        UiUtils.toast(context, "该功能正在实现");
    }

    private void zhuti() {
        Intent intent = new Intent(context, UserArticlesActivity.class);
        intent.putExtra("userid", userid);
        startActivity(intent);
    }

    /**
     * Links the edit request to its result in onActivityResult.
     */
    public static final int REQUEST_CODE = 1110;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refetches only for the edit request, and only when the result intent exists and has
        // isEdited set to true; a cancelled edit with no data does nothing.
        if (requestCode == REQUEST_CODE)
            if (data != null)
                if (data.getBooleanExtra("isEdited", false))
                    getUserData();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the row handlers; unknown ids fall through with no effect.
        if (v.getId() == R.id.userinfo_ll_zhiti) {
            zhuti();
        } else if (v.getId() == R.id.userinfo_ll_huifu) {
            huifu();
        } else if (v.getId() == R.id.userinfo_ll_libao) {
            libao();
        } else if (v.getId() == R.id.userinfo_ll_xiaoxi) {
            xiaoxi();
        } else if (v.getId() == R.id.userinfo_ll_xunzhang) {
            xunzhang();
        } else if (v.getId() == R.id.userinfo_ll_ruzhu) {
            ruzhu();
        } else if (v.getId() == R.id.userinfo_ll_shishouqi) {
            shishouqi();
        }
    }

    /**
     * Taken from the host activity's "userid" extra. The default 0 means the own profile.
     */
    private int userid = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached here; the fragment manager
        // attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_forum_userinfo, null);
        context = getActivity();
        // Read before isMe, the connection and the views are set up, because every later step
        // depends on it.
        userid = getActivity().getIntent().getIntExtra("userid", 0);

        isMe = userid == 0;
        userConnection = new UserConnection(context);
        initView(view);

        // initViewData runs right after the request. At that point userInfo holds only what
        // getUserinfo returned for the own profile, or null otherwise. The callback redraws once
        // the reply arrives.
        getUserData();
        initViewData();
        // Must follow initView, because the listeners attach to fields that initView assigns.
        setViewListener();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receivers that shishouqi and xiaoxi may have registered, so no callback
        // reaches this fragment after it is gone.
        UiUtils.destroySimpleReceiver(context, "com.jalnorix.bbs.action.WebCheckin");
        UiUtils.destroySimpleReceiver(context, "com.jalnorix.bbs.action.UserMsgRead");
    }
}
