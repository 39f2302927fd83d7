/*
 * Keeps one process-wide map from package name to decoded icon, filled lazily from files in the
 * app's files directory. A missing or undecodable file stores nothing, so the next call tries the
 * file again.
 */
package com.mimetra.base.promo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mimetra.base.promo.model.PromoApp;
import com.mimetra.util.ALog;

import java.io.File;
import java.util.HashMap;

/**
 * Promoted apps' icons, read once from the files ConfigLoader downloads.
 */
public class PromoIconCache {
	static final String TAG = "PromoIconCache";
	private static final PromoIconCache sInstance = new PromoIconCache();
	/**
	 * Entries are never removed here, so a decoded icon stays for the life of the process; the map
	 * has no locking of its own.
	 */
	private final HashMap<String, Bitmap> mIcons = new HashMap<String, Bitmap>();

	public static PromoIconCache getInstance() {
		return sInstance;
	}

	/**
	 * @return null while the icon is not downloaded yet
	 */
	public Bitmap getIcon(Context context, PromoApp promoApp, String caller) {
		Bitmap icon = mIcons.get(promoApp.packageName);
		if (icon == null) {
			File file = new File(context.getFilesDir(), promoApp.app.mIconLocalName);
			icon = BitmapFactory.decodeFile(file.getPath());
			if (icon != null) {
				mIcons.put(promoApp.packageName, icon);
			} else if (ALog.Debugable) {
				ALog.d(TAG, caller + ": no icon yet for " + promoApp.packageName);
			}
		}
		return icon;
	}
}
