// Stand-in for Google Mobile Ads' AdActivity (ad service, not rebuilt): shows an interstitial as a
// full-screen coloured view with the word "Ad"; back or a tap closes it. The Facebook and Appodeal
// stand-in ad activities extend it.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdActivity extends Activity {
    /** What the ad on show reports to. */
    public interface Shown {
        void onShown();

        void onClosed();
    }

    private static Shown sNextShown;
    private Shown mShown;

    /**
     * show and Shown exist only in this stub; the real AdActivity is the SDK's own screen, which
     * its ads start, not apps.
     */
    public static void show(Context context, Class<? extends AdActivity> activityClass, Shown shown) {
        sNextShown = shown;
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShown = sNextShown;
        sNextShown = null;
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(48);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(255, 193, 7));
        view.setText("Ad");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(view);
        if (mShown != null) {
            mShown.onShown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && mShown != null) {
            mShown.onClosed();
        }
    }
}
