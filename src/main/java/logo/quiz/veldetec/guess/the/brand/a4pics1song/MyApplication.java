/*
 * Application entry point that starts the shared startup and init tasks and hands the base
 * application its metadata and ad adapters. onCreate runs the base setup, then StartupTask with a
 * fresh AppMetaData, then the common InitTask, then this app's own InitTask, then the sound
 * manager. The getters tell the base class which ad networks have an adapter here: the video
 * handler, Chartboost and the Unity custom listener return null, while Unity Ads, Pollfish and
 * Appodeal return instances.
 */
package logo.quiz.veldetec.guess.the.brand.a4pics1song;

import com.mimetra.ad.VideoAdBaseHandler;
import com.mimetra.ad.adapter.AppodealAdapter;
import com.mimetra.ad.adapter.ChartboostAdapter;
import com.mimetra.ad.adapter.PollfishAdapter;
import com.mimetra.ad.adapter.UnityAdsAdapter;
import com.mimetra.ad.adapter.impl.appodeal.AppodealAdapterImpl;
import com.mimetra.ad.adapter.impl.pollfish.PollfishAdapterImpl;
import com.mimetra.ad.adapter.impl.unityads.UnityAdsAdapterImpl;
import com.mimetra.ad.adapter.listener.UnityAdsCustomListener;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.model.AppMetaDataBase;
import com.mimetra.tasks.StartupTask;

import veldetec.icon.pop.quiz.common.util.InitTask;
import veldetec.icon.pop.quiz.common.util.SoundManager;

import logo.quiz.veldetec.guess.the.brand.a4pics1song.util.AppMetaData;

public class MyApplication extends BaseApplication{
    
    @Override
    public void onCreate() {
        super.onCreate();
        StartupTask.init(this, getAppMetaData());
        InitTask.init(this);
        logo.quiz.veldetec.guess.the.brand.a4pics1song.util.InitTask.init(getApplicationContext());
        SoundManager.init(getApplicationContext());
    }

    @Override
    public AppMetaDataBase getAppMetaData() {
        return new AppMetaData();
    }

    @Override
    public VideoAdBaseHandler getVideoAdHandler() {
        return null;
    }

    @Override
    public ChartboostAdapter getChartboostAdapter() {
        return null;
    }

    @Override
    public UnityAdsAdapter getUnityAdsAdapter() {
        return UnityAdsAdapterImpl.getInstance();
    }

    @Override
    public UnityAdsCustomListener getUnityAdsCustomListener() {
        return null;
    }

    /**
     * Cached Pollfish adapter, created on the first getPollfishAdapter call and returned again on
     * later calls.
     */
    PollfishAdapter mPollfish;
    @Override
    public PollfishAdapter getPollfishAdapter() {
        if(mPollfish == null){
            mPollfish = new PollfishAdapterImpl(0L, 0L);
            // Names, by fully qualified class name, the dialog activities in which the incentive
            // survey is offered.
            mPollfish.setActivitiesToIncentiveSurvey(
                    new String[]{"veldetec.icon.pop.quiz.common.view.FreeCoinsActivityDialog",
                    "veldetec.icon.pop.quiz.common.view.StoreWordActivityDialog",
                    "veldetec.icon.pop.quiz.common.view.OldFreeCoinsDialog"});
        }
        return mPollfish;
    }

    @Override
    public AppodealAdapter getAppodealAdapter() {
        return AppodealAdapterImpl.getInstance(this);
    }
}
