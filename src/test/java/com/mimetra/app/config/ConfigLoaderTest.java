/*
 * Runs ConfigLoader against a local ConfigServer and checks what ConfigManager and the locally
 * stored copy hold afterwards. The server serves a temp folder, on the port of the app's own
 * config URL. serve starts the server on its first call and afterwards only rewrites the served
 * file. load lifts the loader's throttle by reflection, starts a load and waits until the server
 * has counted a new request. waitFor polls a condition while running the main looper's queued
 * work, and the server is stopped after each test.
 */
package com.mimetra.app.config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.mimetra.R;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {
	/**
	 * The banner id the shipped config is expected to yield once it has loaded.
	 */
	private static final String BANNER_ID = "ca-app-pub-0000000000000000/0000000011";
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final Context ctx = RuntimeEnvironment.getApplication();
	private ConfigServer server;
	private File served;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void configLoadsFromTheServerAndAFailingServerLeavesTheLocalCopyInUse() throws Exception {
		// The promo images go into an images folder beside the served json, copied from the stub
		// data, so the loader can download promo_icon_1.png into the files directory.
		serve(shipped());
		File images = new File(served.getParentFile(), "images");
		images.mkdir();
		for (String image : new String[] {"promo_icon_1.png", "promo_image_1.png"}) {
			Files.copy(new File("stubs/configserver/appdata/images", image).toPath(), new File(images, image).toPath());
		}
		load();
		final File icon = new File(ctx.getFilesDir(), "promo_icon_1.png");
		// Loading runs in the background, so the test waits until both the banner id is stored and
		// the icon file exists.
		waitFor(() -> BANNER_ID.equals(ConfigManager.getValidAdmobBannerId(ctx)) && icon.exists());
		assertEquals(2.8f, ConfigManager.getInterval3rdPartyAd(ctx), 0.001f);
		assertTrue(ConfigManager.getTopAppsToNotify(ctx).contains(ctx.getPackageName()));
		// The stored copy keeps the real_finish marker; the second test shows that a config whose
		// marker is replaced is not stored.
		String saved = ConfigLoader.readConfigFromLocal(ctx);
		assertTrue(saved.contains("real_finish"));

		// the server fails: the promo apps come from the local copy, whose images are fetched again
		served.delete();
		// The icon is deleted so the next wait can see it fetched again from the promo list of the
		// local copy.
		icon.delete();
		load();
		waitFor(() -> icon.exists());
		// A failed load leaves the stored copy exactly as it was and keeps its banner id in use.
		assertEquals(saved, ConfigLoader.readConfigFromLocal(ctx));
		assertEquals(BANNER_ID, ConfigManager.getValidAdmobBannerId(ctx));
	}

	@Test
	public void aConfigThatFailsValidationIsNotStored() throws Exception {
		// Replacing the marker makes the config fail validation; an HTML page, which is not json,
		// is served next, and neither may be stored.
		serve(shipped().replace("\"real_finish\"", "\"draft\""));
		load();
		settle();
		serve("<html>Service Unavailable</html>");
		load();
		settle();
		assertNull(ConfigLoader.readConfigFromLocal(ctx));
		assertNull(ConfigManager.getValidAdmobBannerId(ctx));
	}

	private String shipped() throws Exception {
		return new String(Files.readAllBytes(new File("stubs/configserver/appdata", ctx.getPackageName() + ".json").toPath()),
				StandardCharsets.UTF_8);
	}

	/** Serves json as this app's config on the stand-in server, started on the first call. */
	private void serve(String json) throws Exception {
		// Once the server runs, it keeps serving the same path, so rewriting the file is enough to
		// change the answer.
		if (server != null) {
			Files.write(served.toPath(), json.getBytes(StandardCharsets.UTF_8));
			return;
		}
		// The server root is the folder above appdata, so it serves appdata/<package>.json; the
		// port is taken from the app's config URL, so the app's own requests reach it.
		served = new File(tmp.newFolder("appdata"), ctx.getPackageName() + ".json");
		Files.write(served.toPath(), json.getBytes(StandardCharsets.UTF_8));
		server = new ConfigServer(served.getParentFile().getParentFile(),
				Uri.parse(ctx.getString(R.string.app_config_server_url)).getPort());
		server.start();
	}

	private void load() throws Exception {
		// the app's start has just loaded; a next load is allowed 6 s later
		Field last = ConfigLoader.class.getDeclaredField("lastLoadConfigTime");
		last.setAccessible(true);
		last.setLong(null, 0L);
		// The count is taken before the call, so the wait ends only on a request made by this
		// load.
		final int requests = server.getRequestCount();
		ConfigLoader.startWorkOnAppConfig(ctx);
		waitFor(() -> server.getRequestCount() > requests);
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls for up to 10 s; each round runs the main-looper work posted by the loader, then
		// sleeps 20 ms. The last assert fails the test if the deadline passed with the condition
		// still false.
		for (long end = System.currentTimeMillis() + 10000; !condition.call() && System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(condition.call());
	}

	/** Lets the answer's handling run to its end. */
	private static void settle() throws Exception {
		// Nothing observable changes when an answer is rejected, so the test waits a fixed 500 ms
		// with the looper running.
		long end = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() >= end);
	}
}
