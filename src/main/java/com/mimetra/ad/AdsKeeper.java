/*
 * Puts banner ads into an activity's container: a house-ad image is filled in first if enabled,
 * then one AdMob banner view, held in a static field and shared by every caller, is created or
 * reused and moved into the container. A new banner is created when none exists or the caller's
 * flag is false, and otherwise on every sixth call. All state is static, so the call counter,
 * cached id and banner are shared across activities. The lifecycle methods forward resume, pause
 * and destroy to that banner; destroy clears it so the next placement builds a new one.
 */
package com.mimetra.ad;

import ad.util.googleplayservices.AdUtil;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mimetra.R;
import com.mimetra.app.config.ConfigManager;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.content.GlobalSettings;
import com.mimetra.util.ALog;
import com.google.android.gms.ads.AdView;

public class  AdsKeeper {
	static final String TAG = "AdsKeeper";

	/* use admob */
	public static final int USE_ADMOB = 1;
	/* use adwhirl */
	public static final int USE_ADWHIRL = 2;
	
	private static Animation fadeIn;
	private static AnimationSet animation;
	/**
	 * Set to 1 once a house ad has been placed and never reset in this class.
	 */
	static int checkSubViewCount = 0;
	/*
	 * Counts the calls of putAdsHere. Every Threshold_Count_To_Check_Admob_Banner-th call 
	 * the admob banner ad is created again.
	 * */
	static int countToCheckAdmobBanner = 0;
	static final int Threshold_Count_To_Check_Admob_Banner = 6;
	private static AdView admobBannerAdView;
	/**
	 * Resolved on the first enabled call and reused by all later calls.
	 */
	static String admobId = null;
	
	static {
		setup();
	}
	/**
	 * Builds a 2000 ms fade from transparent to opaque that slows toward its end, wrapped in a set
	 * that does not share its interpolator.
	 */
	private static void setup() {
		fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(2000);
		
		animation = new AnimationSet(false);
		animation.addAnimation(fadeIn);
	}
	
