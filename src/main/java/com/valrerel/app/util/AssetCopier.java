package com.valrerel.app.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a folder of the app's assets, with its subfolders, to a folder on the storage.
 */
public class AssetCopier {
	/** Returns false when anything failed; errors are not thrown. */
	public static boolean copy(Context context, String assetDir, String destDir) {
		try {
			AssetManager assets = context.getAssets();
			String[] names = assets.list(assetDir);
			if (names == null) return true;
			new File(destDir).mkdirs();
			boolean ok = true;
			for (String name : names) {
				String from = assetDir.length() == 0 ? name : assetDir + "/" + name;
				String[] children = assets.list(from);
				if (children != null && children.length > 0) {
					ok &= copy(context, from, new File(destDir, name).getPath());
					continue;
				}
				InputStream in = assets.open(from);
				OutputStream out = new FileOutputStream(new File(destDir, name));
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
				out.close();
				in.close();
			}
			return ok;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
