/*
 * Fixed configuration that this app gives the base application. initValue sets the inherited
 * flags: it turns on banner, interstitial, house, Unity, Facebook, Appodeal and Pollfish ads, and
 * turns off the generic video ad, Chartboost and debug output.
 */
package logo.quiz.veldetec.guess.the.brand.a4pics1song.util;

import android.content.Context;

import com.mimetra.app.config.model.AppMetaDataBase;
import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;

public class AppMetaData extends AppMetaDataBase {
    @Override
    protected void initValue(Context context) {
        mIsDebug = false;
        mDisableRemoteConfig = false;
        mDaemonTaskType = ApplicationMetaInfo.TAG_Daemon_Task_Type_None;
        mIsAdBannerEnable = true;
        mIsHouseBannerAdEnable = true;
        mAutoShowInterstitialAd = 1;
        mIsAdInterstitialEnable = true;
        mIsHousePopupAdEnable = true;
        mIsHouseAdBubble2ndEnable = true;
        mIsVideoAdEnable = false;
        mIsUnityVideoAdsEnable = true;
        mIsFbAdEnable = true;
        mIsAppodealEnable = true;
        mIsChartboostEnable = false;
        mIsPollfishEnable = true;
        mIsSurveyInAllPageEnable = false;
        mShowDebugInfo = false;

        // Runs quizzes in stage mode and tags the app with its project identifier from AppConfig.
        mQuizStageMode = true;
        mTagRealProject = AppConfig.project_tag_guessthebrand_2;
    }
}
