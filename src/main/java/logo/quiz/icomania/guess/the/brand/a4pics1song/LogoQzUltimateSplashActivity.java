package logo.quiz.icomania.guess.the.brand.a4pics1song;

import android.content.Intent;

import com.mimetra.splash.BaseSplashActivity;

public class LogoQzUltimateSplashActivity extends BaseSplashActivity {
    @Override
    protected void onSplashFinished() {
        Intent intent = new Intent();
        intent.setClass(this, LogoQzUltimateFirstAct.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected long getSplashDuration() {
        return 1500;
    }
}
