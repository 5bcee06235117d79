/*
 * Fixes the set-up order for subclasses and routes the options menu and teardown to the abstract
 * hooks, while small helpers give the activity itself as Context or Activity and show short
 * toasts.
 */
package com.talnelin.heartstoneyp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

/**
 * Base of the player screens: runs the set-up hooks in order. The content is set in onCreate; the
 * rest runs in onPostCreate, after onStart has found the views.
 */
public abstract class Framework_Activity extends Activity {

	public abstract void onInitContent();

	public abstract void onInitData();

	public abstract void onInitView();

	public abstract void onInitCallBack();

	public abstract void onInitAction();

	public abstract void onInitProgress();

	public abstract void onMenuCreate();

	public abstract void destroy();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Data is set up before the view, callback, action and progress hooks that follow;
		// PlayModeItemClickListener reruns onInitData and onInitProgress on its own when the
		// definition changes.
		onInitData();
		onInitView();
		onInitCallBack();
		onInitAction();
		onInitProgress();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// onMenuCreate cannot change the result, which is whatever Activity returns.
		onMenuCreate();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// Subclass teardown runs before the base class's onDestroy.
		destroy();
		super.onDestroy();
	}

	/**
	 * Both accessors return this activity, for code that asks for a Context or an Activity.
	 */
	public Context getContext() {
		return this;
	}

	public Activity getActivity() {
		return this;
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
