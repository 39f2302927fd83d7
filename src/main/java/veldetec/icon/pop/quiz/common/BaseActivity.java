/*
 * Base for the quiz activities: it adds game state, ads, surveys, optional Facebook support and
 * coin rewards on top of SimpleBaseActivity. onCreate builds the GameProcessor and promo manager,
 * fetches the application-wide video ad handler and sets up surveys. Each onStart then adjusts the
 * top bar and pays out any pending social rewards. onResume and onPause pass lifecycle events to
 * the video ad handler. Subclasses supply the title stats display and the activity getter, and the
 * other overrides give the parent class its layout ids and ad flags.
 */
package veldetec.icon.pop.quiz.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mimetra.ad.HouseAdKeeper;
import com.mimetra.ad.VideoAdBaseHandler;
import com.mimetra.ad.adapter.UnityAdsAdapter;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.SimpleBaseActivity;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.promotion.simple.DownloadAppPromoMgr;
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.util.SimpleFacebookUtil;
import com.sromku.simple.fb.SimpleFacebook;

import veldetec.icon.pop.quiz.common.ad.survey.SurveyMonetizeHandler;
import veldetec.icon.pop.quiz.common.db.GameDataDb;
import veldetec.icon.pop.quiz.common.iap.AmazonIapData;
import veldetec.icon.pop.quiz.common.util.Constants;
import veldetec.icon.pop.quiz.common.util.MyHouseAdData;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;
import veldetec.icon.pop.quiz.common.util.SettingsUtil;

public abstract class BaseActivity extends SimpleBaseActivity {
    static final String TAG = "BaseActivity";

    /**
     * Public so other code can read and change the player's coins through it; awardInstalledApp
     * may also create its database helper on demand.
     */
    public GameProcessor mGameProc;
    
    protected DownloadAppPromoMgr mDlAppMgr;
    
    View mAdView;

    protected SimpleFacebook mSimpleFacebook;
    
    /**
     * Stays null unless video ads are enabled in the app meta info; onResume and onPause check the
     * same flag before using it.
     */
    protected VideoAdBaseHandler mVideoAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGameProc = new GameProcessor(this);
        mDlAppMgr = new DownloadAppPromoMgr(this);
        // The Facebook client exists only when a subclass opts in through useFacebook and the OS
        // check passes; the same two-part test guards every later use of mSimpleFacebook.
        if (useFacebook() && ApplicationMetaInfo.isAndroidLaterThanGingerBread(this))
            mSimpleFacebook = SimpleFacebookUtil.getSimpleFbInstance(this);
        
