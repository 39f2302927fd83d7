/*
 * Boot broadcast receiver that logs each broadcast and lets BaseBootReceiver handle it. When the
 * base asks for notification info, it registers this app's notification texts through InitTask's
 * static setup, so boot and app launch use the same values.
 */
package logo.quiz.veldetec.guess.the.brand.a4pics1song.receiver;

import android.content.Context;
import android.content.Intent;

import com.mimetra.receiver.BaseBootReceiver;
import com.mimetra.util.ALog;

import logo.quiz.veldetec.guess.the.brand.a4pics1song.util.InitTask;

public class BootReceiver extends BaseBootReceiver{
    static final String TAG = "BootReceiver";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        ALog.i(TAG, "onReceive");
        super.onReceive(context, intent);
    }

    @Override
    public void setupNotificationInfo(Context context) {
        InitTask.setupNotificationInfoStaticly(context);
    }
}
