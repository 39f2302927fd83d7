/*
 * Splash screen that reports a duration of 1500 to the base splash activity, then opens
 * MainActivity and finishes itself so it leaves the back stack.
 */
package logo.quiz.icomania.guess.the.brand.a4pics1song;

import android.content.Intent;

import com.mimetra.splash.BaseSplashActivity;

public class LogoQzUltimateSplashActivity extends BaseSplashActivity {
    @Override
    protected void onSplashFinished() {
        Intent intent = new Intent();
        intent.setClass(this, logo.quiz.veldetec.guess.the.brand.a4pics1song.MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected long getSplashDuration() {
        return 1500;
    }
}
