/*
 * Shows one private conversation with the user passed in the toUser extra and lets the signed-in
 * user send them messages. onCreate sends a user who is not logged in to the login screen and
 * finishes. Otherwise it reads the peer, builds the views and loads the latest page. The first
 * load, the pull that prepends older pages and sendMessage, which appends, all share mList. The
 * adapter reads that same list, so each change is followed by notifyDataSetChanged.
 */
package com.jalnorix.bbs.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.Contact;
import com.jalnorix.bbs.db.entity.MessageInfo;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.connection.MsgConnector;
import com.jalnorix.bbs.http.response.MessageInfoListResponse;
import com.jalnorix.bbs.http.response.UserInfoResponse;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.ui.adapter.ConversationAdapter;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.bbs.widget.ExpressionLayout;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表详情
 */
@SuppressLint("SimpleDateFormat")
public class MsgPrivateDetailActivity extends BaseActivity implements View.OnClickListener {

    private String nickName;
    private Button mBtnSend;
    private MyHeaderChildLayout childLayout;

    String toUserID;
    EditText mEditTextContent;
    PullToRefreshListView ptrlv;
    ListView mListView;
    int clientMsgID;// 拉取该ID之前{之后}的消息
    int msgCount;// 拉取数量
    int getType;// 0：初次加载 1：下拉加载更多

