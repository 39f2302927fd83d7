/*
 * Supplies the app-specific configuration that the shared meta context asks for: a settings object
 * built once, the ad providers, one startup task, consent status, list items and quiz metadata.
 * createAdSlots builds the ad slots. AdMob slots are always created, while FAN and Unity slots are
 * created only when their enable checks pass, and otherwise those fields stay null. The slot
 * getters then hand these fields out by role (primary and secondary interstitial, video, rewarded,
 * banner) and repeat the same enable checks, so they read fields that createAdSlots is expected to
 * have filled.
 */
package logo.quiz.icomania.guess.the.brand.a4pics1song;

import android.content.Context;

import com.mimetra.ad.provider.CrossPromoProvider;
import com.mimetra.ad.provider.InterstitialProvider;
import com.mimetra.ad.provider.NativeAdProvider;
import com.mimetra.ad.provider.VideoProvider;

import java.util.ArrayList;

import logo.quiz.icomania.guess.the.brand.a4pics1song.config.AppConfig;

public class AppMetaContext extends com.mimetra.app.BaseAppMetaContext implements veldetec.icon.pop.quiz.common.meta.QuizMetaProvider {
    /**
     * Built the first time getAppSettings is called and returned unchanged on every later call.
     */
    private AppConfig settingsHolder;

    /**
     * Every slot field is null until createAdSlots assigns it, and the FAN and Unity fields stay
     * null when their network is disabled.
     */
    private com.mimetra.ad.slot.AdSlot admobInterstitial1;
    private com.mimetra.ad.slot.AdSlot admobInterstitial2;
    private com.mimetra.ad.slot.AdSlot admobInterstitial3;

    private com.mimetra.ad.slot.AdSlot fanInterstitial1;
    private com.mimetra.ad.slot.AdSlot fanInterstitial2;
    private com.mimetra.ad.slot.AdSlot fanInterstitialSecondary;

    private com.mimetra.ad.slot.AdSlot unityVideoAd1;
    private com.mimetra.ad.slot.AdSlot unityRewardedVideo1;

    private com.mimetra.ad.slot.AdSlot admobRewardedVideo1;

    private com.mimetra.ad.slot.AdSlot admobBanner1;
    private com.mimetra.ad.slot.AdSlot admobBanner2;
    private com.mimetra.ad.slot.AdSlot admobBanner3;

    private com.mimetra.ad.slot.AdSlot fanBanner1;
    private com.mimetra.ad.slot.AdSlot fanBanner2;
    private com.mimetra.ad.slot.AdSlot fanBanner3;

    @Override
    public void onInit(Context context) {
        super.onInit(context);
    }

    @Override
    public com.mimetra.app.AppSettings getAppSettings() {
        // Creates the config only on the first call, so every caller shares the same instance.
        if (settingsHolder == null) {
            settingsHolder = new AppConfig();
        }
        return settingsHolder;
    }

    @Override
    public InterstitialProvider getInterstitialProvider() {
        // Null here, and likewise for native, offerwall and cross-promo providers, means this
        // context supplies no provider of that kind.
        return null;
    }

    @Override
    public VideoProvider getVideoProvider(Context context) {
        // getVideoSlots also calls this, and its isAvailable result decides whether any video slot
        // is offered.
        return com.mimetra.ad.provider.impl.video.DefaultVideoProvider.getInstance(context);
    }

    @Override
    public NativeAdProvider getNativeAdProvider() {
        return null;
    }

    @Override
    public com.mimetra.ad.provider.BannerProvider getBannerProvider() {
        return com.mimetra.ad.provider.impl.banner.DefaultBannerProvider.getInstance();
    }

    @Override
    public com.mimetra.ad.provider.OfferwallProvider getOfferwallProvider() {
        return null;
    }

    @Override
    public CrossPromoProvider getCrossPromoProvider() {
        return null;
    }

    @Override
    public com.mimetra.plugin.AppPlugin getAppPlugin(Context context) {
        // Returns null, so the startup task's plugin check fails and initialize is never reached.
        return null;
    }

