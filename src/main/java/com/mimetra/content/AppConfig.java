/*
 * Works out which app build is running by reading an integer project tag from the application's
 * manifest meta-data, then picks per-build values from it: a social page link, a privacy policy
 * URL, a feedback address, an image compress format and a share intent type. Each isXxx check and
 * getProjectTagValue fill the static project_tag cache on first use through getProjectTag, so the
 * first call needs a usable Context. Later calls compare against the cached value. The class also
 * stores the app launch time in its own preferences, and getAppLaunchTime throws unless
 * recordAppLaunchTime has run first.
 */
package com.mimetra.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.mimetra.util.ALog;
import com.mimetra.util.PreferencesUtil;

import java.util.HashMap;

public class AppConfig {
	
	/**
	 * Settings name passed to PreferencesUtil.getSpecificSettings for both writing and reading the
	 * launch time; the two must stay identical.
	 */
	static final String Pref_Tag = "AppConfig";
			
	/**
	 * Static cache shared by every check; -1 means not resolved yet. If the meta-data lacks the
	 * key, the lookup yields -1 again, so the cache stays empty and each later check repeats the
	 * package manager lookup.
	 */
	static int project_tag = -1;

	/**
	 * Meta-data key holding the integer build tag in the manifest's application entry.
	 */
	static final String TAG_Real_Project = "tag_real_project";		
	public static final String tag_app_launch_time = "App_Launch_Time";
	
	/**
	 * Sentinel for "not resolved", also used as the default when the meta-data key is absent.
	 */
	public static final int project_tag_none = -1;
	
	/**
	 * The tag values are not contiguous (4, 7 and 14 are unused), and their numeric order matters
	 * to isAdEnableBelowJellybeanForThisApp, which compares against a threshold.
	 */
	public static final int project_tag_guessthebrand_1 = 1;
	public static final int project_tag_veldetec_1 = 2;
	public static final int project_tag_4pics1word_4 = 3;
	public static final int project_tag_riddle_me_1 = 5;
	public static final int project_tag_veldetec_2 = 6;
	public static final int project_tag_guessthebrand_2 = 8;
	public static final int project_tag_4pics1song_1 = 9;
	public static final int project_tag_logoquiz_car_2 = 10;
	public static final int project_tag_shadow_1 = 11;
	public static final int project_tag_2048_1 = 12;
	public static final int project_tag_2048_2 = 13;
	public static final int project_tag_guessthebrand_3 = 15;
	public static final int project_tag_veldetec_3 = 16;
	public static final int project_tag_pianotiles_1 = 17;
	public static final int project_tag_crackscreen_1 = 18;
	public static final int project_tag_riddle_me_2 = 19;
	public static final int project_tag_football_logoquiz_3 = 20;
	public static final int project_tag_veldetec_4 = 21;
	public static final int project_tag_guessthebrand_4 = 22;
	public static final int project_tag_2048_4 = 23;
	public static final int project_tag_2048_5 = 24;
	public static final int project_tag_moviequiz_1 = 25;
	
	
	
	
	static final String TAG = "AppConfig";
	
	/**
	 * Keyed by the exact full package name; a package that matches no key falls through to the
	 * tag-based choices in getFbPage2.
	 */
	private static HashMap <String, String> fbPage2Urls = new HashMap <String, String>();
	
	static {		
		fbPage2Urls.put("fourpics1song.a4pics1song.logo.quiz.a4pics1movie.veldetec.sudoku",
				"http://www.social.example/pages/page-a");		
		fbPage2Urls.put("veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku",
				"http://www.social.example/pages/page-b");		
		fbPage2Urls.put("logo.quiz.veldetec.guess.the.brand.a4pics1song",
				"http://www.social.example/pages/page-c");
		fbPage2Urls.put("guess.the.brand.logo.quiz.logos.game",
				"http://www.social.example/pages/page-c");
		fbPage2Urls.put("car.logoquiz.flappybird.logosquiz.veldetec.sudoku.car.game",
				"http://www.social.example/pages/page-d");
		fbPage2Urls.put("guess.the.shadow.play.shadow.quiz.veldetec.logoquiz.sudoku",
				"http://www.social.example/pages/page-e");
		fbPage2Urls.put("little.riddles.riddle.me.that.guess.the.riddles.swing.copters.logo.quiz.t2048.riddle2",
				"http://www.social.example/pages/page-f");
	}
	
	/**
	 * The package-name map takes priority, and the project tag is used only when the map has no
	 * entry. For example, an unmapped package with tag 21 (veldetec_4) gets page-b. Any other
	 * unmapped build returns null, so callers must handle null.
	 */
	public static String getFbPage2(Context cxt){
		String pckgName = cxt.getPackageName();
		String page2 = fbPage2Urls.get(pckgName);
		if (page2 == null){
			 if (AppConfig.isVeldeTec_3(cxt)||AppConfig.isVeldeTec_4(cxt)){
				 page2 = "http://www.social.example/pages/page-b";				 
			 } else if(AppConfig.isFootballLogoQuiz_3(cxt)){ 
				 page2 = "http://www.social.example/pages/page-g";			
			 } else if(AppConfig.isGuessTheBrand_4(cxt)){
				 page2 = "http://www.social.example/pages/page-c";
			 } else if(AppConfig.isMovieQuiz_1(cxt)){
				 page2 = "https://www.social.example/pages/page-h";
			 }
		}		
		return page2;
	}
	
