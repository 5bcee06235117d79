/*
 * Shows a two-page pager of the user's private-message contacts and system messages, each page a
 * pull-to-refresh list filled from MsgConnector callbacks. onCreate sets the page size and the
 * connector before initView, which builds both pages, starts both requests and wires the tab
 * labels and underlines to the pager. The two response callbacks share the unread counters, and
 * the system-message callback opens the system page when only system messages are unread. Opening
 * an unread contact, or marking a system message read, broadcasts how far the unread total
 * dropped.
 */
package com.jalnorix.bbs.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.Contact;
import com.jalnorix.bbs.db.entity.SystemMessage;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.connection.MsgConnector;
import com.jalnorix.bbs.http.response.SystemMessageListResponse;
import com.jalnorix.bbs.http.response.UserListResponse;
import com.jalnorix.bbs.ui.BaseActivity;
import com.jalnorix.bbs.ui.adapter.MessageAdapter;
import com.jalnorix.bbs.ui.adapter.MessageSysAdapter;
import com.jalnorix.bbs.ui.adapter.MyViewPagerAdapter;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.bbs.widget.MyHeaderChildLayout;
import com.jalnorix.lib.widget.MyViewPager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 ** 消息
 */
public class MessageActivity extends BaseActivity {

    MyViewPager viewPager;
    /**
     * The two pages, inflated in initView and added to the pager in this order, so page 0 is
     * private messages and page 1 is system messages.
     */
    private View pView, sView;
    private List<View> listViews;
    /**
     * Underlines under the two tab labels; onPageSelected shows the one for the current page and
     * hides the other.
     */
    View msg_line1, msg_line2;
    private MyHeaderChildLayout childLayout;

    /**
     * 私信
     */
    ListView userListView;
    /**
     * Created in onCreate before initView, since initView starts both requests through it.
     */
    MsgConnector msgConnector;
    private PullToRefreshListView uPtrl;
    private MyViewPagerAdapter pagerAdapter;

