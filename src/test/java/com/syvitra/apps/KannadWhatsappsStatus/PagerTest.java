/*
 * Drives the swipe-through status screen, which is set up only by preferences: txt_name gives the
 * title, pos picks a category (-1 for the newest of all), and pos_viewpager gives the opening
 * page. Each test seeds these values and starts the screen, then waits for the pager's adapter. It
 * then checks the title, the "n of m" counter, the page texts against seed.json, and the action
 * buttons that share the shown status, send it to WhatsApp and copy it.
 */
package com.syvitra.apps.KannadWhatsappsStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.getbase.floatingactionbutton.AddFloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

public class PagerTest extends AppTest {

	@Test
	public void categoryPagerOpensAtSavedPageAndCountFollowsSwipes() throws Exception {
		// commit writes synchronously, so the values are in place before the screen's onCreate
		// reads them.
		prefs().edit().putString("txt_name", "Life").putInt("pos", 3).putInt("pos_viewpager", 1).commit();
		viewpager_status_list screen = start(viewpager_status_list.class);
		ViewPager pager = loaded(screen);
		assertEquals("Life", text(screen, R.id.tv_title1));
		assertEquals(1, pager.getCurrentItem());
		// The counter is 1-based: page index 1 of category 3's three seeded statuses reads "2 of
		// 3".
		assertEquals("2 of 3", text(screen, R.id.tv_count));
		assertEquals(statuses(3), pages(pager));

		// Switching the page directly updates the counter with no waiting, whether moving forward
		// or back.
		pager.setCurrentItem(2);
		assertEquals("3 of 3", text(screen, R.id.tv_count));
		pager.setCurrentItem(0);
		assertEquals("1 of 3", text(screen, R.id.tv_count));

		screen.findViewById(R.id.img_back1).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void latestPagerShowsNewestOfAllUnderLatest() throws Exception {
		prefs().edit().putString("txt_name", "Life").putInt("pos", -1).putInt("pos_viewpager", 0).commit();
		viewpager_status_list screen = start(viewpager_status_list.class);
		ViewPager pager = loaded(screen);
		// pos -1 makes the title "Latest" whatever txt_name holds.
		assertEquals("Latest", text(screen, R.id.tv_title1));
		assertEquals("1 of " + statuses(-1).size(), text(screen, R.id.tv_count));
		assertEquals(statuses(-1), pages(pager));
	}

	@Test
	public void actionsShareSendToWhatsappAndCopyTheShownStatus() throws Exception {
		// With pos_viewpager 2, the shown status is the third newest of category 1, that is
		// statuses(1).get(2).
		prefs().edit().putInt("pos", 1).putInt("pos_viewpager", 2).commit();
		viewpager_status_list screen = start(viewpager_status_list.class);
		loaded(screen);
		String shown = statuses(1).get(2);
		List<View> actions = actions(screen);

		// Actions are the menu's children in order, without the expand button: 0 shares, 1 sends
		// to WhatsApp, 2 copies.
		actions.get(0).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals("Text", chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals(shown, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		// as a phone does, an intent that nothing handles is refused
		Application app = RuntimeEnvironment.getApplication();
		// With activity checks on, starting an intent that no activity handles fails, and the
		// screen answers with the toast checked next.
		shadowOf(app).checkActivities(true);
		actions.get(1).performClick();
		assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
		ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		// Registers an activity in com.whatsapp that accepts ACTION_SEND with text/plain, so the
		// second click resolves and starts it.
		packages.addActivityIfNotPresent(whatsapp);
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
		send.addCategory(Intent.CATEGORY_DEFAULT);
		send.addDataType("text/plain");
		packages.addIntentFilterForActivity(whatsapp, send);
		actions.get(1).performClick();
		Intent sent = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.whatsapp", sent.getPackage());
		assertEquals(shown, sent.getStringExtra(Intent.EXTRA_TEXT));

		// After the copy, two more toasts are expected: the copy message, then the new
		// interstitial's onAdLoaded() once the looper runs.
		int toasts = ShadowToast.shownToastCount();
		actions.get(2).performClick();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copied To ClipBoard", ShadowToast.getTextOfLatestToast());
		// a new interstitial is requested, and reports through ToastAdListener
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		assertEquals("onAdLoaded()", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void actionsOnAMissingOrNoStatusDoNotCrash() throws Exception {
		// a row without a status field
		prefs().edit().putInt("pos", 1).putInt("pos_viewpager", 0).commit();
		viewpager_status_list screen = start(viewpager_status_list.class);
		loaded(screen);
		// Setting entry 0 of a_que to null mimics a row that has no status; copying it must still
		// toast and not crash.
		screen.a_que.set(0, null);
		actions(screen).get(2).performClick();
		assertEquals("Copied To ClipBoard", ShadowToast.getTextOfLatestToast());

		// an empty list, here offline
		offline();
		// Started offline, the screen has an empty list, so no action may start an intent or copy
		// anything.
		screen = start(viewpager_status_list.class);
		// Clears the copy toast from the first half, so the check below sees only what these
		// clicks show.
		ShadowToast.reset();
		for (View action : actions(screen))
			action.performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(ShadowToast.showedToast("Copied To ClipBoard"));
	}

	private static List<View> actions(viewpager_status_list screen) {
		List<View> actions = new ArrayList<View>();
		ViewGroup menu = (ViewGroup) screen.findViewById(R.id.right_labels);
		for (int i = 0; i < menu.getChildCount(); i++)
			if (!(menu.getChildAt(i) instanceof AddFloatingActionButton))
				actions.add(menu.getChildAt(i));
		return actions;
	}

	private static ViewPager loaded(viewpager_status_list screen) throws InterruptedException {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.myfivepanelpager);
		waitFor(() -> pager.getAdapter() != null);
		// This assumes a dialog was shown during the load; getLatestDialog would be null
		// otherwise.
		assertFalse("the loading dialog is hidden once the list is in", ShadowDialog.getLatestDialog().isShowing());
		return pager;
	}

	private static String text(viewpager_status_list screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static List<String> pages(ViewPager pager) {
		List<String> pages = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// Each page view is built on demand and removed again, so every page's text is read,
			// including pages outside the pager's kept range.
			View page = (View) pager.getAdapter().instantiateItem((View) pager, i);
			pages.add(((TextView) page.findViewById(R.id.tv_sms)).getText().toString());
			pager.getAdapter().destroyItem((View) pager, i, page);
		}
		return pages;
	}
}
