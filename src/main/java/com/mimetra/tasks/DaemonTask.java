/*
 * Base for background tasks: runTask is the entry point, checks the eligibility gate, then hands
 * off to the subclass's runTaskIfEligible along with a tag naming the caller (service, receiver or
 * activity). Static helpers keep day bookkeeping in the permanent SharedPreferences. They store
 * timestamps as detail-format strings from DateUtil and compare them back through DateUtil's
 * difference methods. init first verifies that the manifest declares the alarm receiver and the
 * work service, then runs a DaemonComplexTask at once.
 */
package com.mimetra.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.mimetra.app.config.ConfigManager;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;
import com.mimetra.util.DateUtil;
import com.mimetra.util.PreferencesUtil;
import com.mimetra.util.SettingsCommonUtil;

public abstract class DaemonTask {

	public static final  String TAG = "DaemonTask";
	public static final boolean isDebuggable = false;
	public static final String Tag_Plan_Alarm_Time =".daemontask.plan.alarm.time";
	public static final String Calling_From_Service = "service";
	public static final String Calling_From_Receiver = "receiver";
	public static final String Calling_From_Activity = "activity";
	private final static String Tag_Task_Type = ".daemontask.task.type";
	public static final int Task_Type_Notify_To_Play = 1;
	public static final int Task_Type_Notify_To_Award = 2;
	public static final int Task_Type_Notify_To_Update = 3;
	public static final int Task_Type_Daemon_Work_Everyday = 4;
	static final String TAG_Last_Work_Day_Daemon_Work_Service = "last_work_day_dws";
	static final String TAG_Last_Notify_ToPlay_Or_ToAward_Day = "last_notify_to_play_or_award_day";
	static final String TAG_Last_Notify_ToUpdate_Day = "last_notify_to_update_day";

	
	/**
	 * Callback that receives only a Context; implementers set up notification content with it.
	 */
	public static interface SetupNotificationInfo{
		public void setupNotificationInfo(Context context);
	}
	
	/**
	 * Final, so every subclass is entered through the same gate; because isEligibleDoNotification
	 * returns true, runTaskIfEligible runs on each call.
	 */
	public final void runTask(Context context, String callFrom){
		if(isEligibleDoNotification(context) ){
			runTaskIfEligible(context,callFrom);
		}
	}
	
	abstract void runTaskIfEligible(Context context, String callFrom);
	
	protected final boolean isEligibleDoNotification(Context context){
		return true;
	}
	
	
	/**
	 * Checks whether this app's package is in the top apps list from ConfigManager.getTopAppsToNotify
	 * @param context
	 * @return true if this app is listed
	 */
	protected final boolean isMeTopAppsToNotify(Context context) {
		// Stays false when ConfigManager returns null or no entry matches.
		boolean willBeNotifiedTurn = false;
		
		String topApps = ConfigManager.getTopAppsToNotify(context);
		if(topApps!=null){
			// Entries are split on commas without trimming, so an entry with a leading or trailing
			// space never equals the package name; the comparison itself ignores case.
			String[] apps = topApps.split(",");
			for (String app : apps) {
				if(app.equalsIgnoreCase(context.getPackageName())){
					willBeNotifiedTurn = true;
					break;
				}
			}
			return willBeNotifiedTurn;
		}else
			return willBeNotifiedTurn;
		
	}
	
	public final static String getTaskTypeTag(Context context){
		// The key is the package name followed by the suffix, so each package gets its own
		// preferences key.
		return new StringBuilder(context.getPackageName()).append(Tag_Task_Type).toString();
	}
	
	/**
	 * 
	 * @param context
	 * @return 1, notify to play; 2, notif to award
	 */
	public static final int decideTaskTypeToPlayOrToAward(Context context){
		// Defaults to play; award is chosen for an empty last award day or once at least one full
		// 24-hour span has passed, for example 25 hours gives a difference of 1 and award, while
		// 23 hours truncates to 0 and stays play.
		int taskType = Task_Type_Notify_To_Play ;
		
		String lastAwardDay =  SettingsCommonUtil.getLastAwardDay(context);
		if(lastAwardDay!=null && lastAwardDay.equalsIgnoreCase("") ){
			taskType = Task_Type_Notify_To_Award;
		}else{
			String todayDayString = DateUtil.getTodayDateStringInDetailFormat();
			int dayDiff = DateUtil.calculateDayDifference(lastAwardDay, todayDayString);
			if(dayDiff>0){
				taskType = Task_Type_Notify_To_Award;
			}
		}
		
		return taskType;
	}
	