    /**
     * 系统消息
     */
    List<SystemMessage> mSysList;
    /**
     * Created by getSystemMsg only when the first answer has rows, over the same list as mSysList.
     */
    MessageSysAdapter mSysAdapter;
    ListView sysListView;
    String forumId;
    PullToRefreshListView sPtrl;
    /**
     * Total number of system messages requested. It starts at 20 and grows by 20 on each pull from
     * the end, so requests go 20, 40, 60.
     */
    int requestedCount;
    /**
     * Summed from each contact's UnreadCount in getPersonalMsg and read by getSystemMsg to choose
     * the starting page.
     */
    int unReadPrivateMsgCount = 0;//未读私信条数
    /**
     * Counts system messages whose HasRead is not exactly "true".
     */
    int unReadSystemMsgCount = 0;//未读系统消息条数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        // Must be set before initView, which sends the first system-message request with this
        // count.
        requestedCount = 20;
        msgConnector = new MsgConnector(MessageActivity.this);
        initView();
    }

    private void initView() {
        childLayout = (MyHeaderChildLayout) findViewById(R.id.header);// 返回
        childLayout.setBtnBackOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = (MyViewPager) findViewById(R.id.viewPager);

        findViewById(R.id.tv_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0, false);
            }
        });
        findViewById(R.id.tv_sys_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1, false);
            }
        });
        msg_line1 = findViewById(R.id.msg_line1);
        msg_line2 = findViewById(R.id.msg_line2);

        pView = View.inflate(MessageActivity.this, R.layout.msg_private_view, null);
        uPtrl = (PullToRefreshListView) pView.findViewById(R.id.ptrl_private_msg);
        // The private list never pulls; getPersonalMsg fills it once.
        uPtrl.setMode(Mode.DISABLED);
        userListView = uPtrl.getRefreshableView();
        userListView.setCacheColorHint(0);
        userListView.setDivider(getResources().getDrawable(R.drawable.listview_divider_line));
        userListView.setDividerHeight(1);
        userListView.setSelector(R.drawable.userinfo_btn_pass_xml);
        // ListView shows this view while it has no adapter or no rows, which stays so when the
        // contacts request fails or returns nothing.
        userListView.setEmptyView(pView.findViewById(R.id.tv_no_item_private));
        getPersonalMsg();

        sView = View.inflate(MessageActivity.this, R.layout.msg_system_view, null);
        sPtrl = (PullToRefreshListView) sView.findViewById(R.id.ptrl_system_msg);
        // Only a pull from the bottom is allowed, and it asks for 20 more messages; getSystemMsg
        // turns pulling off when the first answer is empty.
        sPtrl.setMode(Mode.PULL_FROM_END);
        sPtrl.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉加载更多...");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("松开加载更多...");
                // The count is raised before the answer is known, so after a pull to 40 finds
                // nothing new, the next pull asks for 60.
                requestedCount += 20;
                msgConnector.getSystemMsg(requestedCount, new ConnectionCallback() {
                    @Override
                    public void result(Object obj) {
                        SystemMessageListResponse response = (SystemMessageListResponse) obj;
                        // The spinner stops before the answer is checked, so it also stops on a
                        // failed request.
                        sPtrl.onRefreshComplete();
                        if (response != null && response.List != null && response.List.size() != 0) {
                            // The answer holds the whole larger list, so it replaces the rows of
                            // the same list object the adapter holds.
                            mSysList.clear();
                            mSysList.addAll(response.List);
                            mSysAdapter.notifyDataSetChanged();
                        } else
                            UiUtils.toast(context, "没有更多的系统消息");

                    }
                });
            }
        });
        sysListView = sPtrl.getRefreshableView();
        sysListView.setCacheColorHint(0);
        sysListView.setSelector(R.drawable.userinfo_btn_pass_xml);
        sysListView.setEmptyView(sView.findViewById(R.id.tv_no_item_sys));
        sysListView.setDivider(getResources().getDrawable(R.drawable.listview_divider_line));
        sysListView.setDividerHeight(1);
        getSystemMsg();


        listViews = new ArrayList<View>();
        listViews.add(pView);
        listViews.add(sView);
        pagerAdapter = new MyViewPagerAdapter(listViews, getApplicationContext());

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                // Keeps the underline under the tab of the page now shown.
                if (index == 0) {//私信
                    msg_line1.setVisibility(View.VISIBLE);
                    msg_line2.setVisibility(View.GONE);

                } else if (index == 1) {//系统消息
                    msg_line1.setVisibility(View.GONE);
                    msg_line2.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // 获取私信列表
    private void getPersonalMsg() {
        // A null answer or an empty Data list installs no adapter, so the page's empty view stays
        // visible.
        msgConnector.getContacts(new ConnectionCallback() {

            @Override
            public void result(Object obj) {
                final UserListResponse response = (UserListResponse) obj;
                if (response != null && response.Data != null && response.Data.size() != 0) {
                    for (Contact c : response.Data) {
                        // UnreadCount is a numeric string, and Integer.parseInt throws
                        // NumberFormatException on anything else. Example: counts "2", "0" and "3"
                        // add up to 5.
                        unReadPrivateMsgCount += Integer.parseInt(c.UnreadCount);
                    }
                    final MessageAdapter adapter = new MessageAdapter(MessageActivity.this, response.Data);
                    userListView.setAdapter(adapter);
                    userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(context, MsgPrivateDetailActivity.class);
                            // The contact is read at position - 1, one slot before the clicked
                            // row, and the whole Contact goes in the toUser extra that
                            // MsgPrivateDetailActivity reads.
                            intent.putExtra("toUser", response.Data.get(position - 1));
                            context.startActivity(intent);

                            // The reduction sent is the contact's UnreadCount string, such as "3".
                            // Setting it to "0" afterwards keeps a second tap from sending it
                            // again.
                            if (!"0".equals(response.Data.get(position - 1).UnreadCount)) {//如果有未读私信，刷新数据
                                Map<String, Object> m = new HashMap<String, Object>();
                                m.put("reducedCount", response.Data.get(position - 1).UnreadCount);
                                UiUtils.sendReceiver(context, "com.jalnorix.bbs.action.UserMsgRead", m);
                                response.Data.get(position - 1).UnreadCount = "0";
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }

    // 获取系统消息
    private void getSystemMsg() {
        // The first request asks for requestedCount messages, 20 at this point.
        msgConnector.getSystemMsg(requestedCount, new ConnectionCallback() {
            @Override
            public void result(Object obj) {
                final SystemMessageListResponse response = (SystemMessageListResponse) obj;
                // mSysList is the same list as response.List. Pull-to-load refills it and the
                // click handler reads through response.List, so both see the new rows.
                mSysList = response == null ? null : response.List;
                if (mSysList == null || mSysList.size() == 0) {
                    // With no system messages, or a failed request, paging is turned off and no
                    // adapter or click handler is installed.
                    sPtrl.setMode(Mode.DISABLED);
                    return;
                }

                // Every message whose HasRead is anything other than exactly "true", null
                // included, counts as unread.
                for (SystemMessage m : response.List) {
                    if (!"true".equals(m.HasRead)) {
                        unReadSystemMsgCount += 1;
                    }
                }
                System.out.println("未读系统消息条数 ： " + unReadSystemMsgCount + "条");
                System.out.println("未读私信条数 ： " + unReadPrivateMsgCount + "条");
                // Page 1 opens only when system messages are unread and no private ones are.
                // unReadPrivateMsgCount holds whatever getPersonalMsg has summed so far, and it is
                // 0 if that answer has not arrived yet.
                if (unReadSystemMsgCount > 0 && unReadPrivateMsgCount == 0) {
                    viewPager.setCurrentItem(1, false);
                }
                mSysAdapter = new MessageSysAdapter(MessageActivity.this, mSysList);
                sysListView.setAdapter(mSysAdapter);
                sysListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // A mark-read request is sent when the message is unread and Exchanged is
                        // "true", or whenever Exchanged is "false". Example: HasRead "true" with
                        // Exchanged "false" still sends it, while any Exchanged value other than
                        // "true" or "false" sends nothing.
                        if ((!"true".equals(response.List.get(position - 1).HasRead) &&
                                "true".equals(response.List.get(position - 1).Exchanged)) || ("false".equals(response.List.get(position - 1).Exchanged))) {
                            msgConnector.markRead(response.List.get(position - 1).ID, new ConnectionCallback() {
                                @Override
                                public void result(Object obj) {
                                    if (obj == null) {
                                        System.out.println("obj == null");
                                    } else {
                                        JSONObject obj_get;
                                        try {
                                            // The answer text is parsed as JSON. Unparseable text
                                            // or a missing "Ok" key ends in the catch and leaves
                                            // the row unread.
                                            obj_get = new JSONObject(obj.toString());
                                            System.out.println("obj" + obj.toString() + "...." + obj_get.getString("Ok"));
                                            if ("true".equals(obj_get.getString("Ok"))) {
                                                // Only an "Ok" of "true" marks the row read and
                                                // broadcasts a reduction of exactly 1.
                                                response.List.get(position - 1).HasRead = "true";
                                                mSysAdapter.notifyDataSetChanged();
                                                Map<String, Object> map = new HashMap<String, Object>();
                                                map.put("reducedCount", 1);
                                                UiUtils.sendReceiver(context, "com.jalnorix.bbs.action.UserMsgRead", map);
                                            }
                                        } catch (JSONException e) {
                                            System.out.println("json 解析出错...");
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            });
                        }
                    }
                });
            }
        });
    }


}
