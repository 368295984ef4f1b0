/*
 * Shows the 30 most recent statuses from the Parse backend, newest first, in a grid. onCreate
 * reads txt_name and pos from the default SharedPreferences, titles the screen "Latest", and, only
 * when online, opens a loading dialog and runs HttpHelper. HttpHelper fills a_list with each row's
 * status text in the background, then hides the dialog and installs dataListAdapter on the UI
 * thread. A tap on a status stores pos as -1 and the tapped index as pos_viewpager before starting
 * viewpager_status_list. A back arrow, a banner ad and a floating menu with store and share
 * buttons complete the screen.
 */
package com.syvitra.apps.KannadWhatsappsStatus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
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

public class letest_list_sms extends Activity {

	ImageView img_setting,img_back;
	Typeface sub_font, title_font;
	public SharedPreferences shre;
	/**
	 * Status texts in createdAt-descending order, appended by doInBackground and read by the
	 * adapter; an index here is what is saved as pos_viewpager.
	 */
	ArrayList<String> a_list = new ArrayList<String>();
	public int pos;
	GridView g1;
	public String txt_name;
	List rows = new ArrayList<>();
	private AdView mAdView;
	private LodingDialog ld;
	TextView tv_title;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as window features can't be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_sms);
		
		// The permit-all policy turns off StrictMode checks on the main thread, network access
		// included.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		
		
		// Gives the app an anonymous current user, who gets read and write access on objects
		// created from now on.
		ParseUser.enableAutomaticUser();
		ParseACL defaultACL = new ParseACL();
		ParseACL.setDefaultACL(defaultACL, true);
		
		shre = PreferenceManager.getDefaultSharedPreferences(this);
		txt_name=shre.getString("txt_name", "");
		// Missing keys fall back to "" and 1; the title below is set to "Latest" whatever txt_name
		// holds.
		pos=shre.getInt("pos", 1);
		
		img_setting=(ImageView) findViewById(R.id.btn_setting);
		img_back=(ImageView) findViewById(R.id.img_back);
		tv_title=(TextView) findViewById(R.id.tv_title);
		
		
		title_font = Typeface.createFromAsset(getAssets(), "fonts/futurab.ttf");
		sub_font = Typeface.createFromAsset(getAssets(), "fonts/futuram.ttf");
		tv_title.setTypeface(title_font);
		tv_title.setText("Latest");
		
		
		
		g1= (GridView) findViewById(R.id.gridView1);
		 
		
		// Offline, nothing is fetched and the grid stays empty without a message.
		if (Constant.isOnline(this)) {
			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			startProgressDialog();
			
			// The null ProgressBar makes the task skip its show and hide steps; ld covers the
			// loading state.
			HttpHelper hh = new HttpHelper(letest_list_sms.this,Constant.CODE_GET_BASE, null);
			hh.execute(nameValuePairs);
			} 
		
		
		img_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the back arrow through the same path as the system back key.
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

		    Bitmap bitmap_see_more = BitmapFactory.decodeResource(getResources(),R.drawable.see_more);
		    btn_see_more.setImageBitmap(bitmap_see_more);
		    
		    // Each menu button's handler toggles the menu first so it collapses before another
		    // activity opens.
		    rightLabels.addButton(btn_see_more);
		    
		    btn_see_more.setOnClickListener(new OnClickListener() {
				

				@Override
				public void onClick(View v) {

					 rightLabels.toggle();
					Intent i= new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("https://play.google.com/store/apps/developer?id="+Constant.DEVELOPER_NAME));
					startActivity(i);
				}
			});
		    
		    
		    final FloatingActionButton btn_rate_us = new FloatingActionButton(this);
		    btn_rate_us.setTitle("Rate Us");
		    btn_rate_us.setColorNormal(getResources().getColor(R.color.white));
		    btn_rate_us.setColorPressed(getResources().getColor(R.color.white_pressed));
		    btn_rate_us.setColorFilter(getResources().getColor(R.color.navigation_color));

		    Bitmap bitmap_rate_us = BitmapFactory.decodeResource(getResources(),R.drawable.star_none);
		    btn_rate_us.setImageBitmap(bitmap_rate_us);
		    
		    rightLabels.addButton(btn_rate_us);
		    
		    // The "Rate Us" button shares the store link of this app
		    btn_rate_us.setOnClickListener(new OnClickListener() {
				

				@Override
				public void onClick(View v) {
					
					 rightLabels.toggle();
					
					 // Built from getPackageName so the shared link matches this installed app's
					 // store listing.
					 String shareBody = "https://play.google.com/store/apps/details?id="+getPackageName();

			    	  Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			            sharingIntent.setType("text/plain");
			            sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
			                    getString(R.string.app_name)
			                    + " (Open it in Google Play Store to Download the Application)");
			            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			            startActivity(Intent.createChooser(sharingIntent, "Share via"));	 	   
					
				}
			});
		
	}
	