	/**
	 * hostView is searched only when adHostActivity is null; the counter and the banner advance
	 * only when isAdBannerEnable is true.
	 */
	public static void putAdsHere(Activity adHostActivity, View hostView, int showAdGroupId, int ad_mod, String adUnitId, int houseAdId, HouseAdKeeper.HouseAdData houseAdData, boolean active3ThAdNeedShow, boolean isAdBannerEnable) {
		
		/* First decide to display house banner ad */
		if(ApplicationMetaInfo.isHouseBannerAdEnable(adHostActivity)){
			putHouseAd(adHostActivity, hostView, houseAdId, houseAdData);
			checkSubViewCount=1;
		}
		
		if(!isAdBannerEnable){
			ALog.i(TAG, "putAdsHere -- isAdBannerEnable is false. 3rd party banner ad will NOT be shown.");
		}else{
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	
		    if(admobId==null)admobId = getAdmobBannerId(adHostActivity);
		    // Reaching here with null means neither the stored setting, the resource string nor
		    // remote config gave an id.
		    if(admobId==null)throw new IllegalStateException("admobId is null!");
		    
		    countToCheckAdmobBanner ++;
		    int adViewInAdHostCount = 0;
		    boolean createNewAdmobAd = false;
		    if(adHostActivity!=null){
			    ViewGroup showAdViewGroup = (ViewGroup) adHostActivity.findViewById(showAdGroupId);
			    adViewInAdHostCount = showAdViewGroup.getChildCount();
		    	if(adViewInAdHostCount<=checkSubViewCount && admobBannerAdView != null){
		    	}
		    }
		    
		    if (ALog.Debugable) {
				ALog.d(TAG, "putAdsHere(), countToCheckAdmobBanner is "+countToCheckAdmobBanner+", adViewCountInAdHostActivity is "+adViewInAdHostCount+", admobBannerAdView = "+admobBannerAdView+", displayBannerAdInLastActivity = "+active3ThAdNeedShow);
			}
		    // An existing banner is kept while the caller's flag is true and replaced only when
		    // the counter is a multiple of 6: count 12 gives 12 % 6 == 0 and recreates it, while
		    // count 13 keeps it. Any other case creates a banner through ad_mod, and AdWhirl or an
		    // unknown mode throws.
		    if (admobBannerAdView != null && active3ThAdNeedShow) {
		    	if ((countToCheckAdmobBanner%Threshold_Count_To_Check_Admob_Banner) == 0) {
		    		ALog.i(TAG, "putAdsHere(), countToCheckAdmobBanner meet condition, ready to creat admob banner ad again.");
		    		createNewAdmobAd = true;
		    		createAdmobBannerAd(adHostActivity);
				}
			}else {
				if (ad_mod == USE_ADMOB)  {
					createNewAdmobAd = true;
					createAdmobBannerAd(adHostActivity);
				}else if (ad_mod == USE_ADWHIRL) {
					throw new IllegalStateException("Not support AdWhirl now!");
				} else {
					throw new IllegalArgumentException("ad_mod is error : "+ad_mod);
				}
			}
			
		    /* Remove all child views except houseAd_imgView and the admob banner */
			if(adHostActivity!=null){
				ViewGroup viewGroup = (ViewGroup) adHostActivity.findViewById(showAdGroupId);
				if(viewGroup!=null){
			    	int childCount = viewGroup.getChildCount();
			    	// Walking from the last child down keeps the indexes of children not yet
			    	// visited unchanged as views are removed. A banner just replaced is no longer
			    	// admobBannerAdView, so this loop drops it too.
			    	for(int i=childCount-1;i>=0;i--){
			    		View v = viewGroup.getChildAt(i);
			    		if(v!=null && v.getId()!= R.id.houseAdImgView && admobBannerAdView!=v){
			    			viewGroup.removeViewAt(i);
			    		}
			    	}
			    	addViewToContainer(viewGroup, createNewAdmobAd, relativeParams);
				}
			}else{
				ViewGroup viewGroup = (ViewGroup) hostView.findViewById(showAdGroupId);
				addViewToContainer(viewGroup, createNewAdmobAd, relativeParams);
			}
			
			
		}
	}

	/**
	 * Needs admobBannerAdView to be non-null. A view can have only one parent, so the banner is
	 * detached from any other container before it is added here, and nothing changes if it already
	 * sits in this group.
	 */
	private static void addViewToContainer(ViewGroup viewGroupToBeAdded, boolean newAd, RelativeLayout.LayoutParams relativeParams) {
		boolean ifNeedToAddAdView = false;
		ViewGroup adMobParent = (ViewGroup)admobBannerAdView.getParent();
		
		/*
		 * Determint whether need to add the admob banner ad view to the viewGroupToBeAdded.
		 * */
		if(adMobParent==null){
			ifNeedToAddAdView = true;
		}else if(adMobParent!=null && (adMobParent != viewGroupToBeAdded)){
			adMobParent.removeView(admobBannerAdView);
			ifNeedToAddAdView = true;
		}else if(adMobParent!=null && (adMobParent == viewGroupToBeAdded)){
			ifNeedToAddAdView = false;
		}
		
		if(ifNeedToAddAdView){
			/*
			 * Add admob banner ad view to the viewGroupToBeAdded 
			 * */
			
			
			adMobParent = (ViewGroup)admobBannerAdView.getParent();
			if(adMobParent!=null && (adMobParent != viewGroupToBeAdded)){//remove the adview which will occupy but stay in another group!
				adMobParent.removeView(admobBannerAdView);
				viewGroupToBeAdded.addView(admobBannerAdView, relativeParams );
			} else if(adMobParent==null){
				viewGroupToBeAdded.addView(admobBannerAdView, relativeParams );
			}
		}
	}

	/**
	 * The old banner is destroyed before the field is replaced, so only one live banner is kept.
	 */
	private static void createAdmobBannerAd(Activity adHostActivity) {
		ALog.i(TAG, "Create new admob banner ad.");
		if(admobBannerAdView!=null){
			admobBannerAdView.destroy();
			admobBannerAdView = null;
		}
		admobBannerAdView = AdUtil.createBannerAdViewAndLoadNewAdRequest(adHostActivity, admobId);
	}
	
