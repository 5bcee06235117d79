/*
 * Base for the app's activities. onCreate fills the shared device key from OpenUDID when it is
 * empty, records the screen size once in static fields and gets the local broadcast manager. Every
 * start and finish of an activity gets a slide animation. It also offers a back-click handler, a
 * short view lookup helper and a centred loading overlay, which addLoading and removeLoading show
 * and hide through the show flag.
 */
package com.jalnorix.bbs.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.bbs.widget.LoadingView;
import com.jalnorix.lib.util.StringUtils;

import org.openudid.OpenUDID_manager;

public class BaseActivity extends FragmentActivity {
    public Context context;
    private LocalBroadcastManager mBroadcastManager;

    /**
     * Static, so the size measured by the first activity is reused by all later ones; both stay 0
     * until some onCreate runs.
     */
    private static int mScreenWidth;
    private static int mScreenHeight;

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // Runs only while the key is empty; if OpenUDID is not yet initialized, the key stays
        // empty and the next activity's onCreate tries again.
        if (StringUtils.isEmpty(AppConstants.DeviceKey)) {
            OpenUDID_manager.sync(getApplication());
            if (OpenUDID_manager.isInitialized()) {
                AppConstants.DeviceKey = OpenUDID_manager.getOpenUDID();
            }
        }

        // 获取屏幕宽高
        if (mScreenWidth == 0 || mScreenHeight == 0) {
            // Guarded by the zero check, so the metrics are read once per process and a later
            // rotation does not update them.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            mScreenWidth = metrics.widthPixels;
            mScreenHeight = metrics.heightPixels;
        }

        // 初始化广播管理器
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must follow finish or startActivity directly to apply to that
        // switch.
        overridePendingTransition(R.anim.push_left_in, R.anim.pop_right_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.pop_left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_right_in, R.anim.pop_left_out);
    }

    /**
     * Shorthand for findViewById on this activity; callers cast the result.
     */
    protected View $(int id) {
        return this.findViewById(id);
    }


    /**
     * The public View parameter lets a layout's onClick attribute call this.
     */
    public void onBackClick(View view) {
        finish();
    }

    private LoadingView loadingView;
    private boolean show;

    public boolean isLodingShow() {
        return show;
    }

    /**
     * The overlay is built and attached to the decor view only on the first call and is reused
     * after that; while show is true, repeat calls do nothing.
     */
    public void addLoading() {
        if (!show) {
            show = true;

            if (loadingView == null) {
                loadingView = new LoadingView(this);
                FrameLayout contentView = (FrameLayout) getWindow().getDecorView();
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                contentView.addView(loadingView, lp);
            }
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void removeLoading() {
        if (show) {
            // Safe only after addLoading, since show becomes true only there and loadingView is
            // created in that same call.
            loadingView.setVisibility(View.GONE);
            show = false;
        }
    }

}
