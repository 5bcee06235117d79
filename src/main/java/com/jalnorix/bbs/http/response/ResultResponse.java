package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.http.BaseResponse;

/**
 * 只表示操作结果的响应
 */
public class ResultResponse extends BaseResponse {
}
