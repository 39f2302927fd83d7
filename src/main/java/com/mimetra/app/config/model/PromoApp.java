/*
 * Parses one promo entry from JSON into public fields, taking each local file name from the last
 * path segment of the icon or image url.
 */
package com.mimetra.app.config.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the remote config's "promo.app.array": an app of the maker's to promote, with the
 * urls of its icon and image and the local file names they are downloaded to.
 */
public class PromoApp {
	public String mName;
	public String mPackage;
	public String mIconUrl;
	public String mIconLocalName;
	public String mImageUrl;
	public String mImageLocalName;
	/** A short line about the app. */
	public String mWords;
	/** Installing it pays the higher award. */
	public boolean mHighReward;

	public PromoApp(JSONObject jo) throws JSONException {
		mName = jo.getString("name");
		mPackage = jo.getString("package");
		mIconUrl = jo.optString("icon");
		// An entry with no image falls back to the icon url, so both local names are then the same
		// file.
		mImageUrl = jo.optString("image", mIconUrl);
		mIconLocalName = getLocalName(mIconUrl);
		mImageLocalName = getLocalName(mImageUrl);
		mWords = jo.optString("words");
		mHighReward = jo.optBoolean("high_reward", false);
	}

	private static String getLocalName(String url) {
		// Example: "a/b/c.png" gives "c.png"; a url with no slash comes back whole, since
		// lastIndexOf gives -1 and the substring starts at 0.
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
