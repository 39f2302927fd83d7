/*
 * Fetches this app's JSON configuration over HTTP, at most once per six-second window, then
 * validates it. On success it stores ad ids, promo apps, packages to notify and ad intervals
 * through ConfigManager, and saves the raw JSON as a local file. startWorkOnAppConfig is the entry
 * point: it starts an asynchronous GET, and each result callback spawns a new thread. On success,
 * remoteLoadGood parses and saves the config; on failure, remoteLoadBad rebuilds the promo list
 * from the saved local copy. Both paths end by fetching promo icons and images through FileUtil,
 * and the static lastLoadConfigTime is the only shared mutable state.
 */
package com.mimetra.app.config;

import android.content.Context;

import com.mimetra.R;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;
import com.mimetra.util.FileUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {
    static final String TAG = "AppConfig.ConfigLoader";
    public static final String Remote_App_Config_Postfix = ".json";
    private static final String Local_App_Config_Json_File_Name = "appconfig.json";
    /**
     * Minimum gap between loads in milliseconds: 1000 * 6 = 6000, so six seconds.
     */
    private static final long LoadConfigTimeThreshold = 1000 * 6;
    /**
     * Time the last load started. Because it starts at 0, the first call always passes the
     * threshold, since the current time minus 0 is far above 6000.
     */
    private static long lastLoadConfigTime = 0;
    
    /**
     * Key of the object whose "finish" string must equal CV_Finish_Value before a downloaded
     * config is accepted; see checkValid.
     */
    public static final String Config_Validation = "config.validation";
    
    public static final String CV_Finish = "finish";
    public static final String CV_Finish_Value = "real_finish";
    
    
    public static final String Tag_Top_Apps_To_Notify = "top.apps.to.notify";
    
    public static final String Promo_Type_App_Array = "promo.app.array";
    public static final String Promo_Type_App = "promo.app";
    
    public static final String AD_TYPE_LEADBOLT_INSTALL_SHORTCUT = "ad.leadbolt.installshortcut";
    public static final String AD_TYPE_LEADBOLT_PUSH = "ad.leadbolt.push";
    public static final String TAG_AutoShow = "autoshow";
    public static final String TAG_LEADBOLT_PUSH_SECTION_ID = "section_id";
    public static final String TAG_LEADBOLT_PUSH_ENABLE = "enable";
    
    /**
     * Keys read inside each ad section. TAG_PUBLISHER_ID and TAG_LEADBOLT_PUSH_SECTION_ID share
     * the value "section_id".
     */
    public static final String TAG_PUBLISHER_ID = "section_id";
    public static final String TAG_PUBLISHER_ID_NEW_1 = "section_id_new_1";
    public static final String TAG_PUBLISHER_ENABLE = "enable";
    /**
     * Prefix of keys that hold version-range ids, parsed by getIdInRage.
     */
    public static final String TAG_PUBLISHER_ID_In_Rage = "InRage__";
    
    private ConfigLoader(Context context) {
        //private constructor, only util methods, no instance.
    }
    
    /**
     * The timestamp is recorded before the request is sent. A second call within six seconds is
     * therefore ignored, whether the first request is still pending, succeeded or failed.
     */
    public static void startWorkOnAppConfig(Context context) {
        if(timeToLoadNext()) {
            lastLoadConfigTime = System.currentTimeMillis();
            ALog.i(TAG, "Check passed-time since last loading remote-config, OK. -- Start loading remote config...");
            // Only errors during setup are caught here; network results arrive later through the
            // handler callbacks.
            try {
                loadRemoteConfig(context);
            } catch (Exception e) {
                e.printStackTrace();
                ALog.e(TAG, e.getMessage());
            }
        }
    }
    
    /**
     * With host string H and package P, the request URL is H + P + ".json". When isAmazonApp() is
     * true, a fixed subfolder is inserted before P.
     */
    private static void loadRemoteConfig(final Context context) {
        // The config hosts are settings (res/values/ads.xml).
        String primaryServerUrl = context.getString(R.string.app_config_server_url);
        String secondaryServerUrl = context.getString(R.string.app_config_server_url_2);
        // Both hosts get the same subfolder, so the two paths stay parallel.
        if(ApplicationMetaInfo.isAmazonApp()) {
            primaryServerUrl += "amazon/";
            secondaryServerUrl += "amazon/";
        }
        final String url = primaryServerUrl + context.getPackageName() + Remote_App_Config_Postfix;
        final String backUpUrl = secondaryServerUrl + context.getPackageName() + Remote_App_Config_Postfix;
        try {
            AsyncHttpClient client = new AsyncHttpClient();
            // The callbacks capture the final url and backUpUrl, and the success path logs the URL
            // that answered.
            client.get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    asyncExecuteOnSuccess(context, response, url);
                }
                @Override
                public void onFailure(Throwable e, String response) {
                    // A failed request falls back to the stored local config; backUpUrl is passed
                    // on for the warning text.
                    asyncExecuteOnFailure(context, e, backUpUrl);
                }
            });
        } catch (Exception e) {
            ALog.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * Runs parsing, preference writes and file I/O on a new thread so the HTTP callback returns at
     * once. Any exception is logged and dropped.
     */
    static void asyncExecuteOnSuccess(final Context context, final String response, final String url) {
        new Thread (new Runnable() {
            @Override
            public void run() {
                try {
                    ALog.i(TAG, "Successfully load config from "+url);
                    remoteLoadGood(context, response);
                } catch (Exception e) {
                    if(e != null && e.getMessage() != null) {
                        ALog.e(TAG, e.getMessage());
                    }
                    e.printStackTrace();
                }
            }}).start();
    }
    
    /**
     * Uses the same threading as asyncExecuteOnSuccess. The message of t, the network error, goes
     * into the warning before the fallback to local data.
     */
    static void asyncExecuteOnFailure(final Context context, final Throwable t,
            final String url) {
        new Thread (new Runnable() {
            @Override
            public void run() {
                try {
                    String errorMsg = "failed to load app-config from ["+ url + "], error msg: " + t.getMessage();
                    ALog.w(TAG, errorMsg);
                    remoteLoadBad(context);
                } catch (Exception e) {
                    ALog.e(TAG, e.getMessage());
                    e.printStackTrace();
                }
            }}).start();
    }
    
    /**
     * Order matters. Validation comes first, then the settings writes, and the raw text is saved
     * only if no JSONException reached this method, so an invalid download never replaces the
     * stored file. Promo images are fetched last, for the list parsed from the new config.
     */
    private static void remoteLoadGood(Context context, String jsonConfig) {
        ArrayList<PromoApp> promoApps = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonConfig);
            // checkValid throws JSONException when the validation object or its "finish" field is
            // missing. The catch below then handles it, which also skips the save.
            if( !checkValid(jsonObj)) {
                ALog.e(TAG, "Validation on remote config json failed.");
                return; //invalid json config info, exit immediately.
            }
            // loadAd catches JSON errors per section, so a missing ad section doesn't abort the
            // load.
            boolean loadAdOk = loadAd(context, jsonObj);
            if(ALog.Debugable)
                ALog.i(TAG, "parse remote json result:"+loadAdOk);
            // These three helpers catch their own JSONException. A missing key leaves the matching
            // setting as it was and doesn't stop the save; for promo apps it gives a null list, so
            // nothing is downloaded.
            promoApps = parsePromoApps(jsonObj);
            parseTopAppsToNotify(context, jsonObj);
            parseLoadAdRelatedData(context, jsonObj);
            
        } catch (JSONException je) {
            je.printStackTrace();
            return; // not a config that passes validation: keep the local copy.
        }
        writeConfigToLocal(context, jsonConfig);
        // Download errors are caught separately, so they can't affect the config already written.
        try {
            checkAndDownloadPromoImage(context, promoApps);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Rebuilds the promo list from the stored config so missing images can still be fetched. A
     * JSONException leaves promoApps null, and the download step then does nothing.
     */
    private static void remoteLoadBad(final Context context) {
        ArrayList<PromoApp> promoApps = null;
        try {
            promoApps = PromoAppLoader.getValidatedPromoAppsFromLocalAppConfig(context, -100, true, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            checkAndDownloadPromoImage(context, promoApps);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * For each app, the icon is always requested. The image is requested only when its local name
     * differs from the icon's, ignoring case, so one file serves both when the names match. A null
     * list does nothing.
     */
    private static void checkAndDownloadPromoImage(Context context,ArrayList<PromoApp> promoApps) {
        if (promoApps != null) {
            for(PromoApp pa : promoApps) {
                FileUtil.checkAndDownloadFile(context, pa.mIconLocalName, pa.mIconUrl);
                if(!pa.mIconLocalName.equalsIgnoreCase(pa.mImageLocalName))
                    FileUtil.checkAndDownloadFile(context, pa.mImageLocalName, pa.mImageUrl);
            }
        }
    }
    
    /**
     * Returns true only when the finish value equals "real_finish" exactly; any other string gives
     * false. A missing object or key throws JSONException to the caller.
     */
    private static boolean checkValid(JSONObject jsonObj) throws JSONException {
        boolean valid = false;
        JSONObject validationJo = jsonObj.getJSONObject(Config_Validation);
        String finishValue = validationJo.getString(CV_Finish);
        if(finishValue != null && finishValue.equals(CV_Finish_Value))
            valid = true;
        return valid;
    }
    
    /**
     * The banner and interstitial sections each have their own try, so a missing banner section
     * doesn't stop the interstitial one. Errors are only logged, and the result is always true.
     */
    private static boolean loadAd(Context context, JSONObject jsonObj) {
        boolean success = true;
        
        try {
            JSONObject admobBannerJo = jsonObj.getJSONObject("ad.admob.banner");
            String adBannerId = tryGetStringValueFromJsonObject(admobBannerJo, TAG_PUBLISHER_ID);
            String adBannerId_new1 = tryGetStringValueFromJsonObject(admobBannerJo, TAG_PUBLISHER_ID_NEW_1);
            // A missing enable key yields false, which turns the banner off even when ids are
            // present.
            boolean adBannerEnable = tryGetBooleanValueFromJsonObject(admobBannerJo, TAG_PUBLISHER_ENABLE);
            // A blank or missing primary id keeps whatever was stored before.
            if(adBannerId != null && !adBannerId.trim().equals("")) {
                    ConfigManager.setAdmobBannerConfig(context, adBannerId, adBannerEnable);
            }
            //Note: should always update even "adBannerId" == null. 
            ConfigManager.setAdmobBanner_New1_Config(context, adBannerId_new1, adBannerEnable);
            
            ALog.i(TAG, "The remote config admob_banner_id is - "+adBannerId+", "
                    +"admob_banner_id_new_1 - "+adBannerId_new1+", enable - "+adBannerEnable);
        } catch (JSONException e) {
            ALog.e(TAG, e.getLocalizedMessage());
        }
        
        try {
            JSONObject admobInterstitialJo = jsonObj.getJSONObject("ad.admob.interstitial");
            String adInterstitialId = tryGetStringValueFromJsonObject(admobInterstitialJo, TAG_PUBLISHER_ID);
            String adInterstitialId_new1 = tryGetStringValueFromJsonObject(admobInterstitialJo, TAG_PUBLISHER_ID_NEW_1);
            // Null when no version-range key matches this app's version code.
            String adInterstitialId_inRage = getIdInRage(context, admobInterstitialJo);
            boolean adInterstitialEnable = tryGetBooleanValueFromJsonObject(admobInterstitialJo, TAG_PUBLISHER_ENABLE);
            // A missing or zero autoshow leaves the stored autoshow value untouched, because only
            // non-zero values are written.
            int autoShow = tryGetIntValueFromJsonObject(admobInterstitialJo, TAG_AutoShow, 0);
            if(adInterstitialId != null && !adInterstitialId.trim().equals("")) {
                    ConfigManager.setAdmobInterstitialConfig(context, adInterstitialId, adInterstitialEnable);
            }
            //Note: should always update! even "adInterstitialId" == null.
            ConfigManager.setAdmobInterstitial_New1_Config(context, adInterstitialId_new1, adInterstitialEnable);
            // Both branches write the same key, so a config with no matching range clears any
            // range id stored earlier.
            if(adInterstitialId_inRage != null) {
                ConfigManager.setStringValue(context, ConfigManager.Admob_Interstitial_Id_In_Rage, adInterstitialId_inRage);
            } else {
                ConfigManager.setStringValue(context, ConfigManager.Admob_Interstitial_Id_In_Rage, null);
            }
            if(autoShow != 0)
                ConfigManager.setIntValue(context, "ad.admob.interstitial.autoshow", autoShow);
            ALog.i(TAG, "The remote config admob_interstitial_id is - "+adInterstitialId+", "
                    +"admob_interstitial_id_new_1 - "+adInterstitialId_new1+", "
                    +"admob_interstitial_id_in_rage - "+adInterstitialId_inRage+", "
                    +"enable - "+adInterstitialEnable+", autoShow - "+autoShow);
        } catch (JSONException e) {
            ALog.e(TAG, e.getLocalizedMessage());
        }
        
        return success;
    }
    
    /**
     * Scans keys in iterator order and returns the first id whose inclusive range holds the
     * version code. Example: with version code 15, "InRage__10-20" matches, while "InRage__21-30"
     * would be skipped. A malformed key, such as one with no "-" or with non-numeric bounds,
     * throws inside the loop; the catch logs it and null is returned, even if a later key would
     * have matched.
     */
    private static String getIdInRage(Context context, JSONObject jo) {
        String id = null;
        try {
            // Keys look like "InRage__<min>-<max>"; take the id whose version range contains this app's version code.
            Iterator<String> it = jo.keys();
            int versionCode = ApplicationMetaInfo.getAppVersionCodeWithoutPrefix(context);
            while(it.hasNext()) {
                String key = it.next();
                if(!key.startsWith(TAG_PUBLISHER_ID_In_Rage)) {
                    continue;
                }
                // The prefix ends in "__", so index 1 is the text after it, such as "10-20".
                String range = key.split("__")[1];
                int small = Integer.valueOf(range.split("-")[0]);
                int big = Integer.valueOf(range.split("-")[1]);
                ALog.i(TAG, "getIdInRage, small "+small+", big "+big+", versionCode "+versionCode);
                if(versionCode >= small 
                        && versionCode <= big) {
                    id = tryGetStringValueFromJsonObject(jo, key);
                    break;
                }
            }
            ALog.i(TAG, "getIdInRage, id - "+id);
            return id;
        } catch (Exception e) {
            ALog.e(TAG, e.getLocalizedMessage());
        }
        return id;
    }

    /**
     * Returns null for a missing key and logs the error instead of throwing, so callers treat
     * absent fields as null.
     */
    private static String tryGetStringValueFromJsonObject(JSONObject jo, String key) {
        String string = null;
        try {
            string = jo.getString(key);
        } catch (JSONException e) {
            ALog.e(TAG, e.getLocalizedMessage());
        }
        return string;
    }
    /**
     * Missing or non-boolean values give false.
     */
    private static boolean tryGetBooleanValueFromJsonObject(JSONObject jo, String key) {
        boolean value = false;
        try {
            value= jo.getBoolean(key);
        } catch (JSONException e) {
            ALog.e(TAG, e.getLocalizedMessage());
        }
        return value;
    }
    /**
     * A missing or non-numeric value returns defaultValue.
     */
    private static int tryGetIntValueFromJsonObject(JSONObject jo, String key, int defaultValue) {
        int value = defaultValue;
        try {
            value = jo.getInt(key);
        } catch (JSONException e) {
            ALog.e(TAG, e.getLocalizedMessage());
        }
        return value;
    }
    
    /**
     * Each package gets a leading comma, so ["a","b"] is stored as ",a,b" and an empty array
     * stores the empty string. A missing key leaves the stored value unchanged and returns false.
     */
    private static boolean parseTopAppsToNotify(Context context, JSONObject jsonObj) {
        boolean loadOk = false;
        try {
            String appsString = "";
            JSONArray ja = jsonObj.getJSONArray(Tag_Top_Apps_To_Notify);
            String[] apps = new String[ja.length()];
            for (int i = 0; i < ja.length(); i++) {
                apps[i] = ja.getString(i);
                if(ALog.Debugable)
                    ALog.d(TAG, "top apps to notify, package:" +apps[i]);
                appsString += ("," + apps[i]);
            }
            ConfigManager.setTopAppsToNotify(context, appsString);
            return true;
        } catch (JSONException e) {
            ALog.w(TAG, e.getMessage());
        }
        return loadOk;
    }
    
    /**
     * Reads four top-level settings, each in its own try so one missing key doesn't skip the
     * others. The first success sets loadOk and any later failure clears it, so the result is true
     * only when all four were read.
     */
    private static boolean parseLoadAdRelatedData(Context context, JSONObject jsonObj) {
        boolean loadOk = false;
        try {
            double intervalHouseAd = jsonObj.getDouble("interval.house.ad");
            // The JSON number is narrowed to float, so a value like 0.1 is stored with float
            // precision.
            ConfigManager.setIntervalHouseAd(context, (float)intervalHouseAd);
            loadOk = true;
        } catch (JSONException e) {
            ALog.e(TAG, e.getMessage());
        }
        
        try {
            double interval3rdPartyAd = jsonObj.getDouble("interval.3rd.party.ad");
            ConfigManager.setInterval3rdPartyAd(context, (float)interval3rdPartyAd);
        } catch (JSONException e) {
            ALog.e(TAG, e.getMessage());
            loadOk = false;
        }
        
        try {
            boolean houseAdBubble2ndEnable = jsonObj.getBoolean("house.ad.bubble.2nd.enable");
            ConfigManager.setHouseAdBubble2ndEnable(context, houseAdBubble2ndEnable);
        } catch (JSONException e) {
            ALog.e(TAG, e.getMessage());
            loadOk = false;
        }
        
        try {
            boolean houseAdBannerEnable = jsonObj.getBoolean("house.ad.banner.enable");
            ConfigManager.setHouseAdBannerEnable(context, houseAdBannerEnable);
        } catch (JSONException e) {
            ALog.e(TAG, e.getMessage());
            loadOk = false;
        }
        return loadOk;
    }
    
    /**
     * Returns null when no file is stored or on any parse error, so callers must handle null.
     */
    public static ArrayList<PromoApp> getAllLocalPromoApps(Context context) {
        ArrayList<PromoApp> allPromoAppList = null;
        try {
            String appConfigJson = readConfigFromLocal(context);
            if(appConfigJson == null) {
                ALog.w(TAG, "ConfigLoader-->getAllLocalPromoApps(), no json file stored in local.");
            } else {
                JSONObject jsonObj = new JSONObject(appConfigJson);
                allPromoAppList = parsePromoApps(jsonObj);
            }
        } catch (Exception e) {
            allPromoAppList = null;
            ALog.e(TAG, "ConfigLoader-->getAllLocalPromoApps(). Error - " + e.getMessage());
        }
        return allPromoAppList;
    }
    
    /**
     * A missing promo.app.array key yields null. A failure part-way through the array returns the
     * apps parsed before it.
     */
    private static ArrayList<PromoApp> parsePromoApps(JSONObject jsonObj) throws JSONException {
        if(jsonObj == null) {
            return null;
        }
        JSONArray ja = null;
        ArrayList<PromoApp> promoApps = null;
        try {
            ja = jsonObj.getJSONArray(Promo_Type_App_Array);
            promoApps = new ArrayList<PromoApp>(ja.length());
            for (int i = 0; i < ja.length(); i++) {
                PromoApp pa = new PromoApp(ja.getJSONObject(i));
                promoApps.add(pa);
                if(ALog.PromoAppDebugable)
                    ALog.d(TAG, "parsed promo app, name:" +pa.mName + ", package:"+pa.mPackage);
            }
        } catch (JSONException e) {
            ALog.e(TAG, e.getMessage());
        }
        return promoApps;
    }
    
    /**
     * Example: if loaded at 10000 ms, a call at 15000 gives 5000 < 6000 and returns false, while a
     * call at 16000 returns true.
     */
    private static boolean timeToLoadNext() {
        long passTime = System.currentTimeMillis() - lastLoadConfigTime;
        if(ALog.Debugable)
            ALog.d(TAG, "Check time pass -- Since last load json, time passed - "+ passTime);
        return passTime >= LoadConfigTimeThreshold;
    }
    
    /**
     * getAllLocalPromoApps treats a null result as no stored file.
     */
    public static String readConfigFromLocal(Context context) {
        String json = FileUtil.readTextFileFromLocal(context, Local_App_Config_Json_File_Name);
        return json;
    }
    
    /**
     * Called only from remoteLoadGood after checkValid passed and parsing finished, so the saved
     * file always holds a validated config.
     */
    private static void writeConfigToLocal(Context context, String jsonConfig) {
        if(ALog.Debugable)
            ALog.d(TAG, "writing app config to local");
        FileUtil.writeTextFileToLocal(context, jsonConfig, Local_App_Config_Json_File_Name);
    }
    
}