    List<MessageInfo> mList;
    ConversationAdapter mAdapter;
    private ExpressionLayout experssion;
    MsgConnector msgConnector;
    /**
     * The peer's avatar from the toUser extra, handed to ConversationAdapter along with the
     * signed-in user's Id.
     */
    String userAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppConstants.isLogined) {
            UiUtils.toast(context, "请先登录");
            UiUtils.gotoLoginActivity(context);
            // finish() does not end this method; the else branch is what keeps views and requests
            // from being set up.
            finish();
        } else {
            setContentView(R.layout.msg_private_detail_view);
            Serializable serializableExtra = getIntent().getSerializableExtra("toUser");
            // The extra is either a Contact or a UserInfoResponse; any other value leaves
            // toUserID, nickName and userAvatar null.
            if (serializableExtra instanceof Contact) {
                toUserID = ((Contact) serializableExtra).UserID;
                nickName = ((Contact) serializableExtra).UserName;
                userAvatar = ((Contact) serializableExtra).UserAvatar;
            } else if (serializableExtra instanceof UserInfoResponse) {
                // Concatenating with "" turns Id into a string, the same type as Contact.UserID.
                toUserID = ((UserInfoResponse) serializableExtra).Id + "";
                nickName = ((UserInfoResponse) serializableExtra).Nickname;
                userAvatar = ((UserInfoResponse) serializableExtra).Avatar;
            }
            msgConnector = new MsgConnector(context);
            // initView runs first because the initData callback writes to mListView.
            initView();
            initData();
        }
    }

    private void initData() {
        clientMsgID = 0;// 拉取该ID之前{之后}的消息
        msgCount = 10;// 拉取数量
        getType = 0;
        // Anchor 0 with type 0 asks for the first page of 10 messages; msgCount stays 10 for later
        // pulls.
        msgConnector.getPrivateMsgContent(toUserID, clientMsgID, msgCount, getType, new ConnectionCallback() {

            @Override
            public void result(Object obj) {
                MessageInfoListResponse response = (MessageInfoListResponse) obj;
                mList = response == null ? null : response.Data;
                // A failed request or a null or empty history leaves mList and mAdapter null.
                // sendMessage creates both on the first send.
                if (mList != null && mList.size() != 0) {
                    mAdapter = new ConversationAdapter(context, AppConstants.userInfo.Id + "", userAvatar,
                            mList);
                    mListView.setAdapter(mAdapter);
                    // Selecting getCount() scrolls to the end of the list, where sendMessage also
                    // appends.
                    mListView.setSelection(mListView.getCount());
                }
            }
        });
    }

    private void initView() {

        childLayout = (MyHeaderChildLayout) findViewById(R.id.header);// 返回
        childLayout.setTitleText(nickName);
        childLayout.setBtnBackOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        ptrlv = (PullToRefreshListView) findViewById(R.id.ptrlv);
        ptrlv.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉加载更多...");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("松开加载更多...");
                // The first loaded message, index 0, is the anchor for fetching the page that goes
                // before it; with no message yet, the pull just completes.
                if (mList == null || mList.isEmpty()) { ptrlv.onRefreshComplete(); return; }
                clientMsgID = mList.get(0).ID;// 拉取该ID之前{之后}的消息
                // Type 1 marks this as a pull for more, anchored on the first loaded message's ID.
                getType = 1;
                msgConnector.getPrivateMsgContent(toUserID, clientMsgID, msgCount, getType, new ConnectionCallback() {
                    @Override
                    public void result(Object obj) {
                        final MessageInfoListResponse response = (MessageInfoListResponse) obj;
                        if (response != null && response.Data != null && response.Data.size() != 0) {
                            // Older messages go in at index 0. Example: with 10 shown and 10
                            // returned, the list holds 20 and the old first message is now at
                            // index 10.
                            mList.addAll(0, response.Data);
                            mAdapter.notifyDataSetChanged();
                            // Posted so it runs after the list has taken the new rows. Index size
                            // - 1, which is 9 for 10 new rows, is the last added message, next to
                            // where the reader was.
                            ptrlv.post(new Runnable() {
                                @Override
                                public void run() {
                                    mListView.setSelection(response.Data.size() - 1);
                                }
                            });
                            ptrlv.onRefreshComplete();
                        } else {
                            // An empty or failed answer leaves mList unchanged.
                            UiUtils.toast(context, "没有更多消息");
                            ptrlv.onRefreshComplete();
                        }
                    }
                });
            }
        });
        mListView = ptrlv.getRefreshableView();
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setCacheColorHint(0);
        mListView.setSelector(R.drawable.selector_transport);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll-state change hides both the keyboard and the expression panel.
                UiUtils.hideSoftInput(context, mEditTextContent);
                if (experssion.getVisibility() == View.VISIBLE)
                    experssion.setVisibility(View.GONE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        mBtnSend = (Button) findViewById(R.id.btn_send);
        mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
        experssion = (ExpressionLayout) findViewById(R.id.myexpression);
        experssion.setInputEditText(mEditTextContent);
        findViewById(R.id.iv_face).setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
    }

    /**
     * 发送消息
     */
    private void sendMessage() {
        String message = mEditTextContent.getText().toString();
        // Empty input sends nothing, but whitespace-only text is still sent.
        if (message.length() > 0) {
            final MessageInfo msg = new MessageInfo();
            msg.UserID = AppConstants.userInfo.Id + "";
            msg.ToUserID = toUserID;
            msg.ContentType = "0";
            msg.Body = message;
            // 尚无历史消息时列表为空
            if (mList == null) {
                mList = new ArrayList<MessageInfo>();
            }
            // The message shows at once, before the post gets an answer. The callback is empty, so
            // nothing changes when the server replies.
            mList.add(msg);
            if (mAdapter == null) {
                mAdapter = new ConversationAdapter(context, AppConstants.userInfo.Id + "", userAvatar, mList);
                mListView.setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
            msgConnector.postMessage(msg, new ConnectionCallback() {
                @Override
                public void result(Object obj) {
                }
            });
            mEditTextContent.setText("");
            // getCount() - 1 scrolls to the row just added.
            mListView.setSelection(mListView.getCount() - 1);

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            sendMessage();
        } else if (v.getId() == R.id.iv_face) {
            // Showing the panel also hides the soft keyboard, and a second tap hides the panel.
            if (experssion.getVisibility() == View.GONE) {
                experssion.setVisibility(View.VISIBLE);
                UiUtils.hideSoftInput(context, mEditTextContent);
            } else if (experssion.getVisibility() == View.VISIBLE)
                experssion.setVisibility(View.GONE);
        }

    }

}
