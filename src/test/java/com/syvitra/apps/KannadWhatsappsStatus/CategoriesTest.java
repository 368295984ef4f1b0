/*
 * Checks the category grid against the seeded server. It waits for the adapter, matches each
 * cell's name and image with seed.json in cat_id order, then taps a cell and checks what the tap
 * saves and starts, and how many ad toasts appeared.
 */
package com.syvitra.apps.KannadWhatsappsStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics gives decoded bitmaps real pixels, which the colour checks below need.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoriesTest extends AppTest {

	@Test
	public void gridShowsCategoriesInCatIdOrderWithTheirImagesAndTapOpensOne() throws Exception {
		cat_list_activity screen = start(cat_list_activity.class);
		GridView grid = (GridView) screen.findViewById(R.id.gridView1);
		// The adapter is set only once the load comes back, so the loading dialog is checked after
		// this point.
		waitFor(() -> grid.getAdapter() != null);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertFalse("the loading dialog was shown and is hidden again", loading.isShowing());

		// seeded out of order: the screen sorts by cat_id
		JSONArray seeded = seed("kannad_cat");
		assertEquals(seeded.length(), grid.getAdapter().getCount());
		List<View> cells = new ArrayList<View>();
		for (int i = 0; i < seeded.length(); i++) {
			JSONObject cat = null;
			// Finds the seeded row whose cat_id is i + 1, so cell i must be category i + 1; if no
			// row has that id, cat stays null and the next lookup throws.
			for (int k = 0; k < seeded.length(); k++)
				if (seeded.getJSONObject(k).getInt("cat_id") == i + 1)
					cat = seeded.getJSONObject(k);
			View cell = grid.getAdapter().getView(i, null, grid);
			cells.add(cell);
			assertEquals(cat.getString("cat_name"), ((TextView) cell.findViewById(R.id.tli_tv_name)).getText().toString());
			byte[] png = Files.readAllBytes(Paths.get("server", cat.getString("cat_image")));
			// The file's corner pixel is compared with the centre of the scaled bitmap on screen,
			// which holds for an image of one colour.
			int colour = BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
			ImageView image = (ImageView) cell.findViewById(R.id.img_cat);
			// Images arrive after the text, so each cell is polled until a bitmap with that colour
			// is set.
			waitFor(() -> image.getDrawable() instanceof BitmapDrawable && centre(image) == colour);
		}

		cells.get(1).performClick();
		assertEquals(list_sms.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Tapping the second cell, index 1, saves pos 2, its cat_id in this sorted order, along
		// with its shown name as txt_name.
		assertEquals(2, prefs().getInt("pos", 0));
		assertEquals(((TextView) cells.get(1).findViewById(R.id.tli_tv_name)).getText(), prefs().getString("txt_name", null));

		// the banner and the interstitial both report through ToastAdListener
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("onAdLoaded()", ShadowToast.getTextOfLatestToast());
	}

	private static int centre(ImageView image) {
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}
}
