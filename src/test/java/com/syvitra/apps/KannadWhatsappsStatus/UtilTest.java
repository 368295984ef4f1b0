/*
 * Checks helpers the screens use: the four LodingDialog constructors and its two hide methods,
 * Constant.getDeviceId once phone-state permission is granted, and the convertStreamToString
 * methods of two screens on long UTF-8 input.
 */
package com.syvitra.apps.KannadWhatsappsStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.Dorraro.Apps.util.Constant;
import com.Dorraro.Apps.util.LodingDialog;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class UtilTest extends AppTest {

	@Test
	public void loadingDialogShowsOnCreationAndHides() {
		main_activity screen = start(main_activity.class);
		// Each constructor shows its dialog at once, so the shown dialogs come in the same order
		// as this array.
		LodingDialog[] dialogs = { new LodingDialog(screen), new LodingDialog(screen, screen),
				new LodingDialog(screen, "Loading"), new LodingDialog(screen, "Loading", true) };
		assertEquals(4, ShadowDialog.getShownDialogs().size());
		// Only the one-argument constructor and the one given true build a dialog that can be
		// cancelled.
		boolean[] cancelable = { true, false, false, true };
		for (int i = 0; i < dialogs.length; i++) {
			Dialog shown = ShadowDialog.getShownDialogs().get(i);
			assertTrue(shown.isShowing());
			assertEquals(cancelable[i], shadowOf(shown).isCancelable());
		}

		dialogs[0].hide();
		// Hiding a dialog that is already hidden must not throw.
		dialogs[0].hide();
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
		// hide1 is the method that closes the dialog built with two contexts.
		dialogs[1].hide1();
		assertFalse(ShadowDialog.getShownDialogs().get(1).isShowing());
	}

	@Test
	public void deviceIdIsReadWithPhoneStateAndKept() {
		Application app = RuntimeEnvironment.getApplication();
		// The id can be read only after READ_PHONE_STATE is granted; getDeviceId also keeps it in
		// Constant.DeviceTocken.
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		assertEquals("356938035643809", Constant.getDeviceId(app));
		assertEquals("356938035643809", Constant.DeviceTocken);
	}

	@Test
	public void streamsAreReadWholeAsUtf8() throws Exception {
		StringBuilder text = new StringBuilder();
		// The text grows past 3 × 2048 = 6144 characters of non-ASCII text, so each method must
		// return a long multi-byte stream unchanged.
		while (text.length() <= 3 * 2048)
			text.append("ಕನ್ನಡ ಸ್ಟೇಟಸ್ ");
		byte[] utf8 = text.toString().getBytes(StandardCharsets.UTF_8);
		assertEquals(text.toString(), cat_list_activity.convertStreamToString(new ByteArrayInputStream(utf8)));
		assertEquals(text.toString(), viewpager_status_list.convertStreamToString(new ByteArrayInputStream(utf8)));
	}
}
