/*
 * Shows a grid of status categories fetched from a Parse backend and opens the status list for the
 * tapped one. onCreate sets up the window, an automatic Parse user with a default ACL, fonts, a
 * banner ad and an interstitial, then, only when online, opens a loading dialog and runs
 * HttpHelper. HttpHelper queries the category class in the background, appends one cat_item per
 * row to cat_list, then on the UI thread hides the dialog and installs dataListAdapter over
 * cat_list. A tap on a cell stores the category name and id in the default SharedPreferences under
 * txt_name and pos before starting list_sms. A floating menu adds buttons for the developer's
 * store page and for sharing the app link.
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
import com.Dorraro.Apps.util.cat_item;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.ParseACL;
import com.parse.ParseAnalytics;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;

public class cat_list_activity extends Activity {
	
	GridView g1;
	Typeface title_font,sub_font;
	TextView tv_title;
	ImageView img_setting;
	SharedPreferences shre;
	private AdView mAdView;
	List rows = new ArrayList<>();
	/**
	 * Filled by HttpHelper.doInBackground in cat_id order and read by dataListAdapter for the
	 * count, names, images and the ids passed on tap.
	 */
	List<cat_item> cat_list = new ArrayList<cat_item>(); 
	
	 /**
	  * Created by startProgressDialog just before the task runs and hidden in onPostExecute; it
	  * stays null when offline, hence the null check there.
	  */
	 private LodingDialog ld;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cat_list);
		
		
		 // A permit-all thread policy turns off StrictMode detection on the main thread, network
		 // access included.
		 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
         StrictMode.setThreadPolicy(policy);
         
         
         // With automatic users there is always a current (anonymous) Parse user, and passing true
         // to setDefaultACL gives that user read and write access on objects created from now on.
         ParseUser.enableAutomaticUser();
         ParseACL defaultACL = new ParseACL();
         ParseACL.setDefaultACL(defaultACL, true);
		
		shre = PreferenceManager.getDefaultSharedPreferences(this);
		img_setting=(ImageView) findViewById(R.id.btn_setting);
		
		tv_title=(TextView) findViewById(R.id.tv_title);
		
		title_font = Typeface.createFromAsset(getAssets(), "fonts/futurab.ttf");
		// sub_font is kept in a field because every grid cell built by the adapter reuses it.
		sub_font = Typeface.createFromAsset(getAssets(), "fonts/futuram.ttf");
		tv_title.setTypeface(title_font);
		
		g1=(GridView) findViewById(R.id.gridView1);
		
		banner();
		
		load_full_ad();
			
			ParseAnalytics.trackAppOpened(getIntent());
		// Offline, no task runs and no adapter is set, so the grid stays empty with no message.
		if (Constant.isOnline(this)) {
			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			
			startProgressDialog();
			
			// A null ProgressBar makes both the constructor and onPostExecute skip their
			// visibility changes; loading is shown by ld instead.
			HttpHelper hh = new HttpHelper(cat_list_activity.this,Constant.CODE_GET_BASE, null);
			hh.execute(nameValuePairs);
			
			} 
		
		final FloatingActionsMenu rightLabels = (FloatingActionsMenu) findViewById(R.id.right_labels);
	    
	    final FloatingActionButton btn_see_more = new FloatingActionButton(this);
	    btn_see_more.setTitle("See More Apps");
	    btn_see_more.setColorNormal(getResources().getColor(R.color.white));
	    btn_see_more.setColorPressed(getResources().getColor(R.color.white_pressed));
	    btn_see_more.setColorFilter(getResources().getColor(R.color.navigation_color));

	    Bitmap bitmap_see_more = BitmapFactory.decodeResource(getResources(),R.drawable.see_more);
	    btn_see_more.setImageBitmap(bitmap_see_more);
	    
	    // Buttons are built in code and added to the menu; each click handler first toggles the
	    // menu so it collapses before leaving the screen.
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
				
				 // The link is built from getPackageName, so it always points at the installed
				 // app's own store listing.
				 String shareBody = "https://play.google.com/store/apps/details?id="+getPackageName();

		    	  Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		            sharingIntent.setType("text/plain");
		            sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
		                    getString(R.string.app_name)
		                    + " (Open it in Google Play Store to Download the Application)");
		            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		            // The chooser lets the user pick which app receives the plain-text link.
		            startActivity(Intent.createChooser(sharingIntent, "Share via"));	 	   
				
			}
		});
	    
	}
	
	
	
	
	/**
	 * Reads the stream as UTF-8 in 2048-char chunks into a StringWriter until read returns -1; an
	 * empty stream yields "". The finally block closes the input stream even when reading throws.
	 */
	public static String convertStreamToString(InputStream is)
			throws IOException {
		Writer writer = new StringWriter();

		char[] buffer = new char[2048];
		try {
			Reader reader = new BufferedReader(new InputStreamReader(is,
					"UTF-8"));
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
		} finally {
			is.close();
		}
		return writer.toString();
	}
	
