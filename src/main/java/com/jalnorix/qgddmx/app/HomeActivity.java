/*
 * Runs the home screen: a portrait activity that shows a splash panel over a three-pane sliding
 * menu and loads configuration in the background. When loading ends, it fills the left, right and
 * center panes with fragments. LoadTask runs InitConfig off the main thread, which publishes the
 * config values to the MainApp singleton. LoadTask's onPostExecute then creates the banner
 * connector, starts SyncBannerinfo and holds the splash for five seconds before sliding it away.
 * Afterwards the splash slides back on Back or on a fast rightward fling from the left edge.
 * canAnimation lets only one slide run at a time, and isActivityShow tracks whether the Menu key
 * has opened the right pane.
 */
package com.jalnorix.qgddmx.app;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valrerel.app.LeftFragment;
import com.valrerel.app.MainApp;
import com.valrerel.app.BaseActivity2;
import com.valrerel.app.RightFragment;
import com.valrerel.app.net.ApiConnector;
import com.valrerel.app.net.ConfigLoader;
import com.valrerel.app.net.ImageLoader;
import com.valrerel.app.json.AdInfo;
import com.valrerel.app.json.BannerInfo;
import com.valrerel.app.util.AssetCopier;
import com.valrerel.app.util.Navigator;
import com.valrerel.app.util.StringUtils2;
import com.valrerel.app.widget.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

public class HomeActivity extends BaseActivity2 {

    /**
     * Static, so it is shared by every instance. The fling check only passes while it is true. It
     * is set false when Menu opens the right pane, and true when the menu is closed by a key or a
     * click.
     */
    public static boolean isActivityShow = true;

    SlidingMenu mSlidingMenu;
    CenterFragment centerFragment;
    LeftFragment leftFragment;
    RightFragment rightFragment;
    RelativeLayout mSplashView;
    ImageView mImageSplash;
    ImageView mImageAD;

    ApiConnector connector;
    List<BannerInfo> bannerinfos;
    AdInfo adinfo;
    GestureDetector gestureDetector;
    DisplayMetrics displayMetrics;
    Button btn_hide;

    /**
     * Starts false, so neither slide can run until the five-second splash hold ends. Each slide
     * clears it when it starts and sets it again when it ends, which blocks a second slide while
     * one is still running.
     */
    boolean canAnimation = false;

