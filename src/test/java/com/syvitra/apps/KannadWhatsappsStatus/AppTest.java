package com.syvitra.apps.KannadWhatsappsStatus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Screens started as the app starts them (the manifest's Application initialises Parse) against the
 * Parse Server that server/start runs and seeds from server/seed.json.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * A phone grants the manifest's normal permissions when it installs the app, before its
	 * Application starts Parse (whose command queue, which sends analytics, needs
	 * ACCESS_NETWORK_STATE); Robolectric grants none, so Parse is started again once they are.
	 */
	@Before
	public void installAsAPhoneDoes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET,
				android.Manifest.permission.ACCESS_NETWORK_STATE);
		// Undoes the Parse start that the Application's first onCreate made without the
		// permissions.
		resetParse();
		// Starts Parse again, now with both permissions granted.
		app.onCreate();
	}

	/** Robolectric makes a new Application for each test, and Parse refuses a second initialize. */
	@After
	public void resetParse() throws Exception {
		try {
			call("com.parse.Parse", "destroy", null);
		} catch (InvocationTargetException e) {
			// its command queue was never started; reset the rest as destroy would
			call("com.parse.ParseCorePlugins", "reset", call("com.parse.ParseCorePlugins", "getInstance", null));
			call("com.parse.ParsePlugins", "reset", null);
		}
	}

	/**
	 * Calls a no-argument method by name, even one that is not public; a null target means a
	 * static method. An exception thrown inside comes back as InvocationTargetException.
	 */
	private static Object call(String cls, String name, Object target) throws Exception {
		Method m = Class.forName(cls).getDeclaredMethod(name);
		m.setAccessible(true);
		return m.invoke(target);
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screens toast "No Internet Connection." and load nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	static <T extends Activity> T start(Class<T> screen) {
		// Any load the screen begins in setup finishes later, so callers wait for it with waitFor.
		return Robolectric.buildActivity(screen).setup().get();
	}

	/**
	 * Lets the main looper run until done holds; a screen's load comes back through it. The clock moves on
	 * with it, as Picasso hands finished images to the screen after a short delay.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of 20 ms of looper time, about 10 s, before the test fails.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.getAsBoolean())
				return;
			// The real sleep gives work on other threads time to post its result back.
			Thread.sleep(20);
		}
		fail("timed out");
	}

	static JSONArray seed(String cls) throws Exception {
		// The path is relative to the working directory, so tests must run from the project root.
		String json = new String(Files.readAllBytes(Paths.get("server/seed.json")), StandardCharsets.UTF_8);
		// Each class in seed.json holds its rows in a rows array, in seeding order.
		return new JSONObject(json).getJSONObject(cls).getJSONArray("rows");
	}

	/** The seeded statuses of a category (all for -1), newest first. */
	static List<String> statuses(int catId) throws Exception {
		List<String> list = new ArrayList<String>();
		JSONArray rows = seed("Kannad_status");
		for (int i = 0; i < rows.length(); i++)
			if (catId == -1 || rows.getJSONObject(i).getInt("cat_id") == catId)
				list.add(rows.getJSONObject(i).getString("status"));
		// The last seeded row is the newest, so the reversed list reads newest first, as the
		// screens show it.
		Collections.reverse(list);
		return list;
	}
}
