/*
 * Applies a server vote result to the reply at a stored list position. It updates that Replay's
 * flags and counts, writes the counts into the row's holder and refreshes the whole adapter.
 */
package com.jalnorix.bbs.ui.adapter;

import com.jalnorix.bbs.db.entity.Replay;
import com.jalnorix.bbs.http.response.AgreeResponse;
import com.jalnorix.bbs.ui.ForumInfoActivity2;

/**
 * 楼层赞/踩的结果：记入该楼层的数据后刷新，图标、数量和下一次点击都按服务器的结果
 */
public class AdapterConnectionCallback implements ForumInfoActivity2.AgreeCallback {

	private MyFourmReplayAdapter adapter;
	private int position;
	private ViewHolder holder;

	public AdapterConnectionCallback(MyFourmReplayAdapter adapter, int position, ViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void Result(AgreeResponse o) {
		// A null response is ignored. A position past the current list end is ignored too, since
		// the list may have shrunk after the click.
		if (o == null || position >= adapter.listComment.size())
			return;
		Replay replay = adapter.listComment.get(position);
		// Vote code 1 marks good and 2 marks bad; any other code clears both flags.
		replay.UserVoteGood = o.vote == 1;
		replay.UserVoteBad = o.vote == 2;
		// Negative counts from the server are shown as 0.
		replay.VoteGoodCount = o.goodVoteCount >= 0 ? o.goodVoteCount : 0;
		replay.VoteBadCount = o.badVoteCount >= 0 ? o.badVoteCount : 0;
		holder.tv_agree.setText(replay.VoteGoodCount + "");
		holder.tv_gag.setText(replay.VoteBadCount + "");
		adapter.notifyDataSetChanged();
	}
}
