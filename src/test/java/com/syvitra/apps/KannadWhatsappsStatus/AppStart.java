/*
 * Boots the app under Robolectric with native graphics. It asks the package manager for the
 * launcher activity, runs that activity through its full lifecycle, then prints the visible text
 * and renders the window into a PNG.
 */
package com.syvitra.apps.KannadWhatsappsStatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone does (the manifest's Application, then its launcher activity), prints
 * the texts on screen and saves a screenshot to target/. Run by the README's start command; it is
 * not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The activity is found from the manifest's launcher entry rather than named in code, so
		// this follows whichever activity the manifest marks.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs the callbacks queued on the main looper, such as ad-load reports, before anything
		// is read off the screen.
		shadowOf(Looper.getMainLooper()).idle();

		View root = activity.getWindow().getDecorView();
		System.out.println("== " + app.getClass().getSimpleName() + " started " + launcher.getSimpleName());
		printTexts(root);
		// The bitmap takes the laid-out size of the decor view; native graphics mode is what makes
		// draw put real pixels into it.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// FileOutputStream does not create directories, so target/ must already exist under the
		// working directory.
		try (FileOutputStream out = new FileOutputStream("target/" + launcher.getSimpleName() + ".png")) {
			// PNG is lossless, so the quality value of 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: target/" + launcher.getSimpleName() + ".png");
	}

	private static void printTexts(View view) {
		// isShown is true only when the view and every ancestor are visible, so hidden labels are
		// skipped; the depth-first walk prints texts in layout order.
		if (view instanceof TextView && view.isShown())
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
