/*
 * Resolves drawable names to resource ids through getIdentifier, and opens asset files and decodes
 * them into bitmaps or drawables. The asset readers close their streams through try-with-resources
 * and log a missing asset. recycle detaches a view's bitmap and frees it.
 */
package com.mimetra.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.mimetra.util.ALog;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads pictures by drawable name or asset path; each loader returns null when there is none.
 */
public class DrawableUtil {
	static final String TAG = "DrawableUtil";

	private static int getDrawableId(Context context, String resName) {
		// getIdentifier returns 0 when this package has no drawable of that name, and the callers
		// turn that into null.
		return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
	}

	/**
	 * Decodes in RGB_565, half the memory of ARGB_8888, for the large opaque quiz pictures.
	 */
	public static Bitmap readBitMapForPerformance(Context context, String resName) {
		int id = getDrawableId(context, resName);
		if (id == 0) {
			return null;
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeResource(context.getResources(), id, opt);
	}

	public static Drawable getDrawableByResName(Context context, String resName) {
		int id = getDrawableId(context, resName);
		return id == 0 ? null : context.getResources().getDrawable(id);
	}

	public static Drawable getDrawableFromAsset(Context context, String path) {
		// The stream closes when the block ends, after the drawable has been built from it.
		try (InputStream is = context.getAssets().open(path)) {
			return Drawable.createFromStream(is, path);
		} catch (IOException e) {
			ALog.e(TAG, "no asset " + path);
			return null;
		}
	}

	public static Bitmap getBitmapFromAsset(Context context, String path) {
		try (InputStream is = context.getAssets().open(path)) {
			return BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			ALog.e(TAG, "no asset " + path);
			return null;
		}
	}

	/**
	 * Takes the picture off the view, then frees its bitmap.
	 */
	public static void recycle(ImageView view) {
		if (view == null) {
			return;
		}
		Drawable d = view.getDrawable();
		// Detaching first keeps the view from later drawing a recycled bitmap.
		view.setImageDrawable(null);
		// Only bitmap drawables are recycled; other kinds of drawable are just detached.
		if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
			((BitmapDrawable) d).getBitmap().recycle();
		}
	}
}