    @Override
    protected void onSetup(Context context) {
        // All setup work is delegated to AppSetup with the same context.
        logo.quiz.icomania.guess.the.brand.a4pics1song.config.AppSetup.setup(context);
    }

    @Override
    public Runnable[] getStartupTasks(final Context context) {
        // One task runs these steps in sequence: load quiz metadata, sync it, run the common
        // startup tasks, then initialize the plugin if one exists.
        Runnable startupTask = new Runnable() {
            @Override
            public void run() {
                veldetec.icon.pop.quiz.common.meta.MetaLoader.load(context);
                veldetec.icon.pop.quiz.common.meta.MetaSync.sync(context);
                com.mimetra.tasks.StartupTasks.run(context);
                if (getAppPlugin(context) != null) {
                    getAppPlugin(context).initialize(context);
                }
            }
        };
        return new Runnable[] {startupTask};
    }

    @Override
    protected com.mimetra.ad.slot.AdSlot[] getAllAdSlots() {
        // Lists all fifteen slot fields whatever the enable flags were, so entries for a network
        // skipped in createAdSlots are null.
        return new com.mimetra.ad.slot.AdSlot[] {
                admobInterstitial1, admobInterstitial2, admobInterstitial3, fanInterstitial1, fanInterstitial2,
                fanInterstitialSecondary, unityVideoAd1, unityRewardedVideo1, admobRewardedVideo1, admobBanner1, admobBanner2, admobBanner3,
                fanBanner1, fanBanner2, fanBanner3};
    }

    /**
     * Each slot is created with a key and a weight. The first two AdMob interstitial and banner
     * slots pass true as the third argument and the third slot passes false, while the rewarded,
     * FAN and Unity slots use the two-argument form.
     */
    @Override
    protected void createAdSlots(Context context) {
        // AdmobInterstitial Ads
        admobInterstitial1 = com.mimetra.ad.slot.AdSlot.create(context, "admob_1", true).setWeight(25);
        admobInterstitial2 = com.mimetra.ad.slot.AdSlot.create(context, "admob_2", true).setWeight(15);
        admobInterstitial3 = com.mimetra.ad.slot.AdSlot.create(context, "admob_3", false).setWeight(9);
        // Admob Rewarded(Incentive)
        admobRewardedVideo1 = com.mimetra.ad.slot.AdSlot.create(context, "admob_rwva_1").setWeight(9);
        // AdmobBanner Ads
        admobBanner1 = com.mimetra.ad.slot.AdSlot.create(context, "admob_bar_1", true).setWeight(25);
        admobBanner2 = com.mimetra.ad.slot.AdSlot.create(context, "admob_bar_2", true).setWeight(15);
        admobBanner3 = com.mimetra.ad.slot.AdSlot.create(context, "admob_bar_3", false).setWeight(5);
        // FanInterstitial Ads
        if (isFanEnabled()) {
            // Created only when isFanEnabled() is true at this point, and
            // getSecondaryInterstitialSlots and getBannerSlots check the same flag before reading
            // these fields.
            fanInterstitial1 = com.mimetra.ad.slot.AdSlot.create(context, "fan_1").setWeight(12);
            fanInterstitial2 = com.mimetra.ad.slot.AdSlot.create(context, "fan_2").setWeight(5);
            // Uses the same "fan_2" key as fanInterstitial2, but with weight 3 instead of 5.
            fanInterstitialSecondary = com.mimetra.ad.slot.AdSlot.create(context, "fan_2").setWeight(3);
            // fan banner
            fanBanner1 = com.mimetra.ad.slot.AdSlot.create(context, "fan_bar_1").setWeight(15);
            fanBanner2 = com.mimetra.ad.slot.AdSlot.create(context, "fan_bar_2").setWeight(12);
            fanBanner3 = com.mimetra.ad.slot.AdSlot.create(context, "fan_bar_3").setWeight(3);
        }
        // Unity video ads
        if (isUnityEnabled(context)) {
            // Created only when isUnityEnabled(context) holds, and getRewardedVideoSlots repeats
            // that check.
            unityVideoAd1 = com.mimetra.ad.slot.AdSlot.create(context, "unityva_1").setWeight(33);
            unityRewardedVideo1 = com.mimetra.ad.slot.AdSlot.create(context, "unity_rwva_1").setWeight(10);
        }
    }

