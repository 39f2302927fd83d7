/*
 * Runs one word-guessing screen: it loads the current Word from the game processor, builds answer
 * boxes and candidate-letter buttons from it, and moves Word.Letter objects between them as the
 * player taps. mInputEntities and mCandEntities mirror the boxes and the candidate buttons by
 * index and share the same Letter objects, whose mState and mInputPos record where each letter
 * sits. A tap that fills the last box ends in validateResult, which either unlocks the word and
 * shows a guess-right panel or flashes the boxes as wrong. Paid helpers (hints, removing and
 * revealing letters) spend coins through the game processor and persist letter states. Screen
 * setup must run initUIForNewWord_1 before initUIForNewWord_2, because the second sizes buttons
 * that the first creates.
 */
package veldetec.icon.pop.quiz.common;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mimetra.ad.AdsLifecycler;
import com.mimetra.app.BaseApplication;
import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.graphics.DrawableUtil;
import com.mimetra.promotion.simple.PromoInfo;
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.PreferencesUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.util.SimpleFacebookUtil;
import com.mimetra.util.StringUtil;
import com.mimetra.view.LayoutAdjuster;

import veldetec.icon.pop.quiz.common.iap.IapObserver;
import veldetec.icon.pop.quiz.common.iap.v3.IapManager;
import veldetec.icon.pop.quiz.common.pojo.GameData;
import veldetec.icon.pop.quiz.common.pojo.Picture;
import veldetec.icon.pop.quiz.common.pojo.Stage;
import veldetec.icon.pop.quiz.common.pojo.Word;
import veldetec.icon.pop.quiz.common.util.ProjectConstants;
import veldetec.icon.pop.quiz.common.util.SoundManager;
import veldetec.icon.pop.quiz.common.view.HelperDialog;
import veldetec.icon.pop.quiz.common.view.HintsDialog;
import veldetec.icon.pop.quiz.common.view.ShowHintDialog;
import veldetec.icon.pop.quiz.common.view.StoreWordActivityDialog;
import veldetec.icon.pop.quiz.common.view.UnlockLevelDialog;
import veldetec.icon.pop.quiz.common.view.model.GuessRightPanel;

import java.util.ArrayList;
import java.util.Random;

/**
 * Concrete subclasses provide the actual activity. It also listens for purchase and consume
 * results, so the coin count in the header is redrawn after a store action finishes.
 */
public abstract class WordQuizActivityBase extends BaseActivity implements IapObserver, IapManager.ConsumeSuccessfulListener {

    /**
     * Empty repeat and start callbacks, so the anonymous listeners below need to override only
     * onAnimationEnd.
     */
    private abstract static class BaseAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Holds the letter for one slot. In mInputEntities a null mLetter means the box is empty.
     * Every entry in mCandEntities gets a letter in initLetterEntities.
     */
    protected static class LetterEntity {
        public Word.Letter mLetter;

        public LetterEntity() {
            super();
        }
    }

    public static final String CORRECT_LETTERS = "correct_word_letters";

    /**
     * Request code for the store screen started by showStoreDialog. onActivityResult matches it
     * and then runs the rate-app award check.
     */
    static final int SHOW_STORE_DIALOG = 1;

    static final String TAG = "WordQuizActivityBase";

    public static final int GUESS_RIGHT = 1;

    public static final int GUESS_WRONG = 2;

    public static final int GUESS_NONE = 3;

    AnimatorSet mAnimatorSetHide;

    AnimatorSet mAnimatorSetShow;

    protected Button mBtnCoins;

    /**
     * Candidate buttons in display order. Index i pairs with mCandEntities index i, and
     * updateCandButtonState is called with a letter's mCandPos as that index.
     */
    protected Button[] mCandButtons;

    protected ArrayList<LetterEntity> mCandEntities;

    protected Button mCategoryView;

    protected Word mCurrentWord;

    protected Button mFbButton4Pics;

    protected TextView mGuessOkTv;

    /**
     * Set when the current word is answered correctly, so that back acts as Continue. It is
     * cleared when Continue moves on to the next unlocked word.
     */
    private boolean mGuessRight = false;

    protected Handler mHandler;

    protected Button mHelperButton4Pics;

    /**
     * Every answer box across both rows, in answer order. Its index matches mInputEntities and the
     * list from getAnswerStringAsListOnlyDigitAndNumber, which counts only letters and digits.
     */
    protected ArrayList<Button> mInputButtons;

    // Define for 2 lines for long input boxes
    protected ArrayList<Button> mInputButtonsLine1;

    /**
     * Boxes that follow the "~" marker in the answer. They are placed in the second input
     * container.
     */
    protected ArrayList<Button> mInputButtonsLine2;

    protected ArrayList<LetterEntity> mInputEntities;

    protected Button mLetter1;

    protected Button mLetter10;

    protected Button mLetter11;

    protected Button mLetter12;

    protected Button mLetter13;

    protected Button mLetter14;

    protected Button mLetter15;

    protected Button mLetter16;

    protected Button mLetter2;

    protected Button mLetter3;

    protected Button mLetter4;

    protected Button mLetter5;

    protected Button mLetter6;

    protected Button mLetter7;

    protected Button mLetter8;

    protected Button mLetter9;

    protected ImageView mOneQuizImage;

    protected ImageView mPic1View;

    protected ImageView mPic2View;

    protected ImageView mPic3View;

    protected ImageView mPic4View;

    protected ImageView mPicBorderImg;

    protected TextView mPicCopyRight;

    /**
     * Bitmap of the single quiz image, kept so that asking friends can attach it to the share
     * intent. Only the single-image mode assigns it.
     */
    private Bitmap mQuizBitmap;

    ViewGroup mRootView;

    protected TextView mStarTv;

    protected ImageView mZoomImage;

    /**
     * The zoom container is detached from mRootView after zooming out, and toggleZoom adds it back
     * before each zoom in.
     */
    ViewGroup mZoomView;

    /**
     * Becomes true once the player taps any candidate letter for this word. jumpToNextIcon writes
     * letter states only when it is set.
     */
    private boolean mClickCandLetter = false;

    /**
     * Stays white unless initTextColor picks the one variant-specific color. While it is white, no
     * header color is changed.
     */
    private int mTextColor = Color.WHITE;

    /**
     * Id of the word on screen, taken from the "_id" extra at creation; it is -1 if that extra is
     * missing.
     */
    private int mWordId;

    private IapManager mIapMgr;

