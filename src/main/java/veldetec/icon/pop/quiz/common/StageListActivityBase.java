/*
 * Shows the grid of stages with the player's coin total and opens the word list for a tapped
 * stage. The stage list is fetched again on every onStart, and showData either builds the adapter
 * and click listener the first time or only swaps the data on later calls. Tapping an unlocked
 * stage starts the icon list screen with a "stage" extra. Tapping a locked stage shows a dialog
 * with the unlock condition. When enabled and online, a promo bubble is shown on start and closed
 * on stop.
 */
package veldetec.icon.pop.quiz.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.mimetra.ad.AdsLifecycler;
import com.mimetra.ad.view.PromoAppOfferBubble;
import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.NetworkUtil;
import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.adapter.StageGridAdapter;
import veldetec.icon.pop.quiz.common.pojo.GameData;
import veldetec.icon.pop.quiz.common.pojo.Stage;
import veldetec.icon.pop.quiz.common.util.SoundManager;

import java.util.ArrayList;

public abstract class StageListActivityBase extends BaseActivity{
	
	static final String TAG = "StageListActivityBase";
	
	TextView mCoinsTv;
	TextView mTitleText;
	  
	StageGridAdapter mGridAdapter;
	ArrayList<Stage> mStages;
	int mCurrentPosition;
	View mCurrentItemView;
	int mGuessedLogoCount;
	int mLogoCount;
	Handler mHandler;
	PromoAppOfferBubble mOffer;
	/**
	 * Set once in onCreate and read by both onStart and onStop.
	 */
	boolean useOfferBubble = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stage_list_layout);
		mHandler = new Handler();
		initUiElements();
		initTextColor();
		// The header is drawn here before any stages load; onStart draws it again through
		// showData.
		displayTitleGameStats();
		
		useOfferBubble = ApplicationMetaInfo.isHouseAdBubble2ndEnable(this);
		LayoutAdjuster.adjustAll(this, getWindow().getDecorView());
	}
	
	protected void initUiElements() {
		mCoinsTv = (TextView)findViewById(R.id.coins_text);
		mTitleText = (TextView) findViewById(R.id.unlock_word_text);
	}
	
	private void initTextColor() {
		int color = -1;
		if (AppConfig.isMovieQuiz_1(this)) color = getResources().getColor(R.color.brown_2);
		if (color != -1) {
			mCoinsTv.setTextColor(color);
			mTitleText.setTextColor(color);
		}
		
	}

	// only the coins are shown in the title
	@Override
	protected void displayTitleGameStats() {
		GameData gd = mGameProc.getGameData();
		int cnt = gd.mAwardedCoins + gd.mBuyCoins;
		mCoinsTv.setText(String.valueOf(cnt));	
	}

	private void showData() {	 
		displayTitleGameStats(); 
		// Once the adapter exists, only the data is swapped, so the click listener below is
		// attached just once.
		if (mGridAdapter != null) {
			mGridAdapter.setStgesDatasource(mStages);
			mGridAdapter.notifyDataSetChanged();
			if (ALog.Debugable)
				ALog.d(TAG, "Debug finishbar - mGridAdapter is not null!");
			
		} else {
			if (ALog.Debugable)
				ALog.d(TAG, "Debug finishbar - mGridAdapter is null!");
			
			mGridAdapter = new StageGridAdapter(this, mStages);
			GridView gridview = (GridView)findViewById(R.id.logo_stage_grid);
			gridview.setAdapter(mGridAdapter);
			mGridAdapter.setStgesDatasource(mStages);
			mGridAdapter.notifyDataSetChanged();
			
			// Kept so the listener can pass this activity to the debug check.
			final StageListActivityBase base = this;
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					if (ALog.Debugable)
						ALog.d(TAG, "on stage item click");
					Stage stage =  mStages.get(position);
					mCurrentPosition = position;
					mCurrentItemView = v;
					
					// In debug mode the lock state is shown in a toast and the in-memory stage is
					// unlocked, so every stage can be opened.
					if (ApplicationMetaInfo.isDebug(base)) {
	    	        	Toast.makeText(getApplicationContext(),
	    	        			"islocak=" + stage.isLocked(), Toast.LENGTH_LONG).show();
	    	        	stage.mIsLocked = false;	    	        
	    	        }
					
					if (!stage.isLocked() || ApplicationMetaInfo.isDebug(base)) {	
						// play sound effect
						SoundManager.playButtonSound(getApplicationContext());
						
				    	 Intent intent = new Intent(StageListActivityBase.this, getActivityGetter().getIconListActivity());
				    	 intent.putExtra("stage", stage.mStage);
				    	 StageListActivityBase.this.startActivity(intent);
					} else { // clicked a locked stage						
						SoundManager.playAlertAnswerSound(getApplicationContext());

						String con = StageListActivityBase.this.getText(R.string.stage_condition).toString();
						// Conditions are indexed by stage number minus one. For stage 3 the count
						// at index 2 is read, and the message names stage 2 as the previous stage.
						// Stage numbers must therefore start at 1.
						int needCnt =  Stage.getConditions(StageListActivityBase.this)[stage.mStage - 1];
						String msg = String.format(con,needCnt, stage.mStage - 1);
						
						DialogUtil.showNormalInfoDialog(StageListActivityBase.this,
									msg,
									R.string.stage_condition_title, 
									R.string.close)
								.show();
					}
					
				}
			});
		}
	}
	
	public void back(View v) {
		// play sound effect
		SoundManager.playButtonSound(this);
		
		onBackPressed();
	}
	
	
	@Override
	public void onBackPressed() {
		// An empty branch means the ad lifecycler consumed the press and the activity stays open.
		if( AdsLifecycler.getInstance(this).handleOnBackPressed(this)){
					
		} else {
			super.onBackPressed();
		}
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
			
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
   	protected void onStart() {
       	super.onStart();
       	// Reloaded on each start so that unlocks and coins earned in other screens show after
       	// returning.
       	mStages = mGameProc.getStages();
       	showData(); 
       	if (useOfferBubble) {
       		if (NetworkUtil.haveInternet(this)) {
       	       	// The handler and bubble are created lazily and reused on later starts.
       	       	if (mHandler == null) mHandler = new Handler();
       	       	if (mOffer == null) mOffer = new PromoAppOfferBubble(this, "bubble_2nd");
            	mOffer.showBubbleAndCloseItLater(
           				this,mHandler, 3500L, 3, false);
       		}
       	}
       	
    }
   	
	@Override
	protected void onStop() {
		if (useOfferBubble) {
			// The bubble is closed before super.onStop so it does not stay up while the activity
			// is hidden.
			if (mOffer != null) mOffer.closeBubble(); 
		}
        super.onStop();
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	@Override
	protected void onDestroy() {	
		super.onDestroy();
	}

	@Override
	protected boolean runGcOnDestory() {		
		// Answers the base class hook with false, whereas the word list screen answers true.
		return false;
	}

	
}
