/*
 * Resolves the analytics API key for the running app from two lookup tables filled once in the
 * static initializer. It tries the package name first, then the numeric project tag from
 * AppConfig. Several packages and tags share one key. When neither table has an entry, the miss is
 * logged and an empty string is returned in place of null.
 */
package com.mimetra.util;

import android.content.Context;

import com.mimetra.content.AppConfig;

import java.util.HashMap;

public class FlurryUtil {
	
	static String TAG = "FlurryUtil";
	/**
	 * Keyed by exact package name; lookups are case-sensitive HashMap gets.
	 */
	static HashMap<String, String> map  = new HashMap<String, String>();
	/**
	 * Fallback table keyed by the integer project tag, consulted only when the package name is not
	 * in map.
	 */
	static HashMap<Integer, String> mapProjectTag;
	static {
		//key is package name, value is api key
		map.put("com.mimetra.logoquiz", "YOUR_FLURRY_API_KEY_1");
		map.put("com.mimetra.logoquiz.free", "YOUR_FLURRY_API_KEY_2");
		map.put("logo.quiz.car.game.free", "YOUR_FLURRY_API_KEY_3");
		map.put("com.fesdra.logoquiz.football.plus", "YOUR_FLURRY_API_KEY_4");
		map.put("com.mimetra.fblogoquiz", "YOUR_FLURRY_API_KEY_5");
		map.put("car.logo.quiz.game.free", "YOUR_FLURRY_API_KEY_6");
		map.put("com.fesdra.logoquiz.ussport", "YOUR_FLURRY_API_KEY_7");
		map.put("whats.the.word", "YOUR_FLURRY_API_KEY_8");
		map.put("four.pics.one.word.whats.the.word.g4pics1word", "YOUR_FLURRY_API_KEY_9");
		map.put("four.pics.one.word.whats.the.word.f4pics1word", "YOUR_FLURRY_API_KEY_10");
		map.put("four.pics.one.word.whats.the.word.a4pics1word", "YOUR_FLURRY_API_KEY_11");
		map.put("veldetec.icon.pop.quiz", "YOUR_FLURRY_API_KEY_12");
		map.put("guess.the.brand.logo.quiz.veldetec", "YOUR_FLURRY_API_KEY_13");
		map.put("four.pics.one.word.b4pics1word.logo.quiz", "YOUR_FLURRY_API_KEY_14");
		map.put("com.joidlab.weaponfight.free", "YOUR_FLURRY_API_KEY_15");
		map.put("com.mimetra.nationflagquiz", "YOUR_FLURRY_API_KEY_16");
		map.put("riddle.me.that.riddles.logo.quiz.veldetec", "YOUR_FLURRY_API_KEY_17");
		map.put("veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku", "YOUR_FLURRY_API_KEY_18");
		map.put("logo.quiz.veldetec.guess.the.brand.a4pics1song", "YOUR_FLURRY_API_KEY_19");
		map.put("fourpics1song.a4pics1song.logo.quiz.a4pics1movie.veldetec.sudoku", "YOUR_FLURRY_API_KEY_20");
		map.put("car.logoquiz.flappybird.logosquiz.veldetec.sudoku.car.game", "YOUR_FLURRY_API_KEY_21");
		map.put("app.promo", "YOUR_FLURRY_API_KEY_21");  //This is for promo using
		map.put("guess.the.shadow.play.shadow.quiz.veldetec.logoquiz.sudoku", "YOUR_FLURRY_API_KEY_22");
		map.put("game2048.a2048game.logoquiz.number.puzzle.quiz.twozerofoureight", "YOUR_FLURRY_API_KEY_23");
		//testing
		map.put("test.zcc.googleplay.service.tq","YOUR_FLURRY_API_KEY_23");
		
		map.put("guess.the.brand.logo.quiz.logos.game", "YOUR_FLURRY_API_KEY_24");
		map.put("guess.the.brand.logo.quiz.logos.game.tt", "YOUR_FLURRY_API_KEY_24");  //for test
		map.put("game2048.b2048game.twozerofoureight2048.game","YOUR_FLURRY_API_KEY_25");
		map.put("game2048.c2048game.twozerofoureight2048.c204820482048.c2048score.flappy2048.free","YOUR_FLURRY_API_KEY_26");
		
		
		
		//key is project tag value, value is api key
		mapProjectTag = new HashMap<Integer, String>();
		mapProjectTag.put(12,"YOUR_FLURRY_API_KEY_25");
		mapProjectTag.put(16, "YOUR_FLURRY_API_KEY_27");
		mapProjectTag.put(18, "YOUR_FLURRY_API_KEY_28");
		mapProjectTag.put(19, "YOUR_FLURRY_API_KEY_29");
		mapProjectTag.put(20, "YOUR_FLURRY_API_KEY_30");
		mapProjectTag.put(21, "YOUR_FLURRY_API_KEY_31");
		mapProjectTag.put(22, "YOUR_FLURRY_API_KEY_32");
		mapProjectTag.put(23, "YOUR_FLURRY_API_KEY_33");
		mapProjectTag.put(24, "YOUR_FLURRY_API_KEY_34");
		mapProjectTag.put(25,"YOUR_FLURRY_API_KEY_35");
		
	}
	
	/**
	 * The two tables are only read after the static initializer, so this lookup does not change
	 * shared state.
	 */
	public static String getApiKey(Context context){
		String packageName = context.getPackageName();
		String key = map.get(packageName);
		if(key == null){
			//find another way...via project tag
			int projectTag = AppConfig.getProjectTagValue(context);
			key = mapProjectTag.get(projectTag);
			if(key==null){
				ALog.e(TAG, "no Flurry API Key for package: "+packageName);
				// Callers receive an empty string here rather than null, so a missing key shows up
				// only in the error log.
				key = "";
			}
		}
		return key;
	}
}
