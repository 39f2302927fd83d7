/*
 * Builds a full-screen free-coins screen over a transparent background, made of award rows that
 * each show an icon, a label and a "+coins" figure and run an action on tap. onCreate fills each
 * row through setupAwardRow, which sets its content and then disables, enables or hides it.
 * Tapping a row usually opens a store page or URL and records a settings flag. The watch-video,
 * survey and download-app rows come from helper methods, and the download row, when an ad exists,
 * hides the second Facebook page and Twitter share rows. Survey state is shared between the survey
 * row's click listener and asynchronous load callbacks, and closing returns RESULT_FIRST_USER.
 */
package veldetec.icon.pop.quiz.common.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mimetra.ad.adapter.SurveyProvider;
import com.mimetra.ad.adapter.callback.SurveyCallback;
import com.mimetra.ad.listener.RewardVideoListener;
import com.mimetra.ad.video.RewardVideoProvider;
import com.mimetra.app.AppSettings;
import com.mimetra.app.BaseApplication;
import com.mimetra.base.promo.PromoIconCache;
import com.mimetra.app.award.AwardAdProvider;
import com.mimetra.promotion.simple.DownloadAppPromoMgr;
import com.mimetra.app.award.model.AwardAdData;
import com.mimetra.app.award.model.AwardAdData.PreferredAdType;
import com.mimetra.content.AppConfig;
import com.mimetra.image.ImageUtils;
import com.mimetra.view.LayoutAdjuster;
import com.mimetra.util.Analytics;
import com.mimetra.util.Analytics.Event;
import com.mimetra.util.Dialogs;
import com.mimetra.util.IntentUtils;
import com.mimetra.util.Logger;
import com.mimetra.util.SettingsCommonUtil;

import veldetec.icon.pop.quiz.common.BaseCoinsActivity;
import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.ToolbarConfig;
import veldetec.icon.pop.quiz.common.helper.CoinsConfig;
import veldetec.icon.pop.quiz.common.helper.CoinsHelper;
import veldetec.icon.pop.quiz.common.util.SettingsUtil;

public class OldFreeCoinsDialog extends BaseCoinsActivity {

