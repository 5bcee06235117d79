package com.jalnorix.bbs.db.entity;

import java.io.Serializable;

/**
 * 投票信息
 */
public class VoteInfo implements Serializable {
}
