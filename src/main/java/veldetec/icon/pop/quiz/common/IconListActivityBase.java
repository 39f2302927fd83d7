/*
 * Shows a grid of the enabled words for one stage and opens the quiz screen for the word that is
 * tapped. The stage number comes from the "stage" extra of the launching intent. The word list is
 * read from the word database into one list that the grid adapter shares. When the quiz screen
 * returns, the list is queried again and pushed into the adapter. The coin and level header is
 * redrawn on every start, after every returned result, and after a purchase finishes.
 */
package veldetec.icon.pop.quiz.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.mimetra.ad.AdsLifecycler;
import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.network.NetworkErrorHandler;
import com.mimetra.util.ALog;
import com.mimetra.util.PreferencesUtil;
import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.adapter.LogoGridAdapter;
import veldetec.icon.pop.quiz.common.iap.IapObserver;
import veldetec.icon.pop.quiz.common.pojo.GameData;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.util.SoundManager;

import java.util.ArrayList;

public abstract class IconListActivityBase extends BaseActivity implements IapObserver {
	Bundle mExtra;
	LogoGridAdapter mlogoListAdapter;
	ArrayList<Word> mWords;
	static final String TAG = "IconListActivityBase";
	public static final String TAG_SELECT_LOGO_ID = "LogoListActivity.select_logo_id";
	/**
	 * Passed with every quiz launch; onActivityResult does not check it and reloads on any result.
	 */
	final static int REQUEST_GUESS = 1;
		
	int mCurrentPosition;
	protected Handler handler;
	View mCurrentItemView;
	
	private TextView mCoinsTv;
	private TextView mTvLevelNo;
	private TextView mTvLevel;
	
	
	int 	mStageId;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.icon_list_layout);
		handler = new Handler();
		mExtra = getIntent().getExtras();
		mStageId = mExtra.getInt("stage");
		
		// The list must exist before the adapter, which is built from it.
		mWords = mGameProc.mWordDb.queryAllEnableWordsByStage(mStageId);
		mlogoListAdapter = new LogoGridAdapter(this, mWords);
		
		// Views are looked up before initTextColor, which colours them.
		initUiElements();
		initTextColor();
		
		showLogosData();
		LayoutAdjuster.adjustAll(this, getWindow().getDecorView());
	}
	
	protected void initUiElements() {
		mCoinsTv = (TextView)findViewById(R.id.coins_text);
		mTvLevelNo = (TextView)findViewById(R.id.text_level_no);
		mTvLevel = (TextView)findViewById(R.id.text_level);
	}
	
	private void loadScorePointsData() {
	}

	
	
	private void showLogosData() {	
		GridView gridview = (GridView)findViewById(R.id.logo_list_grid);
	    gridview.setAdapter(mlogoListAdapter);
	    			
		
	    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	@Override
	    	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	    		
				// play sound effect
				SoundManager.playButtonSound(getApplicationContext());
	    	 	Word logo =  mWords.get(position);
	    	 	// A null entry is reported together with its position and stage number, so the
	    	 	// report can point at the exact grid cell.
	    	 	if (logo == null) {
	    	 		NetworkErrorHandler.simpleReportError("VeldeTec_" + ApplicationMetaInfo.AppVersionCode + "_IconListActivityBase_showData_get_null_logo", "position_" + position + "_stage_" + mStageId);
	    	 	}
	    	 	mCurrentPosition = position;
	    	 	mCurrentItemView = v;
	    	 	
	    	 	// Reusing this activity's own intent carries the "stage" extra and any other
	    	 	// extras on to the quiz screen.
	    	 	Intent intent = getIntent();
		    	 intent.setClass(getApplicationContext(), getActivityGetter().getWordQuizActivity());
		    	 // The grid position is zero-based but the quiz gets a one-based index, so the
		    	 // first cell is sent as 1.
		    	 intent.putExtra("_icon_pos", position + 1);
		    	 intent.putExtra("_id", logo.mId );
		    	 startActivityForResult(intent, REQUEST_GUESS);
	       }	  
	    });
	    
	}
	
	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		if (ALog.Debugable)
			ALog.d(TAG, "onActivityResult, resultCode:" + resultCode);
		
		try {
			super.onActivityResult(requestCode, resultCode, data);
			int selected_logo_id = -1;
			// The id is taken from the result data; if the data is null or has no "_id", the
			// transient preference "current_selected_logo" is read instead.
			if (data != null)  selected_logo_id =  data.getIntExtra("_id", -1);
			if (selected_logo_id == -1) {
				selected_logo_id = PreferencesUtil.getTransientSettings(this).getInt("current_selected_logo", -1);
			}
	
			// get data from db.
			mWords = mGameProc.mWordDb.queryAllEnableWordsByStage(mStageId);
			
			// display new data
			mlogoListAdapter.setWords(mWords);
			
			// the data was modified, so notify the observer
			mlogoListAdapter.notifyDataSetChanged();
			
			// redraw the stats;
			displayTitleGameStats();
			
		} catch(NullPointerException e) {
			
			// Logging sits in its own try so a failure there cannot replace the original
			// exception, which is rethrown after the stack trace is printed.
			try{ ALog.d(TAG, e.getMessage());} catch(Exception ee) { ee.printStackTrace();}
			e.printStackTrace();
			loadScorePointsData();
			throw e;
		}
			
	}

	

	@Override
	public void onPurchaseFinish() {
		// Posted to the handler created in onCreate, so the header views are updated on the thread
		// that created that handler.
		handler.post(new Runnable() {
			@Override
			public void run() {
				displayTitleGameStats();
			}
		});
		
		
	}


	
	private void initTextColor() {
		// A value of -1 means no colour override; only the movie quiz variant sets one.
		int color = -1;
		if (AppConfig.isMovieQuiz_1(this)) color = getResources().getColor(R.color.brown_2);
		if (color != -1) {
			mCoinsTv.setTextColor(color);
			mTvLevelNo.setTextColor(color);
			mTvLevel.setTextColor(color);
		}
		
	}

	@Override
	protected void displayTitleGameStats() {
		mTvLevelNo.setText(String.valueOf(mStageId));
		
		GameData gd = mGameProc.getGameData();
		// The shown total is earned plus bought coins, for example 40 awarded and 100 bought shows
		// 140.
		int cnt = gd.mAwardedCoins + gd.mBuyCoins;
		mCoinsTv.setText(String.valueOf(cnt));
		
	}
	
	public void back(View v) {
		// play sound effect
		SoundManager.playButtonSound(this);
    	
    	onBackPressed();
	}
	

	@Override
	public void onBackPressed() {
		// If the ad lifecycler consumes the back press, the activity stays open; otherwise the
		// default back handling runs.
		if(AdsLifecycler.getInstance(this).handleOnBackPressed(this)) {			
		} else {
			super.onBackPressed();
		}
	}

	
	/**
	 * Does not call super, so no instance state is saved.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
	}
	
	@Override
	protected void onStart() {
    	super.onStart();
    	
    	displayTitleGameStats();
    	
    }

	@Override
	protected void onResume() {
		super.onResume();
		
		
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
		
		return true;
	}

	
	/**
	 * Replaces the first word whose mId matches, at the same index; with no match the list is
	 * unchanged. The adapter is not notified here.
	 */
	private void replaceLogoInList(Word rl) {
		int i = 0;
		for (Word logo : mWords) {
			if (logo.mId == rl.mId) {
				mWords.set(i, rl);
				break;
			}
			i++;
		}
	}
}
