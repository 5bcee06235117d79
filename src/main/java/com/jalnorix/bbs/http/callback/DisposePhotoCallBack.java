/*
 * Receives the processed images as a String array.
 */
package com.jalnorix.bbs.http.callback;

/**
 * 图片压缩完成回调（主线程）
 */
public interface DisposePhotoCallBack {
	void disposeFinish(String[] images);
}
