/*
 * Loading indicator that builds its own inner Dialog from the loading_dialog layout, shows it
 * during construction and keeps it in mpd; the hide methods dismiss that inner dialog.
 */
package com.Dorraro.Apps.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syvitra.apps.KannadWhatsappsStatus.R;

public class LodingDialog extends Dialog {
	private Dialog mpd = null;
	private LayoutInflater lyt_Inflater = null;
	Context mContext;
	Object mAct;

	/**
	 * Of the constructors with a fixed flag, only this one makes the inner dialog cancelable.
	 */
	public LodingDialog(Context context) {
		super(context);
		mContext = context;
		LodingDialog2(context, "", true);
	}

	public LodingDialog(Context context, Object act) {
		super(context);
		mAct = act;
		mContext = context;
		LodingDialog2(context, "", false);
	}

	public LodingDialog(Context context, String LoadingText) {
		super(context);
		LodingDialog2(context, LoadingText, false);
	}

	public LodingDialog(Context context, String LoadingText, boolean cancelable) {
		super(context);
		LodingDialog2(context, LoadingText, cancelable);
	}

	public void LodingDialog2(Context context, String LoadingText, boolean cancelable) {
		lyt_Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view_lyt = lyt_Inflater.inflate(R.layout.loading_dialog, null);
		TextView view = (TextView) view_lyt.findViewById(R.id.ld_tv_txt);
		// A missing resource prints a stack trace and can leave mpd null or unshown.
		try {
			mpd = new Dialog(context, R.style.Theme_Dialog);
			mpd.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mpd.setContentView(view_lyt);
			mpd.setCancelable(cancelable);
			mpd.show();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void hide() {
		// The checks make this a no-op when construction failed or the dialog is already
		// dismissed.
		if (mpd != null && mpd.isShowing())
			mpd.dismiss();
	}

	/**
	 * Dismisses with no null check, so it requires that the inner dialog was created.
	 */
	public void hide1() {
		mpd.dismiss();
	}
}
