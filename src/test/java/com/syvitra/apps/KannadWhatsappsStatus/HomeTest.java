/*
 * Starts the home screen and presses its three buttons, checking the intent each one starts: two
 * open screens by class, and the third views the developer's store page built from
 * Constant.DEVELOPER_NAME.
 */
package com.syvitra.apps.KannadWhatsappsStatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.Dorraro.Apps.util.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

	@Test
	public void buttonsOpenCategoriesLatestAndDeveloperPage() throws Exception {
		main_activity home = start(main_activity.class);

		home.findViewById(R.id.btn_cat).performClick();
		assertEquals(cat_list_activity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.btn_letest).performClick();
		assertEquals(letest_list_sms.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.btn_see).performClick();
		// getNextStartedActivity takes started intents off in order, so each check sees only the
		// intent from the click just before it.
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=" + Constant.DEVELOPER_NAME, page.getDataString());

		// the banner's load comes back through ToastAdListener
		waitFor(() -> "onAdLoaded()".equals(ShadowToast.getTextOfLatestToast()));
	}
}
