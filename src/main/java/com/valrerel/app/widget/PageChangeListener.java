/*
 * A single callback that receives the index of the page switched to.
 */
package com.valrerel.app.widget;

/**
 * 页面切换监听
 */
public interface PageChangeListener {
	void onPageChange(int page);
}
