/*
 * Private-message contacts, carried in Data rather than in List.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.db.entity.Contact;
import com.jalnorix.bbs.http.BaseResponse;

import java.util.List;

/**
 * 私信联系人列表
 */
public class UserListResponse extends BaseResponse {
	public List<Contact> Data;
}