    @Override
    protected com.mimetra.ad.slot.AdSlot[] getPrimaryInterstitialSlots() {
        // Returns the three AdMob interstitial slots with no enable check.
        return new com.mimetra.ad.slot.AdSlot[] {admobInterstitial1, admobInterstitial2, admobInterstitial3};
    }

    @Override
    protected com.mimetra.ad.slot.AdSlot[] getSecondaryInterstitialSlots() {
        // Returns an empty array, never null, when FAN is disabled.
        ArrayList<com.mimetra.ad.slot.AdSlot> fanInterstitialAds = new ArrayList<>(3);
        if (isFanEnabled()) {
            fanInterstitialAds.add(fanInterstitial1);
            fanInterstitialAds.add(fanInterstitial2);
            fanInterstitialAds.add(fanInterstitialSecondary);
        }
        return fanInterstitialAds.toArray(new com.mimetra.ad.slot.AdSlot[fanInterstitialAds.size()]);
    }

    @Override
    protected com.mimetra.ad.slot.AdSlot[] getVideoSlots(Context context) {
        // Returns a one-element array when the provider reports availability, and null rather than
        // an empty array otherwise.
        return getVideoProvider(context).isAvailable() ? new com.mimetra.ad.slot.AdSlot[] {unityVideoAd1} : null;
    }

    @Override
    protected com.mimetra.ad.slot.AdSlot[] getRewardedVideoSlots(Context context) {
        // Unity comes before AdMob in the result. With both enabled, the result is
        // [unityRewardedVideo1, admobRewardedVideo1], and with neither it is an empty array.
        ArrayList<com.mimetra.ad.slot.AdSlot> incentiveAds = new ArrayList<>(2);
        if (isUnityEnabled(context)) {
            incentiveAds.add(unityRewardedVideo1);
        }
        if (isAdmobEnabled()) {
            incentiveAds.add(admobRewardedVideo1);
        }
        return incentiveAds.toArray(new com.mimetra.ad.slot.AdSlot[incentiveAds.size()]);
    }

    @Override
    protected com.mimetra.ad.slot.AdSlot[] getBannerSlots() {
        // FAN banners come first. With both networks enabled there are six entries, with only
        // AdMob there are three, and with neither the array is empty.
        ArrayList<com.mimetra.ad.slot.AdSlot> bannerAds = new ArrayList<>(6);
        if (isFanEnabled()) {
            bannerAds.add(fanBanner1);
            bannerAds.add(fanBanner2);
            bannerAds.add(fanBanner3);
        }
        if (isAdmobEnabled()) {
            bannerAds.add(admobBanner1);
            bannerAds.add(admobBanner2);
            bannerAds.add(admobBanner3);
        }
        return bannerAds.toArray(new com.mimetra.ad.slot.AdSlot[bannerAds.size()]);
    }

    @Override
    public ArrayList<com.mimetra.item.ListItem> getListItems(Context context) {
        // Delegates to the shared ListItemStore instance for this context.
        return veldetec.icon.pop.quiz.common.data.ListItemStore.getInstance(context).getItems();
    }

    @Override
    public com.mimetra.app.privacy.consent.ConsentInfo getConsentInfo(Context context) {
        // A new ConsentInfo is built on each call, so later preference changes show up on the next
        // call.
        com.mimetra.app.privacy.consent.ConsentInfo consentInfo = new com.mimetra.app.privacy.consent.ConsentInfo();
        // The status is 1 when the stored consentGiven flag is set, and 0 otherwise.
        if (com.mimetra.app.AppPreferences.getInstance(context).consentGiven) {
            consentInfo.status = 1;
        }else{
            consentInfo.status = 0;
        }
        return consentInfo;
    }

    @Override
    public veldetec.icon.pop.quiz.common.meta.QuizMeta getQuizMeta() {
        // Always returns the default entry from QuizMetas.
        return QuizMetas.getDefault();
    }
}
