/*
 * Builds the dialog that lists ways to earn free coins: rating the app, liking one or two Facebook
 * pages, sharing on Facebook or Twitter, following on Twitter, Google Plus, subscribing on YouTube
 * and watching a video ad. onCreate loads a layout chosen by ProjectConstants and passes each row
 * to setupCoinsRow, which fills in the icon, text and coin count. A row is enabled only while the
 * matching settings flag says the action is not done yet. Most click handlers open an outside page
 * or share flow and then write that flag. The video row goes through the activity's
 * UnityAdsAdapter and awards coins through GameProcessor only for an unskipped video.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.ad.adapter.UnityAdsAdapter;
import com.mimetra.ad.adapter.listener.UnityAdsCustomListener;
import com.mimetra.ad.adapter.listener.UnityAdsCustomListenerBase;
import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.util.SimpleFacebookUtil;
import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.BaseActivity;
import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;
import veldetec.icon.pop.quiz.common.util.SettingsUtil;
import veldetec.icon.pop.quiz.common.util.SoundManager;

/**
 * Needs a BaseActivity rather than a plain Activity because the share row calls its
 * checkIfAwardFacebookOrTwitter and the video row uses its getUnityAdsAdapter.
 */
public class FreeCoinsDialog extends Dialog {
    static final String TAG = "FreeCoinsDialog";

    BaseActivity mAct;
    GameProcessor mGameProc;

