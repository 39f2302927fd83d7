/*
 * Runs the launcher splash, advances the main looper by 1.5 seconds so the splash's delayed start
 * fires, and builds the activity named by the started Intent. It then walks that activity's view
 * tree and prints its visible text.
 */
package logo.quiz.veldetec.guess.the.brand.a4pics1song;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import logo.quiz.icomania.guess.the.brand.a4pics1song.LogoQzUltimateSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The README's runner, not a test: starts the app in its host (Robolectric) from the launcher
 * activity, lets the splash run out, opens the screen it starts and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowLaunchScreen {

	@Test
	public void show() throws Exception {
		Activity splash = Robolectric.buildActivity(LogoQzUltimateSplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		// If the splash waits longer than the 1500 ms given, next is null and getComponent throws.
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The class is loaded by the name in the Intent, so whichever activity the splash picks is
		// shown. The same Intent is passed on, so its extras reach that activity.
		Class<? extends Activity> screen =
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Activity shown = Robolectric.buildActivity(screen, next).setup().get();
		System.out.println("Screen: " + screen.getSimpleName());
		print(shown.getWindow().getDecorView());
	}

	private static void print(View v) {
		// Any view that is not VISIBLE hides its whole subtree, because its children are never
		// visited. Non-empty TextViews print depth-first, indented by two spaces.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
	}
}
