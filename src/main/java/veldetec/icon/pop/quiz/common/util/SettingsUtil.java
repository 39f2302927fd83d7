/*
 * Keeps one boolean per free-coin action in the quiz_settings preferences file. Each action has
 * separate done and awarded keys, so the action and its award are tracked apart. Every accessor
 * goes through get and set, which read a missing key as false and write each change at once. The
 * guessed count is the one exception: it is read from WordsDb, not from preferences.
 */
package veldetec.icon.pop.quiz.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.util.PreferencesUtil;

import veldetec.icon.pop.quiz.common.db.WordsDb;

/**
 * Flags of the free-coin actions, each done and each awarded, kept in SharedPreferences. Like
 * pages are told apart by their index, from 1.
 */
public class SettingsUtil {
	/**
	 * The file name handed to PreferencesUtil. Renaming it would leave every earlier flag unread
	 * in the old file.
	 */
	static final String PREFS_NAME = "quiz_settings";

	private static SharedPreferences prefs(Context context) {
		// Fetched anew on each call; nothing is cached in this class.
		return PreferencesUtil.getSpecificSettings(context, PREFS_NAME);
	}

	private static boolean get(Context context, String key) {
		// A key never written reads false, so a fresh install starts with every action undone and
		// unawarded.
		return prefs(context).getBoolean(key, false);
	}

	private static void set(Context context, String key, boolean value) {
		// commit writes synchronously and blocks until the write is done; its success result is
		// ignored.
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static int getGuessedLogoCount(Context context) {
		// Counts the unlocked words in the database on each call, not a stored flag.
		return WordsDb.getInstance(context).getUnlockWordCount();
	}

	public static boolean isFbShared(Context context) {
		return get(context, "fb_shared");
	}

	public static void setFbShared(Context context, boolean shared) {
		set(context, "fb_shared", shared);
	}

	public static boolean isFbShareAwarded(Context context) {
		return get(context, "fb_share_awarded");
	}

	public static void setFbShareAwarded(Context context, boolean awarded) {
		set(context, "fb_share_awarded", awarded);
	}

	public static boolean isFbLiked(Context context, int pageIndex) {
		// The page index is appended to the key, so page 2 reads "fb_liked_2" and page 1 reads
		// "fb_liked_1".
		return get(context, "fb_liked_" + pageIndex);
	}

	/**
	 * The flag comes before the page index in the argument list.
	 */
	public static void setFbLiked(Context context, boolean liked, int pageIndex) {
		set(context, "fb_liked_" + pageIndex, liked);
	}

	public static boolean isFbLikeAwarded(Context context, int pageIndex) {
		// Reads "fb_like_awarded_" plus the index, the same key that setFbLikedAwarded writes.
		return get(context, "fb_like_awarded_" + pageIndex);
	}

	public static void setFbLikedAwarded(Context context, boolean awarded, int pageIndex) {
		set(context, "fb_like_awarded_" + pageIndex, awarded);
	}

	public static boolean isTwitterShared(Context context) {
		return get(context, "twitter_shared");
	}

	public static void setTwitterShared(Context context, boolean shared) {
		set(context, "twitter_shared", shared);
	}

	public static boolean isTwitterSharedAwarded(Context context) {
		return get(context, "twitter_shared_awarded");
	}

	public static void setTwitterSharedAwarded(Context context, boolean awarded) {
		set(context, "twitter_shared_awarded", awarded);
	}

	public static boolean isTwitterFollowed(Context context) {
		return get(context, "twitter_followed");
	}

	public static void setTwitterFollowed(Context context, boolean followed) {
		set(context, "twitter_followed", followed);
	}

	public static boolean isTwitterFollowedAwarded(Context context) {
		return get(context, "twitter_followed_awarded");
	}

	public static void setTwitterFollowedAwarded(Context context, boolean awarded) {
		set(context, "twitter_followed_awarded", awarded);
	}

	/**
	 * Google +1 has only an awarded flag, with no matching done flag.
	 */
	public static boolean isGooglePlusOneAwarded(Context context) {
		return get(context, "gplus_one_awarded");
	}

	public static void setGooglePlusOneAwarded(Context context, boolean awarded) {
		set(context, "gplus_one_awarded", awarded);
	}

	public static boolean isYoutubeSubscribed(Context context) {
		return get(context, "youtube_subscribed");
	}

	public static void setYoutubeSubscribed(Context context, boolean subscribed) {
		set(context, "youtube_subscribed", subscribed);
	}

	public static boolean isYoutubeSubscribedAwarded(Context context) {
		return get(context, "youtube_subscribed_awarded");
	}

	public static void setYoutubeSubscribedAwarded(Context context, boolean awarded) {
		set(context, "youtube_subscribed_awarded", awarded);
	}
}
