/*
 * Serializable floor in a thread, holding its author, body and vote tallies; Comments nests
 * further Replay objects, so replies form a tree.
 */
package com.jalnorix.bbs.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 回复（楼层）
 */
public class Replay implements Serializable {
	public String Id;
	public User Author;
	public int Floor;
	public String LastUpdateTime;
	public String Body;
	public int VoteGoodCount;
	public int VoteBadCount;
	public boolean UserVoteGood;
	public boolean UserVoteBad;
	public List<Replay> Comments;
}