	/**
	 * Returns the cached tag, resolving it once if needed; the result is still -1 when the
	 * meta-data has no tag.
	 */
	public static int getProjectTagValue(Context context) {
		if(project_tag == project_tag_none)
			project_tag = getProjectTag(context);
		return project_tag;
	}
    
	/**
	 * Every isXxx method follows the same pattern: it resolves the cache if it is empty, then
	 * compares against one constant, so only one of them can be true for a given build.
	 */
	public static boolean isGuessTheBrand_1(Context context) {    	
		if(project_tag == project_tag_none)  
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_guessthebrand_1;
    }
	
	public static boolean isGuessTheBrand_2(Context context) {    	
		if(project_tag == project_tag_none)  
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_guessthebrand_2;
    }
	
	public static boolean isVeldeTec_1(Context context) {    	
		if(project_tag == project_tag_none)  
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_veldetec_1;
    }
	
	public static boolean isVeldeTec_2(Context context) {    	
		if(project_tag == project_tag_none)  
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_veldetec_2;
    }
	
	public static boolean is4Pics1Word_4(Context context) {
		if(project_tag == project_tag_none)
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_4pics1word_4;
    }
	
	public static boolean isRiddle_1(Context context) {
		if(project_tag == project_tag_none)
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_riddle_me_1;
    }
	
	public static boolean is4Pics1Song_1(Context context) {
		if(project_tag == project_tag_none)
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_4pics1song_1;
    }
	
	public static boolean isLogoQuizCar_2(Context context){
		if(project_tag == project_tag_none)
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_logoquiz_car_2;
	}
	
	public static boolean isShadowQuiz_1(Context context){
		if(project_tag == project_tag_none)
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_shadow_1;
	}
	
	public static boolean is2048_1(Context context){
		if(project_tag == project_tag_none)
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_2048_1;
	}
	
	public static boolean is2048_2(Context context){
		if(project_tag == project_tag_none)
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_2048_2;
	}
	
	public static boolean isGuessTheBrand_3(Context context){
		if(project_tag == project_tag_none)
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_guessthebrand_3;
	}
	
	public static boolean isGuessTheBrand_4(Context context){
		if(project_tag == project_tag_none)
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_guessthebrand_4;
	}
	
	public static boolean isVeldeTec_3(Context context){
		if(project_tag == project_tag_none)
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_veldetec_3;
	}
	
	public static boolean isVeldeTec_4(Context context){
		if(project_tag == project_tag_none)
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_veldetec_4;
	}
	
	public static boolean isPianoTiles_1(Context context){
		if(project_tag == project_tag_none)
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_pianotiles_1;
	}
	
	public static boolean isCrackScreen_1(Context context){
		if(project_tag == project_tag_none)
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_crackscreen_1;
	}  
	
	public static boolean isRiddle_2(Context context){
		if(project_tag == project_tag_none)
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_riddle_me_2;
	}
	
	public static boolean isFootballLogoQuiz_3(Context context){
		if(project_tag == project_tag_none)
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_football_logoquiz_3;
	}
	
	public static boolean is2048_4(Context context){
		if(project_tag == project_tag_none)
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_2048_4;
	}
	
	public static boolean is2048_5(Context context){
		if(project_tag == project_tag_none)
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_2048_5;
	}
	
	public static boolean isMovieQuiz_1(Context context){
		if(project_tag == project_tag_none)
			project_tag = getProjectTag(context);
    	return project_tag == project_tag_moviequiz_1;
	}
	
	static final String riddleFbAskTitle = "Guess The Riddle! Riddle Me That!";
	static final String fourPics1WordFbAskTitle = "What's the word in this pictures?";
	static final String fourPics1SongFbAskTitle = "What's the song in this pictures?";
	static final String veldeTecFbAskTitle = "What's the icon?";
	static final String carBrandFbAskTitle = "What's the car brand?";	
	static final String brandFbAskTitle = "What's the brand/logo?";
	
	/**
	 * Builds start from the studio-one URL; 18 listed tags switch to studio-two. Tags 2, 3, 8 and
	 * 24, and an unresolved tag, keep the default.
	 */
	public static String getPrivacyPolicyUrl(Context context){
		String url = "http://studio-one.example/privacypolicy";
		if(AppConfig.isGuessTheBrand_3(context)||        
				AppConfig.isGuessTheBrand_4(context)||
				AppConfig.is2048_2(context)||
				AppConfig.isVeldeTec_2(context)||
				AppConfig.isVeldeTec_3(context)||
				AppConfig.isVeldeTec_4(context)||
				AppConfig.isMovieQuiz_1(context)||
				AppConfig.isGuessTheBrand_1(context)||
				AppConfig.is2048_1(context)||
				AppConfig.is2048_4(context)||
				AppConfig.isShadowQuiz_1(context)||
				AppConfig.isLogoQuizCar_2(context)||
				AppConfig.isPianoTiles_1(context)||
				AppConfig.is4Pics1Song_1(context)||
				AppConfig.isRiddle_1(context)||
				AppConfig.isRiddle_2(context)||
				AppConfig.isCrackScreen_1(context)||
				AppConfig.isFootballLogoQuiz_3(context)
				)
			url = "http://studio-two.example/privacypolicy";
		
		// The suffix is added after the base is chosen, so it applies to either domain. Example:
		// tag 12 with Pollfish enabled gives the studio-two URL ending in "privacypolicy-sv".
		if(ApplicationMetaInfo.isPollfishEnable(context)){
			url += "-sv";
		}
		
		return url;
	}
	
