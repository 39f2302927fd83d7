/*
 * Activity shown as a transparent dialog that lists ways to earn free coins: rating, liking pages,
 * sharing, following, subscribing, watching a video ad and taking a survey. onCreate inflates the
 * layout chosen by ProjectConstants and fills each row through setupCoinsRow. That method sets the
 * icon, label and coin count, then either wires a click handler or shows the disabled line. Clicks
 * open external pages and store completion flags through SettingsUtil or SettingsCommonUtil, and
 * those flags decide whether a row is enabled the next time the activity is created. Video and
 * survey rewards arrive through provider callbacks, which post back to the UI thread before
 * touching views or mGameProc.
 */
package veldetec.icon.pop.quiz.common.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mimetra.ad.VideoAdEventListener;
import com.mimetra.ad.adapter.PollfishAdapter;
import com.mimetra.ad.adapter.UnityAdsAdapter;
import com.mimetra.ad.adapter.listener.PollfishCustomListener;
import com.mimetra.ad.adapter.listener.UnityAdsCustomListener;
import com.mimetra.ad.adapter.listener.UnityAdsCustomListenerBase;
import com.mimetra.app.BaseApplication;
import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.googleplayservices.PlusOneHelper;
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.util.SimpleFacebookUtil;
import com.mimetra.view.LayoutAdjuster;
import com.google.android.gms.plus.PlusOneButton;

import veldetec.icon.pop.quiz.common.ActivityClassGetterBase;
import veldetec.icon.pop.quiz.common.BaseActivity;
import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;
import veldetec.icon.pop.quiz.common.util.SettingsUtil;
import veldetec.icon.pop.quiz.common.util.SoundManager;

public class FreeCoinsActivityDialog extends BaseActivity {
    static final String TAG = "FreeCoinsActivityDialog";

    /**
     * Passed to PlusOneHelper as the request code of the +1 flow.
     */
    private final static int PLUS_ONE_REQUEST_CODE = 0;
    PlusOneButton mPlusOneButton;
    PlusOneHelper mPlusOneHelper;

    /**
     * Written by the Pollfish callbacks and read by the survey row's click handler. It is true
     * only between a survey being received and that survey being completed or reported
     * unavailable.
     */
    boolean surveyReceived = false;
    /**
     * Starts at the basic survey award and switches to the playful amount when a playful survey
     * arrives. It feeds both the number shown on the row and the coins granted on completion.
     */
    int awardSurveyCoins = GameProcessor.AWARD_Take_Basic_Survey;

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        // Captured so the anonymous listeners below can pass the activity as a Context, because
        // inside them this refers to the listener.
        final FreeCoinsActivityDialog dialog = this;

        // The transparent window background lets only the layout's own panel show, so the activity
        // looks like a dialog over the previous screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(ProjectConstants.getFreeCoinsDialogLayout(this));

