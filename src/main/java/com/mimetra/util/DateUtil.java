/*
 * Static helpers for date strings in two patterns, detail "yyyy-MM-dd HH:mm:ss" and date-only
 * "yyyy-MM-dd", both with an English locale and the default time zone. Strings are parsed into
 * Date or Calendar, compared or shifted in milliseconds or calendar fields, and formatted back.
 * Each method builds its own SimpleDateFormat, so no formatter is shared between calls. Parse
 * failures surface as IllegalArgumentException carrying the parse message.
 */
package com.mimetra.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class DateUtil {
	
	static final String TAG ="DateUtil";

	public static String getCurrentTimeString(){
		Date myDate = new Date();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", 
				Locale.ENGLISH);
		String date = sDateFormat.format(myDate);
		return date;
	}
	
	private static String getTodayDateString(){
		Date myDate = new Date();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd", 
				Locale.ENGLISH);
		String date = sDateFormat.format(myDate);
		return date;
	}
	
	public static String getTodayDateStringInDetailFormat(){
		Date myDate = new Date();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", 
				Locale.ENGLISH);
		String date = sDateFormat.format(myDate);
		return date;
	}
	
	/**
	 * Drops the time part, and an input that does not start with a full detail timestamp throws
	 * IllegalArgumentException.
	 */
	public static String convertDateFromDetailFormatToDateFormat(String originalDate){
		SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		String dateText = "";

		Date d;
		try {
			d = f1.parse(originalDate);
			dateText = f2.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
			throw new IllegalArgumentException(e.getMessage());
		}
		return dateText;
	}
	
	public static int calculateDayDifference(long date1, long date2){
		// 86,400,000 fits in an int, so this product does not overflow.
		int millisTimeDay24Hours = 1000 * 60 * 60 * 24;
		
		// Integer division truncates toward zero: 36 hours later gives 1, 36 hours earlier gives
		// -1, and anything under 24 hours gives 0.
		int diffInDays = (int) ((date2  - date1) /millisTimeDay24Hours );
		return diffInDays;
	}
	
	public static int calculateDayDifference(String date1, String date2){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		try {
			Date d1 = format.parse(date1);
			Date d2 = format.parse(date2);

			return calculateDayDifference(d1.getTime(), d2.getTime());
		} catch (ParseException pe) {
			throw new IllegalArgumentException(pe.getMessage());
		}
	}
	
	/**
	 * DateFormat.parse reads only as much text as the pattern needs, so detail-format strings are
	 * accepted here and compared at midnight of their dates.
	 */
	public static int calculateDayDifferenceInDateFormat(String date1, String date2){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		try {
			Date d1 = format.parse(date1);
			Date d2 = format.parse(date2);

			return calculateDayDifference(d1.getTime(), d2.getTime());
		} catch (ParseException pe) {
			throw new IllegalArgumentException(pe.getMessage());
		}
	}
	
	public static int calculateMinutesDifference(String date1, String date2){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		try {
			Date d1 = format.parse(date1);
			Date d2 = format.parse(date2);

			int millisTimeAMinute = 1000 * 60; // 1 Minute
				
			// Whole minutes only, truncated: 90 seconds gives 1, 59 seconds gives 0.
			long finalTime = (d2.getTime() - d1.getTime()) / millisTimeAMinute;
			return (int) finalTime;
		} catch (ParseException pe) {
			throw new IllegalArgumentException(pe.getMessage());
		}
	}
	
	public static long randomTimeBetweenTwoDays(String dateBegin, String dateEnd ){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		try {
			Date d1 = format.parse(dateBegin);
			Date d2 = format.parse(dateEnd);

			long startMillis = d1.getTime();
		    long endMillis = d2.getTime();

		    int diff = (int) (endMillis - startMillis); 

		    Random r = new Random();
		    // Random.nextInt throws IllegalArgumentException unless diff is positive, so the end
		    // must come after the start; the result lies from the start up to but not including
		    // the end.
		    int randomOffset = r.nextInt(diff); 

		    long randomTime = startMillis + randomOffset;
		    
			return randomTime;
		} catch (ParseException pe) {
			throw new IllegalArgumentException(pe.getMessage());
		}
	}
	
	/**
	 * Formats epoch milliseconds in the detail pattern, the same pattern the parsing methods here
	 * expect.
	 */
	public static String convertMillisTimeToFormatedDateString(long millis){
	    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
	    Date d1 = new Date(millis);
	    String s = format.format(d1);
	    return s;
	}
	
	
	
	/**
	 * 
	 * @param day to be added, with data format
	 * @param timeStampFormat, if it is true, time info will be added... like 13:40:00
	 * @param addDays, the days to added
	 * @return the day string result after adding. 
	 */
	public static String addDaysToDayAsString(String day, boolean timeStampFormat, int addDays){
		String format;
		if(timeStampFormat)
			format = "yyyy-MM-dd HH:mm:ss";
		else
			format = "yyyy-MM-dd";
	    SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);

	    Calendar c = Calendar.getInstance();
	    try {
			c.setTime(sdf.parse(day));
		} catch (ParseException e) {
			e.printStackTrace();
			throw new IllegalArgumentException(e.getMessage());
		}
	    // Calendar.add carries into month and year, so adding one day to the last day of a month
	    // yields the first of the next month; negative counts move backward.
	    c.add(Calendar.DATE, addDays);
	    
	    String dt  = sdf.format(c.getTime());
	    return dt;
	}
	
	/**
	 * 
	 * @param day to be added, in detail format like 2000-01-01 13:40:00
	 * @param addMinutes, the minutes to added
	 * @return the day string result after adding. 
	 */
	public static String addMinutesToDayAsString(String day, int addMinutes){
		String format = "yyyy-MM-dd HH:mm:ss";
	    SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);

	    Calendar c = Calendar.getInstance();
	    try {
			c.setTime(sdf.parse(day));
		} catch (ParseException e) {
			e.printStackTrace();
			throw new IllegalArgumentException(e.getMessage());
		}
	    // Minutes also carry over, so 23:50 plus 20 minutes becomes 00:10 on the next day.
	    c.add(Calendar.MINUTE, addMinutes);
	    
	    String dt  = sdf.format(c.getTime());
	    return dt;
	}
	
	
}
