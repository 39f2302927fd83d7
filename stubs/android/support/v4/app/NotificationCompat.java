// Stand-in for the support library's NotificationCompat (the served support-v4 r7 has no
// Builder.build()): hands on to the platform Notification.Builder, with a default channel from
// Android 8 on, where a notification needs one.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class NotificationCompat {

    public static class Builder {
        static final String CHANNEL_ID = "default";
        private final Notification.Builder mBuilder;

        public Builder(Context context) {
            // The support library's Builder creates no channel. This one registers the "default"
            // channel each time a Builder is constructed on Android 8 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()),
                        NotificationManager.IMPORTANCE_DEFAULT));
                mBuilder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                mBuilder = new Notification.Builder(context);
            }
        }

        public Builder setSmallIcon(int icon) {
            mBuilder.setSmallIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            mBuilder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mBuilder.setContentText(text);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            mBuilder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            mBuilder.setContentIntent(intent);
            return this;
        }

        public Notification build() {
            return mBuilder.build();
        }
    }
}
