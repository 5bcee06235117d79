/*
 * Sets up the SlidingMenu's left, right and centre views and puts HomeFragment and RightFragment
 * in place. A background task refreshes the config when it is stale and fetches the banners. On
 * the main thread the config's pages, colours and family list are then copied into MainApp. Only
 * after that is LeftFragment added, because it builds its list from MainApp.pages when its view is
 * created. HomeFragment redraws its banners only if it already has a view.
 */
package com.valrerel.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.jalnorix.qgddmx.app.Config;
import com.valrerel.app.json.BannerInfo;
import com.valrerel.app.net.ApiConnector;
import com.valrerel.app.net.ConfigLoader;
import com.valrerel.app.widget.SlidingMenu;

import java.util.List;

/**
 * The library's home screen: HomeFragment in the middle of a SlidingMenu, the left menu and the
 * settings pane (RightFragment) at its sides. Back closes an open pane, else asks before leaving.
 */
public class HomeActivity extends BaseActivity2 {

	/** Cleared by SettingListener when the settings pane is opened from the home page. */
	public static boolean homeFlag = true;

	List<BannerInfo> banners;
	SlidingMenu slidingMenu;
	HomeFragment homeFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.slidingmenumain);

		// The cached banners (an empty list when none) are shown until the server's arrive.
		final ApiConnector connector = new ApiConnector(this, Config.API_Banner);
		final ConfigLoader config = new ConfigLoader(this);
		banners = connector.getCachedBanners();

		slidingMenu = (SlidingMenu) findViewById(R.id.menu);
		slidingMenu.setLeftView(getLayoutInflater().inflate(R.layout.frame_left, null));
		slidingMenu.setRightView(getLayoutInflater().inflate(R.layout.frame_right, null));
		slidingMenu.setCenterView(getLayoutInflater().inflate(R.layout.frame_content, null));
		// A click on the menu itself closes whichever pane is open.
		slidingMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (slidingMenu.isOpen())
					slidingMenu.close();
			}
		});

		homeFragment = new HomeFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.center, homeFragment)
				.replace(R.id.right, new RightFragment())
				.commit();

		new AsyncTask<Void, Void, List<BannerInfo>>() {
			@Override
			protected List<BannerInfo> doInBackground(Void... params) {
				// No request is made when the config is up to date; onPostExecute reads
				// config.info in both cases.
				if (!config.isUpToDate())
					config.refresh();
				return connector.fetchBanners();
			}

			@Override
			protected void onPostExecute(List<BannerInfo> result) {
				// the left menu's channels and the settings pane's related apps come from the config
				MainApp.getInstance().pages = config.info.pages;
				MainApp.getInstance().bgColors = config.info.bgcolors;
				MainApp.getInstance().familyTitle = config.info.family_title;
				MainApp.getInstance().family = config.info.family;
				// Replaces the cached banners shown since onCreate with the fetched ones.
				banners = result;
				// commitAllowingStateLoss lets this go through even if the task ends after the
				// activity saved its state, where commit would throw.
				getSupportFragmentManager().beginTransaction().replace(R.id.left, new LeftFragment()).commitAllowingStateLoss();
				// Skipped while HomeFragment has no view yet.
				if (homeFragment.getView() != null)
					homeFragment.refreshBanner();
			}
		}.execute();
	}

	@Override
	public void onBackPressed() {
		if (slidingMenu.isOpen())
			slidingMenu.close();
		else
			super.onBackPressed();
	}

	public void showMenu() {
		slidingMenu.toggleLeft();
	}

	public void showSettings() {
		slidingMenu.showRight();
	}
}