	/**
	 * Returns how many days (minutes in debug builds) have passed since the stored work day, and
	 * callers treat a positive result as due. With no record yet, the result is 1 only when called
	 * from the receiver or in a debug build, otherwise 0.
	 */
	protected static int compareTodayWithLastDaemonWorkServiceWorkDay(Context context, String callFrom) {
		int gapDays = 0;
		
		SharedPreferences settings = PreferencesUtil.getPermanentSettings(context);
		String lastWorkDay = settings.getString(TAG_Last_Work_Day_Daemon_Work_Service, null);
		
		if(lastWorkDay ==null){
			if(callFrom.equalsIgnoreCase(Calling_From_Receiver) )
				gapDays = 1;
			else if( ApplicationMetaInfo.isDebug(context))
				gapDays = 1;
		}else{
			String today =  DateUtil.getTodayDateStringInDetailFormat();
			
			if(ApplicationMetaInfo.isDebug(context)){//just debug
				// Debug builds count minutes instead of days, so a one-minute gap already reads as
				// due.
				gapDays = DateUtil.calculateMinutesDifference(lastWorkDay, today);
			}else{
				// The stored value and today are both in detail format, but the date-only parser
				// reads just the leading date, so times are dropped: a record late one evening and
				// a check early next morning give 1 even though only two hours passed.
				gapDays = DateUtil.calculateDayDifferenceInDateFormat(lastWorkDay, today);
			}
			
			// A negative gap means the stored time lies in the future; today is written over it
			// and 1 is returned so the work still runs.
			if(gapDays < 0 ){
				recordLastDaemonWorkServiceWorkDay(context);
				gapDays = 1;
			}
			
		}
		return  gapDays;
	}
	
	public static void recordLastDaemonWorkServiceWorkDay(Context context) {
		SharedPreferences settings = PreferencesUtil.getPermanentSettings(context);
		// commit writes synchronously, so a read straight after this call sees the new day.
		settings.edit().putString(
				TAG_Last_Work_Day_Daemon_Work_Service, DateUtil.getTodayDateStringInDetailFormat()).commit();
	}
	
	/**
	 * Throws IllegalStateException from the validation before any task runs if the receiver or
	 * service is not declared or its class cannot be loaded.
	 */
	public static void init(Context context){
		validateServiceAndReceiverExist(context);
		new DaemonComplexTask(context).runTask(context,Calling_From_Service);
	}
	
	public static void recordLastNotifyToPlayOrAwardDay(Context context){
		SharedPreferences settings = PreferencesUtil.getPermanentSettings(context);
		settings.edit().putString(
				TAG_Last_Notify_ToPlay_Or_ToAward_Day, DateUtil.getTodayDateStringInDetailFormat()).commit();
	}
	
	public static String getLastNotifyToPlayOrAwardDay(Context context){
		SharedPreferences settings = PreferencesUtil.getPermanentSettings(context);
		// Null until recordLastNotifyToPlayOrAwardDay has run once.
		return settings.getString(TAG_Last_Notify_ToPlay_Or_ToAward_Day, null);
	}
	
	public static void recordLastNotifyToUpdateDay(Context context){
		SharedPreferences settings = PreferencesUtil.getPermanentSettings(context);
		settings.edit().putString(
				TAG_Last_Notify_ToUpdate_Day, DateUtil.getTodayDateStringInDetailFormat()).commit();
	}
	
	public static String getLastNotifyToUpdateDay(Context context){
		SharedPreferences settings = PreferencesUtil.getPermanentSettings(context);
		// Null until recordLastNotifyToUpdateDay has run once.
		return settings.getString(TAG_Last_Notify_ToUpdate_Day, null);
	}
	
	/**
	 * Looks up the manifest's receivers, then its services, for the two fixed class names,
	 * compared ignoring case. Each match must also load through Class.forName. A missing
	 * declaration or class ends in IllegalStateException.
	 */
	private static void validateServiceAndReceiverExist(Context context) {
		String TAG_Receiver = "com.mimetra.receiver.AlarmReceiver";
		String TAG_Service =  "com.mimetra.service.DaemonWorkService";
		PackageManager pm = context.getPackageManager();

		try {
			boolean receiverExist = false, serviceExist = false;
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_RECEIVERS);
			
			if(packageInfo!=null && packageInfo.receivers!=null){
				ActivityInfo receivers[] = packageInfo.receivers;
				for (ActivityInfo receiver : receivers) {
					String actName = receiver.name;
					
					if(actName.equalsIgnoreCase(TAG_Receiver)){
						try {
							Class.forName(actName);
							receiverExist = true;
						} catch (ClassNotFoundException ce) {
							ALog.e(TAG, "ClassNotFound - " + ce.getMessage());
							throw new IllegalStateException(ce.getMessage());
						}
					}
				}
			}else{
				ALog.i(TAG, "There's no Receiver on this app");
			}
			
			
			// Also reached when the app declares no receivers at all, so that case throws too
			// after the info log.
			if(!receiverExist){
				throw new IllegalStateException("Receiver ["+TAG_Receiver+"] does not exist!");
			}
			
			packageInfo = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SERVICES);
			
			if(packageInfo!=null && packageInfo.services!=null){
				ServiceInfo services[] = packageInfo.services;
				for (ServiceInfo service : services) {
					String serviceName = service.name;
					
					if(serviceName.equalsIgnoreCase(TAG_Service)){
						try {
							Class.forName(serviceName);
							serviceExist = true;
						} catch (ClassNotFoundException ce) {
							ALog.e(TAG, "ClassNotFound - " + ce.getMessage());
							ce.printStackTrace();
							throw new IllegalStateException(ce.getMessage());
						}
					}
				}
			}else{
				ALog.i(TAG, "There's no Services on this app");
			}
			
			
			// Same rule as for the receiver: a package with no services ends here and throws.
			if(!serviceExist){
				throw new IllegalStateException("Service ["+TAG_Service+"] does not exist!");
			}
			
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package name is only logged, and the method returns with neither
			// component checked.
			ALog.w(TAG, e.getMessage());
		}
	}
	
}