public void banner() 
	{
	     // Loads an ad into the AdView from the layout, with a ToastAdListener for its events.
	     mAdView = (AdView) findViewById(R.id.ad);
	     mAdView.setAdListener(new ToastAdListener(this));
	     AdRequest adRequest = new AdRequest.Builder().build();
	     mAdView.loadAd(adRequest);
	     
	    }
	
	public void startProgressDialog() 
	 {
	  ld= new LodingDialog(letest_list_sms.this);
	 }
	
	
	/**
	 * Runs the status query off the UI thread, then binds the grid on the UI thread; its result is
	 * non-null only when the query fails.
	 */
	public class HttpHelper extends AsyncTask<Object, Integer, String> {
		private int req_no;

		private ProgressBar pb;
		private Object context;

		public HttpHelper(Object context, int _req_no, ProgressBar _pb) {
           this.context = context;
            req_no = _req_no;
			pb = _pb;
				if (pb != null) {
					pb.setVisibility(View.VISIBLE);
			   }
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... params) {

			
			String response=null;
			
			// Loads the 30 newest statuses
			ParseQuery<ParseObject> query = ParseQuery.getQuery(Constant.STATUS_NAME);
		    query.orderByDescending("createdAt");
		    // With 45 statuses stored, only the 30 newest arrive, so a_list index 0 is the most
		    // recent one.
		    query.setLimit(30);
		    
		    try {
				rows = query.find();
				
				 Iterator iterator = rows.iterator();

			        while(iterator.hasNext())
			        {
			            ParseObject statusObject = (ParseObject) iterator.next();
			            
			            // Each row contributes only its status field text; nothing else from the
			            // row is kept.
			            a_list.add(statusObject.getString("status"));
			        }
				
			} catch (ParseException e) {
				e.printStackTrace();
				// find throws before any row is added, so a_list is left unchanged and the
				// load_failed text is toasted.
				response = getString(R.string.load_failed);
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			if (pb != null)
				pb.setVisibility(View.GONE);
			if (result != null)
				Toast.makeText(letest_list_sms.this, result, Toast.LENGTH_SHORT).show();
		    
			 if(ld!=null)
			    {
			    	ld.hide();
			    }
			
				// Set even after a failure; an empty a_list shows as an empty grid.
				g1.setAdapter(new dataListAdapter());

		}

		public String postData(List<NameValuePair> nameValuePairs) {
			return "";
		}

	}


/**
 * Adapter over a_list; each cell shows one status and opens the pager at that status on tap.
 */
class dataListAdapter extends BaseAdapter {

	public dataListAdapter() {

	}

	@Override
	public int getCount() {

		return a_list.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = getLayoutInflater();
		// Inflates a new cell per call rather than reusing convertView.
		View view = inflater.inflate(R.layout.list_sms_item, parent, false);
		 RelativeLayout bg_list_msg=(RelativeLayout)view.findViewById(R.id.bg_list_msg);
		TextView tv_list_msg = (TextView) view.findViewById(R.id.tv_list_msg);
		tv_list_msg.setTypeface(sub_font);
		tv_list_msg.setText(a_list.get(position));
		
	
		bg_list_msg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i1= new Intent(letest_list_sms.this,viewpager_status_list.class);
				
				// pos -1 marks the latest list for the pager
				Editor edit = shre.edit();
				edit.putInt("pos", -1);
				// The tapped index goes to the pager: tapping the third cell stores pos_viewpager
				// 2 along with pos -1.
				edit.putInt("pos_viewpager", position);
				// commit stores both values synchronously before viewpager_status_list starts.
				edit.commit();
				
				startActivity(i1);
			}
		});
		
		return view;
	}

}

}
