package com.jalnorix.bbs.db.entity;

/**
 * 主楼
 */
public class MainPost extends Replay {
}