    /**
     * Runs on the LoadTask worker thread. An IOException from createDefault is only printed, and
     * the loader is read anyway. When a network is available, a refresh starts on a new thread. If
     * the stored copy is not up to date, a refresh also runs on this thread before the values are
     * read. Returns whether a network was available, which onPostExecute uses to decide whether to
     * show the failure toast.
     */
    final boolean InitConfig() {
        final ConfigLoader config = new ConfigLoader(this);
        if (!config.exists()) {
            try {
                config.createDefault();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        final boolean networkAvailable = hasInternet();
        final boolean upToDate = config.isUpToDate();
        if (networkAvailable) {
            new Thread() {
                @Override
                public void run() {
                    config.refresh();
                }
            }.start();

            if (!upToDate) {
                config.refresh();
            }
        }

        MainApp.getInstance().pages = config.info.pages;
        MainApp.getInstance().bgColors = config.info.bgcolors;
        MainApp.getInstance().indexImgSize = config.info.indeximgsize;
        MainApp.getInstance().listImgSize = config.info.listimgsize;

        MainApp.getInstance().searchUrl = config.info.search_url;
        MainApp.getInstance().familyTitle = config.info.family_title;
        MainApp.getInstance().family = config.info.family;
        return networkAvailable;
    }

    private void RegGestureListener() {
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                // A fling counts only if it moves right faster than 1000 pixels per second, starts
                // in the left quarter of the screen, and isActivityShow is true. For example, on a
                // 1080-pixel-wide screen the touch must begin left of x=270.
                return (velocityX > 1000) && (e1.getX() < displayMetrics.widthPixels / 4) && (isActivityShow == true);
            }
        });
    }

    final void setHideTranslateAnimation() {
        // Does nothing if the splash is already hidden or another slide is running.
        if (!mSplashView.isShown() || canAnimation == false) {
            return;
        }
        // Moves the splash left by one full screen width, off the left edge, over 300 ms.
        TranslateAnimation mHiddenAction = new TranslateAnimation(0.0F, -displayMetrics.widthPixels, 0.0F, 0.0F);
        mHiddenAction.setDuration(300L);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mSplashView != null) {
                    // Set to GONE after the slide, so the hidden splash no longer covers the menu
                    // or takes touches.
                    mSplashView.setVisibility(View.GONE);
                }
                canAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                canAnimation = false;

            }
        });
        mSplashView.startAnimation(mHiddenAction);
    }

    private void setShowTranslateAnimation() {
        // Does nothing if the splash is already showing or another slide is running.
        if (mSplashView.isShown() || canAnimation == false) {
            return;
        }
        TranslateAnimation mShowAction = new TranslateAnimation(-displayMetrics.widthPixels, 0.0F, 0.0F, 0.0F);
        mShowAction.setDuration(300L);
        mShowAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (mSplashView != null) {
                    mSplashView.setVisibility(View.VISIBLE);
                }
                canAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                canAnimation = false;

            }
        });
        // Made visible before the animation starts so that the incoming slide is drawn.
        mSplashView.setVisibility(View.VISIBLE);
        mSplashView.startAnimation(mShowAction);

    }

    /**
     * Fetches banners and the ad on a worker thread, then posts to this Handler. The Handler is
     * created on the main thread here, so the fragment refresh and the ad image load run there.
     */
    public void SyncBannerinfo() {
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                centerFragment.RefreshBannerView();

                if (adinfo != null && StringUtils2.isEmpty(adinfo.image) == false) {
                    mImageAD.setTag(adinfo.image);
                    // This id-keyed tag marks the image state. The click listener in onCreate
                    // navigates only when the same tag reads "loaded".
                    mImageAD.setTag(mImageAD.getId(), "flip");
                    ImageLoader.getInstance(HomeActivity.this).display(mImageAD, null);
                }
            }
        };

        new Thread() {
            @Override
            public void run() {
                // Both fields are written on this worker thread and read in handleMessage after
                // the message is sent.
                bannerinfos = connector.fetchBanners();
                adinfo = connector.fetchAdInfo();
                handler.sendEmptyMessage(0);
            }
        }.start();

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A qualifying fling is consumed and brings the splash back. Every other touch tries to
        // hide the splash and is then dispatched normally.
        if (gestureDetector.onTouchEvent(ev)) {
            setShowTranslateAnimation();
            return true;
        }
        setHideTranslateAnimation();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when the active network is connected, roaming or not. False when there is no active
     * network or it is not connected.
     */
    public boolean hasInternet() {
        boolean result = false;
        ConnectivityManager cManager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cManager.getActiveNetworkInfo();

        if (info != null && info.isConnected()) {
            if (info.isRoaming()) {
                result = true;
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_personal_home);

        mSplashView = (RelativeLayout) findViewById(R.id.splash_view);
        mImageSplash = (ImageView) findViewById(R.id.image_splash);
        mImageAD = (ImageView) findViewById(R.id.image_ad);
        mImageAD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adinfo != null && StringUtils2.isEmpty(adinfo.image) == false) {
                    // Clicks on the ad do nothing until its image tag says it has finished
                    // loading.
                    if ("loaded".equals(mImageAD.getTag(mImageAD.getId()))) {
                        Navigator.navigate(v.getContext(), adinfo.type, adinfo.url);
                    }
                }
            }
        });

        MainApp.setupAdView(this, mImageAD, 0, 0);

        mSlidingMenu = (SlidingMenu) findViewById(R.id.menu);

        mSlidingMenu.setLeftView(getLayoutInflater().inflate(R.layout.frame_left, null));
        mSlidingMenu.setRightView(getLayoutInflater().inflate(R.layout.frame_right, null));
        mSlidingMenu.setCenterView(getLayoutInflater().inflate(R.layout.frame_content, null));
        mSlidingMenu.getSlidingView().setSideEnable(false);
        mSlidingMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlidingMenu.isOpen()) {
                    mSlidingMenu.close();
                }
                isActivityShow = true;
            }
        });

        InitPushService();

        // Configuration loads off the main thread. The fragments and the splash timer are set up
        // only when it finishes.
        new LoadTask().execute();

        UMeng_Update();

        Launch_Check_Push(this);

        RegGestureListener();
        // Set after the gesture detector is built. The detector only reads it later, inside
        // onFling.
        displayMetrics = getResources().getDisplayMetrics();
        // The splash view swallows all touches while it is shown
        mSplashView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        btn_hide = (Button) findViewById(R.id.btn_hide);
        btn_hide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setHideTranslateAnimation();
            }
        });

        // Copies the "assets" folder into a fixed directory on external storage.
        AssetCopier.copy(this, "assets", Environment.getExternalStorageDirectory() + "/game_helpers/assets/");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the splash is showing, Back falls through to the default handling. Otherwise
            // Back closes an open menu or slides the splash back in, and the event is consumed.
            if (mSplashView.isShown()) {
                return super.onKeyDown(keyCode, event);
            }
            if (mSlidingMenu.isOpen()) {
                mSlidingMenu.close();
                isActivityShow = true;
            } else {
                setShowTranslateAnimation();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (mSlidingMenu.isOpen()) {
                isActivityShow = true;
                mSlidingMenu.close();
            } else {
                isActivityShow = false;
                mSlidingMenu.showRight();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showHideLeftMenu() {
        mSlidingMenu.toggleLeft();
    }

    public void showHideRightSetting() {
        mSlidingMenu.showRight();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    class LoadTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            return InitConfig();
        }

        @Override
        protected void onPostExecute(Boolean initResut) {
            // False here means there was no network. The stored or default config values were
            // still published.
            if (initResut == false)
                DisplayToast(getString(R.string.config_set_up_fail));

            connector = new ApiConnector(HomeActivity.this, Config.API_Banner);
            // Cached banners are available at once, before the network fetch in SyncBannerinfo
            // returns.
            bannerinfos = connector.getCachedBanners();

            // Started before centerFragment is assigned. This works because the Handler callback
            // runs on the main thread only after this method has returned.
            SyncBannerinfo();

            centerFragment = new CenterFragment();
            rightFragment = new RightFragment();
            leftFragment = new LeftFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.left, leftFragment);
            transaction.replace(R.id.right, rightFragment);
            transaction.replace(R.id.center, centerFragment);
            // Allows the commit even if the activity's state was already saved by the time the
            // task finishes.
            transaction.commitAllowingStateLoss();
            // Keeps the splash visible for five seconds before sliding it away
            AlphaAnimation mAlphaAction = new AlphaAnimation(1.0F, 1.0F);
            mAlphaAction.setDuration(5000);
            mAlphaAction.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    // canAnimation is first enabled here. Before this point btn_hide and touches
                    // cannot slide the splash away.
                    canAnimation = true;
                    setHideTranslateAnimation();
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }
            });
            mSplashView.startAnimation(mAlphaAction);

        }
    }
}