/**
 * Loads an ad into the AdView from the layout, with a ToastAdListener for its events.
 */
public void banner() 
	{
	     mAdView = (AdView) findViewById(R.id.ad);
	     mAdView.setAdListener(new ToastAdListener(this));
	     AdRequest adRequest = new AdRequest.Builder().build();
	     mAdView.loadAd(adRequest);
	     
	    }
	
	public void load_full_ad()
	{
	// Declared final so the anonymous listener below can reach it to check isLoaded and call show.
	final InterstitialAd mInterstitial = new InterstitialAd(cat_list_activity.this);
	mInterstitial.setAdUnitId(getResources().getString(R.string.full_id));
	AdRequest adRequest = new AdRequest.Builder().build();
	mInterstitial.loadAd(adRequest);
	// Shows the interstitial as soon as it has loaded
	mInterstitial.setAdListener( new ToastAdListener(this) {	
	public void onAdLoaded()
	{
		super.onAdLoaded();
		if (mInterstitial.isLoaded()) 
			{
		       mInterstitial.show();
	        }
	}
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
	}
	});
	}
	
	public void startProgressDialog() 
	 {
	  // Assigns ld so onPostExecute can hide this dialog after the query finishes.
	  ld= new LodingDialog(cat_list_activity.this);
	 }
	 
	/**
	 * Runs the category query off the UI thread and then binds the grid on the UI thread; the
	 * result string is non-null only on failure.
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
				
				// Ascending cat_id sets the grid order: rows with cat_id 3, 1, 2 become cells 1,
				// 2, 3.
				ParseQuery<ParseObject> query = ParseQuery.getQuery(Constant.CAT_NAME);
			    query.orderByAscending("cat_id");
			    
			    try {
					// rows is replaced on the worker thread while the activity still holds it; it
					// is read only here.
					rows = query.find();
					
					 Iterator iterator = rows.iterator();

				        while(iterator.hasNext())
				        {
				            ParseObject categoryObject = (ParseObject) iterator.next();
				            
				           // Each row gives cat_item(cat_id, cat_name, URL of the cat_image file);
				           // the URL is later loaded by Picasso.
				           cat_list.add(new cat_item(categoryObject.getInt("cat_id"),categoryObject.getString("cat_name"),categoryObject.getParseFile("cat_image").getUrl()));
				        }
					
				} catch (ParseException e) {
					e.printStackTrace();
					// find throws before any row is appended, so cat_list keeps its earlier
					// contents and the load_failed text becomes the result.
					response = getString(R.string.load_failed);
				}

				// Null, or the failure that onPostExecute shows; results travel through cat_list.
				return response;
			}

			@Override
			protected void onPostExecute(String result) {
				if (pb != null)
					pb.setVisibility(View.GONE);
				if (result != null)
					Toast.makeText(cat_list_activity.this, result, Toast.LENGTH_SHORT).show();
			    
				 if(ld!=null)
				    {
				    	ld.hide();
				    }
			    
				
					// The adapter is set whether or not the query failed; an empty cat_list simply
					// gives an empty grid.
					g1.setAdapter(new dataListAdapter());

			}

			public String postData(List<NameValuePair> nameValuePairs) {
				return "";
			}

		}

	
	/**
	 * Adapter over cat_list; it builds one cell per category and wires the tap that opens
	 * list_sms.
	 */
	class dataListAdapter extends BaseAdapter {

		public dataListAdapter() {

		}

		@Override
		public int getCount() {

			return cat_list.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			// Ids are the positions, so they are stable only while cat_list is unchanged.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = getLayoutInflater();
			// A fresh cell is inflated on every call; convertView is not reused.
			View view = inflater.inflate(R.layout.cat_sms_item, parent, false);
			RelativeLayout tli_bg=(RelativeLayout)view.findViewById(R.id.tli_bg);
			
			
			TextView tli_tv_name = (TextView) view.findViewById(R.id.tli_tv_name);
			ImageView img_cat=(ImageView) view.findViewById(R.id.img_cat);
			tli_tv_name.setTypeface(sub_font);
			tli_tv_name.setText( cat_list.get(position).getCat_name());
			
			// Picasso fetches the image URL, shows ajax_loader while loading and ic_error if the
			// fetch fails, and scales it to 200x200 with a center crop.
			Picasso.with(getBaseContext()).load(cat_list.get(position).getCat_image()).resize(200, 200).placeholder(R.drawable.ajax_loader).error(R.drawable.ic_error).centerCrop().into(img_cat);
			
		
			tli_bg.setOnClickListener(new OnClickListener() {
				

				@Override
				public void onClick(View v) {
					
					Intent i1= new Intent(cat_list_activity.this,list_sms.class);
					Editor edit = shre.edit();
					edit.putString("txt_name", cat_list.get(position).getCat_name());
					edit.putInt("pos", cat_list.get(position).getCat_id());
					// commit writes synchronously, so the name and id are stored before list_sms
					// starts.
					edit.commit();
					
					startActivity(i1);
				}
			});
			
			return view;
		}

	}
}
