/*
 * Stores the ad reload intervals and registers two daemon notifications, a play reminder and a
 * daily award, each with its icons and localized texts. The application calls init at startup. The
 * boot receiver and the SetupNotificationInfo callback reach the same static method, so each path
 * registers identical content.
 */
package logo.quiz.veldetec.guess.the.brand.a4pics1song.util;

import android.content.Context;

import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.content.GlobalSettings;
import com.mimetra.tasks.DaemonTask;
import com.mimetra.tasks.notification.NotificationSettings;

import veldetec.icon.pop.quiz.common.GameProcessor;

import logo.quiz.veldetec.guess.the.brand.a4pics1song.R;

public class InitTask implements DaemonTask.SetupNotificationInfo{
    public static void init(Context context){

        // Both intervals use the same value. They are written only in non-debug builds, so debug
        // builds keep whatever GlobalSettings already holds.
        long houseAdInterval = 168000L, thirdPartyAdInterval = houseAdInterval;

        if(!ApplicationMetaInfo.isDebug(context)){
            GlobalSettings.putLongSetting(context, "tag_interval_load_house_ad", houseAdInterval);
            GlobalSettings.putLongSetting(context, "tag_interval_load_3rd_part_ad", thirdPartyAdInterval);
        }
        // The alarm receiver reads these, so a fresh install has them before any boot.
        setupNotificationInfoStaticly(context);
    }

    @Override
    public void setupNotificationInfo(Context context) {
        setupNotificationInfoStaticly(context);
    }

    public static void setupNotificationInfoStaticly(Context context) {
        // The play reminder uses the launcher icon for both icon slots and plain string resources
        // with no format arguments.
        NotificationSettings.setupNotificationInfo(DaemonTask.Task_Type_Notify_To_Play,
                context, R.drawable.ic_launcher, R.drawable.ic_launcher,
                context.getString(R.string.notify_to_play_title),
                context.getString(R.string.notify_to_play_text));
        
        // award
        String awardTitle = String.format(context.getString(R.string.notify_to_award_title),
                GameProcessor.AWARD_EVERYDAY);
        // The same award fills both format strings, so each must accept one integer argument.
        String awardText = String.format(context.getString(R.string.notify_to_award_text),
                GameProcessor.AWARD_EVERYDAY);
        // Registers the award notification after both strings are formatted with
        // GameProcessor.AWARD_EVERYDAY, so the amount shown follows that constant.
        NotificationSettings.setupNotificationInfo(DaemonTask.Task_Type_Notify_To_Award,
                context, R.drawable.ic_launcher, R.drawable.ic_launcher,
                awardTitle, awardText);
    }
}