	/**
	 * Set true only by the survey-available callback and reset on load failure or after a paid
	 * completion; the survey row's tap reads it to choose between opening the survey and showing
	 * the unavailable message.
	 */
	boolean surveyReady = false;
	/**
	 * Starts at the basic survey award and is raised to the playful award when loading reports
	 * adExist; it feeds both the row's "+N" label and the coins added on completion.
	 */
	int surveyCoins = GameProcessor.AWARD_Take_Basic_Survey;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is added to the window, so this comes
		// ahead of super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(CoinsConfig.getLayout(this));
		// Setting MATCH_PARENT after setContentView makes the transparent window fill the screen,
		// so the layout draws as an overlay on the previous screen.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// Rate
		View ll = findViewById(R.id.layout_rate_coins);
		// When rating is enabled, canClick comes from isAwardedRateApp, so the row stays clickable
		// until the rating coins have been paid.
		if (!AppSettings.get(this).rateEnabled) {
			ll.setVisibility(View.GONE);
		} else {
			Bitmap b = ImageUtils.getBitmap(this, R.drawable.icon_rate_star);
			final OldFreeCoinsDialog dialog = this;
			setupAwardRow(ll, b, R.string.to_rate_game, GameProcessor.AWARD_RATE_APP_COUNT,
					new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							CoinsHelper.logCoinsAction(dialog);
							IntentUtils.openAppStore(dialog, getPackageName());
							// The reward flag is set as soon as the store opens. Once the rating is
							// paid, this row shows as disabled when the dialog is created.
							SettingsCommonUtil.setAppRated(dialog, true);
						}
					}, !SettingsCommonUtil.isAwardedRateApp(this), false);
		}

		// Facebook like page 1
		ll = findViewById(R.id.layout_fb_coins);
		
		// Three states: hidden once the like is awarded, shown disabled when liked but not yet
		// awarded, and clickable otherwise.
		if (SettingsUtil.isFbLikeAwarded(this, 1)) {
			ll.setVisibility(View.GONE);
		} else {
			Bitmap b = ImageUtils.getBitmap(this, R.drawable.icon_fb_like_1);
			final OldFreeCoinsDialog dialog = this;
			setupAwardRow(ll, b, R.string.like_on_facebook_page_1, GameProcessor.AWARD_LIKE_FB,
					new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							CoinsHelper.logCoinsAction(dialog);
							IntentUtils.openUrl(dialog, getString(R.string.like_facebook_url));
							SettingsUtil.setFbLiked(dialog, true, 1);
						}
					}, !SettingsUtil.isFbLiked(this, 1), false);
		}

		// Facebook like page 2
		ll = findViewById(R.id.layout_fb_2_coins);
		// The row needs both the config flag and no award yet. An enabled flag with no page URL
		// throws from onCreate, so the activity fails to open.
		if (!CoinsConfig.isFbPage2Enabled(this) || SettingsUtil.isFbLikeAwarded(this, 2)) {
			ll.setVisibility(View.GONE);
		} else {
			final String urlString = AppConfig.getFbPage2(this);
			if (urlString == null) {
				throw new IllegalStateException("The FB Like Page 2 has not been set! ");
			}
			Bitmap b = ImageUtils.getBitmap(this, R.drawable.icon_fb_like_2);
			final OldFreeCoinsDialog dialog = this;
			setupAwardRow(ll, b, R.string.like_on_facebook_page_2, GameProcessor.AWARD_LIKE_FB,
					new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							CoinsHelper.logCoinsAction(dialog);
							IntentUtils.openUrl(dialog, urlString);
							SettingsUtil.setFbLiked(dialog, true, 2);
						}
					}, !SettingsUtil.isFbLiked(this, 2), false);
		}

		// Share to facebook
		ll = findViewById(R.id.layout_fb_share_coins);
		// The share-to-Facebook row is always hidden. The null check lets layouts returned by
		// CoinsConfig.getLayout leave it out.
		if (ll != null)
			ll.setVisibility(View.GONE);

		// Share to Twitter
		ll = findViewById(R.id.layout_twitter_share_coins);
		// The rows from here to YouTube have no enable check and use findViewById without a null
		// check, so every layout must contain these ids.
		Bitmap b = ImageUtils.getBitmap(this, R.drawable.icon_twitter_2);
		// Declared at method scope so the listeners of all later rows can share it.
		final OldFreeCoinsDialog dialog = this;
		setupAwardRow(ll, b, R.string.share_twitter_1, GameProcessor.AWARD_SHARE_TWITTER, new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CoinsHelper.logCoinsAction(dialog);
				IntentUtils.openUrl(dialog, 
						getString(R.string.app_share_string), 
						mGameProc.getAppShortDescForShare());
				SettingsUtil.setTwitterShared(dialog, true);
			}
		}, !SettingsUtil.isTwitterShared(this), false);

		// Follow twitter
		ll = findViewById(R.id.layout_twitter_coins);
		b = ImageUtils.getBitmap(this, R.drawable.twitter_icon);
		setupAwardRow(ll, b, R.string.follow_twitter_1, GameProcessor.AWARD_FOLLOW_TWITTER, new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CoinsHelper.logCoinsAction(dialog);
				IntentUtils.openUrl(dialog, getString(R.string.follow_twitter_url));
				SettingsUtil.setTwitterFollowed(dialog, true);
			}
		}, !SettingsUtil.isTwitterFollowed(this), false);

		// Google plus
		ll = findViewById(R.id.layout_googleplus_coins);

		b = ImageUtils.getBitmap(this, R.drawable.gplus_2);
		// adTriggered is true here, so after setupAwardRow this row's visibility follows
		// AppSettings.adsRemoved rather than the layout.
		setupAwardRow(ll, b, R.string.gplus_add_1, GameProcessor.AWARD_GOOGLE_PLUS_ADD_ONE, new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CoinsHelper.logCoinsAction(dialog);
				IntentUtils.openAppStore(dialog, getPackageName());
				SettingsCommonUtil.setAppPlusOne(dialog, true);
			}
		}, !SettingsCommonUtil.isAppPlusOne(this), true);


		// Youtube
		ll = findViewById(R.id.layout_subscribe_youtube_coins);

		b = ImageUtils.getBitmap(this, R.drawable.icon_youtube);
		setupAwardRow(ll, b, R.string.subscribe_youtube, GameProcessor.AWARD_Subscribe_Youtube, new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CoinsHelper.logCoinsAction(dialog);
				IntentUtils.openUrl(dialog, getString(R.string.subscribe_youtube_url));
				SettingsUtil.setYoutubeSubscribed(dialog, true);
			}
		}, !SettingsUtil.isYoutubeSubscribed(this), false);

		// Watch RewardVideo
		setupWatchVideo();
		
		// Survey
		setupSurvey();

		// Download app
		setupDownloadGameCoins(this);

		findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog();
			}
		});

		// Runs last so the adjustment covers rows whose visibility and text were just set.
		LayoutAdjuster.adjustAll(this, getWindow().getDecorView());
	}
	
	private void setupDownloadGameCoins(final Activity activity) {
		View ll = findViewById(R.id.layout_download_game_coins);
		AwardAdData awardAd = AwardAdProvider.findAward((BaseApplication) activity.getApplication(), 1, true, false, PreferredAdType.Dont_Care);
		// With no award ad available, the row is hidden and nothing else in this method runs, so
		// the page-2 and Twitter share rows keep their setup from onCreate.
		if (awardAd == null) {
			ll.setVisibility(View.GONE);
			return;
		}
		
		((TextView)ll.findViewById(R.id.free_award_name_text)).setText(awardAd.title);

		int coins;
		// The reward shown is fixed by ad type, for example "+400" for a premium ad and "+250"
		// otherwise. With downloads disabled the label reads "+0" but the row stays clickable.
		if (awardAd.isPremium()) {
			coins = 400;
		} else {
			coins = 250;
		}
		
		if (!AppSettings.get(activity).downloadEnabled) {
			coins = 0;
		}
		
		setupAwardRow(ll, 
				PromoIconCache.getInstance().getIcon(activity, awardAd, "OldFreeCoinsDialog"), 
				R.string.install_open_app_2_lines, coins, new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CoinsHelper.logCoinsAction(activity);
				IntentUtils.openAppStore(activity, awardAd.packageName);
				// The promoted package is recorded when the store opens, before any install
				// happens.
				new DownloadAppPromoMgr(activity).recordPromotedApp(awardAd.packageName, awardAd.title);
				Analytics.logEvent(Event.HsAdInFreeCoinsClick, awardAd.packageName);
			}
		}, true, false);
		
		Analytics.logEvent(Event.HsAdInFreeCoinsShow, awardAd.packageName);
		
		// Showing a download ad hides these two rows even if onCreate had made them clickable.
		ll = findViewById(R.id.layout_fb_2_coins);
		if (ll != null)
			ll.setVisibility(View.GONE);
		
		ll = findViewById(R.id.layout_twitter_share_coins);
		if (ll != null)
			ll.setVisibility(View.GONE);
		
	}

	private void setupSurvey() {
		final View ll = findViewById(R.id.layout_survey_coins);
		if (!AppSettings.get(this).surveyEnabled) {
			if (ll != null)
				ll.setVisibility(View.GONE);
			return;
		}

		final BaseApplication app = (BaseApplication) getApplication();
		final OldFreeCoinsDialog dialog = this;
		// A new provider is built on every call, and the row listener and load callbacks capture
		// this one instance.
		final SurveyProvider surveyProvider = new SurveyProvider(app.getPollfishAdapter());
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Show survey row
				setupAwardRow(ll, ImageUtils.getBitmap(OldFreeCoinsDialog.this, R.drawable.icon_form),
						R.string.take_survey, surveyCoins, new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								CoinsHelper.logCoinsAction(dialog);
								if (surveyReady) {
									surveyProvider.showSurvey();
								} else {
									Dialogs.create(dialog,
											R.string.no_survey_available,
											R.string.take_survey, -1).show();
								}
							}
						}, true, false);
			}
		};

		// Run at once on the UI thread so the row is visible while loading. A tap before the
		// available callback sees surveyReady false and shows no_survey_available.
		runnable.run();

		surveyProvider.loadSurvey(new SurveyCallback() {

			@Override
			public void onSurveyNotAvailable() {
				// Only hides the spinner. surveyReady keeps its value, which is false unless an
				// earlier callback set it.
				hideProgress();
			}

			@Override
			public void onSurveyFailed() {
				surveyReady = false;
				hideProgress();
			}

			@Override
			public void onSurveyClosed() {
			}

			@Override
			public void onSurveyAvailable(boolean adExist, int coins) {
				hideProgress();
				surveyReady = true;
				if (adExist) {
					// Without adExist, surveyCoins keeps its current value. The coins argument of
					// this callback is not read.
					surveyCoins = GameProcessor.AWARD_Take_Playful_Survey;
				}
				// Callbacks may arrive off the UI thread, so the row rebuild is posted back to it.
				runOnUiThread(runnable);
			}

			@Override
			public void onSurveyCompleted(boolean success, int coins) {
				// Unsuccessful completions pay nothing. On success the award is surveyCoins, not
				// the callback's coins argument.
				if (!success) {
					return;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mGameProc.addAwardCoins(surveyCoins);
						// Cleared after paying, so another tap shows the unavailable message until
						// a new available callback sets it again.
						surveyReady = false;
						// The award string is formatted with surveyCoins as text, for example
						// "250" for an award of 250.
						String msg = String.format(
								dialog.getString(R.string.award_some_coins_for_survey), 
								String.valueOf(surveyCoins));
						Dialogs.create(dialog, msg,
								R.string.award_free_coins, -1).show();
					}
				});
			}
		});
	}

	/**
	 * Posts to the UI thread because survey callbacks that call this may run elsewhere. Layouts
	 * without the progress bar are skipped.
	 */
	private void hideProgress() {
		final ProgressBar pb = (ProgressBar) findViewById(R.id.pbHeaderProgress);
		if (pb != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					pb.setVisibility(View.GONE);
				}
			});
		}
	}

	private void setupWatchVideo() {
		View ll = findViewById(R.id.layout_watch_video_coins);

		if (!AppSettings.get(this).watchVideoEnabled) {
			ll.setVisibility(View.GONE);
		} else {
			final Bitmap b = ImageUtils.getBitmap(this, R.drawable.icon_watch_video);
			final OldFreeCoinsDialog dialog = this;
			// canClick is always true here, and adTriggered true hides the row when ads are
			// removed.
			setupAwardRow(ll, b, R.string.watch_video_ad,
					GameProcessor.AWARD_Watch_Video_Ad, new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							CoinsHelper.logCoinsAction(dialog);
							// A new provider is built on each tap, and readiness is checked
							// against it before showing a video.
							final RewardVideoProvider rewardProvider = new RewardVideoProvider(getUnityAdsAdapter());
							if (rewardProvider.isVideoReady(dialog)) {
								RewardVideoListener listener = new RewardVideoListener() {
									@Override public void onVideoCompleted() {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												if (Logger.enabled) {
													Logger.debug("OldFreeCoinsDialog", "onRewardedVideoAdFinishCompleted()");
												}
												// Coins are granted by mGameProc.awardWatchVideoAd,
												// while the message text is a fixed string.
												mGameProc.awardWatchVideoAd();
												Dialogs.create(dialog, 
														"\nYou have been awarded 10 coins for watching the video.\n", 
														R.string.award_free_coins, -1).show();
											}
										});
									}
									
									// Skipped and errored videos both show video_complete_no_award
									// and grant nothing.
									@Override public void onVideoSkipped() {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												if (Logger.enabled) {
													Logger.debug("OldFreeCoinsDialog", "onRewardedVideoAdFinishSkipped()");
												}
												Dialogs.create(dialog, 
														R.string.video_complete_no_award, 
														R.string.watch_video_ad, -1).show();
											}
										});
									}
									
									@Override public void onVideoError() {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												if (Logger.enabled) {
													Logger.debug("OldFreeCoinsDialog", "onRewardedVideoAdFinishError()");
												}
												Dialogs.create(dialog, 
														R.string.video_complete_no_award, 
														R.string.watch_video_ad, -1).show();
											}
										});
									}
								};
								
								rewardProvider.showVideo(dialog, listener);
							} else {
								// When no video is ready, the analytics event is logged before the
								// message so the miss is counted even if the dialog is dismissed.
								Analytics.logEvent(Event.RewardVideoAdNotReady);
								Dialogs.create(dialog, 
										R.string.no_video_ad_available, 
										R.string.watch_video_ad, -1).show();
							}
						}
					}, true, true);
		}
	}

	/**
	 * Fills one row's icon, label and "+coins" text, for example coins 250 shows "+250". canClick
	 * false shows disabled_line, makes the row unclickable and shows a toast for each such row.
	 * adTriggered false leaves visibility as set before the call.
	 */
	private void setupAwardRow(View ll, Bitmap b, int textId, int coins,
			OnClickListener onClick, boolean canClick, boolean adTriggered) {
		((ImageView) ll.findViewById(R.id.free_award_icon)).setImageBitmap(b);
		((TextView)ll.findViewById(R.id.free_award_text)).setText(textId);
		((TextView)ll.findViewById(R.id.free_award_coins_number)).setText("+" + String.valueOf(coins));
		
		if (!canClick) {
			ll.findViewById(R.id.disabled_line).setVisibility(View.VISIBLE);
			ll.setClickable(false);
			Toast.makeText(this, R.string.free_coins_already_awarded,
					Toast.LENGTH_SHORT).show();
		} else {
			ll.findViewById(R.id.disabled_line).setVisibility(View.GONE);
			ll.setClickable(true);
			ll.setOnClickListener(onClick);
		}
		
		// When adTriggered is set, this overrides any earlier visibility, so the row becomes
		// visible again whenever ads are not removed.
		if (adTriggered) {
			if (AppSettings.get(this).adsRemoved) {
				ll.setVisibility(View.GONE);
			} else {
				ll.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void closeDialog() {
		// Returns RESULT_FIRST_USER with the launching intent as data, so the caller can tell a
		// close-button exit apart.
		setResult(Activity.RESULT_FIRST_USER, getIntent());
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Logger.enabled) {
			Logger.info("OldFreeCoinsDialog", "onActivityResult, request [" + requestCode
					+ "], response [" + resultCode + "]");
			if (data != null) {
				Logger.info("OldFreeCoinsDialog", ", Extras [" + data.getExtras() + "], Action ["
						+ data.getAction() + "], Data [" + data.getData() + "]");
			} else {
				Logger.info("OldFreeCoinsDialog", ", intent = null");
			}
		}
		// Runs for every returned result, whatever its request or result code, so social awards
		// are rechecked after any outside activity.
		checkIfAwardFacebookOrTwitter();
	}

	@Override
	protected boolean isAdsEnabled() {
		// Keeps the base activity from showing ads on this screen.
		return false;
	}

	@Override
	protected boolean shouldCloseOnBack() {
		return true;
	}

	@Override
	protected ToolbarConfig getToolbarConfig() {
		// A null config together with the empty setupToolbar leaves this screen without a toolbar.
		return null;
	}

	@Override
	protected void setupToolbar() {
		
	}

	@Override
	protected boolean isPortraitOnly() {
		return false;
	}

	@Override
	protected boolean isBackEnabled() {
		return true;
	}
	
}
