package com.valrerel.app.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Loads the image whose url is the view's tag, sets it, and marks the view with the tag
 * "loaded" under its own id. onLoaded (may be null) runs after that.
 */
public class ImageLoader {
	private static ImageLoader instance;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) instance = new ImageLoader();
		return instance;
	}

	public void display(final ImageView view, final Runnable onLoaded) {
		final String url = (String) view.getTag();
		new Thread() {
			@Override
			public void run() {
				try {
					byte[] data = ApiConnector.get(url);
					final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					if (bitmap == null) return;
					handler.post(new Runnable() {
						@Override
						public void run() {
							view.setImageBitmap(bitmap);
							view.setTag(view.getId(), "loaded");
							if (onLoaded != null) onLoaded.run();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