    public FreeCoinsDialog(BaseActivity act, GameProcessor gp) {
        super(act, R.style.Dialog);
        mAct = act;
        mGameProc = gp;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from ProjectConstants for this activity and must contain every row id
        // looked up below, since each findViewById result is used directly.
        setContentView(ProjectConstants.getFreeCoinsDialogLayout(mAct));
        
        View view = findViewById(R.id.layout_rate_coins);
        // When the rate award is switched off the row is removed with GONE. Otherwise it stays
        // enabled until SettingsCommonUtil reports the rate award as granted, which is a different
        // flag from the rated flag the click writes.
        if(!ApplicationMetaInfo.isAwardRateEnable()) {
        	view.setVisibility(View.GONE);
        } else {
            setupCoinsRow(view, R.drawable.icon_rate_star, R.string.to_rate_game, GameProcessor.AWARD_RATE_APP_COUNT, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.playButtonSound(mAct);
                    IntentUtil.go2MarketByPackageName(mAct, mAct.getPackageName());
                    // The rated flag is written as soon as the store is opened, without waiting
                    // for the user to come back.
                    SettingsCommonUtil.setAppRated(mAct, true);
                }
            }, !SettingsCommonUtil.isAwardedRateApp(mAct), false);
        }
        
        view = findViewById(R.id.layout_fb_coins);
        setupCoinsRow(view, R.drawable.icon_fb_like_1, R.string.like_on_facebook_page_1, GameProcessor.AWARD_LIKE_FB, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playButtonSound(mAct);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAct.getText(R.string.like_facebook_url).toString()));
                mAct.startActivity(intent);
                // The trailing 1 selects the first page's liked flag and the second page's row
                // uses 2, so each like is enabled and recorded on its own.
                SettingsUtil.setFbLiked(mAct, true, 1);
            }
        }, !SettingsUtil.isFbLiked(mAct, 1), false);
        
        view = findViewById(R.id.layout_fb_2_coins);
        // The second page row shows only when the project has a second page. Its URL is read and
        // checked here, when the dialog is created, so a missing value fails at once rather than
        // on click.
        if(!ProjectConstants.hmHas2FbPageToLike(mAct)) {
        	view.setVisibility(View.GONE);
        } else {
    		final String urlString = AppConfig.getFbPage2(mAct);
    		if(urlString == null) { 
    			throw new IllegalStateException("The FB Like Page 2 has not been set! It's " + urlString);
    		}
        	
            setupCoinsRow(view, R.drawable.icon_fb_like_2, R.string.like_on_facebook_page_2, GameProcessor.AWARD_LIKE_FB, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.playButtonSound(mAct);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                    mAct.startActivity(intent);
                    SettingsUtil.setFbLiked(mAct, true, 2);
                }
            }, !SettingsUtil.isFbLiked(mAct, 2), false);
        }

        // The Facebook share row is enabled only when nothing has been shared yet and the device
        // runs an Android version later than Gingerbread; otherwise it is drawn as disabled.
        view = findViewById(R.id.layout_fb_share_coins);
        setupCoinsRow(view, R.drawable.facebook_icon, R.string.share_on_facebook_1, GameProcessor.AWARD_SHARE_FB, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playButtonSound(mAct);
				// Unlike the other rows, the shared flag is set only inside the callback given to
				// publishPhoto, and the activity is then asked to check for the Facebook or
				// Twitter award.
				SimpleFacebookUtil.publishPhoto(mAct, new Runnable() {
					@Override
					public void run() {
						SettingsUtil.setFbShared(mAct, true);
						mAct.checkIfAwardFacebookOrTwitter();
					}
				}, "message", 
						mAct.getText(R.string.app_title_agg).toString(),
						mAct.getText(R.string.app_name).toString(), 
						mGameProc.getAppShortDescForShare(),
						mAct.getText(R.string.app_icon_url).toString(),  
						GameProcessor.getAppInStoreUrl(mAct, GameProcessor.AppUrlType.Default), 
						true);
            }
        }, !SettingsUtil.isFbShared(mAct) && ApplicationMetaInfo.isAndroidLaterThanGingerBread(mAct), false);
        
        view = findViewById(R.id.layout_twitter_share_coins);
        setupCoinsRow(view, R.drawable.icon_twitter_2, R.string.share_twitter_1, GameProcessor.AWARD_SHARE_TWITTER, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playButtonSound(mAct);
                IntentUtil.tryToShareViaTwitter(mAct, mAct.getString(R.string.app_share_string), mGameProc.getAppShortDescForShare());
                // The Twitter shared flag is recorded right after the share is attempted, whatever
                // the user then does in the share screen.
                SettingsUtil.setTwitterShared(mAct, true);
            }
        }, !SettingsUtil.isTwitterShared(mAct), false);
        
        view = findViewById(R.id.layout_twitter_coins);
        setupCoinsRow(view, R.drawable.twitter_icon, R.string.follow_twitter_1, GameProcessor.AWARD_FOLLOW_TWITTER, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playButtonSound(mAct);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAct.getText(R.string.follow_twitter_url).toString()));
                mAct.startActivity(intent);
                SettingsUtil.setTwitterFollowed(mAct, true);
            }
        }, !SettingsUtil.isTwitterFollowed(mAct), false);
        
        view = findViewById(R.id.layout_googleplus_coins);
        // The final argument passes true as onlyForGooglePlay, so this row, like the video row, is
        // hidden on Amazon builds.
        setupCoinsRow(view, R.drawable.gplus_2, R.string.gplus_add_1, GameProcessor.AWARD_GOOGLE_PLUS_ADD_ONE, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                SoundManager.playButtonSound(mAct);
                IntentUtil.go2MarketByPackageName(mAct, mAct.getPackageName());
				SettingsCommonUtil.setAppPlusOne(mAct, true);
			}
		}, !SettingsCommonUtil.isAppPlusOne(mAct), true);

        view = findViewById(R.id.layout_subscribe_youtube_coins);
        setupCoinsRow(view, R.drawable.icon_youtube, R.string.subscribe_youtube, GameProcessor.AWARD_Subscribe_Youtube, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playButtonSound(mAct);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAct.getText(R.string.subscribe_youtube_url).toString()));
                mAct.startActivity(intent);
                SettingsUtil.setYoutubeSubscribed(mAct, true);
            }
        }, !SettingsUtil.isYoutubeSubscribed(mAct), false);
        
        // Set up after the fixed rows; it fetches the activity's ad adapter once, and every click
        // on the row reuses it.
        setupWatchVideoUnityAds();
        
        View btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeCoinsDialog.this.cancel();
            }
        });
        
        // Runs after every row has its content and visibility set, and covers the whole window's
        // view tree.
        LayoutAdjuster.adjustAll(mAct, getWindow().getDecorView());
    }
    
    /**
     * When video ads are enabled, the row is always clickable and Google Play only. Each click
     * installs a fresh listener on the shared adapter and shows the ad. When the ad is hidden, the
     * listener shows an award or a no-award dialog depending on whether the video was skipped.
     */
    private void setupWatchVideoUnityAds() {
    	final View view = findViewById(R.id.layout_watch_video_coins);
    	if(!ApplicationMetaInfo.isUnityVideoAdsEnable(mAct)) {
    		view.setVisibility(View.GONE);
    	} else {
        	final UnityAdsAdapter unityAds = mAct.getUnityAdsAdapter();
    		setupCoinsRow(view, R.drawable.icon_watch_video, R.string.watch_video_ad, GameProcessor.AWARD_Watch_Video_Ad, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.playButtonSound(mAct);
                	// Both adapter checks must pass. If either fails, the user sees a
                	// no-video-available dialog and no listener is installed.
                	if(unityAds.canShow() && unityAds.canShowAds()) {
                		UnityAdsCustomListener listener = new UnityAdsCustomListenerBase() {

                			// Starts as true, so an ad hidden without onVideoCompleted ever firing
                			// is treated as skipped and grants nothing.
                			boolean mSkipped = true;
                			
            				@Override
    						public void onVideoCompleted(String itemKey, boolean skipped) {
    							// Stores the ad's own skipped value; a video watched to the end
    							// leaves false here for onHide to read.
    							mSkipped = skipped;
    							ALog.i(TAG, "onVideoCompleted() unityAds, skipped - " + mSkipped);
    						}
    						
    						@Override
    						public void onHide() {
    							// Show the result dialogs on the UI thread
    							mAct.runOnUiThread(new Runnable() {
    								@Override
    								public void run() {
    									ALog.i(TAG, "onHide() unityAds, mSkipped - " + mSkipped);
    									// Only an unskipped video calls awardWatchVideoAd; the
    									// message text shown with it is fixed in this string.
    									if(!mSkipped) {
    						        		mGameProc.awardWatchVideoAd(); 		            	
    						            	DialogUtil.showNormalInfoDialog(mAct, 
    						            			"\nYou have been awarded 10 coins for watching the video.\n",
    						            			R.string.award_free_coins,
    						            			-1).show();
    									} else {
    						            	DialogUtil.showNormalInfoDialog(mAct, 
    						            			R.string.video_complete_no_award,
    						            			R.string.watch_video_ad,
    						            			-1).show();
    									}
    								}
    							});
    						}
                		};

                		// The listener on the shared adapter is replaced on every click, so
                		// callbacks from this show reach the listener built for it.
                		unityAds.setListener(listener);
                		unityAds.show();
                	} else {
		            	DialogUtil.showNormalInfoDialog(mAct, 
		            			R.string.no_video_ad_available,
		            			R.string.watch_video_ad,
		            			-1).show();
                	}
                }
            }, true, true);
    	}
    }
    
    /**
     * Fills a row's icon, text and coin count. If enable is false, it shows the disabled line and
     * makes the row unclickable without attaching onClick; otherwise it hides the line and
     * attaches onClick. When onlyForGooglePlay is false the row's visibility is left alone, so a
     * row hidden earlier stays hidden.
     */
    private void setupCoinsRow(View view, int iconResId, int freeItemTextResId, int freeItemCoinsNumber, 
    		View.OnClickListener onClick, boolean enable, boolean onlyForGooglePlay) {
        ImageView iv = (ImageView) view.findViewById(R.id.free_award_icon);
        iv.setImageResource(iconResId);
        
        TextView tv = (TextView) view.findViewById(R.id.free_award_text);
        tv.setText(freeItemTextResId);
        
        tv = (TextView) view.findViewById(R.id.free_award_coins_number);
        // The coin count is shown as plain decimal text; an award constant of 10 would display as
        // 10.
        tv.setText(String.valueOf(freeItemCoinsNumber));
        
        if(!enable) {
            view.findViewById(R.id.disabled_line).setVisibility(View.VISIBLE);
            view.setClickable(false);
        } else {
            view.findViewById(R.id.disabled_line).setVisibility(View.GONE);
            view.setClickable(true);
            view.setOnClickListener(onClick);
        }
        
        if(onlyForGooglePlay) {
        	if(ApplicationMetaInfo.isAmazonApp()) {
        		view.setVisibility(View.GONE);
        	} else {
        		view.setVisibility(View.VISIBLE);
        	}
        }
    }
}
