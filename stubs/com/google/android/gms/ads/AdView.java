/* Stand-in for Google Mobile Ads, which no registry here serves: a plain "Ad" box that loads nothing. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
		paint.setTextSize(32);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	/** Fetches nothing; reports the load to the listener on the main thread, as the service does. */
	public void loadAd(AdRequest request) {
		// Always reports onAdLoaded; the real AdView fetches and may fail.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onAdLoaded();
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawText("Ad", getWidth() / 2f, getHeight() / 2f + 12, paint);
	}
}
