/*
 * Serves a fixed list of prebuilt views as pages. Each page's object key is the view itself, so
 * isViewFromObject is an identity check.
 */
package com.jalnorix.bbs.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以给定的View作为各页的适配器
 */
public class MyViewPagerAdapter extends PagerAdapter {
    List<View> views;
    Context context;

    public MyViewPagerAdapter(List<View> views, Context context) {
        this.views = views;
        this.context = context;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can be in only one parent at a time, so each listed view must be unattached when
        // its page is created.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view here lets the same instance be added again when the page comes back.
        container.removeView((View) object);
    }
}