	/**
	 * Only tags 13, 23 and 21 use the studio-two address; every other build, including an
	 * unresolved tag, gets studio-one.
	 */
	public static String getFeedbackMailAddress(Context context){	
		if(AppConfig.is2048_2(context)||
				AppConfig.is2048_4(context)||
				AppConfig.isVeldeTec_4(context))
			return "feedback@studio-two.example";
		else
			return "feedback@studio-one.example";
	}
	
	/**
	 * JPEG only for tags 3 and 9. This must stay in step with getQuizIntentType, which reports
	 * image/jpeg for the same two builds.
	 */
	public static android.graphics.Bitmap.CompressFormat getQuizImageBitmapCompressFormat(Context context){
		if (AppConfig.is4Pics1Word_4(context)||
				AppConfig.is4Pics1Song_1(context))
			return Bitmap.CompressFormat.JPEG;
		else
			return Bitmap.CompressFormat.PNG;
		
	}
	
	/**
	 * The 4pics checks come first, then the riddle builds, which share text only; tags 5 and 19
	 * get text/plain and everything else image/png.
	 */
	public static String getQuizIntentType(Context context){
		if(AppConfig.is4Pics1Word_4(context)||
				AppConfig.is4Pics1Song_1(context))		
			return "image/jpeg";
		else if(AppConfig.isRiddle_1(context) || AppConfig.isRiddle_2(context))
			return "text/plain";
		else 
			return "image/png";
	}
	
	/**
	 * Mirrors the text/plain case in getQuizIntentType: only the two riddle builds report no
	 * image.
	 */
	public static boolean isQuizIntentHasImage(Context context){
		if(AppConfig.isRiddle_1(context) 
				|| isRiddle_2(context))
			return false;
		else
			return true;
	}
	
	/**
	 * Tags numerically at or below this value count as enabled; 17 equals
	 * project_tag_pianotiles_1.
	 */
	private static int threshold_disable_ad_below_jellybean = 17;
	
	/**
	 * Example: tag 17 gives true, tag 18 gives false. An unresolved tag of -1 also gives true,
	 * because -1 <= 17.
	 */
	public static boolean isAdEnableBelowJellybeanForThisApp(Context context){
		int projectTag = getProjectTag(context);	
		return projectTag <= threshold_disable_ad_below_jellybean;
	}
	
	// Reads the project tag from the application meta-data once; it stays cached in project_tag.
	private static int getProjectTag(Context context){
		// Re-checks the cache so a direct call, such as the one from
		// isAdEnableBelowJellybeanForThisApp, does not repeat the lookup once a tag is known.
		if(project_tag == project_tag_none){
	        try {
				// GET_META_DATA is required or ApplicationInfo.metaData is not filled in.
				ApplicationInfo ai=context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				// When the application has no meta-data at all, metaData is null and this line
				// throws; the generic catch below turns that into an IllegalStateException.
				project_tag = ai.metaData.getInt(TAG_Real_Project, project_tag_none);        	
				
			} catch (PackageManager.NameNotFoundException e) {
				// A missing package is only logged; project_tag stays -1 and callers see "no
				// build".
				e.printStackTrace();
				ALog.e(TAG, e.getMessage());			
			}
	        catch (Exception e){
	        	// Any other failure is logged and then rethrown as IllegalStateException carrying
	        	// only the message, so the original exception type is not passed on.
	        	e.printStackTrace();
				ALog.e(TAG, e.getMessage());			
				
				throw new IllegalStateException(e.getMessage());
	        }
		}
    	return project_tag;
	}
	
    public static void recordAppLaunchTime(Context context){
    	SharedPreferences sp = PreferencesUtil.getSpecificSettings(context, Pref_Tag);
    	// commit writes synchronously on the calling thread, and its boolean result is ignored;
    	// each call overwrites the previous time.
    	sp.edit().putLong(tag_app_launch_time, System.currentTimeMillis()).commit();
    }
    
    public static long getAppLaunchTime(Context context){
    	SharedPreferences sp = PreferencesUtil.getSpecificSettings(context, Pref_Tag);
    	// 0 is the default for a missing value, so it stands for "never recorded".
    	long launchTime = sp.getLong(tag_app_launch_time, 0);
    	if(launchTime == 0){
    		// Throws rather than returning 0 when recordAppLaunchTime has not run in this app's
    		// settings.
    		throw new IllegalStateException("app lauch time is zero, this is error!");
    	}
    	else
    		return launchTime;
    }
}
