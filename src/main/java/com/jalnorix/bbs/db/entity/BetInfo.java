package com.jalnorix.bbs.db.entity;

import java.io.Serializable;

/**
 * 竞猜信息
 */
public class BetInfo implements Serializable {
}
