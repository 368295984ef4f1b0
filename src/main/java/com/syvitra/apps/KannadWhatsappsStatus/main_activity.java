/*
 * Home screen with three buttons and a banner ad. One button opens cat_list_activity, one opens
 * letest_list_sms, and one opens the developer's page on the Play Store. Like list_sms, it sets up
 * an anonymous Parse user and default ACL and reads "txt_name" and "pos" from default shared
 * preferences.
 */
package com.syvitra.apps.KannadWhatsappsStatus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.Dorraro.Apps.util.Constant;
import com.Dorraro.Apps.util.LodingDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.parse.ParseACL;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class main_activity extends Activity{

	GridView g1;
	private AdView mAdView;
	public SharedPreferences shre;
	public String txt_name;
	public int pos;
	TextView tv_title;
	ArrayList<String> a_list = new ArrayList<String>();
	List rows = new ArrayList();
	private LodingDialog ld;
	Button btn_letest,btn_cat,btn_see;
	Typeface title_font, sub_font;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_layout);
		
		// Applies the same permissive main-thread policy as list_sms, so StrictMode flags no disk
		// or network access here.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		ParseUser.enableAutomaticUser();
		ParseACL defaultACL = new ParseACL();
		ParseACL.setDefaultACL(defaultACL, true);
		
		shre = PreferenceManager.getDefaultSharedPreferences(this);

		txt_name = shre.getString("txt_name", "");
		// Reads the same "pos" key, defaulting to 1, that list_sms uses as its category number.
		pos = shre.getInt("pos", 1);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_letest=(Button)findViewById(R.id.btn_letest);
		btn_cat=(Button)findViewById(R.id.btn_cat);
		btn_see=(Button)findViewById(R.id.btn_see);
		
		title_font = Typeface.createFromAsset(getAssets(),"fonts/futurab.ttf");
		sub_font =  Typeface.createFromAsset(getAssets(),"fonts/futuram.ttf");
		
		btn_cat.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(main_activity.this,cat_list_activity.class);
				startActivity(i);
				
			}
		});
		
		btn_letest.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(main_activity.this,letest_list_sms.class);
				startActivity(i);
				
			}
		});
		
		btn_see.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				// The developer page URL ends with Constant.DEVELOPER_NAME; ACTION_VIEW lets the
				// system choose a browser or the Play Store app to open it.
				i.setData(Uri.parse("https://play.google.com/store/apps/developer?id="+Constant.DEVELOPER_NAME));
				startActivity(i);
			}
		});
		
		
		
		banner();
	}

	public void banner() {
		// Needs a view with id ad in main_layout; the ad listener is built with this activity as
		// its context.
		mAdView = (AdView) findViewById(R.id.ad);
		mAdView.setAdListener(new ToastAdListener(this));
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}
}
