/*
 * Binds a thread's reply list into list rows for ForumInfoActivity2. Each row is inflated once,
 * with its child views cached in a ViewHolder kept as the row's tag, and is rebound on every
 * getView call. The row shows the author, date, floor number and vote counts, and renders the body
 * in either a WebView or an HtmlTextView. It shows nested comments through a MyListAdapter, and
 * hands vote setup to the hosting activity. Reply clicks are passed back through ReplayCallBack,
 * so the host decides what a reply to a floor does.
 */
package com.jalnorix.bbs.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.db.entity.Replay;
import com.jalnorix.bbs.ui.ForumInfoActivity2;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.lib.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class MyFourmReplayAdapter extends BaseAdapter {

    /**
     * Holds this adapter's own copy of the reply references; setList refills it rather than
     * keeping the caller's list.
     */
    List<Replay> listComment = new ArrayList<Replay>();
    Context context;
    ReplayCallBack replayCallBack;
    private View foodView;
    private MyListAdapter[] adapters;
    private ForumInfoActivity2 fActivity;

    /**
     * 传入Context和对应的帖子回复列表，和回复回调
     * 
     * @param context
     * @param list
     * @param back
     */

    public MyFourmReplayAdapter(Context context, List<Replay> list, String topicId, ReplayCallBack back) {
        super();
        this.context = context;
        setList(list, true);

        this.replayCallBack = back;
        fActivity = (ForumInfoActivity2) context;
    }

    /**
     * Appends without notifying the list view, so the caller must call notifyDataSetChanged for
     * the row to appear.
     */
    public void add(Replay comment) {
        listComment.add(comment);
    }

    @Override
    public int getCount() {
        return listComment.size();
    }

    @Override
    public Object getItem(int position) {
        return listComment.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
    	
        ViewHolder holder = null;
        if (view == null) {
            // Inflated with a null parent, so the root layout params from comment_item are not
            // applied against the list.
            view = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
            holder = new ViewHolder();

            holder.rlayout_head = (RelativeLayout) view.findViewById(R.id.rlayout_head);
            holder.img_icon = (ImageView) view.findViewById(R.id.img_user_head);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_auto_name);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_content = (HtmlTextView) view.findViewById(R.id.tv_content);
            holder.tv_floor = (TextView) view.findViewById(R.id.tv_floor);
            holder.tv_agree = (TextView) view.findViewById(R.id.tv_agree);
            holder.tv_gag = (TextView) view.findViewById(R.id.tv_gag);
            holder.img_replay = (ImageView) view.findViewById(R.id.tv_replay);
            holder.img_agree = (ImageView) view.findViewById(R.id.img_agree);
            holder.img_gag = (ImageView) view.findViewById(R.id.img_gag);
            holder.webview = (WebView) view.findViewById(R.id.webview);
            holder.layout = (LinearLayout) view.findViewById(R.id.layout_comments);
            holder.listView = (MyListView) view.findViewById(R.id.listview_comments);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // `position` and `replay` are final so the click listeners created below capture this
        // row's values. A recycled row gets new listeners on every bind.
        final Replay replay = listComment.get(position);
        // The head and reply icon are reset on every bind because a recycled row may carry state
        // left from its previous reply.
        holder.rlayout_head.setVisibility(View.VISIBLE);
        holder.img_replay.setBackgroundResource(R.drawable.icon_replay);
        // Vote handling is delegated to the activity with this reply's id, current vote flag and
        // icon. The callback carries the adapter, position and holder so the result can reach this
        // row.
        fActivity.doAgree(replay.Id, replay.UserVoteGood, holder.img_agree, new AdapterConnectionCallback(this, position, holder));
        fActivity.doGag(replay.Id, replay.UserVoteBad, holder.img_gag, new AdapterConnectionCallback(this, position, holder));
        
        holder.tv_name.setText(replay.Author.Nickname);
        // Keeps only the first 10 characters, so a LastUpdateTime shorter than 10 characters
        // throws StringIndexOutOfBoundsException.
        holder.tv_time.setText(replay.LastUpdateTime.substring(0, 10));
        // Bodies containing an image tag are wrapped in an HTML page that links the bundled
        // app.css and loaded into the WebView. The text view is cleared so a recycled row does not
        // show old text under it.
        if (replay.Body.contains("<img")) {
            String content = "<html><head><link href=\"file:///android_asset/app.css\" rel=\"stylesheet\"></head><body>";
            content += replay.Body;
            content += "</body></html>";
            holder.webview.setVisibility(View.VISIBLE);
            holder.webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            holder.tv_content.setText("");

        } else {
            // Bodies without images go through HtmlTextView, and the WebView is hidden for this
            // row.
            holder.tv_content.setHtmlFromString(replay.Body, false);
            holder.webview.setVisibility(View.GONE);
        }
        
        holder.tv_agree.setText(replay.VoteGoodCount + "");
        holder.tv_gag.setText(replay.VoteBadCount + "");
        // Floors are stored from zero and shown from one, e.g. Floor 0 displays as "1#".
        holder.tv_floor.setText((replay.Floor + 1) + "#");
        ImageLoader.getInstance().displayImage(replay.Author.Avatar, holder.img_icon);
        //回复某一楼层
        holder.img_replay.setOnClickListener(new View.OnClickListener() {
        	
            @Override
            public void onClick(View view) {
                replayCallBack.replayClick(position, view, replay);
            }
        });
        //进入个人信息界面
        holder.img_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Author.Id is parsed as an int, so a non-numeric id throws NumberFormatException
                // on click.
                UiUtils.gotoUserinfoActivity(context,Integer.parseInt(replay.Author.Id));
            }
        });
        // 评论的评论
        if (replay.Comments == null || replay.Comments.size() == 0) {
            holder.listView.setVisibility(View.GONE);
        } else {
            holder.listView.setAdapter(new MyListAdapter(context, replay.Comments));
            holder.listView.setVisibility(View.VISIBLE);
        }
        
        return view;
    }

    public void notifyAdapter() {
    	Log.i("xx", "listComment.size() ==  "+listComment.size());
        setList(listComment, false);
        notifyDataSetChanged();
    }

    /**
     * 设置数据和适配器，传入的boolean表示是否需要初始化评论的评论的Adapter
     * 
     * @param list
     * @param isInit
     */

    public void setList(List<Replay> list, boolean isInit) {
        if (list != null) {
            listComment.clear();
            listComment.addAll(list);
            if (isInit) {
                adapters = new MyListAdapter[list.size()];
            }
        }
    }

}
