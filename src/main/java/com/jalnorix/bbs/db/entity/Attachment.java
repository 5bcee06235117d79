/*
 * Serializable holder for an uploaded file's id and its address.
 */
package com.jalnorix.bbs.db.entity;

import java.io.Serializable;

/**
 * 上传后的附件
 */
public class Attachment implements Serializable {
	public String Id;
	public String Url;
}
