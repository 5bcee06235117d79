package com.jalnorix.lib.share.entity;

import java.io.Serializable;

/**
 * 分享内容
 */
public class ShareInfoEntity implements Serializable {
	public String Title;
	public String Content;
	public String Url;
	public String ImageUrl;
}