        // Set up its view
        View view = findViewById(R.id.layout_rate_coins);
        // The rate row is optional in the layout, so both branches test for null. When it is
        // shown, it stays enabled only until isAwardedRateApp returns true.
        if(view != null && !ApplicationMetaInfo.isAwardRateEnable()) {
        	view.setVisibility(View.GONE);
        } else if(view != null) {
	        setupCoinsRow(view, R.drawable.icon_rate_star, R.string.to_rate_game, GameProcessor.AWARD_RATE_APP_COUNT, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SoundManager.playButtonSound(dialog);
					IntentUtil.go2MarketByPackageName(dialog, getPackageName());
					// The rated flag is stored as soon as the store page is launched, whatever the
					// user then does there.
					SettingsCommonUtil.setAppRated(dialog, true);
				}
	        }, !SettingsCommonUtil.isAwardedRateApp(this), false);
        }
        
        // No null test here or for the rows below: setupCoinsRow dereferences the view, so each of
        // these row ids must exist in every free coins layout.
        view = findViewById(R.id.layout_fb_coins);
        setupCoinsRow(view, R.drawable.icon_fb_like_1, R.string.like_on_facebook_page_1, GameProcessor.AWARD_LIKE_FB, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playButtonSound(dialog);

				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(getText(R.string.like_facebook_url).toString()));
				startActivity(intent);
				
				// The trailing 1 selects the first page's flag, and the second page uses 2, so
				// each page is tracked on its own.
				SettingsUtil.setFbLiked(dialog, true, 1);
			}
        }, !SettingsUtil.isFbLiked(this, 1), false);
        
        view = findViewById(R.id.layout_fb_2_coins);
        if(!ProjectConstants.hmHas2FbPageToLike(this)) {
        	view.setVisibility(View.GONE);
        } else {
	        // The URL is read once and captured as final so the click handler opens the same
	        // address.
	        final String urlString = AppConfig.getFbPage2(this);
	        if(urlString == null) {
	        	throw new IllegalStateException("The FB Like Page 2 has not been set! It's " + urlString);
	        }		
	        
	        setupCoinsRow(view, R.drawable.icon_fb_like_2, R.string.like_on_facebook_page_2, GameProcessor.AWARD_LIKE_FB, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SoundManager.playButtonSound(dialog);
	
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(urlString));
					startActivity(intent);
					
					SettingsUtil.setFbLiked(dialog, true, 2);
				}
	        }, !SettingsUtil.isFbLiked(this, 2), false);
        }
        
        view = findViewById(R.id.layout_fb_share_coins);
        setupCoinsRow(view, R.drawable.facebook_icon, R.string.share_on_facebook_1, GameProcessor.AWARD_SHARE_FB, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playButtonSound(dialog);
				
				// The shared flag is set inside the Runnable handed to publishPhoto rather than at
				// click time, and checkIfAwardFacebookOrTwitter is called right after it.
				SimpleFacebookUtil.publishPhoto(dialog, new Runnable() {
					@Override
					public void run() {
						SettingsUtil.setFbShared(dialog, true);
						checkIfAwardFacebookOrTwitter();
					}
				}
				, "message", getText(R.string.app_title_agg).toString(), getText(R.string.app_name).toString()
				, mGameProc.getAppShortDescForShare(), getText(R.string.app_icon_url).toString(), GameProcessor.getAppInStoreUrl(dialog, GameProcessor.AppUrlType.Default), true);
				
			}
        }, !SettingsUtil.isFbShared(this) && ApplicationMetaInfo.isAndroidLaterThanGingerBread(this), false);

        view = findViewById(R.id.layout_twitter_share_coins);
        setupCoinsRow(view, R.drawable.icon_twitter_2, R.string.share_twitter_1, GameProcessor.AWARD_SHARE_TWITTER, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playButtonSound(dialog);

				IntentUtil.tryToShareViaTwitter(dialog, getString(R.string.app_share_string),
						mGameProc.getAppShortDescForShare());
				
				// The Twitter shared flag is stored right after the share attempt is started.
				SettingsUtil.setTwitterShared(dialog, true);
			}
        }, !SettingsUtil.isTwitterShared(this), false);
        
        view = findViewById(R.id.layout_twitter_coins);
        setupCoinsRow(view, R.drawable.twitter_icon, R.string.follow_twitter_1, GameProcessor.AWARD_FOLLOW_TWITTER, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playButtonSound(dialog);
				
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(getText(R.string.follow_twitter_url).toString()));
				startActivity(intent);

				SettingsUtil.setTwitterFollowed(dialog, true);
			}
        }, !SettingsUtil.isTwitterFollowed(this), false);

		// The +1 row is wired to open the store listing and passes onlyForGooglePlay as true, so
		// it is hidden when isAmazonApp returns true.
		setupPlusOneButtonForFakePlusOne();

        view = findViewById(R.id.layout_subscribe_youtube_coins);
        setupCoinsRow(view, R.drawable.icon_youtube, R.string.subscribe_youtube, GameProcessor.AWARD_Subscribe_Youtube, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playButtonSound(dialog);
				
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(getText(R.string.subscribe_youtube_url).toString()));
				startActivity(intent);

				SettingsUtil.setYoutubeSubscribed(dialog, true);
			}
        }, !SettingsUtil.isYoutubeSubscribed(this), false);
        
        // Both video setups fill the same row; only the provider that is enabled keeps it shown
        // and sets its click handler.
        setupWatchVideo();

        // When Unity Ads is disabled but the other video provider is enabled, the row keeps what
        // setupWatchVideo configured. When both are enabled, this call replaces the click
        // listener, because a view holds only one.
        setupWatchVideoUnityAds();
        
        setupPollfishSurvey();
        
        View btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});

		LayoutAdjuster.adjustAll(this, getWindow().getDecorView());

		setupForVideoAd(true);
		
		// The spinner is started last. Only the Pollfish callbacks in setupPollfishSurvey hide it
		// again.
		showProgressDialog();
    }

	private void showProgressDialog() {
		if(ApplicationMetaInfo.isVideoAdEnable(this) || ApplicationMetaInfo.isPollfishEnable(this)) {
			startSurveySpinnerLoading();
		}
	}

	private void setupPollfishSurvey() {
		final View view = findViewById(R.id.layout_survey_coins);
        if(!ApplicationMetaInfo.isPollfishEnable(this)) {
        	if(view != null) {
        		view.setVisibility(View.GONE);
        	}
        } else {
        	final FreeCoinsActivityDialog dialog = this;
        	final PollfishAdapter pollfish = ((BaseApplication)getApplication()).getPollfishAdapter();
        	// Builds the survey row from the current awardSurveyCoins. It runs once now and again
        	// on the UI thread after a survey arrives. For example, after a playful survey the row
        	// shows AWARD_Take_Playful_Survey instead of the basic amount.
        	final Runnable setupCoinsRowForSurvey = new Runnable() {
				@Override
				public void run() {
        			FreeCoinsActivityDialog.this.setupCoinsRow(view, R.drawable.icon_form
    						, R.string.take_survey_for_coins, awardSurveyCoins, new View.OnClickListener() {
        						@Override
        						public void onClick(View v) {
        							SoundManager.playButtonSound(dialog);

        							// Before any survey has been received, a click only shows an
        							// information dialog.
        							if(surveyReceived) {
        								pollfish.showSurvey();
        							} else {
		        						DialogUtil.showNormalInfoDialog(dialog, R.string.no_survey_available
		        								, R.string.take_survey_for_coins, -1).show();
        							}
        						}
                	        }, true, true);
				}
        	};
        	
        	setupCoinsRowForSurvey.run();
        	
		pollfish.setPollfishCustomListenerForIncentiveActivity(new PollfishCustomListener() {
				@Override
				public void onPollfishSurveyReceived(boolean playfulSurveys, int surveyPrice) {
					// Callbacks may arrive off the UI thread. stopSurveySpinnerLoading posts its
					// own view change, and the row rebuild is also posted.
					stopSurveySpinnerLoading();

					surveyReceived = true;
	        		// The award is only ever raised to the playful value and is not set back to
	        		// basic while this activity lives.
	        		if(playfulSurveys) {
	        			awardSurveyCoins = GameProcessor.AWARD_Take_Playful_Survey;
	        		}
					dialog.runOnUiThread(setupCoinsRowForSurvey);
				}
				
				@Override
				public void onPollfishSurveyNotAvailable() {
					surveyReceived = false;
					stopSurveySpinnerLoading();
				}
				
				@Override
				public void onPollfishSurveyCompleted(boolean playfulSurveys, int surveyPrice) {
	        		dialog.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Coins are granted from the current awardSurveyCoins. Clearing
							// surveyReceived makes the next click show the no-survey dialog until
							// another survey is received.
							mGameProc.addAwardCoins(awardSurveyCoins);

							surveyReceived = false;
							
							DialogUtil.showNormalInfoDialog(dialog, String.format(dialog.getString(R.string.award_some_coins_for_survey), awardSurveyCoins)
									, R.string.award_free_coins, -1).show();
						}
		        		
		        	});
				}
				
				@Override
				public void onPollfishClosed() {
					
				}
				
				@Override
				public void onUserNotEligible() {
					stopSurveySpinnerLoading();
				}
			});
        }
	}

	
	
	private void startSurveySpinnerLoading() {
		findViewById(R.id.pbHeaderProgress).setVisibility(View.VISIBLE);
	}
	
	private void stopSurveySpinnerLoading() {
		// The lookup runs on the calling thread and only the visibility change is posted.
		// runOnUiThread runs the change at once when already on the UI thread.
		final ProgressBar pb = (ProgressBar)findViewById(R.id.pbHeaderProgress);
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pb.setVisibility(View.GONE);
			}
			
		});
	}


	private void setupWatchVideo() {
		final View view = findViewById(R.id.layout_watch_video_coins);
        if(!ApplicationMetaInfo.isVideoAdEnable(this)) {
        	if(view != null) {
        		view.setVisibility(View.GONE);
        	}
        } else {
        	final FreeCoinsActivityDialog dialog = this;
        setupCoinsRow(view, R.drawable.icon_watch_video
				, R.string.watch_video_ad, GameProcessor.AWARD_Watch_Video_Ad, new View.OnClickListener() {
            		@Override
            		public void onClick(View v) {
            			SoundManager.playButtonSound(dialog);
            			
            			// A new listener is set on every click before playAd, replacing any
            			// earlier one. When no cached ad is available, only an information dialog
            			// is shown.
            			if(mVideoAd.isCachedAdAvailable(dialog)) {
            				mVideoAd.setEventListener(new VideoAdEventListener() {
            					@Override
            					public void onVideoView(final boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
            						dialog.runOnUiThread(new Runnable() {
            							@Override
    									public void run() {
            								ALog.i(TAG, "onVideoView, isCompletedView - " + isCompletedView);
            								// Coins are granted only for a completed view. A
            								// partial view shows the no-award dialog.
            								if(isCompletedView) {
            									mGameProc.awardWatchVideoAd();
            									DialogUtil.showNormalInfoDialog(dialog, "\nYou have been awarded 10 coins for watching the video.\n"
            											, R.string.award_free_coins, -1).show();
            								} else {
            									DialogUtil.showNormalInfoDialog(dialog, R.string.video_complete_no_award, R.string.watch_video_ad, -1).show();
            								}
        								}
            						});

            					}
								@Override
								public void onAdStart() {
									
								}
								@Override
								public void onAdEnd(boolean wasCallToActionClicked) {
									
								}
								@Override
								public void onCachedAdAvailable() {
									
								}
								@Override
								public void onAdUnavailable(String reason) {
									
								}
            				});
            				mVideoAd.playAd(dialog);
            			} else {
    						DialogUtil.showNormalInfoDialog(dialog, R.string.no_video_ad_available
    								, R.string.watch_video_ad, -1).show();
            			}
            		}
        }, true, true);
        }
	}
	
	private void setupWatchVideoUnityAds() {
		final View view = findViewById(R.id.layout_watch_video_coins);
        if(!ApplicationMetaInfo.isUnityVideoAdsEnable(this)) {
        	if(!ApplicationMetaInfo.isVideoAdEnable(this)) {
        		view.setVisibility(View.GONE);
        	}
        } else {
        	final FreeCoinsActivityDialog dialog = this;
        final UnityAdsAdapter unityAds = getUnityAdsAdapter();
        setupCoinsRow(view, R.drawable.icon_watch_video
				, R.string.watch_video_ad, GameProcessor.AWARD_Watch_Video_Ad, new View.OnClickListener() {
            		@Override
            		public void onClick(View v) {
            			SoundManager.playButtonSound(dialog);
            			
            			// Both canShow and canShowAds must be true before a listener is attached
            			// and the ad shown.
            			if(unityAds.canShow() && unityAds.canShowAds()) {
            		        UnityAdsCustomListener listener = new UnityAdsCustomListenerBase() {
            		            // Starts true, so if onHide fires without onVideoCompleted having
            		            // run, no coins are granted. A completed, unskipped video sets it
            		            // to false before the ad is hidden.
            		            boolean mSkipped = true;
            		        	
            		            @Override
            		            public void onVideoCompleted(String itemKey, boolean skipped) {
            		            	mSkipped = skipped;
                		            
            		            	ALog.i(TAG, "onVideoCompleted() unityAds, skipped - " + mSkipped);
            		            }

            		            @Override
            		            public void onHide () {
            						dialog.runOnUiThread(new Runnable() {
            							@Override
										public void run() {
            		            			ALog.i(TAG, "onHide() unityAds, mSkipped - " + mSkipped);
            								if(!mSkipped) {
                								mGameProc.awardWatchVideoAd();
                								DialogUtil.showNormalInfoDialog(dialog, "\nYou have been awarded 10 coins for watching the video.\n"
                										, R.string.award_free_coins, -1).show();
                							} else {
        										DialogUtil.showNormalInfoDialog(dialog, R.string.video_complete_no_award, R.string.watch_video_ad, -1).show();
                							}
										}
            						});
            		            }
            		        };
            				unityAds.setListener(listener);
            				unityAds.show();
            			} else {
    						DialogUtil.showNormalInfoDialog(dialog, R.string.no_video_ad_available
    								, R.string.watch_video_ad, -1).show();
            			}
            		}
        }, true, true);
        }
	}
		
	/**
	 * The view must contain free_award_icon, free_award_text, free_award_coins_number and
	 * disabled_line. Visibility is changed only when onlyForGooglePlay is true, so other rows keep
	 * any visibility set earlier, while rows passing true are shown again unless isAmazonApp
	 * returns true.
	 */
	private void setupCoinsRow(View view, int iconResId, int freeItemTextResId, int freeItemCoinsNumber, View.OnClickListener onClick, boolean enable, boolean onlyForGooglePlay) {
		ImageView iv = (ImageView)view.findViewById(R.id.free_award_icon);
		iv.setImageResource(iconResId);
		
		TextView tv = (TextView)view.findViewById(R.id.free_award_text);
		tv.setText(freeItemTextResId);
		
		TextView tv1 = (TextView)view.findViewById(R.id.free_award_coins_number);
		// String.valueOf is needed because setText with an int treats the value as a string
		// resource id. For example, 10 is shown as the text "10".
		tv1.setText(String.valueOf(freeItemCoinsNumber));
		
		// A disabled row shows the strike line and is made unclickable, and no listener is set on
		// it in this call.
		if(!enable) {
			View v = view.findViewById(R.id.disabled_line);
			v.setVisibility(View.VISIBLE);
			view.setClickable(false);
		} else {
			View v = view.findViewById(R.id.disabled_line);
			v.setVisibility(View.GONE);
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
	
	private void setupPlusOneButtonForFakePlusOne() {
		final FreeCoinsActivityDialog dialog = this;
		View viewPlusOne = findViewById(R.id.layout_googleplus_coins);
		setupCoinsRow(viewPlusOne, R.drawable.gplus_2, R.string.gplus_add_1, GameProcessor.AWARD_GOOGLE_PLUS_ADD_ONE, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playButtonSound(dialog);
				IntentUtil.go2MarketByPackageName(dialog, getPackageName());
				SettingsCommonUtil.setAppPlusOne(dialog, true);
			}
        }, !SettingsCommonUtil.isAppPlusOne(this), true);
	}
	
	/**
	 * Hides the +1 row and leaves mPlusOneHelper null when Play services are unsupported or the
	 * app is already +1'd. Otherwise it builds a PlusOneHelper aimed at the app's store URL.
	 */
	private void setupPlusOneButtonForRealPlusOne() {
		View viewPlusOne = findViewById(R.id.layout_googleplus_coins);
        mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
        if(mPlusOneButton != null) {
			if(!ApplicationMetaInfo.isSupportGooglePlayServices()) {
				// the device does not support google play services.
				// just hide google plus button.
				if(viewPlusOne != null) {
					viewPlusOne.setVisibility(View.GONE);
				}
				mPlusOneHelper = null;
			} else {
				// the device supports google play services.
				if(SettingsCommonUtil.isAppPlusOne(this)) {
					// already +1'd
					viewPlusOne.setVisibility(View.GONE);
					mPlusOneHelper = null;						
				} else {
					// not yet +1'd
					mPlusOneHelper = new PlusOneHelper(FreeCoinsActivityDialog.this, mPlusOneButton, PLUS_ONE_REQUEST_CODE
							, "https://play.google.com/store/apps/details?id=" + getPackageName());
				}
			}
		}
	}
	
	
	private void close() {
		Intent intent = getIntent();
		// Returns RESULT_FIRST_USER together with the launching intent, so the caller can tell a
		// normal close apart from other results.
		this.setResult(RESULT_FIRST_USER, intent);
        finish();
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    @Override
	protected boolean useFacebook() {
		return true;
	}	

	@Override
	protected ActivityClassGetterBase getActivityGetter() {
		return null;
	}

	@Override
	protected void displayTitleGameStats() {
		
	}

	@Override
	public void onActivityResult(final int request, final int response, final Intent intent) {
		super.onActivityResult(request, response, intent);
		// Extras, action and data are logged only when ALog.Debugable is set.
		if(intent != null) {
			if(ALog.Debugable) {
				ALog.d(TAG, "Extras = " + intent.getExtras());
				ALog.d(TAG, "Action = " + intent.getAction());
				ALog.d(TAG, "Data = " + intent.getData());
			}
		}
		if(ALog.Debugable) {
			ALog.d(TAG, "request = " + request);
		}
		if(ALog.Debugable) {
			ALog.d(TAG, "response = " + response);
		}

		// Runs for every returning activity, whatever its request or result code.
		checkIfAwardFacebookOrTwitter();
	}
	
	@Override
	protected boolean displayAd() {
		// No banner ad is shown in this dialog, and shouldShowInterstitialAd below also turns off
		// interstitials.
		return false;
	}
	
	@Override
	protected boolean shouldShowInterstitialAd() {
		return false;
	}
}
