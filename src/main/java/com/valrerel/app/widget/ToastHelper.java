/*
 * Builds a short toast from the new_data_toast layout, pinned to the top and stretched across the
 * width. When withSound is set, it also plays the default notification sound at once, whether or
 * not the toast is ever shown. The caller still has to show the returned toast.
 */
package com.valrerel.app.widget;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valrerel.app.R;

/**
 * 新数据提示: a toast under the title bar; withSound also plays the notification sound.
 */
public class ToastHelper {

	public static Toast makeToast(Context context, String text, boolean withSound) {
		View view = View.inflate(context, R.layout.new_data_toast, null);
		((TextView) view.findViewById(R.id.new_data_toast_text)).setText(text);
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
		if (withSound) {
			Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			// Nothing plays when no ringtone could be obtained.
			if (ringtone != null) ringtone.play();
		}
		return toast;
	}
}
