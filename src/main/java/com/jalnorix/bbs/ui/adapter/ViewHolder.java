/*
 * Caches the child views of one inflated comment_item row; MyFourmReplayAdapter stores it as the
 * row's tag so a recycled row is rebound without repeating the findViewById lookups.
 */
package com.jalnorix.bbs.ui.adapter;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorix.lib.widget.MyListView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

class ViewHolder {
    RelativeLayout rlayout_head;
    ImageView img_icon, img_agree, img_gag, img_replay;
    TextView tv_name, tv_time, tv_agree, tv_gag, tv_floor;
    WebView webview;
    LinearLayout layout;
    MyListView listView;
    HtmlTextView tv_content;
}
