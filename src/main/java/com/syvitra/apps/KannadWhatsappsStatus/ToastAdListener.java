/*
 * Turns ad load results into short toasts, using the context given at construction; the tests read
 * and count these toasts to tell that each ad loaded.
 */
package com.syvitra.apps.KannadWhatsappsStatus;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that reports each ad event in a toast.
 */
public class ToastAdListener extends AdListener {

	private Context mContext;

	public ToastAdListener(Context context) {
		mContext = context;
	}

	@Override
	public void onAdLoaded() {
		Toast.makeText(mContext, "onAdLoaded()", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// The error code goes in the parentheses, so a code of 3 shows as onAdFailedToLoad(3).
		Toast.makeText(mContext, "onAdFailedToLoad(" + errorCode + ")", Toast.LENGTH_SHORT).show();
	}
}
