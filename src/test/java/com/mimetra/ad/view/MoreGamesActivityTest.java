/*
 * Checks that the more-games screen lists the promoted apps from the locally stored config. The
 * test writes a config with three promo entries into appconfig.json and marks one of them
 * installed with the shadow package manager, then reads the cells of the activity's grid. It also
 * checks that tapping a cell's button starts an activity for that app.
 */
package com.mimetra.ad.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mimetra.R;
import com.mimetra.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesActivityTest {

	@Test
	public void listsThePromotedAppsOfTheConfig() {
		android.content.Context ctx = RuntimeEnvironment.getApplication();
		String icon = ", \"icon\": \"http://127.0.0.1:8765/i.png\"";
		// The first entry carries this app's own package, and the grid is expected to leave it
		// out; all three entries share one icon URL.
		FileUtil.writeTextFileToLocal(ctx, "{\"promo.app.array\": ["
				+ "{\"name\": \"This app\", \"package\": \"" + ctx.getPackageName() + "\"" + icon + "},"
				+ "{\"name\": \"Sky Tiles\", \"package\": \"com.example.skytiles\", \"words\": \"Match three\", \"high_reward\": true" + icon + "},"
				+ "{\"name\": \"Word Run\", \"package\": \"com.example.wordrun\"" + icon + "}]}", "appconfig.json");
		// Word Run is marked installed, so its cell is expected to offer Play rather than Install
		// and to hide the award-coins area.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.wordrun";
		shadowOf(ctx.getPackageManager()).installPackage(installed);

		MoreGamesActivity act = Robolectric.buildActivity(MoreGamesActivity.class).setup().get();
		GridView grid = (GridView) act.findViewById(R.id.more_games_grid);
		// Three entries minus this app itself gives 2 cells, in config order: Sky Tiles at
		// position 0 and Word Run at 1.
		assertEquals(2, grid.getAdapter().getCount());

		View sky = grid.getAdapter().getView(0, null, grid);
		assertEquals("Sky Tiles", text(sky, R.id.promo_app_name));
		assertEquals("Match three", text(sky, R.id.promo_app_words));
		// Sky Tiles is the one entry with high_reward true, and its award label is expected to
		// read +400.
		assertEquals("+400", text(sky, R.id.text_plus_xx));
		assertEquals(act.getString(R.string.install__capital), text(sky, R.id.button_download));
		View run = grid.getAdapter().getView(1, null, grid);
		assertEquals(act.getString(R.string.play__capital), text(run, R.id.button_download));
		assertEquals(View.GONE, run.findViewById(R.id.layout_award_coins).getVisibility());

		// Tapping Install on an app that is not installed must start an activity whose data string
		// names that app's package.
		sky.findViewById(R.id.button_download).performClick();
		assertTrue(shadowOf(act).getNextStartedActivity().getDataString().contains("com.example.skytiles"));
	}

	/**
	 * Returns the text of a view inside a grid cell; the cast throws ClassCastException if id does
	 * not name a TextView.
	 */
	private static String text(View item, int id) {
		return ((TextView) item.findViewById(id)).getText().toString();
	}
}
