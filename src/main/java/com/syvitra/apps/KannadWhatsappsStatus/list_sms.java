/*
 * Shows the status texts of one category as a grid the user can tap. onCreate reads the category
 * number ("pos") and the title ("txt_name") from default shared preferences. When the device is
 * online, it opens a loading dialog and runs HttpHelper. HttpHelper queries Parse off the main
 * thread and collects each matching row's "status" text into a_list. Then, on the main thread, it
 * hides the dialog and attaches dataListAdapter, which reads a_list. Tapping a row stores its
 * index under "pos_viewpager" and opens viewpager_status_list, and a banner ad and a floating menu
 * with Play Store actions complete the screen.
 */
package com.syvitra.apps.KannadWhatsappsStatus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Dorraro.Apps.util.Constant;
import com.Dorraro.Apps.util.LodingDialog;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;

public class list_sms extends Activity{
	
	GridView g1;
	ImageView img_setting,img_back;
	Typeface sub_font, title_font;
	public SharedPreferences shre;
	public String txt_name;
	public int pos;
	TextView tv_title;
	/**
	 * Status texts in query order (newest first). doInBackground writes them and dataListAdapter
	 * reads them; the adapter is attached only in onPostExecute, after all writes have finished.
	 */
	ArrayList<String> a_list = new ArrayList<String>();
	/**
	 * Raw Parse rows from the last query; each find call replaces the list.
	 */
	List rows = new ArrayList();
	private AdView mAdView;
	/**
	 * Created only by startProgressDialog, which runs only when online; onPostExecute hides it if
	 * it exists.
	 */
	private LodingDialog ld;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_sms);
		
		// Permits every operation on the main thread, so StrictMode flags no disk or network
		// access made there.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// Uses an anonymous Parse user, and the default ACL gives that current user access to the
		// objects it creates.
		ParseUser.enableAutomaticUser();
		ParseACL defaultACL = new ParseACL();
		ParseACL.setDefaultACL(defaultACL, true);

		shre = PreferenceManager.getDefaultSharedPreferences(this);
		txt_name = shre.getString("txt_name", "");
		// Defaults to category 1 when nothing was saved; HttpHelper matches this value against the
		// cat_id field.
		pos = shre.getInt("pos", 1);
		img_setting = (ImageView) findViewById(R.id.btn_setting);
		img_back = (ImageView) findViewById(R.id.img_back);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		title_font = Typeface.createFromAsset(getAssets(),"fonts/futurab.ttf");
		sub_font =  Typeface.createFromAsset(getAssets(),"fonts/futuram.ttf");
		
		tv_title.setTypeface(title_font);
		tv_title.setText(txt_name);
		
		g1 = (GridView) findViewById(R.id.gridView1);
		
		// When offline, no query runs and no adapter is set, so the grid stays empty and no dialog
		// appears.
		if (Constant.isOnline(this)) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			startProgressDialog();
			// No ProgressBar is passed, so HttpHelper skips its show and hide steps and the
			// LodingDialog is the only loading indicator.
			HttpHelper hh = new HttpHelper(list_sms.this,
					Constant.CODE_GET_BASE, null);
			// The empty pair list arrives as params, which doInBackground does not read.
			hh.execute(nameValuePairs);
		}
		
		img_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		
		banner();
		
		final FloatingActionsMenu rightLabels = (FloatingActionsMenu) findViewById(R.id.right_labels);

        final FloatingActionButton btn_see_more = new FloatingActionButton(this);
        btn_see_more.setTitle("See More Apps");
        btn_see_more.setColorNormal(getResources().getColor(R.color.white));
        btn_see_more.setColorPressed(getResources().getColor(R.color.white_pressed));
        btn_see_more.setColorFilter(getResources().getColor(R.color.navigation_color));
        Bitmap bitmap_see_more = BitmapFactory.decodeResource(getResources(), R.drawable.see_more);      
        btn_see_more.setImageBitmap(bitmap_see_more);
        rightLabels.addButton(btn_see_more);
        
        btn_see_more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Collapses the floating menu before leaving the screen.
				rightLabels.toggle();
				 Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("https://play.google.com/store/apps/developer?id="+Constant.DEVELOPER_NAME));
					startActivity(i);
				
			}
		});
        
       
        final FloatingActionButton btn_rate_us = new FloatingActionButton(this);
        btn_rate_us.setTitle("Rate Us");
        btn_rate_us.setColorNormal(getResources().getColor(R.color.white));
        btn_rate_us.setColorPressed(getResources().getColor(R.color.white_pressed));
        btn_rate_us.setColorFilter(getResources().getColor(R.color.navigation_color));
        Bitmap bitmap_rate_us = BitmapFactory.decodeResource(getResources(), R.drawable.star_none);      
		btn_rate_us.setImageBitmap(bitmap_rate_us);
        rightLabels.addButton(btn_rate_us);
        
        btn_rate_us.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rightLabels.toggle();
			
				 // Shares this app's Play Store page, built from the package name; the chooser
				 // lets the user pick which app to share with.
				 String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
		     	Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)+" (Open it in Google Play Store to Download the Application)");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
			}
		});
	}
	
	// Loads the status list of the selected category
	public class HttpHelper extends AsyncTask<Object, Integer, String> {
		private int req_no;
		private Object context;
		private ProgressBar pb;

		/**
		 * Shows pb at once if one is given; onPostExecute hides it again.
		 */
		public HttpHelper(Object context, int reqno, ProgressBar pb) {
			this.context = context;
			this.req_no = reqno;
			this.pb = pb;
			if (pb != null)
				pb.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		public String postData(List<NameValuePair> nameValuePairs) {
			return "";
		}

		/**
		 * Fills a_list with the "status" field of each row whose cat_id equals pos, newest first,
		 * and returns null, or on failure the message that onPostExecute shows.
		 */
		protected String doInBackground(Object... params) {

			String status = null;
			
			ParseQuery query = new ParseQuery(Constant.STATUS_NAME);
			query.whereEqualTo("cat_id", pos);
			query.orderByDescending("createdAt");
		    try {
				// find blocks until Parse answers, which is why it runs here on the worker thread.
				rows = query.find();
				
				Iterator iter = rows.iterator();
				  
				  while (iter.hasNext()) {
				   ParseObject statusObject = (ParseObject) iter.next();
				   
				   a_list.add(statusObject.getString("status"));
				  }
				
			} catch (ParseException e) {
				e.printStackTrace();
				status = getString(R.string.load_failed);
			}
			
			return status;
		}

		@Override
		protected void onPostExecute(String result) {
			if (pb != null)
				pb.setVisibility(View.GONE);
			if (result != null)
				Toast.makeText(list_sms.this, result, Toast.LENGTH_SHORT).show();

			if(ld!=null)
				ld.hide();
			// The adapter is attached on success and on failure alike; after a failed first load
			// a_list is empty, so the grid shows no rows.
			g1.setAdapter(new dataListAdapter());

		}
	}


	public void banner() {
		mAdView = (AdView) findViewById(R.id.ad);
		mAdView.setAdListener(new ToastAdListener(this));
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}
	
	 public void startProgressDialog() {
	      ld = new LodingDialog(list_sms.this);
	    }
	 class dataListAdapter extends BaseAdapter {
			
			public dataListAdapter() {
				
			}

			public int getCount() {

				// For example, a query returning 3 rows gives 3 grid cells.
				return a_list.size();
			}

			public Object getItem(int position) {

				return null;
			}

			public long getItemId(int position) {

				return position;
			}

			public View getView(final int position, View convertView,
					ViewGroup parent) {
				// Inflates a fresh row view on every call; convertView is not reused.
				View newView = getLayoutInflater().inflate(
						R.layout.list_sms_item, parent, false);
				
				RelativeLayout bg_list_msg=(RelativeLayout)newView	.findViewById(R.id.bg_list_msg);
				TextView tv_list_msg = (TextView) newView	.findViewById(R.id.tv_list_msg);
				tv_list_msg.setTypeface(sub_font);
				
				tv_list_msg.setText(a_list.get(position));
				
				bg_list_msg.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Intent i1 = new Intent(
								list_sms.this,
								viewpager_status_list.class);
						SharedPreferences.Editor edit = shre
								.edit();
						
						// Tapping the second row stores 1 here. commit writes synchronously, so
						// the index is saved before viewpager_status_list starts.
						edit.putInt("pos_viewpager",position);
						edit.commit();
						
						startActivity(i1);
					}
				});
				
				return newView;
			}
		}
}
