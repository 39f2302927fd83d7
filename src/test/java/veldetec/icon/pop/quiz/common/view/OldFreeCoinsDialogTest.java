/*
 * Checks the older free-coins dialog against a promo app written into appconfig.json. It shows
 * rate, Facebook-like and download rows, and each row opens its page. The like and the installed
 * promo app are paid only when the dialog resumes.
 */
package veldetec.icon.pop.quiz.common.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.mimetra.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import veldetec.icon.pop.quiz.common.R;
import veldetec.icon.pop.quiz.common.util.SettingsUtil;

@RunWith(RobolectricTestRunner.class)
public class OldFreeCoinsDialogTest {

	@Test
	public void showsItsRowsAndPaysThroughTheMainRewardFlags() {
		// Written before the dialog is built, and the download row then shows this entry's name
		// and +400.
		FileUtil.writeTextFileToLocal(RuntimeEnvironment.getApplication(), "{\"promo.app.array\": [{\"name\": \"Sky Tiles\","
				+ " \"package\": \"com.example.skytiles\", \"icon\": \"http://127.0.0.1:8765/i.png\", \"high_reward\": true}]}",
				"appconfig.json");
		ActivityController<OldFreeCoinsDialog> c = Robolectric.buildActivity(OldFreeCoinsDialog.class).setup();
		OldFreeCoinsDialog d = c.get();
		int before = d.mGameProc.getGameData().getAvailableCoins();

		// not rated yet: the rate row opens the store page
		assertTrue(d.findViewById(R.id.layout_rate_coins).performClick());
		assertTrue(shadowOf(d).getNextStartedActivity().getDataString().contains(d.getPackageName()));

		View like = d.findViewById(R.id.layout_fb_coins);
		assertEquals("+100", text(like, R.id.free_award_coins_number));
		like.performClick();
		assertEquals(d.getString(R.string.like_facebook_url), shadowOf(d).getNextStartedActivity().getDataString());
		// The like is recorded through SettingsUtil at click time, while the coins come later.
		assertTrue(SettingsUtil.isFbLiked(d, 1));

		View download = d.findViewById(R.id.layout_download_game_coins);
		assertEquals("Sky Tiles", text(download, R.id.free_award_name_text));
		assertEquals("+400", text(download, R.id.free_award_coins_number));
		download.performClick();
		assertTrue(shadowOf(d).getNextStartedActivity().getDataString().contains("com.example.skytiles"));
		assertEquals(before, d.mGameProc.getGameData().getAvailableCoins());

		// Installing the promo package in the shadow package manager and then bringing the dialog
		// back pays 100 plus 150 in one go.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.skytiles";
		shadowOf(d.getPackageManager()).installPackage(installed);
		c.pause().stop().restart().start().resume();
		assertEquals(before + 100 + 150, d.mGameProc.getGameData().getAvailableCoins());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