    /**
     * Builds the screen for the word named by the "_id" extra. If no word loads,
     * initUIForNewWord_1 has already finished and redirected, so the method returns before layout
     * scaling and purchase setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ALog.Debugable) {
            ALog.i(TAG, "WordQuizActivityBase, onCreate()");
        }
        super.onCreate(savedInstanceState);
        setContentView(ProjectConstants.getWordQuizLayout(this));

        // Handler created on the UI thread. It schedules the timed feedback steps, such as the
        // wrong-answer flash and the staggered panel animations.
        mHandler = new Handler();

        // Outside stage mode, the application metadata is initialised here from the application
        // object and its metadata.
        if (!ApplicationMetaInfo.isQuizStageMode(this)) {
            BaseApplication ba = (BaseApplication) getApplication();
            ApplicationMetaInfo.init(ba, ba.getAppMetaData());
        }

        mWordId = getIntent().getIntExtra("_id", -1);
        initUIForNewWord_1(mWordId, false);
        if (mCurrentWord == null) {
            return;
        }
        // Scales the whole view tree. initUIForNewWord_2 then writes explicit sizes for boxes and
        // letters, so it has to run after this call to keep those sizes.
        LayoutAdjuster.adjustAll(this, getWindow().getDecorView());
        initUIForNewWord_2();

        // Registering as the consume listener makes updateAfterConsumeOk refresh the coin count
        // after a purchased item is consumed.
        mIapMgr = new IapManager(this);
        mIapMgr.registerConsumeOkListener(this);

        ALog.d(TAG, "the word is: " + mCurrentWord.mWord);
    }
    
    @Override
    protected boolean useFacebook() {
    	return true;
    }

    private void adjustInputBoxButtons() {
        int size = 11;
        if (mInputButtonsLine1.size() < size) {
            for (Button btn : mInputButtonsLine1) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) btn.getLayoutParams();
                lp.width = Math.round(48 * LayoutAdjuster.getScale());
                lp.height = Math.round(48 * LayoutAdjuster.getScale());
                btn.setLayoutParams(lp);
            }
        }

        if (mInputButtonsLine2.size() < size) {
            for (Button btn : mInputButtonsLine2) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) btn.getLayoutParams();
                lp.width = Math.round(46 * LayoutAdjuster.getScale());
                lp.height = Math.round(48 * LayoutAdjuster.getScale());
                btn.setLayoutParams(lp);
            }
        }

    }

    /**
     * Chooses a left-margin factor and a button size from the word's candidate-size constant. The
     * smallest and small sizes use factors 2.4 and 2.0 with width 50. The middle size uses 2.0
     * with width 42, and the big size uses 0.3 with width 38. Heights are always 57 base units,
     * and any other value keeps factor 1.0 and width 50.
     */
    private void adjustInputLetterButtons() {

        int candidateLetterSize = mCurrentWord.getCandidateLetterSize(this);

        float marginScale = 1.0F;
        int changeButtonSize = 0;

        if (candidateLetterSize == Word.CANDIDATE_LETTER_SIZE_SMALLEST) {
            marginScale = 2.4F;
        } else if (candidateLetterSize == Word.CANDIDATE_LETTER_SIZE_SMALL) {
            marginScale = 2.0F;
        } else if (candidateLetterSize == Word.CANDIDATE_LETTER_SIZE) {
            marginScale = 2.0F;
            changeButtonSize = 1;
        } else if (candidateLetterSize == Word.CANDIDATE_LETTER_SIZE_BIG) {
            marginScale = (float) 0.3;
            changeButtonSize = 2;
        }

        // Multiplies every candidate's left margin by the factor; for example, 10 px times 2.4
        // gives 24 px. It is skipped when the factor is exactly 1.0.
        if (marginScale != 1.0F) {
            for (Button btn : mCandButtons) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) btn.getLayoutParams();
                lp.leftMargin = Math.round(lp.leftMargin * marginScale);
                btn.setLayoutParams(lp);
            }
        }

        /* Start: adjust the first letter button of 2nd line, make the gap bigger */
        int btnSize = mCandButtons.length;
        // The second row starts at half the candidate count, rounded down. This matches
        // initUiElements, where indices below size/2 go to row 1; with 12 letters, index 6 leads
        // row 2.
        int firstBtnIn2ndRowIndex = btnSize / 2;
        // Reads the first button's margin after it was already scaled, so the factor applies
        // twice. With a 10 px margin and factor 2.4, 24 * 2.4 * 0.1 rounds to 6 px. That 6 px is
        // then given to the first button of each row.
        ViewGroup.MarginLayoutParams initLp = (ViewGroup.MarginLayoutParams) mCandButtons[0].getLayoutParams();
        int normalLeftMargin = initLp.leftMargin;
        int mostLeftMargin = Math.round(normalLeftMargin * marginScale * 0.1F);
        initLp.leftMargin = mostLeftMargin;

        mCandButtons[0].setLayoutParams(initLp);
        mCandButtons[firstBtnIn2ndRowIndex].setLayoutParams(initLp);

        // In this layout, the helper and share buttons get the full scaled margin instead of the
        // reduced one, which keeps them spaced from the letters beside them.
        if (ProjectConstants.hmIs4FbAndHelperButtonInInputCandPanel(this)) {
            mHelperButton4Pics = (Button) findViewById(R.id.btn_helper_button_b);
            ViewGroup.MarginLayoutParams aLp =  (ViewGroup.MarginLayoutParams) mHelperButton4Pics.getLayoutParams();
            aLp.leftMargin = normalLeftMargin;
            mHelperButton4Pics.setLayoutParams(aLp);
            
            mFbButton4Pics = (Button) findViewById(R.id.btn_facebook_button_b);
            ViewGroup.MarginLayoutParams bLp = (ViewGroup.MarginLayoutParams) mFbButton4Pics.getLayoutParams();
            bLp.leftMargin = normalLeftMargin;
            mFbButton4Pics.setLayoutParams(bLp);
        }

        /* End: adjust the first letter button of 2nd line, make the gap bigger */

        for (Button btn : mCandButtons) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) btn.getLayoutParams();

            if (changeButtonSize == 1) {
                lp.width = Math.round(42 * LayoutAdjuster.getScale());
                lp.height = Math.round(57 * LayoutAdjuster.getScale());
            } else if (changeButtonSize == 2) {
                lp.width = Math.round(38 * LayoutAdjuster.getScale());
                lp.height = Math.round(57 * LayoutAdjuster.getScale());
            } else {
                lp.width = Math.round(50 * LayoutAdjuster.getScale());
                lp.height = Math.round(57 * LayoutAdjuster.getScale());
            }

            btn.setLayoutParams(lp);

            // The text appearance is applied before any color, because a style applied later could
            // replace a color set earlier.
            int textAppearanceStyle = ProjectConstants.getCandInputButtonsTextStyle(this);
            btn.setTextAppearance(this, textAppearanceStyle);
            if (AppConfig.isVeldeTec_2(this)) {
                btn.setShadowLayer(1, 2, 2, Color.parseColor("#989898"));
            }

            // The first matching rule sets the text color. When no rule matches, the color comes
            // from the text appearance style.
            if (ProjectConstants.hmIsBlackColorForCandInputButtons(this)) {
                btn.setTextColor(Color.BLACK);
            } else if (AppConfig.isGuessTheBrand_4(this)) {
                btn.setTextColor(getResources().getColor(R.color.brown));
            } else if (AppConfig.isMovieQuiz_1(this)) {
                btn.setTextColor(getResources().getColor(R.color.brown_2));
            }
        }
    }

    /**
     * Coins shown are awarded plus bought, e.g. 120 awarded and 50 bought show 170. A header that
     * shows the word's position keeps it.
     */
    @Override
    public void displayTitleGameStats() {
        GameData gd = mGameProc.getGameData();
        if (!ProjectConstants.showPositionInHeaderButNotSolvedCount(this)) {
            mStarTv.setText(String.valueOf(gd.mUnlockWordsCount));
        }

        int coins = gd.mAwardedCoins + gd.mBuyCoins;
        mBtnCoins.setText(String.valueOf(coins));
    }

    /**
     * Upper-cases candidate letters in place, so buttons and Letter objects share upper-case text.
     * onClickRemoveButton depends on this when it calls contains on the upper-cased answer list.
     */
    private void convertWordLetterToUpperCase(ArrayList<Word.Letter> letts) {
        for (Word.Letter letter : letts) {
            letter.mLetter = letter.mLetter.toUpperCase();
        }
    }

    /**
     * Used when a solved word is opened again. It locks every answer box, so taps cannot pull
     * letters back out.
     */
    private void disableAllInputButtons() {
        enableInputBoxButtons(false);
        for (Button btn : mInputButtonsLine1) {
            btn.setEnabled(false);
        }

        for (Button btn : mInputButtonsLine2) {
            btn.setEnabled(false);
        }
    }

    /**
     * Four-picture mode expects at least four pictures on the word. Each view stores its credit
     * text under the copy_right_text_in_image tag, and toggleZoom shows that text beneath the
     * enlarged picture.
     */
    private void display4Images() {
        mPic1View = (ImageView) findViewById(R.id.pic_container_1).findViewById(R.id.real_pic);
        mPic2View = (ImageView) findViewById(R.id.pic_container_2).findViewById(R.id.real_pic);
        mPic3View = (ImageView) findViewById(R.id.pic_container_3).findViewById(R.id.real_pic);
        mPic4View = (ImageView) findViewById(R.id.pic_container_4).findViewById(R.id.real_pic);

        Picture pic1 = mCurrentWord.mListPics.get(0);
        Picture pic2 = mCurrentWord.mListPics.get(1);
        Picture pic3 = mCurrentWord.mListPics.get(2);
        Picture pic4 = mCurrentWord.mListPics.get(3);

        Bitmap bm = mGameProc.getBitmapFromAssetOrResource(this, pic1.getPicNameWithoutPostfix());
        mPic1View.setImageBitmap(bm);
        mPic1View.setTag(R.id.copy_right_text_in_image, mGameProc.getCreditInfo(pic1));

        bm = mGameProc.getBitmapFromAssetOrResource(this, pic2.getPicNameWithoutPostfix());
        mPic2View.setImageBitmap(bm);
        mPic2View.setTag(R.id.copy_right_text_in_image, mGameProc.getCreditInfo(pic2));

        bm = mGameProc.getBitmapFromAssetOrResource(this, pic3.getPicNameWithoutPostfix());
        mPic3View.setImageBitmap(bm);
        mPic3View.setTag(R.id.copy_right_text_in_image, mGameProc.getCreditInfo(pic3));

        bm = mGameProc.getBitmapFromAssetOrResource(this, pic4.getPicNameWithoutPostfix());
        mPic4View.setImageBitmap(bm);
        mPic4View.setTag(R.id.copy_right_text_in_image, mGameProc.getCreditInfo(pic4));

    }

    /**
     * Uses the same awarded-plus-bought sum as displayTitleGameStats, without touching the star
     * counter.
     */
    private void displayCoins(GameData gd) {
        int coins = gd.mAwardedCoins + gd.mBuyCoins;
        mBtnCoins.setText(String.valueOf(coins));
    }

    /**
     * Fills the header counter, the category label and the quiz content. In position mode, the
     * header shows the "_icon_pos" extra, which defaults to 0; otherwise it shows the
     * unlocked-word count.
     */
    private void displayGameData(GameData gd, Word word) {

        if (ProjectConstants.showPositionInHeaderButNotSolvedCount(this)) {
            try {
                int pos = this.getIntent().getIntExtra("_icon_pos", 0);
                mStarTv.setText(String.valueOf(pos));
            } catch (Exception e) {
                ALog.e(TAG, e.getMessage());
            }
        } else {
            mStarTv.setText(String.valueOf(gd.mUnlockWordsCount));
        }

        displayCoins(gd);

        if (ProjectConstants.hmShowCategoryInQuizPage(this)) {

            if (mCategoryView != null) {

                mCategoryView.setVisibility(View.VISIBLE);

                mCategoryView.setText(mCurrentWord.mCategory.toUpperCase());

                int categoryColor = Color.WHITE;

                // Only one variant recolors the category label. Every other variant keeps the
                // label's own color, since white leaves it untouched.
                if (AppConfig.isMovieQuiz_1(this)) {
                    categoryColor = getResources().getColor(R.color.brown_2);
                }

                if (categoryColor != Color.WHITE) {
                    mCategoryView.setTextColor(categoryColor);
                }

            }

        } else {
            if (mCategoryView != null) {
                mCategoryView.setVisibility(View.GONE);
            }
        }

        // Chooses one of three content modes: four pictures, a text riddle when there is no quiz
        // image, or a single image.
        if (ProjectConstants.hmIs4PicsGame(this)) {
            display4Images();
        } else {
            if (!ProjectConstants.hmHasImageToQuiz(this)) {
                TextView tv = (TextView) this.findViewById(R.id.riddle_text_view);

                tv.setText(mCurrentWord.mQuest1);

                // Scrolling movement lets long riddle text scroll inside its fixed-size view. The
                // font is read from the "segoepr.ttf" asset on every call.
                tv.setMovementMethod(new ScrollingMovementMethod());

                Typeface type = Typeface.createFromAsset(this.getAssets(), "segoepr.ttf");
                tv.setTypeface(type);

            } else {
                // The bitmap is kept in a field so that onClickAskFriendsBtn can attach it to the
                // share intent.
                mQuizBitmap = DrawableUtil.readBitMapForPerformance(this, mCurrentWord.getImageName());
                mOneQuizImage.setImageBitmap(mQuizBitmap);

            }
        }

    }

    /**
     * Blocks or allows taps on every answer box. validateResult uses it to lock input during the
     * wrong-answer flash and after a correct guess.
     */
    private void enableInputBoxButtons(boolean enable) {
        for (int i = 0; i < mInputButtons.size(); i++) {
            Button btn = mInputButtons.get(i);
            btn.setEnabled(enable);
        }
    }

    private void fetchEmoOkImg() {

    }

    /**
     * Compares by identity. If the view is not a candidate button, the result is
     * mCandButtons.length.
     */
    private int getIndexOfClickedCandButton(View view) {
        int index = 0;
        for (index = 0; index < mCandButtons.length; index++) {
            if (view == mCandButtons[index]) {
                break;
            }
        }
        return index;
    }

    // Get the box index when click the input box character
    private int getIndexOfClickedInputBoxButton(View view) {
        int index = 0;
        for (index = 0; index < mInputButtons.size(); index++) {
            if (view == mInputButtons.get(index)) {
                break;
            }
        }
        return index;
    }

    @SuppressLint("InflateParams")
    private void initInputBoxes(Word word, boolean refreshForAnotherWord) {
        ArrayList<String> answerChars = word.getAnswerStringAsList();
        mInputEntities = new ArrayList<LetterEntity>(answerChars.size());

        ViewGroup f1 = (ViewGroup) findViewById(R.id.inputbox_container_1);
        ViewGroup f2 = (ViewGroup) findViewById(R.id.inputbox_container_2);

        // For a new word, the previous word's boxes and labels are removed before the new ones are
        // added.
        if (refreshForAnotherWord) {
            f1.removeAllViews();
            f2.removeAllViews();
        }

        ViewGroup f = f1;
        if (word.isTowRows()) {
            f2.setVisibility(View.VISIBLE);
        }

        LayoutInflater li = LayoutInflater.from(this);

        mInputButtons = new ArrayList<Button>();
        mInputButtonsLine1 = new ArrayList<Button>();
        mInputButtonsLine2 = new ArrayList<Button>();

        ArrayList<Button> tempInputLine = mInputButtonsLine1;

        for (int i = 0; i < answerChars.size(); i++) {
            boolean isSpace = false;
            boolean isDigit = false;
            boolean isLetter = false;
            boolean isNewLine = false;
            boolean isConnectedTag = false;
            boolean isCommaTag = false;
            boolean isSingleQuoteTag = false;
            boolean isPeriod = false;
            boolean isAndTag = false;

            String str = answerChars.get(i);
            // Each entry is classified by its first character only.
            char c = str.charAt(0);

            isSpace = Character.isWhitespace(c);
            isDigit = Character.isDigit(c);
            isLetter = Character.isLetter(c);
            isNewLine = str.equals("~");
            isConnectedTag = str.equals("-");
            isCommaTag = str.equals(",");
            isSingleQuoteTag = str.equals("'");
            isPeriod = str.equals(".");
            isAndTag = str.equals("&");

            // "~" adds no view. It only switches later boxes to the second container and to
            // mInputButtonsLine2.
            if (isNewLine) {

                f = f2;
                tempInputLine = mInputButtonsLine2;

            } else if (isSpace) {

                TextView tv = new TextView(this);
                tv.setText("   "); // just show the gap
                f.addView(tv);

            } else if (isConnectedTag) {

                TextView tv = new TextView(this);
                tv.setText(" -");
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                f.addView(tv);
            } else if (isCommaTag) {
                TextView tv = new TextView(this);
                tv.setText(",");
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                f.addView(tv);

            } else if (isSingleQuoteTag) {
                TextView tv = new TextView(this);
                tv.setText("'");
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                f.addView(tv);

            } else if (isPeriod) {

                TextView tv = new TextView(this);
                tv.setText(".");
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                f.addView(tv);

            } else if (isAndTag) {

                TextView tv = new TextView(this);
                tv.setText("&");
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                f.addView(tv);

            }

            else if (isDigit || isLetter) {
                ViewGroup inputBoxFrame = (ViewGroup) li.inflate(R.layout.widget_input_box, null);
                f.addView(inputBoxFrame);

                Button inputBoxBtn = (Button) inputBoxFrame.findViewById(R.id.btn_input_box);
                mInputButtons.add(inputBoxBtn);

                tempInputLine.add(inputBoxBtn);

                // New boxes start empty. initLetterEntities fills them again from saved letter
                // states, or taps fill them later.
                LetterEntity le = new LetterEntity();
                le.mLetter = null; // Default is null
                mInputEntities.add(le);
            }

        }

        // On the first build, onCreate's adjustAll scales these views. On a refresh, only the new
        // children are scaled here, so the containers are not scaled a second time.
        if (refreshForAnotherWord) {
            LayoutAdjuster.adjustAllExceptTheRootView(this, f1);
            LayoutAdjuster.adjustAllExceptTheRootView(this, f2);
        }
    }

    /**
     * View lookups run only on the first build, while the candidate buttons are rebuilt for every
     * word. Row 1 gets count/2 buttons, rounded down, and row 2 gets the rest; for example, 13
     * letters give 6 on top and 7 below.
     */
    @SuppressLint("InflateParams")
    protected void initUiElements(boolean refreshForAnotherWord) {

        if (!refreshForAnotherWord) {
            mStarTv = (TextView) this.findViewById(R.id.unlock_word_text);
            mGuessOkTv = (TextView) findViewById(R.id.tv_good_work);
            mBtnCoins = (Button) this.findViewById(R.id.btn_coins_view);
            mZoomImage = (ImageView) findViewById(R.id.zoom_pic);
            mPicBorderImg = (ImageView) findViewById(R.id.pic_border);

            mOneQuizImage = (ImageView) findViewById(R.id.quiz_pic);

            mCategoryView = (Button) findViewById(R.id.icon_category_rec_iv);

            mZoomView = (ViewGroup) findViewById(R.id.zoom_pic_container);
            mRootView = (ViewGroup) findViewById(R.id.root_view);

            if (ProjectConstants.hmIs4PicsGame(this)) {
                mPicCopyRight = (TextView) findViewById(R.id.zoom_pic_text);
            }

            if (ProjectConstants.hmIs4FbAndHelperButtonInInputCandPanel(this)) {
                mHelperButton4Pics = (Button) findViewById(R.id.btn_helper_button_b);
                mFbButton4Pics = (Button) findViewById(R.id.btn_facebook_button_b);
            }

            View twitterAskBtn = this.findViewById(R.id.ask_in_twitter_button);

            if (twitterAskBtn != null) {
                if (ProjectConstants.hmUseTwitterToAsk(this)) {
                    twitterAskBtn.setVisibility(View.VISIBLE);
                } else {
                    twitterAskBtn.setVisibility(View.GONE);
                }
            }

            // The share button is hidden when the platform-version check fails.
            if (!ApplicationMetaInfo.isAndroidLaterThanFroyo(this)) {
                View fbAskBtn = this.findViewById(R.id.fb_button);

                if (fbAskBtn != null) {
                    fbAskBtn.setVisibility(View.GONE);
                }
            }
        }

        findViewById(R.id.letters_container).setVisibility(View.VISIBLE);
        findViewById(R.id.letters_first_row_container).setVisibility(View.VISIBLE);
        findViewById(R.id.letters_second_row_container).setVisibility(View.VISIBLE);

        int i = 0;

        int candidateLetterSize = mCurrentWord.getCandidateLetterSize(this);
        mCandButtons = new Button[candidateLetterSize];

        LayoutInflater li = LayoutInflater.from(this);
        ViewGroup inputCandidateLetter1stLine = (ViewGroup) findViewById(R.id.letters_first_row_container);
        ViewGroup inputCandidateLetter2ndLine = (ViewGroup) findViewById(R.id.letters_second_row_container);

        if (refreshForAnotherWord) {
            inputCandidateLetter1stLine.removeAllViews();
            inputCandidateLetter2ndLine.removeAllViews();
        }

        for (int jj = 0; jj < candidateLetterSize; jj++) {
            ViewGroup inputBoxFrame = (ViewGroup) li.inflate(R.layout.widget_input_candidate_letter, null);

            ViewGroup currentInputLine = null;
            if (jj < (candidateLetterSize / 2)) {
                currentInputLine = inputCandidateLetter1stLine;
            } else {
                currentInputLine = inputCandidateLetter2ndLine;
            }

            currentInputLine.addView(inputBoxFrame);

            Button inputBoxBtn = (Button) inputBoxFrame.findViewById(R.id.btn_input_letter);
            mCandButtons[i++] = inputBoxBtn;

            // In this layout, the helper button is inserted after the last letter of row 1, and
            // the share button after the last letter of row 2. adjustInputLetterButtons later
            // looks both up by id.
            if (ProjectConstants.hmIs4FbAndHelperButtonInInputCandPanel(this)) {

                if (jj == (candidateLetterSize / 2 - 1)) {

                    View inputHelper = li.inflate(R.layout.widget_input_helper, null);
                    currentInputLine.addView(inputHelper);

                } else if (jj == (candidateLetterSize - 1)) {
                    View inputHelper = li.inflate(R.layout.widget_input_fb, null);
                    currentInputLine.addView(inputHelper);
                }

            }

        }

        // Same scaling reason as for the answer boxes: only the newly inflated children are
        // adjusted on a refresh.
        if (refreshForAnotherWord) {
            LayoutAdjuster.adjustAllExceptTheRootView(this, inputCandidateLetter1stLine);
            LayoutAdjuster.adjustAllExceptTheRootView(this, inputCandidateLetter2ndLine);
        }

    }

    /**
     * The boxes are built first, so mInputEntities exists before any letter is placed into it.
     * Candidate letters in STATE_INPUT or STATE_REVEAL with a real mInputPos are put back into
     * their box, which restores saved progress.
     */
    private void initLetterEntities(Word word, boolean refreshForAnotherWord) {
        initInputBoxes(word, refreshForAnotherWord);

        ArrayList<Word.Letter> candLetts = word.getListCandLetters(this);
        convertWordLetterToUpperCase(candLetts);
        mCandEntities = new ArrayList<LetterEntity>(candLetts.size());
        for (int i = 0; i < candLetts.size(); i++) {
            Word.Letter l = candLetts.get(i);
            LetterEntity le = new LetterEntity();
            le.mLetter = candLetts.get(i);
            mCandEntities.add(le);

            updateCandButtonState(i, l);
            // Passing false for isOnClick restores a filled box without running validateResult.
            if ((l.mState == Word.Letter.STATE_INPUT || l.mState == Word.Letter.STATE_REVEAL) && l.mInputPos != Word.Letter.POS_NOT_IN) {
                LetterEntity inputBoxLe = mInputEntities.get(l.mInputPos);
                inputBoxLe.mLetter = l;
                updateInputBoxState(l.mInputPos, l, false);
            }
        }
    }

    /**
     * Only one variant changes the text color. The whole recoloring is skipped while the color is
     * still white.
     */
    private void initTextColor() {
        if (AppConfig.isMovieQuiz_1(this)) {
            mTextColor = getResources().getColor(R.color.brown_2);
        }

        if (mTextColor != Color.WHITE) {
            mStarTv.setTextColor(mTextColor);
            mBtnCoins.setTextColor(mTextColor);

            // The guess-right widgets inside the letters panel are recolored only when the layout
            // places that panel there.
            if (ProjectConstants.hmGuessRightPanelInLettersPanel(this)) {
                TextView guessRightTv = (TextView) findViewById(R.id.tv_correct_guess_right);

                TextView awardCoinsTv = (TextView) findViewById(R.id.tv_award_coins_for_guess_right);
                Button toRate = (Button) findViewById(R.id.btn_to_rate);
                Button toContinue = (Button) findViewById(R.id.btn_to_continue);

                guessRightTv.setTextColor(mTextColor);
                awardCoinsTv.setTextColor(mTextColor);
                toRate.setTextColor(mTextColor);
                toContinue.setTextColor(mTextColor);

            }

        }
    }

    /**
     * A custom font is set only when the view exists and a typeface asset name is configured.
     */
    private void initTextFont() {
        TextView tv = (TextView) findViewById(R.id.tv_correct_guess_right);
        String typeFace = ProjectConstants.getTypeFaceForGuessRight(this);
        if (tv != null && typeFace != null) {
            Typeface tf = Typeface.createFromAsset(this.getAssets(), typeFace);
            tv.setTypeface(tf);
        }
    }

    /**
     * In stage mode, loads the word by id and stores that id in transient preferences under
     * "current_selected_logo". With no word, the current intent is retargeted to the guess-over
     * activity, and its extras carry over to it.
     */
    private void initUIForNewWord_1(int wordId, boolean refreshForAnotherWord) {

        if (ApplicationMetaInfo.isQuizStageMode(this)) {
            mWordId = wordId;
            PreferencesUtil.getTransientSettings(this).edit().putInt("current_selected_logo", mWordId).commit();
            mCurrentWord = mGameProc.getWordById(mWordId);
        }

        if (mCurrentWord == null) {
            Intent intent = getIntent();
            intent.setClass(this, getActivityGetter().getGuessOverActivity());

            finish();
            startActivity(intent);

        } else {

            // Reset so that leaving a word untouched does not write its letter states.
            mClickCandLetter = false;

            // Order matters: initUiElements finds the views and creates mCandButtons, which
            // displayGameData and initLetterEntities then use.
            initUiElements(refreshForAnotherWord);
            displayGameData(mGameProc.getGameData(), mCurrentWord);
            initLetterEntities(mCurrentWord, refreshForAnotherWord);

            initTextColor();
            initTextFont();

            // A word that was already guessed is shown with all its boxes locked.
            if (mCurrentWord.mGuess) {
                disableAllInputButtons();
            }

            refreshHint1Button();
            refreshHint2Button();
        }
    }

    /**
     * Sizing pass. It needs the box lists and mCandButtons that initUIForNewWord_1 just built.
     */
    private void initUIForNewWord_2() {
        adjustInputBoxButtons();
        adjustInputLetterButtons();
    }

    /**
     * Continue passes true and asks for the next unlocked word; Skip passes false. Letter states
     * are saved first when letters were tapped, because mCurrentWord is replaced afterwards. If no
     * word is found, the true case returns to the list and the false case stays on the current
     * word.
     */
    private void jumpToNextIcon(boolean onlyGetUnlockWord) {

        if (mClickCandLetter) {
            saveLetterStatesAndPosistions();
        }

        Word nextWord = mGameProc.getNextWordToQuizInSameStage(mCurrentWord.mId, mCurrentWord.mStage, onlyGetUnlockWord);
        if (nextWord == null) {
            if (onlyGetUnlockWord) {
                Toast.makeText(this, R.string.no_word_in_this_stage, Toast.LENGTH_LONG).show();
                finishAndBackToIconListActivity();
            } else {
                Toast.makeText(this, R.string.only_this_word_in_this_stage, Toast.LENGTH_LONG).show();
            }
        } else {
            // After a correct answer, hides whichever guess-right panel was shown, so the next
            // word starts clean.
            if (onlyGetUnlockWord) {
                mGuessRight = false;

                if (ProjectConstants.hmGuessRightPanelInLettersPanel(this)) {

                    findViewById(R.id.guess_right_small_panel).setVisibility(View.INVISIBLE);
                    findViewById(R.id.panel_youwin_coins).setVisibility(View.INVISIBLE);
                    findViewById(R.id.btn_to_rate).setVisibility(View.INVISIBLE);
                    findViewById(R.id.btn_to_continue).setVisibility(View.INVISIBLE);
                } else {

                    ViewGroup v = (ViewGroup) findViewById(R.id.guess_right_container);
                    v.clearAnimation();
                    v.setVisibility(View.GONE);

                }

            }

            // A refresh rebuilds boxes and letters in this same activity. It is followed by a
            // slide-in animation and the interstitial ad step.
            initUIForNewWord_1(nextWord.mId, true);
            initUIForNewWord_2();

            showAnimationForQuizPanel();

            workOnInterstitialAd();
        }
    }

    /**
     * Compares each box with the answer list of letters and digits only, which uses the same index
     * scheme as the boxes, ignoring case. The loop stops at the first empty box, and nothing
     * happens until every box is filled. For answer "CAT", C,A,R is wrong and C,A,T is right.
     */
    private void validateResult() {
        int emptyInput = 0;
        boolean correct = true;
        ArrayList<String> answerLetters = mCurrentWord.getAnswerStringAsListOnlyDigitAndNumber();
        for (int i = 0; i < mInputEntities.size(); i++) {
            LetterEntity le = mInputEntities.get(i);
            Word.Letter ltr = le.mLetter;
            if (ltr == null) {
                emptyInput++;
                break;
            }

            if (!ltr.mLetter.equalsIgnoreCase(answerLetters.get(i))) {
                correct = false;
            }
        }

        if (emptyInput > 0) {
            // Do nothing until all boxes are filled
        } else if (correct) {
            // The correct path runs in this order: lock the boxes, unlock the word, persist the
            // letters, then the stage award, sound, full image and panel.
            mGuessRight = true;

            enableInputBoxButtons(false);

            mGameProc.unlockWordQuiz(mCurrentWord);

            saveLetterStatesAndPosistions();

            if (ApplicationMetaInfo.isQuizStageMode(this)) {
                // Stage.unlockStage receives the unlocked-word count. A positive result below the
                // stage count awards coins and opens the dialog with unlockStage + 1. For example,
                // a result of 2 with 5 stages passes 3.
                int unlockStage = Stage.unlockStage(this, mGameProc.mWordDb.getUnlockWordCount());

                int stageCount = mGameProc.getStageCount();

                if (unlockStage > 0 && unlockStage < stageCount) {
                    UnlockLevelDialog uld = new UnlockLevelDialog(this, unlockStage + 1, GameProcessor.AWARD_UNLOCK_LEVEL);
                    uld.show();

                    mGameProc.addAwardCoins(GameProcessor.AWARD_UNLOCK_LEVEL);
                }
            }

            SoundManager.playCorrectAnswerSound(this);

            if (ProjectConstants.hmShowCompleteImageWhenGuessRight(this)) {
                boolean showCompleteImage = true;

                // Where the app tracks whether a full image exists, the word's mHasFullImg decides
                // if it is shown.
                if (ProjectConstants.hmHasStateIndicatingIfHasCompleteImage(this)) {
                    showCompleteImage = mCurrentWord.mHasFullImg;
                }

                if (showCompleteImage) {
                    Bitmap pic = DrawableUtil.readBitMapForPerformance(this, mCurrentWord.getImageCompleteName());
                    mOneQuizImage.setImageBitmap(pic);
                }

            }

            if (ProjectConstants.hmGuessRightPanelInLettersPanel(this)) {
                handleGuessRightSmallPanelPart1();

            } else {
                Runnable showRightPanelJob = new Runnable() {

                    @Override
                    public void run() {
                        showGuessRightPanel();
                    }
                };

                // The guess-right panel appears after 500 ms, and the coin label is redrawn at
                // 1200 ms.
                mHandler.postDelayed(showRightPanelJob, 500);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        displayCoins(mGameProc.getGameData());

                    }
                }, 1200);
            }

        } else {
            /* Play error sound effects */
            SoundManager.playWrongAnswerSound(this);

            Runnable normal = new Runnable() {
                @Override
                public void run() {
                    updateInputBoxToNormalState();
                }
            };

            Runnable error = new Runnable() {
                @Override
                public void run() {
                    updateInputBoxToInCorrectState();
                }
            };

            Runnable normalReveal = new Runnable() {
                @Override
                public void run() {
                    updateInputBoxToNormalRevealState();
                }
            };

            // Wrong path: the boxes are locked and shown as errors at once. They turn normal at
            // 250 ms, show errors again at 500 ms, get their final styles at 750 ms and are
            // unlocked at 900 ms, which gives a double flash. The letters stay in the boxes.
            enableInputBoxButtons(false);
            updateInputBoxToInCorrectState();

            mHandler.postDelayed(normal, 250);
            mHandler.postDelayed(error, 500);
            mHandler.postDelayed(normalReveal, 750);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableInputBoxButtons(true);
                }
            }, 900);

        }

    }

    // Slide the letters panel down, then show the small guess-right panel
    private void handleGuessRightSmallPanelPart1() {
        // Part 2 runs from onAnimationEnd, so the small panel appears only after the slide has
        // finished. Clearing the animation afterwards drops the finished animation from the panel.
        final View letterPanel = findViewById(R.id.letters_container);

        Animation animFadein = AnimationUtils.loadAnimation(this, R.anim.move_down_1);
        animFadein.setAnimationListener(new BaseAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                handleGuessRightSmallPanelPart2();
                letterPanel.clearAnimation();
            }
        });

        letterPanel.startAnimation(animFadein);
    }

    /**
     * Hides the letters panel and shows the small panel, then zooms in its three items 0, 200 and
     * 400 ms apart. Each item becomes visible when its own animation ends, and all three
     * animations are cleared at 900 ms.
     */
    private void handleGuessRightSmallPanelPart2() {
        View letterPanel = findViewById(R.id.letters_container);
        letterPanel.setVisibility(View.INVISIBLE);

        final View youwinCoins = findViewById(R.id.panel_youwin_coins);
        final View btn2Rate = findViewById(R.id.btn_to_rate);
        final View btn2Continue = findViewById(R.id.btn_to_continue);

        youwinCoins.setVisibility(View.INVISIBLE);
        btn2Rate.setVisibility(View.INVISIBLE);
        btn2Continue.setVisibility(View.INVISIBLE);

        findViewById(R.id.guess_right_small_panel).setVisibility(View.VISIBLE);

        final Animation zoomIn1 = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        final Animation zoomIn2 = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        final Animation zoomIn3 = AnimationUtils.loadAnimation(this, R.anim.zoom_in);

        zoomIn1.setAnimationListener(new BaseAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                youwinCoins.setVisibility(View.VISIBLE);
            }
        });

        zoomIn2.setAnimationListener(new BaseAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                btn2Rate.setVisibility(View.VISIBLE);
            }
        });

        zoomIn3.setAnimationListener(new BaseAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                btn2Continue.setVisibility(View.VISIBLE);
            }
        });

        youwinCoins.startAnimation(zoomIn1);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                btn2Rate.startAnimation(zoomIn2);
            }
        }, 200);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                btn2Continue.startAnimation(zoomIn3);
            }
        }, 400);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                youwinCoins.clearAnimation();
                btn2Rate.clearAnimation();
                btn2Continue.clearAnimation();
            }
        }, 900);
    }

    /**
     * Applies the filled style to every box, whether or not it holds a letter.
     */
    private void updateInputBoxToNormalState() {
        for (int i = 0; i < mInputButtons.size(); i++) {
            Button btn = mInputButtons.get(i);
            setBoxButtonInput(btn);
        }
    }

    /**
     * Last step of the wrong-answer flash: revealed letters keep the reveal style, typed letters
     * get the filled style, and empty boxes get the plain background.
     */
    private void updateInputBoxToNormalRevealState() {
        for (int i = 0; i < mInputButtons.size(); i++) {
            Button btn = mInputButtons.get(i);
            LetterEntity le = mInputEntities.get(i);
            if (le.mLetter != null) {
                if (le.mLetter.mState == Word.Letter.STATE_REVEAL) {
                    setBoxButtonInputReveal(btn);
                } else {
                    setBoxButtonInput(btn);
                }
            } else {
                btn.setBackgroundResource(R.drawable.input_box);
            }
        }
    }

    private void changeInputBoxToAnswerStyle() {
        for (Button btn : mInputButtons) {
            btn.setBackgroundResource(R.drawable.rect_white);
            btn.setTextColor(Color.BLACK);
        }
    }

    /**
     * If hints are turned off, the button is hidden when it exists. If hints are shown inline, a
     * hint already paid for gets the used background.
     */
    private void refreshHint1Button() {
        Button btnHint1 = (Button) findViewById(R.id.show_hint_btn);
        if (ProjectConstants.hmHasHintsToHelpQuiz(this)) {
            if (!ProjectConstants.hmUseHintDialogToShowHint(this)) {
                if (mCurrentWord.mHint1Use) {
                    btnHint1.setBackgroundResource(R.drawable.btn_show_hint_used);
                }
            }
        } else {
            if (btnHint1 != null) {
                btnHint1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The second hint button needs both the hints flag and the second-button flag; otherwise it is
     * hidden when it exists.
     */
    private void refreshHint2Button() {
        Button btnHint2 = (Button) findViewById(R.id.show_hint_btn_2);
        if (ProjectConstants.hmHasHintsToHelpQuiz(this) && ProjectConstants.hmShowHint2BtnInQuizPage(this)) {
            if (mCurrentWord.mHint2Use) {
                btnHint2.setBackgroundResource(R.drawable.btn_show_hint_used);
            }
        } else {
            if (btnHint2 != null) {
                btnHint2.setVisibility(View.GONE);
            }
        }
    }

    private void updateInputBoxToInCorrectState() {
        for (int i = 0; i < mInputButtons.size(); i++) {
            Button btn = mInputButtons.get(i);
            setBoxButtonInputError(btn);
        }
    }

    private void updateInputBoxToCorrectState() {
        for (int i = 0; i < mInputButtons.size(); i++) {
            Button btn = mInputButtons.get(i);
            setBoxButtonInputReveal(btn);
        }
    }

    /**
     * Applies a letter's state to one box and keeps mInputEntities in step; POS_NOT_IN is ignored.
     * INPUT and REVEAL write the letter and fill the entity, and they run validateResult only when
     * isOnClick is true. REMOVE and CANDIDATE clear the text and the entity.
     */
    private void updateInputBoxState(int inputIndex, Word.Letter ltr, boolean isOnClick) {
        if (inputIndex != Word.Letter.POS_NOT_IN) {// there are still space for the letter
            LetterEntity le = this.mInputEntities.get(inputIndex);
            Button inpBox = mInputButtons.get(inputIndex);

            if (ltr.mState == Word.Letter.STATE_INPUT) {
                inpBox.setText(ltr.mLetter);
                setBoxButtonInput(inpBox);
                le.mLetter = ltr;
                if (isOnClick) {
                    validateResult();
                }

            } else if (ltr.mState == Word.Letter.STATE_REMOVE
                    || ltr.mState == Word.Letter.STATE_CANDIDATE) {
                inpBox.setText("");

                // The variants listed here are exactly those whose setBoxButtonInput changes only
                // the text color. Their box background never changed, so only the other variants
                // reset it to the empty-box image.
                if (!AppConfig.isGuessTheBrand_1(this)
                        && !AppConfig.isRiddle_1(this)
                        && !AppConfig.isRiddle_2(this)
                        && !AppConfig.isVeldeTec_2(this)
                        && !AppConfig.isGuessTheBrand_2(this)
                        && !AppConfig.is4Pics1Song_1(this)
                        && !AppConfig.isLogoQuizCar_2(this)
                        && !AppConfig.isShadowQuiz_1(this)
                        && !AppConfig.isGuessTheBrand_3(this)
                        && !AppConfig.isGuessTheBrand_4(this)
                        && !AppConfig.isVeldeTec_3(this)
                        && !AppConfig.isVeldeTec_4(this)
                        && !AppConfig.isFootballLogoQuiz_3(this)
                        && !AppConfig.isMovieQuiz_1(this)) {
                    inpBox.setBackgroundResource(R.drawable.input_box);
                }

                le.mLetter = null;
            } else if (ltr.mState == Word.Letter.STATE_REVEAL) {
                inpBox.setText(ltr.mLetter);
                setBoxButtonInputReveal(inpBox);
                le.mLetter = ltr;
                if (isOnClick) {
                    validateResult();
                }
            }
        }
    }

    /**
     * In STATE_CANDIDATE, the button shows the letter. In any of the other three states the button
     * becomes INVISIBLE rather than GONE, so the row keeps its slot and layout.
     */
    private void updateCandButtonState(int candEntityIndex, Word.Letter ltr) {
        LetterEntity le = this.mCandEntities.get(candEntityIndex);
        Button inpBox = mCandButtons[candEntityIndex];

        if (ltr.mState == Word.Letter.STATE_CANDIDATE) {
            inpBox.setBackgroundResource(R.drawable.letter_background);
            inpBox.setText(ltr.mLetter);
            inpBox.setVisibility(View.VISIBLE);
            le.mLetter = ltr;
        } else if (ltr.mState == Word.Letter.STATE_REMOVE || ltr.mState == Word.Letter.STATE_INPUT || ltr.mState == Word.Letter.STATE_REVEAL) {
            inpBox.setVisibility(View.INVISIBLE);
            le.mLetter = ltr;
        }
    }

    /**
     * Variants in the listed groups mark a typed letter by text color only. All other variants
     * switch the background to the filled-box image instead.
     */
    private void setBoxButtonInput(Button btn) {

        if (AppConfig.isGuessTheBrand_1(this)
                || AppConfig.isRiddle_1(this)
                || AppConfig.isRiddle_2(this)
                || AppConfig.isVeldeTec_2(this)
                || AppConfig.isGuessTheBrand_2(this)
                || AppConfig.is4Pics1Song_1(this)
                || AppConfig.isLogoQuizCar_2(this)
                || AppConfig.isShadowQuiz_1(this)
                || AppConfig.isVeldeTec_3(this)) {
            btn.setTextColor(Color.WHITE);
        } else if (AppConfig.isGuessTheBrand_3(this) || AppConfig.isFootballLogoQuiz_3(this) || AppConfig.isVeldeTec_4(this)) {
            btn.setTextColor(Color.BLACK);
        } else if (AppConfig.isGuessTheBrand_4(this)) {
            btn.setTextColor(getResources().getColor(R.color.brown));
        } else if (AppConfig.isMovieQuiz_1(this)) {
            btn.setTextColor(getResources().getColor(R.color.brown_2));
        } else {
            btn.setBackgroundResource(R.drawable.input_box_fill);
        }
    }

    /**
     * The listed variants show an error as red text. All others use the error background image.
     */
    private void setBoxButtonInputError(Button btn) {

        if (AppConfig.isGuessTheBrand_1(this)
                || AppConfig.isRiddle_1(this)
                || AppConfig.isRiddle_2(this)
                || AppConfig.isVeldeTec_2(this)
                || AppConfig.isGuessTheBrand_2(this)
                || AppConfig.is4Pics1Song_1(this)
                || AppConfig.isLogoQuizCar_2(this)
                || AppConfig.isShadowQuiz_1(this)
                || AppConfig.isGuessTheBrand_3(this)
                || AppConfig.isGuessTheBrand_4(this)
                || AppConfig.isVeldeTec_3(this)
                || AppConfig.isVeldeTec_4(this)
                || AppConfig.isFootballLogoQuiz_3(this)
                || AppConfig.isMovieQuiz_1(this)) {
            btn.setTextColor(Color.RED);

        } else {

            btn.setBackgroundResource(R.drawable.input_box_error);
        }
    }

    /**
     * The listed variants show a revealed letter as green text. All others use the reveal
     * background image.
     */
    private void setBoxButtonInputReveal(Button btn) {

        if (AppConfig.isGuessTheBrand_1(this)
                || AppConfig.isRiddle_1(this)
                || AppConfig.isRiddle_2(this)
                || AppConfig.isVeldeTec_2(this)
                || AppConfig.isGuessTheBrand_2(this)
                || AppConfig.is4Pics1Song_1(this)
                || AppConfig.isLogoQuizCar_2(this)
                || AppConfig.isShadowQuiz_1(this)
                || AppConfig.isGuessTheBrand_3(this)
                || AppConfig.isGuessTheBrand_4(this)
                || AppConfig.isVeldeTec_3(this)
                || AppConfig.isVeldeTec_4(this)
                || AppConfig.isFootballLogoQuiz_3(this)
                || AppConfig.isMovieQuiz_1(this)) {
            btn.setTextColor(Color.GREEN);

        } else {

            btn.setBackgroundResource(R.drawable.input_box_reveal);
        }
    }

    /**
     * Makes the helper and share buttons unclickable, grays the ad area if it exists, and then
     * opens the full guess-right panel for the current word.
     */
    private void showGuessRightPanel() {
        disableHelperAndFbButtons();

        RelativeLayout ad = (RelativeLayout) this.findViewById(R.id.adsBottom);

        if (ad != null) {
            ad.setBackgroundResource(R.color.gray_backgound);
        }

        GuessRightPanel rightView = new GuessRightPanel(this, mGameProc, mCurrentWord);

        rightView.show();

    }

    /**
     * Only acts when that layout is in use and both buttons were found.
     */
    private void disableHelperAndFbButtons() {
        
        if (ProjectConstants.hmIs4FbAndHelperButtonInInputCandPanel(this)) {
            if (mHelperButton4Pics != null && mFbButton4Pics != null) {
                mHelperButton4Pics.setClickable(false);
                mFbButton4Pics.setClickable(false);
            }
        }
    }

    /**
     * Slides the main layout in from the right when a new word replaces the old one.
     */
    private void showAnimationForQuizPanel() {
        View v = findViewById(R.id.mainLayout);

        Animation animFadein;

        animFadein = AnimationUtils.loadAnimation(this, R.anim.right_to_left);

        v.startAnimation(animFadein);
    }

    private void showStoreDialog(boolean playSound) {
        if (playSound) {
            SoundManager.playButtonSound(this);
        }

        // Reuses this activity's intent, retargeted to the store screen. Its result comes back to
        // onActivityResult with SHOW_STORE_DIALOG.
        Intent intent = getIntent();
        intent.setClass(this, StoreWordActivityDialog.class);
        this.startActivityForResult(intent, SHOW_STORE_DIALOG);
    }

    /**
     * The awarded flag is set before coins are added, so repeated calls award only once. The total
     * in the message adds AWARD_RATE_APP_COUNT, which must match the 160 it states.
     */
    private void awardRateAppIfNotYet() {
        // Coins are awarded only when awards are enabled, the app has been rated and no award was
        // given yet. The header is redrawn whenever awards are enabled.
        if (ApplicationMetaInfo.isAwardRateEnable()) {
            if (SettingsCommonUtil.isAppRated(this.getApplicationContext())
                    && !SettingsCommonUtil.isAwardedRateApp(this.getApplicationContext())) {
                SettingsCommonUtil.setAwardedRateApp(this, true);
                // The total is read before awarding, so the message can show it before and after.
                // For example, 200 coins becomes 360 if the award count is 160.
                int originalCoins = mGameProc.getGameData().getAvailableCoins();
                mGameProc.awardRateApp();

                // Award rate app now
                int newCoins = originalCoins + GameProcessor.AWARD_RATE_APP_COUNT;
                String msg = "You have been awarded 160 coins for rating the app. Thank you!"
                        + " \n\nNow you have " + newCoins + " coins (originally " + originalCoins + " coins).";

                DialogUtil.showNormalInfoDialog(this, msg, R.string.award_free_coins, R.string.close).show();

            }

            displayTitleGameStats();
        }

    }

    /**
     * Click handler that behaves exactly like the back key.
     */
    public void cancel(View view) {
        onBackPressed();
    }

    /**
     * Back is checked in this order. The ad lifecycle may consume it, and it is ignored while the
     * full guess-right container is visible. After a correct answer it acts as Continue; otherwise
     * the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (AdsLifecycler.getInstance(this).handleOnBackPressed(this)) {
            return;
        }
        
        ViewGroup fl = (ViewGroup) findViewById(R.id.guess_right_container);
        if (fl != null && fl.getVisibility() == View.VISIBLE) {
            return;
        }
        
        SoundManager.playButtonSound(this);
        if (mGuessRight) {
            onClickContinueButton(null);
        } else {
            finish();
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing is saved
    }

    /**
     * Posted through mHandler, so the header is redrawn on the thread that created the handler in
     * onCreate.
     */
    @Override
    public void onPurchaseFinish() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                displayTitleGameStats();
            }
        });
    }

    /**
     * Redraws the coin count after a purchased item is consumed.
     */
    @Override
    public void updateAfterConsumeOk() {
        displayTitleGameStats();
    }

    /**
     * Persists the current word's letter states through the word database. The null checks cover a
     * screen whose onCreate returned without a word.
     */
    private void saveLetterStatesAndPosistions() {

        if (mGameProc != null && mCurrentWord != null) {
            mGameProc.mWordDb.saveLetterStatesAndPosistions(mCurrentWord);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs the social-award check and redraws the header each time the screen becomes visible, for
     * example after returning from the store.
     */
    @Override
    protected void onStart() {
        super.onStart();
        checkIfAwardFacebookOrTwitter();
        displayTitleGameStats();
    }
    
    /**
     * Saving on stop keeps letters typed mid-word when the player leaves the screen.
     */
    @Override
    protected void onStop() {
    	super.onStop();
    	
        saveLetterStatesAndPosistions();   	
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void recycleAllImages() {
        DrawableUtil.recycle(mOneQuizImage);
        DrawableUtil.recycle(mPicBorderImg);
    }

    /**
     * Only the store request is handled; the result code and data are not read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SHOW_STORE_DIALOG:
                awardRateAppIfNotYet();
                break;

            default:
                break;
        }

    }

    private void checkIfAwardPromoApp() {
        PromoInfo pi = mDlAppMgr.getAppToAward(mGameProc.mPis);
        if (pi != null) {
            int originalCoins = mGameProc.getGameData().getAvailableCoins();
            String appName = pi.mAppName;

            mGameProc.awardDownloadApp();

            // Mark the award
            mDlAppMgr.markAppAwarded(pi);

            displayTitleGameStats();

            // The new total in the message adds AWARD_DOWNLOAD_GAME, which must match the 150 it states.
            int newCoins = originalCoins + GameProcessor.AWARD_DOWNLOAD_GAME;
            String msg = "You have been awarded 150 coins for installing " + appName
                    + ". Thank you!"
                    + " \n\nNow you have " + newCoins + " coins (originally " + originalCoins + " coins).";

            DialogUtil.showNormalInfoDialog(this, msg, R.string.award_free_coins, R.string.close).show();
        }
    }

    /**
     * Builds the share text from play_app_with_me, formatted with the app title and the store URL,
     * and puts the word's ask title in front of it. The quiz bitmap is attached when one was
     * loaded.
     */
    public void onClickAskFriendsBtn(View view) {
        SoundManager.playButtonSound(this);

        String strAskContent = this.getText(R.string.play_app_with_me)
                .toString();
        strAskContent = String.format(strAskContent,
                this.getText(R.string.app_title_agg).toString(), GameProcessor.getAppInStoreUrl(this,
                        GameProcessor.AppUrlType.AskInOthers));

        String strAskTitle = ProjectConstants.getFacebookAskTitle(this,
                mCurrentWord);
        IntentUtil.askFriendInShareIntent(this, strAskTitle,
                strAskTitle + " " + strAskContent, this.getText(
                        R.string.ask_intent_title).toString(), mQuizBitmap);
    }

    public void onClickAskInTwitterBtn(View view) {
        SoundManager.playButtonSound(this);

        // Opens a Twitter web intent asking about the current word.
        mGameProc.askInTwitterUsingWebIntent(this, mCurrentWord);

    }

    public void onClickContinueButton(View view) {

        SoundManager.playButtonSound(this);

        if (!ApplicationMetaInfo.isQuizStageMode(this)) {
            finish();
            throw new IllegalStateException("There's no GuessRightActivity now, so handle it!");

        } else {
            // In stage mode, Continue either loads the next unlocked word in the same stage or
            // returns to the list, depending on configuration.
            if (ProjectConstants.hmClickContinueToNextWord(this)) {
                jumpToNextIcon(true);
            } else {
                finishAndBackToIconListActivity();
            }

        }

    }

    /**
     * Returns result code 1 together with the current intent, then finishes.
     */
    private void finishAndBackToIconListActivity() {
        Intent intent = getIntent();
        this.setResult(1, intent);
        finish();
    }

    // To click the input
    // box, delete the character
    public void onClickInputBox(View view) {

        // Only typed letters come back out: revealed letters and empty boxes are ignored. The
        // letter becomes a candidate again, and its box is cleared without validation, since the
        // check runs only for INPUT or REVEAL. Its button then reappears at mCandPos.
        SoundManager.playTypeSound(this);
        int clickInputIndex = getIndexOfClickedInputBoxButton(view);
        LetterEntity le = this.mInputEntities.get(clickInputIndex);
        Word.Letter ltr = le.mLetter;
        if (ltr != null && ltr.mState != Word.Letter.STATE_REVEAL) {
            if (ltr.mState == Word.Letter.STATE_INPUT) {
                le.mLetter = null;
                ltr.mState = Word.Letter.STATE_CANDIDATE;

                updateInputBoxState(clickInputIndex, ltr, true);
                updateCandButtonState(ltr.mCandPos, ltr);
            }
        }
    }

    // Click the letters, transfer the letters into InputEntity and they will
    // show in the input boxes
    public void onClickCandLetter(View view) {
        SoundManager.playTypeSound(this);

        // Set even when every box is already full, so the word's letter states are saved on
        // leaving.
        mClickCandLetter = true;

        int inputPos = 0;

        boolean isInputFull = true;

        // Picks the lowest-index empty box rather than the one after the last letter. With boxes
        // A,_,C the letter goes to position 1; if every box is full, the tap is ignored.
        for (inputPos = 0; inputPos < mInputEntities.size(); inputPos++) {
            LetterEntity en2Input = mInputEntities.get(inputPos);
            if (en2Input.mLetter == null) {
                isInputFull = false;
                break;
            }
        }

        if (!isInputFull) {

            int idx = this.getIndexOfClickedCandButton(view);
            LetterEntity candLe = mCandEntities.get(idx);
            Word.Letter l = candLe.mLetter;
            l.mState = Word.Letter.STATE_INPUT;
            l.mInputPos = inputPos;
            updateCandButtonState(idx, l);
            // Passing true runs validateResult, so filling the last box checks the answer right
            // away.
            updateInputBoxState(inputPos, l, true);
        }
    }

    // Click the zoomed image to close it
    public void onClickZoom(View view) {
        toggleZoom(view, false);
    }

    public void onClickPicImage(View view) {
        toggleZoom(view, true);
    }

    /**
     * Zooming out animates first. When it ends, the image is cleared and the container hidden, and
     * its removal from mRootView is posted so that it runs after the animation callback returns.
     */
    private void toggleZoom(View view, final boolean showZoomIn) {
        if (!showZoomIn) {
            Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
            anim1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mZoomImage.setImageDrawable(null);

                    mZoomView.setVisibility(View.INVISIBLE);
                    mZoomView.setVisibility(View.GONE);
                    mZoomView.clearAnimation();

                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {

                            mRootView.removeView(mZoomView);

                        }
                    });
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });
            mZoomView.startAnimation(anim1);
        } else {
            // A detached container is inserted at one index below the banner's index. With the
            // banner at 5, it goes in at 4, ahead of the banner in child order, so the banner
            // draws over it.
            if (mRootView.findViewById(R.id.zoom_pic_container) == null) {
                View banner = this.findViewById(R.id.adsBottom);

                int index = mRootView.indexOfChild(banner);
                mRootView.addView(mZoomView, index - 1);
            }

            // Picture mode enlarges the tapped picture and shows its credit tag. Otherwise the
            // single quiz image is enlarged.
            if (ProjectConstants.hmIs4PicsGame(this)) {

                ImageView imageView = (ImageView) view;
                mZoomImage.setImageDrawable(imageView.getDrawable());
                mPicCopyRight.setText((String) imageView.getTag(R.id.copy_right_text_in_image));
            } else {
                mZoomImage.setImageDrawable(mOneQuizImage.getDrawable());
            }

            Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
            anim1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mZoomView.clearAnimation();
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });

            mZoomView.setVisibility(View.VISIBLE);
            mZoomView.startAnimation(anim1);
        }

    }

    public void onClickHelperButton(View view) {

        SoundManager.playButtonSound(this);

        // The dialog's button opens the store. Both the cancel and dismiss listeners run the award
        // check; since awardRateAppIfNotYet sets its flag before adding coins, the award is given
        // only once.
        HelperDialog hd = new HelperDialog(this, mGameProc, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                showStoreDialog(false);
            }
        });

        hd.show();
        hd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                awardRateAppIfNotYet();
            }
        });

        // Handle both cancel or dismiss
        hd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                awardRateAppIfNotYet();

            }
        });

    }

    /**
     * In dialog mode, the hints dialog is shown. A hint already paid for is shown free. With
     * enough coins, a confirmation charges COINS_TO_SHOW_HINT, marks the hint used on the word and
     * in the database, and refreshes the header and button. Without enough coins, the store opens.
     */
    public void onClickShowHint1Button(View view) {
        SoundManager.playButtonSound(this);

        if (ProjectConstants.hmUseHintDialogToShowHint(this)) {
            HintsDialog hintsDialog = new HintsDialog(this, mGameProc, mCurrentWord);
            hintsDialog.show();
        } else if (mCurrentWord.mHint1Use) {
            showHint1(view);
        } else if (mGameProc.isEnoughCoinsToShowHint()) {
            String ask = String.format(getText(R.string.ask_show_hint).toString(), GameProcessor.COINS_TO_SHOW_HINT);

            DialogUtil.showNormalConfirmDialog(this, null, ask, getText(R.string.ask_show_hint_title).toString(), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showHint1(view);
                    mGameProc.mGdDb.reduceCoins(GameProcessor.COINS_TO_SHOW_HINT);
                    mCurrentWord.mHint1Use = true;
                    mGameProc.mWordDb.markWordHint1Showed(mCurrentWord.mId, mCurrentWord.mHint1Use);
                    displayTitleGameStats();
                    refreshHint1Button();
                }

            }, null).show();
        } else {
            showStoreDialog(false);
        }
    }

    private void showHint1(View view) {
        ShowHintDialog dialog = new ShowHintDialog(this, mCurrentWord.mHint1);
        dialog.show();
    }

    /**
     * Same flow as hint 1 but without the dialog mode, using mHint2Use and markWordHint2Showed.
     */
    public void onClickShowHint2Button(View view) {
        SoundManager.playButtonSound(this);

        if (mCurrentWord.mHint2Use) {
            showHint2(view);
        } else if (mGameProc.isEnoughCoinsToShowHint()) {
            String ask = String.format(getText(R.string.ask_show_hint).toString(), GameProcessor.COINS_TO_SHOW_HINT);

            DialogUtil.showNormalConfirmDialog(this, null, ask, getText(R.string.ask_show_hint_title).toString(), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showHint2(view);
                    mGameProc.mGdDb.reduceCoins(GameProcessor.COINS_TO_SHOW_HINT);
                    mCurrentWord.mHint2Use = true;
                    mGameProc.mWordDb.markWordHint2Showed(mCurrentWord.mId, mCurrentWord.mHint2Use);
                    displayTitleGameStats();
                    refreshHint2Button();
                }

            }, null).show();
        } else {
            showStoreDialog(false);
        }
    }

    private void showHint2(View view) {
        ShowHintDialog dialog = new ShowHintDialog(this, mCurrentWord.mHint2);
        dialog.show();
    }

    /**
     * Skip asks for the next word in the stage whatever its unlock state, and stays on this word
     * if there is none.
     */
    public void onClickJumpNextButton(View view) {

        SoundManager.playButtonSound(this);
        jumpToNextIcon(false);
    }

    public void onClickRemoveLetterButton(View view) {
        SoundManager.playButtonSound(this);

        // Asks for confirmation showing COINS_TO_REMOVE before removing letters; the store opens
        // when coins are short.
        if (mGameProc.isEnoughCoinsToRemove()) {
            String ask = String.format(getText(R.string.ask_remove_letters).toString(), GameProcessor.COINS_TO_REMOVE);

            DialogUtil.showNormalConfirmDialog(this, null, ask, getText(R.string.ask_remove_letters_title).toString(), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onClickRemoveButton(view);
                }

            }, null).show();
        } else {
            showStoreDialog(false);

        }
    }

    /**
     * Finds wrong candidates. It starts from the upper-cased answer letters and subtracts the
     * revealed ones. It keeps one matching candidate or typed letter for each remaining answer
     * letter, and every other letter not yet removed or revealed may be removed. On the first use
     * (nothing removed yet) half of them go, rounded down; on later uses all of them go. For "CAT"
     * with C,A,T,X,Y,Z,Q,W, five are wrong: the first use removes 2 and the next removes 3.
     */
    public void onClickRemoveButton(View view) {
        boolean firstTimeRemove = true;

        ArrayList<String> cloneAnswerLetters;
        cloneAnswerLetters = new ArrayList<String>(
                mCurrentWord
                        .getAnswerStringAsListOnlyDigitAndNumber());
        int answerLetterCount = cloneAnswerLetters.size();

        cloneAnswerLetters = StringUtil.convertToUpperCase(cloneAnswerLetters);

        for (int i = 0; i < mCandEntities.size(); i++) {
            Word.Letter ltr = mCandEntities.get(i).mLetter;
            if (ltr.mState == Word.Letter.STATE_REVEAL) {
                String target = ltr.mLetter.toUpperCase();
                if (cloneAnswerLetters.contains(target)) {
                    cloneAnswerLetters.remove(target);
                }
            }

        }

        ArrayList<Integer> indexesToRetain = new ArrayList<Integer>();
        for (int i = 0; i < mCandEntities.size(); i++) {
            Word.Letter ltr = mCandEntities.get(i).mLetter;
            if (ltr.mState == Word.Letter.STATE_CANDIDATE || ltr.mState == Word.Letter.STATE_INPUT) {
                // contains is case-sensitive, so this works because the candidate letters were
                // upper-cased in initLetterEntities. The list of letters to keep never grows past
                // the answer length.
                if (cloneAnswerLetters.contains(ltr.mLetter) && indexesToRetain.size() < answerLetterCount) {
                    indexesToRetain.add(i);
                    cloneAnswerLetters.remove(ltr.mLetter);// keep each answer letter only once
                }
            } else if (ltr.mState == Word.Letter.STATE_REMOVE) {
                firstTimeRemove = false;
            }

        }

        ArrayList<Integer> indexesToRemove = new ArrayList<Integer>();
        for (int i = 0; i < mCurrentWord.getCandidateLetterSize(this); i++) {
            Word.Letter ltr = mCandEntities.get(i).mLetter;
            if (!indexesToRetain.contains(i)) {
                if (ltr.mState != Word.Letter.STATE_REMOVE
                        && ltr.mState != Word.Letter.STATE_REVEAL) {
                    indexesToRemove.add(i);
                }
            }
        }

        int count2Remove = indexesToRemove.size();

        // With no wrong letters left, a toast is shown and no coins are charged.
        if (count2Remove == 0) {
            // Nothing to remove
            Toast.makeText(this, "There's no more incorrect letters to remove.", Toast.LENGTH_LONG).show();
            return;
        }

        int foundLetter2RemoveCount = indexesToRemove.size();
        // A single wrong letter is removed even on the first use, because half of 1 would be 0.
        if (firstTimeRemove && count2Remove != 1) {
            count2Remove = indexesToRemove.size() / 2; // remove half
        }

        ArrayList<Integer> realIndexesToRemove = new ArrayList<Integer>();
        Random r = new Random();
        // Draws random distinct indexes from the removable list until the count is reached; the
        // loop ends because the count never exceeds the list size.
        while (realIndexesToRemove.size() < count2Remove) {
            int idx2Remove = r.nextInt(foundLetter2RemoveCount); // 0~total-1
            if (!realIndexesToRemove.contains(indexesToRemove.get(idx2Remove))) {
                realIndexesToRemove.add(indexesToRemove.get(idx2Remove));
            }
        }

        for (int i = 0; i < realIndexesToRemove.size(); i++) {
            int idx2Remove = realIndexesToRemove.get(i);
            Word.Letter ltr = mCandEntities.get(idx2Remove).mLetter;

            // A removed candidate only has its button hidden. A removed typed letter is first
            // cleared from its box, and its position is reset only afterwards, because
            // updateInputBoxState needs mInputPos to find the box.
            if (ltr.mState == Word.Letter.STATE_CANDIDATE) {
                ltr.mState = Word.Letter.STATE_REMOVE;
                ltr.mInputPos = Word.Letter.POS_NOT_IN;

                updateCandButtonState(idx2Remove, ltr);
            } else {
                ltr.mState = Word.Letter.STATE_REMOVE;
                updateInputBoxState(ltr.mInputPos, ltr, true);
                ltr.mInputPos = Word.Letter.POS_NOT_IN;
            }
        }

        // Letter states are saved and coins charged only after at least one letter was removed.
        saveLetterStatesAndPosistions();
        
        mGameProc.consumeRemoveCoins();

        displayTitleGameStats();
    }

    public void onClickRevealLetterButton(View view) {
        SoundManager.playButtonSound(this);

        // Asks for confirmation showing COINS_TO_REVEAL before revealing; the store opens when
        // coins are short.
        if (mGameProc.isEnoughCoinsToReveal()) {
            String ask = String.format(getText(R.string.ask_reveal_letters).toString(), GameProcessor.COINS_TO_REVEAL);

            DialogUtil.showNormalConfirmDialog(this, null, ask, getText(R.string.ask_reveal_letters_title).toString(), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onClickRevealButton(view);
                }

            }, null).show();
        } else {
            showStoreDialog(false);

        }
    }

    /**
     * Prefers empty boxes: with several, it picks at random but skips the first one in the list,
     * so empty boxes at 0,3,5 yield 3 or 5. A single empty box is returned as is. When every box
     * is full, a box holding a wrong letter is picked at random, and -1 means every letter is
     * right.
     */
    private int getInputIndexForReveal() {
        int idx;
        ArrayList<Integer> emptyEntitiesIndex = new ArrayList<Integer>();
        for (idx = 0; idx < mInputEntities.size(); idx++) {
            LetterEntity le = mInputEntities.get(idx);
            if (le.mLetter == null) {
                emptyEntitiesIndex.add(idx);
            }
        }
        int size = emptyEntitiesIndex.size();
        if (size > 1) {
            Random r = new Random();
            int tmp = 0;
            while ((tmp = r.nextInt(size)) == 0); // never pick the first empty position

            return emptyEntitiesIndex.get(tmp);
        } else if (size == 1) {
            return emptyEntitiesIndex.get(0);
        } else {
            idx = 0;

            ArrayList<String> answerLetters = mCurrentWord
                    .getAnswerStringAsListOnlyDigitAndNumber();
            answerLetters = StringUtil.convertToUpperCase(answerLetters);

            ArrayList<Integer> wrongEntitiesIndex = new ArrayList<Integer>();
            for (idx = 0; idx < mInputEntities.size(); idx++) {
                String correctLetterStr = answerLetters.get(idx);

                LetterEntity le = mInputEntities.get(idx);
                Word.Letter ltr = le.mLetter;
                String entityLetterStr = ltr.mLetter;

                if (!correctLetterStr.equalsIgnoreCase(entityLetterStr)) {
                    wrongEntitiesIndex.add(idx);
                }

            }

            int wrongCount = wrongEntitiesIndex.size();
            if (wrongCount > 1) {

                Random r = new Random();
                int tmp = r.nextInt(wrongCount);

                return wrongEntitiesIndex.get(tmp);
            } else if (wrongCount == 1) {
                return wrongEntitiesIndex.get(0);
            } else {
                return -1;
            }

        }
    }

    /**
     * Reveals one letter at the chosen box. A letter typed in that box goes back to the
     * candidates. Then a candidate or typed letter matching the correct character is chosen at
     * random and placed there as revealed, after which states are saved, coins charged and the
     * header redrawn.
     */
    public void onClickRevealButton(View view) {

        int idxOfInputBoxToReveal = this.getInputIndexForReveal();
        if (idxOfInputBoxToReveal != -1) {

            LetterEntity le = mInputEntities.get(idxOfInputBoxToReveal);

            /* Go back the current inputed box char to normal candidate letter */

            Word.Letter tmpLtr = le.mLetter;

            // The box's entity still points to the returned letter, but updateInputBoxState
            // overwrites it when the revealed letter is placed.
            if (tmpLtr != null && tmpLtr.mState == Word.Letter.STATE_INPUT) {
                tmpLtr.mInputPos = Word.Letter.POS_NOT_IN;
                tmpLtr.mState = Word.Letter.STATE_CANDIDATE;
                updateCandButtonState(tmpLtr.mCandPos, tmpLtr);
            }

            /* Handle the correct letter to show */

            ArrayList<String> answerLetterStrings = mCurrentWord
                    .getAnswerStringAsListOnlyDigitAndNumber();
            String correctStringToReveal = answerLetterStrings.get(idxOfInputBoxToReveal);

            ArrayList<Integer> validStateCandLetterIndexes = new ArrayList<Integer>();

            for (int i = 0; i < this.mCandEntities.size(); i++) {
                Word.Letter ltr = mCandEntities.get(i).mLetter;

                if (ltr.mState == Word.Letter.STATE_CANDIDATE) {

                    if (correctStringToReveal
                            .equalsIgnoreCase(ltr.mLetter)) {
                        validStateCandLetterIndexes.add(i);
                    }

                } else if (ltr.mState == Word.Letter.STATE_INPUT) {

                    if (correctStringToReveal
                            .equalsIgnoreCase(ltr.mLetter)) {
                        validStateCandLetterIndexes.add(i);
                    }
                }
            }

            // nextInt throws IllegalArgumentException when no letter matches; here it is turned
            // into an IllegalStateException that carries the word, its clean letters and the match
            // count.
            Random r = new Random();
            int tmp = 0;
            try {
                tmp = r.nextInt(validStateCandLetterIndexes.size());
            } catch (java.lang.IllegalArgumentException e) {

                throw new IllegalStateException("Catched IllegalArguementException and word is " + mCurrentWord.mWord + ", clean_word "
                        + mCurrentWord.getAnswerStringAsListOnlyDigitAndNumber() + ", validStateCandLetterIndexes.size "
                        + validStateCandLetterIndexes.size());
            }

            int indexOfCandLetterToReveal = validStateCandLetterIndexes
                    .get(tmp);

            Word.Letter ltr = mCandEntities.get(indexOfCandLetterToReveal).mLetter;

            if (ltr.mState == Word.Letter.STATE_CANDIDATE) {
                ltr.mState = Word.Letter.STATE_REVEAL;
                ltr.mInputPos = idxOfInputBoxToReveal;

                updateInputBoxState(idxOfInputBoxToReveal, ltr, true);
                updateCandButtonState(ltr.mCandPos, ltr);
            } else if (ltr.mState == Word.Letter.STATE_INPUT) {
                ltr.mState = Word.Letter.STATE_CANDIDATE;
                updateInputBoxState(ltr.mInputPos, ltr, true);

                ltr.mState = Word.Letter.STATE_REVEAL;
                ltr.mInputPos = idxOfInputBoxToReveal;
                updateInputBoxState(idxOfInputBoxToReveal, ltr, true);
                updateCandButtonState(ltr.mCandPos, ltr);
            }

            saveLetterStatesAndPosistions();
            
            mGameProc.consumeRevealCoins();

            displayTitleGameStats();

        } else {
            // Shown when every box already holds the right letter, and no coins are charged.
            Toast.makeText(this, "There's no letters you need to reveal.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Click handler for the store button; unlike the internal calls, it plays the button sound.
     */
    public void showStoreDialog(View view) {
        showStoreDialog(true);
    }

    public void onClickFacebookBtn(View view) {
        SoundManager.playButtonSound(this);

        // Publishes a photo post with the word's ask title, the app name, the help text, the help
        // image URL and the store URL.
        SimpleFacebookUtil.publishPhoto(this, null, "message",
                ProjectConstants.getFacebookAskTitle(this, mCurrentWord),
                this.getString(R.string.app_name),
                mGameProc.getHelpQuizStringForFacebook(mCurrentWord), mGameProc
                        .getImgUrl(mCurrentWord.getHelpImageName()),
                GameProcessor.getAppInStoreUrl(this,
                        GameProcessor.AppUrlType.AskInFB), true);

    }
    
    public void onClickRateButton(View view) {
        SoundManager.playButtonSound(this);
        // Starts the rate action through the game processor. The rate award itself is granted
        // later by awardRateAppIfNotYet.
        mGameProc.doRateAction(this, true);
    }
}
