/*
 * Plain stand-in for the Umeng analytics SDK (not served by any registry): it reports nothing,
 * it only logs the page sessions that the app opens and closes.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onResume(Context context) {
        Log.d("MobclickAgent", "session start " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d("MobclickAgent", "session end " + context.getClass().getSimpleName());
    }
}
