/*
 * Tests the two grid lists of statuses, one for a single category and one for the newest of all,
 * as well as the menus and offline behaviour the list screens share. They use the same preferences
 * the pager reads: pos and txt_name pick the category and title, and tapping a row writes
 * pos_viewpager, plus pos -1 on the latest list, before the pager is started. Rows are read from
 * each cell's tv_list_msg and compared with seed.json, newest first.
 */
package com.syvitra.apps.KannadWhatsappsStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.Dorraro.Apps.util.Constant;
import com.getbase.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StatusListsTest extends AppTest {

	@Test
	public void categoryListsItsStatusesNewestFirstAndOpensThePager() throws Exception {
		// The title comes from txt_name, and the rows come from category 2.
		prefs().edit().putString("txt_name", "Friendship").putInt("pos", 2).commit();
		list_sms screen = start(list_sms.class);
		assertEquals("Friendship", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		GridView grid = loaded(screen);
		assertEquals(statuses(2), rows(grid));

		// Tapping row index 1 saves 1 as pos_viewpager and keeps pos at 2; the default of -9 makes
		// a missing key fail the check.
		grid.getAdapter().getView(1, null, grid).performClick();
		assertEquals(viewpager_status_list.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, prefs().getInt("pos_viewpager", -9));
		assertEquals(2, prefs().getInt("pos", -9));

		screen.findViewById(R.id.img_back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void latestListsNewestOfAllCategoriesAndMarksPosLatest() throws Exception {
		// pos starts at 2 so that the tap can be seen to overwrite it with -1.
		prefs().edit().putInt("pos", 2).commit();
		letest_list_sms screen = start(letest_list_sms.class);
		assertEquals("Latest", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		GridView grid = loaded(screen);
		List<String> newest = statuses(-1);
		// At most the 30 newest are shown: 45 seeded statuses would give the first 30, and 12
		// would give all 12.
		assertEquals(newest.subList(0, Math.min(30, newest.size())), rows(grid));

		grid.getAdapter().getView(2, null, grid).performClick();
		assertEquals(viewpager_status_list.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(-1, prefs().getInt("pos", 0));
		assertEquals(2, prefs().getInt("pos_viewpager", -9));

		screen.findViewById(R.id.img_back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void listMenusOpenDeveloperPageAndShareStoreLink() {
		// Offline, no screen starts a load, so the menus can be checked without waiting.
		offline();
		// All three list screens carry the same two menu buttons.
		for (Class<? extends Activity> type : List.of(cat_list_activity.class, list_sms.class, letest_list_sms.class)) {
			Activity screen = start(type);
			menuButton(screen, "See More Apps").performClick();
			Intent page = shadowOf(screen).getNextStartedActivity();
			assertEquals("https://play.google.com/store/apps/developer?id=" + Constant.DEVELOPER_NAME, page.getDataString());

			menuButton(screen, "Rate Us").performClick();
			Intent chooser = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
			// "Rate Us" shares the store link through a chooser instead of opening the store, and
			// its subject starts with the app name.
			Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("https://play.google.com/store/apps/details?id=" + screen.getPackageName(),
					share.getStringExtra(Intent.EXTRA_TEXT));
			assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(screen.getString(R.string.app_name)));
		}
	}

	@Test
	public void offlineScreensShowToastAndLoadNothing() {
		offline();
		for (Class<? extends Activity> type : List.of(cat_list_activity.class, list_sms.class, letest_list_sms.class,
				viewpager_status_list.class)) {
			// Reset on each pass, so a toast from one screen cannot satisfy the check for the
			// next.
			ShadowToast.reset();
			Activity screen = start(type);
			assertTrue(type.getSimpleName(), ShadowToast.showedToast("No Internet Connection."));
			// Offline, not even the loading dialog is shown.
			assertNull(ShadowDialog.getLatestDialog());
			// The pager screen lists into myfivepanelpager, and the grid screens into gridView1.
			View list = screen.findViewById(type == viewpager_status_list.class ? R.id.myfivepanelpager : R.id.gridView1);
			assertNull(list instanceof GridView ? ((GridView) list).getAdapter()
					: ((android.support.v4.view.ViewPager) list).getAdapter());
		}
	}

	private static GridView loaded(Activity screen) throws InterruptedException {
		GridView grid = (GridView) screen.findViewById(R.id.gridView1);
		waitFor(() -> grid.getAdapter() != null);
		assertFalse("the loading dialog is hidden once the rows are in", ShadowDialog.getLatestDialog().isShowing());
		return grid;
	}

	private static List<String> rows(GridView grid) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			rows.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_list_msg)).getText().toString());
		return rows;
	}

	private static FloatingActionButton menuButton(Activity screen, String title) {
		ViewGroup menu = (ViewGroup) screen.findViewById(R.id.right_labels);
		for (int i = 0; i < menu.getChildCount(); i++)
			if (menu.getChildAt(i) instanceof FloatingActionButton
					&& title.equals(((FloatingActionButton) menu.getChildAt(i)).getTitle()))
				return (FloatingActionButton) menu.getChildAt(i);
		// Throwing AssertionError makes a missing button count as a test failure that names the
		// title.
		throw new AssertionError("no menu button " + title);
	}
}
