/*
 * MyListView calls these from its touch and scroll handling. Each call blocks further ones until
 * the list's matching completion method runs.
 */
package com.valrerel.app.widget;

/**
 * MyListView's callbacks: pulled down at the top, or scrolled to (or tapped) the footer.
 */
public interface OnListRefreshListener {
	void onRefresh();

	void onLoadMore();
}
