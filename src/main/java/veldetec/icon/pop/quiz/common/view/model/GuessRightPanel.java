/*
 * Builds and reveals the panel shown after a correct guess. The constructor looks up the panel's
 * views on the activity, hides the rate and share prompts and wires the rate button. show() fills
 * in either the answer word or the song title and artist, sets a random praise string and a coin
 * count, and zooms the panel in. When that animation ends, showAskToRatePanel uses the
 * guessed-word count and the number of past ratings to decide whether to show the rate prompt or
 * the share buttons.
 */
package veldetec.icon.pop.quiz.common.view.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.mimetra.content.AppConfig;
import com.mimetra.util.ALog;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.util.SimpleFacebookUtil;

import veldetec.icon.pop.quiz.common.GameProcessor;
import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;
import veldetec.icon.pop.quiz.common.util.SoundManager;

public class GuessRightPanel {
	static final String TAG = "GuessRightPanel";
	
	private Activity mAct;
	private GameProcessor mGameProc;
	private Word mWord;
	
	private ViewGroup mGuessRightPanel;

	private View mAskRatePanel;
	private TextView mTextAskRate;
	private Button mBtnRate;
	
	private View mAskSharePanel;
	private Button mBtnShareFb;
	private Button mBtnShareOthers;
	
	public GuessRightPanel(Activity act, final GameProcessor gp, Word word) {
		mAct = act;
		mGameProc = gp;
		mWord = word;
		
	    // Views are looked up on the activity, so the panel must be built only after the
	    // activity's content contains guess_right_container.
	    mGuessRightPanel = (ViewGroup) mAct.findViewById(R.id.guess_right_container);

	    mAskRatePanel = mGuessRightPanel.findViewById(R.id.container_ask_to_rate);
	    mTextAskRate = (TextView) mGuessRightPanel.findViewById(R.id.ask_to_rate_text);
	    mBtnRate = (Button) mGuessRightPanel.findViewById(R.id.btn_to_rate);
	    
	    // The rate prompt views start INVISIBLE and keep their layout space, while the share panel
	    // starts GONE. Each showAskToRatePanel call makes exactly one of the two visible.
	    mAskRatePanel.setVisibility(View.INVISIBLE);
	    mTextAskRate.setVisibility(View.INVISIBLE);
	    mBtnRate.setVisibility(View.INVISIBLE);
	    
	    mAskSharePanel = mGuessRightPanel.findViewById(R.id.container_ask_to_share);
	    
	    mBtnShareFb = (Button) mGuessRightPanel.findViewById(R.id.btn_to_share_on_fb);
	    mBtnShareOthers = (Button) mGuessRightPanel.findViewById(R.id.btn_to_share_on_others);
	    mAskSharePanel.setVisibility(View.GONE);
        // Riddle apps keep the share buttons in the layout but invisible; the null checks let
        // layouts leave these buttons out.
        if(AppConfig.isRiddle_1(mAct) || AppConfig.isRiddle_2(mAct)) {
        	if(mBtnShareFb != null) {
        		mBtnShareFb.setVisibility(View.INVISIBLE);
        	}
        	if(mBtnShareOthers != null) {
        		mBtnShareOthers.setVisibility(View.INVISIBLE);
        	}
        }
	    
	    mBtnRate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                SoundManager.playButtonSound(mAct);
                mGameProc.doRateAction(mAct, true);
			}
		});
	}
	
	/*
	 * show depends the current word state
	 */
	public void show() {
		// 4Pics1Song apps show a song title and artist; other apps hide that container and show
		// the answer word.
		if(AppConfig.is4Pics1Song_1(mAct)) {
			showThingsFor4Pics1SongApps();
		} else {
			// Not useful for 4pics1song
			mGuessRightPanel.findViewById(R.id.container_words_4pics1song).setVisibility(View.GONE);

			// Order matters: first "-~" is removed, then any remaining "~" becomes a space. So
			// "X-~RAY~GUN" becomes "XRAY GUN", while the reverse order would give "X- RAY GUN".
			String word = mWord.mWord.replaceAll("-~", "").replaceAll("~", " ");
			TextView answerTv = (TextView) mGuessRightPanel.findViewById(R.id.text_answer_words);
			answerTv.setText(word);
		}

        int randWordRes = mGameProc.getRandomGuessOkWordRes();
        TextView tv = (TextView) mGuessRightPanel.findViewById(R.id.tv_good_work);
        // randWordRes is a string resource id, so the int overload of setText is
        // used.
        tv.setText(randWordRes);
        
        tv = (TextView) mGuessRightPanel.findViewById(R.id.text_count_award_coins);
        // The coin count shown here is fixed text and is not read from GameProcessor.
        tv.setText("+15");
        
        Animation animFadein = AnimationUtils.loadAnimation(mAct, R.anim.zoom_in);
        animFadein.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {}
			@Override public void onAnimationRepeat(Animation animation) {}
			

			@Override
			public void onAnimationEnd(Animation animation) {
				// The rate-or-share choice waits until the panel's own zoom-in ends, so the
				// follow-up prompt appears only after the panel is in place.
				showAskToRatePanel();				
			}
		});
        
        // The panel is made visible before the animation starts so the zoom-in is drawn.
        mGuessRightPanel.setVisibility(View.VISIBLE);
        mGuessRightPanel.startAnimation(animFadein);
	}
	
	private void showAskToRatePanel() {
		if(ALog.Debugable) {
			ALog.d(TAG, "showAskToRatePanel()");
		}
		int guessedWordCount = mGameProc.queryGuessedWordCount();
		
		// Interval by past rating count: 0 or less gives 6, 1 gives 8, 2 or 3 give 16, above 3
		// gives 25. The branch order matters because rateCount > 1 would also catch values above
		// 3.
		int askRateInteval = 6;
		int rateCount = SettingsCommonUtil.getAppRatedCount(mAct);
		if(rateCount == 1) {
			askRateInteval = 8;
		} else if(rateCount > 3) {
			askRateInteval = 25;
		} else if(rateCount > 1) {
			askRateInteval = 16;
		}
		
		if(ALog.Debugable) {
			ALog.d(TAG, "guessedWordCount: " + guessedWordCount + ", rateCount: " + rateCount + ", askRateInteval: " + askRateInteval);
		}
		
		// The prompt appears only on exact multiples. For example, rateCount 2 gives an interval
		// of 16, so 32 guessed words shows the rate prompt while 30 shows the share panel. A count
		// of 0 never does.
		if(guessedWordCount > 0 && guessedWordCount % askRateInteval == 0) {
			mTextAskRate.setText(R.string.ask_if_like_to_rate);
			
			mBtnRate.setBackgroundResource(R.drawable.btn_rate_2);
			mBtnRate.setText(R.string.to_rate_app);
			
	        Animation anim1 = AnimationUtils.loadAnimation(mAct, R.anim.zoom_in);
	        anim1.setAnimationListener(new Animation.AnimationListener() {
				@Override public void onAnimationStart(Animation animation) {}
				@Override public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationEnd(Animation animation) {
					mAskRatePanel.clearAnimation();
				}
			});

	        mAskRatePanel.setVisibility(View.VISIBLE);
	        mTextAskRate.setVisibility(View.VISIBLE);
	        mBtnRate.setVisibility(View.VISIBLE);
	        mAskRatePanel.startAnimation(anim1);
		} else {
			mAskSharePanel.setVisibility(View.VISIBLE);
			// Share listeners are attached each time the share panel is shown rather than in the
			// constructor.
			mBtnShareOthers.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
	                SoundManager.playButtonSound(mAct);
	                IntentUtil.simpleShareText(mAct, 
	                		mAct.getString(R.string.tell_a_friend_more),
	                		mGameProc.getAppShortDescForShare() 
	                		);
				}
			});

			mBtnShareFb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
	                SoundManager.playButtonSound(mAct);
	                // The callback is null, so unlike the free-coins share, no flag is set and no
	                // award is checked after publishing.
	                SimpleFacebookUtil.publishPhoto(mAct, null, "message", 
	                		ProjectConstants.getShareJustGuessedText(mAct, mWord), 
	                		mAct.getString(R.string.app_name), 
	                		mGameProc.getHelpQuizStringForFacebook(mWord),  
	                		mGameProc.getImgUrl(mWord.getHelpImageName()), 
	                		GameProcessor.getAppInStoreUrl(mAct, GameProcessor.AppUrlType.ShareOnFb), 
	                		true);
				}
			});
		}
	}
	
	/**
	 * Swaps the word container for the song container, filling the song title from the cleaned
	 * word and the artist from mWordMeta1.
	 */
	private void showThingsFor4Pics1SongApps() {
		mGuessRightPanel.findViewById(R.id.container_words).setVisibility(View.GONE);

		mGuessRightPanel.findViewById(R.id.container_words_4pics1song).setVisibility(View.VISIBLE);
		
		TextView tvSong = (TextView) mGuessRightPanel.findViewById(R.id.tv_guess_right_song);
		TextView tvArtis = (TextView) mGuessRightPanel.findViewById(R.id.tv_guess_right_artist);

		tvSong.setText(mWord.getCleanWordWithSpace());
		tvArtis.setText(mWord.mWordMeta1);
	}
}