        // Passing false only fetches the shared handler; init with the video ad id string runs
        // only when a subclass calls setupForVideoAd(true).
        setupForVideoAd(false);
        setupForSurvey(this);
    }
    
    public BaseApplication getBaseApplication() {
        // The cast requires the application class to extend BaseApplication, otherwise it throws
        // ClassCastException.
        return (BaseApplication) getApplication();
    }

    public UnityAdsAdapter getUnityAdsAdapter() {
        return getBaseApplication().getUnityAdsAdapter();
    }
    
    private void setupForSurvey(Activity act) {
        // Surveys are set up only when both meta-info survey flags are on.
        if (ApplicationMetaInfo.IsSurveyInAllPageEnable(act) &&
                ApplicationMetaInfo.isPollfishEnable(act)) {
            SurveyMonetizeHandler.setupForSurvey(this);
        }
    }
    
    protected void setupForVideoAd(boolean callInitMethod) {
        if (ApplicationMetaInfo.isVideoAdEnable(this)) {
            mVideoAd = getBaseApplication().getVideoAdHandler();
            if (callInitMethod)
                mVideoAd.init(this, getString(R.string.ad_video_vungle_id));
        }
    }
    
    protected void handleRealProjectDifferentLook() {
        // Not every layout has little_bar; when it is missing the method does nothing.
        View littleBar = findViewById(R.id.little_bar);
        if (littleBar != null) {
            if (ProjectConstants.hmShowTopBarLittleBar(this))
                littleBar.setVisibility(View.VISIBLE);
            else
                littleBar.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected boolean displayAd() {
        AmazonIapData iap = AmazonIapData.getInstance(this);
        // Ads are shown unless the remove-ads SKU is entitled: after that purchase isEntitleSku is
        // true, so this returns false and ads are hidden.
        boolean isRemoveAd = iap.isEntitleSku(AmazonIapData.getInstance(this).IAP_REMOVE_AD);
        return !isRemoveAd;
    }
    
    @Override
    protected boolean handlePopupAdInSimpleBaseActivity() {
        return true;
    }
    
    @Override
    protected boolean isAutoShowPopupAd() {
        return true;
    }
    
    public void checkIfAwardFacebookOrTwitter() {
        // Records whether any reward was paid, so the title stats are redrawn once at the end
        // rather than after each reward.
        boolean changed = false;
        // Each reward block pays only when its action is recorded and its awarded flag is still
        // unset. Setting the flag afterwards makes every action pay once. The coin count is read
        // before the award, so with 250 coins and a 100-coin constant the dialog shows 350,
        // originally 250.
        if (!SettingsUtil.isFbShareAwarded(this) && SettingsUtil.isFbShared(this)) {
            int originalCoins = mGameProc.getGameData().getAvailableCoins();
            mGameProc.awardShareOnFb();
            SettingsUtil.setFbShareAwarded(this, true);
            changed = true;
            String msg = "You have been awarded 100 coins for share the app on facebook. "+
                    "Thank you! \n\nNow you have "+(originalCoins+GameProcessor.AWARD_SHARE_FB)+" coins "+
                    "(originally "+originalCoins+" coins).";
            
            DialogUtil.showNormalInfoDialog(this, msg, R.string.award_free_coins, R.string.close).show();
        }
        
        // Index 1 stands for the first Facebook page; the second page reuses this variable as
        // index 2, and both pay through awardLikeOnFb.
        int likePageInd = 1;
        if (!SettingsUtil.isFbLikeAwarded(this, likePageInd) && SettingsUtil.isFbLiked(this, likePageInd)) {
            int originalCoins = mGameProc.getGameData().getAvailableCoins();
            mGameProc.awardLikeOnFb();
            SettingsUtil.setFbLikedAwarded(this, true, likePageInd);
            changed = true;
            
            String msg = "You have been awarded 100 coins for liking us on facebook "+
                    likePageInd+". Thank you! \n\nNow you have "+(originalCoins+GameProcessor.AWARD_LIKE_FB)+" coins "+
                    "(originally "+originalCoins+" coins).";
            
            DialogUtil.showNormalInfoDialog(this, msg, R.string.award_free_coins, R.string.close).show();
        }
        
        // The second page is checked only when the project flag says there are two pages to like.
        if (ProjectConstants.hmHas2FbPageToLike(this)) {
            ++likePageInd;
            if (!SettingsUtil.isFbLikeAwarded(this, likePageInd) && SettingsUtil.isFbLiked(this, likePageInd)) {
                int originalCoins = mGameProc.getGameData().getAvailableCoins();
                mGameProc.awardLikeOnFb();
                SettingsUtil.setFbLikedAwarded(this, true, likePageInd);
                changed = true;
                
                String msg = "You have been awarded 100 coins for liking us on facebook "+
                        likePageInd+". Thank you! \n\nNow you have "+(originalCoins+GameProcessor.AWARD_LIKE_FB)+" coins "+
                        "(originally "+originalCoins+" coins).";
                
                DialogUtil.showNormalInfoDialog(this, msg, R.string.award_free_coins, R.string.close).show();
            }
        }
        
        if (!SettingsUtil.isTwitterSharedAwarded(this) && SettingsUtil.isTwitterShared(this)) {
            int originalCoins = mGameProc.getGameData().getAvailableCoins();
            mGameProc.awardShareOnTwitter();
            SettingsUtil.setTwitterSharedAwarded(this, true);
            changed = true;
            
            String msg = "You have been awarded 100 coins for sharing on twitter. "+
                    "Thank you! \n\nNow you have "+(originalCoins+GameProcessor.AWARD_SHARE_TWITTER)+" coins "+
                    "(originally "+originalCoins+" coins).";
            
            DialogUtil.showNormalInfoDialog(this, msg, R.string.award_free_coins, R.string.close).show();
        }
        
        if (!SettingsUtil.isTwitterFollowedAwarded(this) && SettingsUtil.isTwitterFollowed(this)) {
            int originalCoins = mGameProc.getGameData().getAvailableCoins();
            mGameProc.awardFollowTwitter();
            SettingsUtil.setTwitterFollowedAwarded(this, true);
            changed = true;
            
            String msg = "You have been awarded 100 coins for following us on twitter. "+
                    "Thank you! \n\nNow you have "+(originalCoins+GameProcessor.AWARD_FOLLOW_TWITTER)+" coins "+
                    "(originally "+originalCoins+" coins).";
            
            DialogUtil.showNormalInfoDialog(this, msg, R.string.award_free_coins, R.string.close).show();
        }
        
        // The +1 state comes from SettingsCommonUtil, while the awarded flag is kept through
        // SettingsUtil like the others.
        if (!SettingsUtil.isGooglePlusOneAwarded(this) && SettingsCommonUtil.isAppPlusOne(this)) {
            int originalCoins = mGameProc.getGameData().getAvailableCoins();
            mGameProc.awardGooglePlusAddOne();
            SettingsUtil.setGooglePlusOneAwarded(this, true);
            changed = true;
            
            String msg = "You have been awarded 100 coins for +1 on Google Play. "+
                    "Thank you! \n\nNow you have "+(originalCoins+GameProcessor.AWARD_GOOGLE_PLUS_ADD_ONE)+" coins "+
                    "(originally "+originalCoins+" coins).";
            
            DialogUtil.showNormalInfoDialog(this, msg, R.string.award_free_coins, R.string.close).show();
        }
        
        if (!SettingsUtil.isYoutubeSubscribedAwarded(this) && SettingsUtil.isYoutubeSubscribed(this)) {
            int originalCoins = mGameProc.getGameData().getAvailableCoins();
            mGameProc.awardSubscribeYoutube();
            SettingsUtil.setYoutubeSubscribedAwarded(this, true);
            changed = true;
            
            String msg = "You have been awarded 100 coins for subscribing youtube. "+
                    "Thank you! \n\nNow you have "+(originalCoins+GameProcessor.AWARD_Subscribe_Youtube)+" coins "+
                    "(originally "+originalCoins+" coins).";
            
            DialogUtil.showNormalInfoDialog(this, msg, R.string.award_free_coins, R.string.close).show();
        }
        
        // Each subclass decides through displayTitleGameStats how the new coin total is shown.
        if (changed)
            displayTitleGameStats();
    }
    
    @Override
    protected void awardInstalledApp(boolean installFirstTime, String appName) {
        // mGdDb can be null at this point, so it is created before addAwardCoins writes to it.
        if (mGameProc.mGdDb == null)
            mGameProc.mGdDb = new GameDataDb(this);
        
        int originalCoins = mGameProc.getGameData().getAvailableCoins();
        // A first install pays AWARD_DOWNLOAD_GAME and a repeat pays
        // AWARD_DOWNLOAD_GAME_MULTIPLE_TIMES; the dialog adds that amount to the count read just
        // before.
        int awardCounts = installFirstTime ? GameProcessor.AWARD_DOWNLOAD_GAME : GameProcessor.AWARD_DOWNLOAD_GAME_MULTIPLE_TIMES;
        // The coins go straight to the database, without the title stats refresh that
        // checkIfAwardFacebookOrTwitter does.
        mGameProc.mGdDb.addAwardCoins(awardCounts);
        if (installFirstTime) {
            String info = "You have been awarded "+awardCounts+
                    " coins for installing "+appName+
                    ". Thank you! \n\nNow you have "+
                    (originalCoins+awardCounts)+
                    " coins (originally "+originalCoins+" coins).";
            
            DialogUtil.showNormalInfoDialog(this, info, R.string.award_coins, R.string.close).show();
        }
        else {
            String info = "You have been awarded only "+awardCounts+
                    " coins, since it's not the first time installing "+appName+
                    ". Thank you! \n\nNow you have "+
                    (originalCoins+awardCounts)+
                    " coins (originally "+originalCoins+" coins).";
            
            DialogUtil.showNormalInfoDialog(this, info, R.string.award_coins, R.string.close).show();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results reach the Facebook client only under the same guard that created it in onCreate.
        if (useFacebook() && ApplicationMetaInfo.isAndroidLaterThanGingerBread(this))
            mSimpleFacebook.onActivityResult(this, requestCode, resultCode, data);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the bar's visibility follows the current project setting even
        // after setContentView in a subclass.
        handleRealProjectDifferentLook();
        // Checked on every start, so rewards recorded since the last start are paid as soon as the
        // activity is visible again.
        checkIfAwardFacebookOrTwitter();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (useFacebook() && ApplicationMetaInfo.isAndroidLaterThanGingerBread(this))
            mSimpleFacebook = SimpleFacebook.getInstance(this);
        
        // Under the same flag as setupForVideoAd, so mVideoAd is not null here.
        if (ApplicationMetaInfo.isVideoAdEnable(this))
            mVideoAd.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onResume call so the video ad handler sees both sides of the lifecycle.
        if (ApplicationMetaInfo.isVideoAdEnable(this))
            mVideoAd.onPause(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Off by default; a subclass returns true to create and use the Facebook client.
     */
    protected boolean useFacebook() {
        return false;
    }

    /**
     * Called after social rewards are paid, to show the new coin total.
     */
    protected abstract void displayTitleGameStats();

    protected abstract ActivityClassGetterBase getActivityGetter();
    
    @Override
    protected boolean runGcOnDestory() {
        // Tells the parent class to run garbage collection on destroy.
        return true;
    }

    @Override
    protected int getAdViewId() {
        // Banner and house ad views are looked up by these ids, so every layout that shows ads
        // needs them.
        return R.id.adsBottom;
    }

    @Override
    protected String getAdUniqueId() {
        // The banner ad unit id is taken from Constants for this context.
        return Constants.getAdmobBannerId(this);
    }
    

    @Override
    protected int getHouseAdViewId() {
        return R.id.houseAdImgView;
    }

    @Override
    protected HouseAdKeeper.HouseAdData getHouseAdData() {
        // The same MyHouseAdData instance is used in promo below.
        return MyHouseAdData.instance(this);
    }
    
    @Override
    public void promo(View v) {
        // Logs the package of the house ad being promoted only when debug logging is on.
        if (ALog.Debugable) ALog.d(TAG, "promo the house ad -- "+HouseAdKeeper.currentHouseAdPkg);
        // Promotes whichever house ad HouseAdKeeper currently holds, using this app's house ad
        // data.
        HouseAdKeeper.instance(this, MyHouseAdData.instance(this)).promoHouseAd(this);
    }

    @Override
    protected int getPromoDialogAwardType() {
        return 1;
    }

}