	/**
	 * Remote config wins over the stored setting, which wins over the resource string; the
	 * resource is read only when the setting is null. The placeholder id is rejected with an
	 * exception.
	 */
	public static String getAdmobBannerId(Context ctx){
		String usedThePositon = null;
		String id = GlobalSettings.getStringSetting(ctx, "tag_banner_ad_admob_id");
		if(id==null){
			id = ctx.getText(R.string.ad_banner_admob_id).toString();
			usedThePositon = "[resource-string]";
		}
		
		/*
		 * get id from remote config
		 * */
		String configId = ConfigManager.getValidAdmobBannerId(ctx);
		if(configId != null ){
			id = configId;
			usedThePositon = "[remote-config-json]";
		}

		ALog.i(TAG, "Get the final admob banner id - "+id+", position - "+usedThePositon);
		if(id!=null && id.equals("fake_admob_banner_id")){
			/* the publish id is invalid!! please configure the right id thru the res/strings.xml file, the key string is ad_banner_admob_id */
			throw new IllegalStateException("Error! You have not config the Admob Banner Publish id");
		}
		return id;
	}
	
	/**
	 * When an unpromoted ad exists, its package and image are stored in HouseAdKeeper's static
	 * fields and the image replaces the view's picture; otherwise only a log line is written.
	 */
	private static void putHouseAd(Activity adHostActivity, View hostView, int houseAdViewId, HouseAdKeeper.HouseAdData houseAdData) {
		HouseAdKeeper keeper = HouseAdKeeper.instance(adHostActivity, houseAdData);
		HouseAdKeeper.HouseAd houseAd = keeper.getUnpromoedAd(adHostActivity);
		if (houseAd == null) {
			ALog.d(TAG, "No house ad to promo.");
		}else{
			HouseAdKeeper.currentHouseAdPkg = houseAd.mPackage;
			HouseAdKeeper.currentHouseAdImg = houseAd.mBannerImage;
			/* Override the imageview's bg image with house ad */
			ImageView houseAdImgView = (ImageView) adHostActivity.findViewById(houseAdViewId);
			if(houseAdImgView!=null)houseAdImgView.setImageResource(houseAd.mBannerImage);
		}
	}

	public static void onResumeBannerAd(Activity adHostActivity, int bannerAdContainer) {
		ViewGroup viewGroup = (ViewGroup) adHostActivity.findViewById(bannerAdContainer);
	    // Acts only when this activity has the container and a banner exists; it does not check
	    // that the banner sits in that container.
	    if (viewGroup != null && admobBannerAdView != null) {
	    	admobBannerAdView.resume();
	    }
	}

	public static void onPauseBannerAd(Activity adHostActivity, int bannerAdContainer) {
		ViewGroup viewGroup = (ViewGroup) adHostActivity.findViewById(bannerAdContainer);
	    if (viewGroup != null && admobBannerAdView != null) {
	    	admobBannerAdView.pause();
	    }
	}

	/**
	 * Clearing the field makes the next putAdsHere create a new banner through ad_mod. A banner
	 * shown in another activity's container stays with it.
	 */
	public static void onDestroyBannerAd(Activity adHostActivity, int bannerAdContainer) {
		ViewGroup viewGroup = (ViewGroup) adHostActivity.findViewById(bannerAdContainer);
	    // The banner is destroyed only if it is unattached or attached to this activity's
	    // container. If destroy throws, the assignment below is skipped and the field keeps the
	    // view.
	    if (viewGroup != null && (admobBannerAdView == null || admobBannerAdView.getParent() == null
	    		|| admobBannerAdView.getParent() == viewGroup)) {
	    	try {
				if(admobBannerAdView!=null)
					admobBannerAdView.destroy();
				admobBannerAdView=null;
			} catch (Exception e) {
				e.printStackTrace();
				ALog.e(TAG, e.getMessage());
			}
	    }
	}

}
