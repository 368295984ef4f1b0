/* Stand-in for Google Mobile Ads, which no registry here serves: an interstitial that loads and shows nothing. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	/** Fetches nothing; reports the load to the listener on the main thread, as the service does. */
	public void loadAd(AdRequest request) {
		// Always loads here; the real one fetches and may fail.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (listener != null)
					listener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** An interstitial is shown once; it must be loaded again before the next show. */
	public void show() {
		loaded = false;
	}
}
