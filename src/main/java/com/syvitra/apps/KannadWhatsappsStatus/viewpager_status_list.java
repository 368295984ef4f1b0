/*
 * Shows text statuses loaded from a Parse class, one per swipeable page, with banner and
 * interstitial ads. onCreate reads the category and starting page from default shared preferences.
 * When the device is online, it runs HttpHelper in the background to fill a_que. Only after that
 * task finishes does onPostExecute attach ViewPagerAdapter and jump to the saved page, so the
 * pager, the counter and the share, WhatsApp and copy buttons all read the same a_que list. The
 * counter shows a 1-based position through currentItem, which is updated on each page change.
 */
package com.syvitra.apps.KannadWhatsappsStatus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Dorraro.Apps.util.Constant;
import com.Dorraro.Apps.util.LodingDialog;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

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

public class viewpager_status_list extends Activity {
    /**
     * Status texts in query order. The pager's page index is an index into this list, and only the
     * background task adds to it.
     */
    ArrayList<String> a_que = new ArrayList<String>();
    ImageView img_back;
    SharedPreferences shre;
    Animation tween;
    TextView tv_title1,tv_count;
    ViewPager myPager;
    /**
     * currentItem is the 1-based page number shown in tv_count. pos is the category id matched
     * against cat_id, or -1 for the latest statuses. pos_viewpager is the 0-based page to open
     * first.
     */
    int currentItem, pos, pos_viewpager;
    String txt_name;
    private LodingDialog ld;
    /**
     * Holds the ParseObjects from the last query; a_que keeps only their "status" strings.
     */
    List rows = new ArrayList<ParseObject>();
    Typeface title_font, sub_font;
    private AdView mAdView;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.viewpager_list_status);

        // Lifts StrictMode thread checks for the main thread, so disk or network calls made on it
        // are not flagged or penalized.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // With automatic users, Parse creates a local anonymous user when none is logged in. The
        // true flag then gives that current user access in the default ACL of new objects.
        ParseUser.enableAutomaticUser();
        ParseACL defaultACL = new ParseACL();
        ParseACL.setDefaultACL(defaultACL, true);

        tv_title1=(TextView)findViewById(R.id.tv_title1);
        tv_count=(TextView)findViewById(R.id.tv_count);
        img_back=(ImageView)findViewById(R.id.img_back1);
        tween=AnimationUtils.loadAnimation(this, R.anim.tween);
        shre= PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults when nothing was stored: category 1, first page and an empty title.
        pos=shre.getInt("pos",1);
        pos_viewpager=shre.getInt("pos_viewpager",0);
        txt_name=shre.getString("txt_name","");
        tv_title1.setText(txt_name);



        title_font = Typeface.createFromAsset(getAssets(), "fonts/futurab.ttf");
        sub_font = Typeface.createFromAsset(getAssets(), "fonts/futuram.ttf");
        tv_title1.setTypeface(title_font);
        tv_count.setTypeface(title_font);
        load_full_ad();
        myPager = (ViewPager) findViewById(R.id.myfivepanelpager);

        // Converts the 0-based start page to the 1-based counter value. For example, pos_viewpager
        // 2 gives currentItem 3, shown as "3 of N" once the list loads.
        currentItem=pos_viewpager+1;
        // Offline, no task runs and no adapter is set, so a_que stays empty and the buttons below
        // return early.
        if (Constant.isOnline(this)) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            startProgressDialog();
            // No ProgressBar is passed, so HttpHelper skips its show and hide calls on one; the
            // loading dialog is used instead.
            HttpHelper hh = new HttpHelper(viewpager_status_list.this, Constant.CODE_GET_BASE,null);
            hh.execute(nameValuePairs);
        }

        myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {


            }

            @Override
            public void onPageSelected(int i) {
                // Read from the pager and shifted by one for display; page index 4 of 30 reads "5
                // of 30".
                currentItem =myPager.getCurrentItem()+1;
                tv_count.setText(currentItem+" of "+a_que.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
               onBackPressed();

            }

        });
        banner();



        // Each button below is built in code with the same colours and added to this menu. Each
        // tap handler toggles the menu first, so the menu collapses after the tap.
        final  FloatingActionsMenu rightLabels = (FloatingActionsMenu) findViewById(R.id.right_labels);

        final FloatingActionButton btn_share = new FloatingActionButton(this);
        btn_share.setColorNormal(getResources().getColor(R.color.white));
        btn_share.setColorPressed(getResources().getColor(R.color.white_pressed));
        btn_share.setColorFilter(getResources().getColor(R.color.navigation_color));
        Bitmap bitmap_share=BitmapFactory.decodeResource(getResources(), R.drawable.icon_share);
        btn_share.setImageBitmap(bitmap_share);
        rightLabels.addButton(btn_share);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightLabels.toggle();
                // The pager position indexes a_que directly, because instantiateItem uses the same
                // position to read a_que. While the list is still empty, there is no valid index,
                // so there is nothing to share.
                if (a_que.isEmpty()) return;
                int c=myPager.getCurrentItem();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, a_que.get(c));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Text"));
            }
        });




        FloatingActionButton btn_whatsapp = new FloatingActionButton(this);
        btn_whatsapp.setColorNormal(getResources().getColor(R.color.white));
        btn_whatsapp.setColorPressed(getResources().getColor(R.color.white_pressed));
        btn_whatsapp.setColorFilter(getResources().getColor(R.color.navigation_color));
        Bitmap bitmap_whatsapp=BitmapFactory.decodeResource(getResources(), R.drawable.icon_whatsapp);
        btn_whatsapp.setImageBitmap(bitmap_whatsapp);
        rightLabels.addButton(btn_whatsapp);
        btn_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightLabels.toggle();
                // Same empty-list guard as the share button, since get(c) would throw on an empty
                // list.
                if (a_que.isEmpty()) return;
                int c=myPager.getCurrentItem();

                // setPackage restricts the send to that one app. If the app is absent,
                // startActivity throws ActivityNotFoundException instead of showing a chooser.
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, a_que.get(c));

                try {
                    startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getBaseContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        FloatingActionButton btn_copy = new FloatingActionButton(this);
        btn_copy.setColorNormal(getResources().getColor(R.color.white));
        btn_copy.setColorPressed(getResources().getColor(R.color.white_pressed));
        btn_copy.setColorFilter(getResources().getColor(R.color.navigation_color));
        Bitmap bitmap_copy=BitmapFactory.decodeResource(getResources(), R.drawable.icon_copy);
        btn_copy.setImageBitmap(bitmap_copy);
        rightLabels.addButton(btn_copy);
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightLabels.toggle();
                if (a_que.isEmpty()) return;
                int c=myPager.getCurrentItem();

                ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", a_que.get(c));
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getBaseContext(), "Copied To ClipBoard", Toast.LENGTH_SHORT).show();
                // Each copy requests a fresh interstitial, which is shown as soon as it loads.
                load_full_ad();


            }
        });


    }


    /**
     * Loads a banner into the layout's AdView, using the same listener class as the interstitials.
     */
    public void banner(){
        mAdView=(AdView)findViewById(R.id.adView);
        mAdView.setAdListener(new ToastAdListener(this));
        mAdView.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Decodes the whole stream as UTF-8, copying up to 2048 chars per read into a StringWriter
     * until read returns -1. The finally block closes the input stream whether reading succeeds or
     * throws. An IOException is passed on to the caller.
     */
    public static String convertStreamToString(InputStream is) throws IOException {
        Writer writer = new StringWriter();

        char[] buffer = new char[2048];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"));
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
     * An inner class, so it reads a_que and title_font of the enclosing activity directly. It must
     * be set on the pager only after a_que is filled, because getCount reports the list's current
     * size.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        Activity activity;

        public ViewPagerAdapter(Activity act) {
            activity = act;
        }

        @Override
        public int getCount() {
            return a_que.size();
        }

        @Override
        public Object instantiateItem(View collection, int position) {
            // A fresh layout is inflated for each page, with no view reuse; destroyItem removes it
            // when the pager discards the page.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            // Getting the layout for this position
            View layout = inflater.inflate(R.layout.viewpager_list_status_item, null);

            TextView tv_sms=(TextView)layout.findViewById(R.id.tv_sms);
            tv_sms.setText(a_que.get(position));
            tv_sms.setTypeface(title_font);
            tv_sms.setTextSize(20);
            // Adding layout to the container view
            ((ViewPager) collection).addView(layout, 0);

            // The view itself is the page key, and isViewFromObject matches pages by identity.
            // Index 0 in addView puts the new view first among the pager's children.
            return layout;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Parcelable saveState() {
            // Null means no adapter state is saved and restored along with the pager.
            return null;
        }
    }
    /**
     * Builds a new InterstitialAd on each call and shows it from onAdLoaded, so the ad appears as
     * soon as loading completes, with no separate trigger. Load failures only pass through to the
     * base listener.
     */
    public void load_full_ad(){
        final InterstitialAd mInterstitial = new InterstitialAd(viewpager_status_list.this);
        mInterstitial.setAdUnitId(getResources().getString(R.string.full_id));
        mInterstitial.loadAd(new AdRequest.Builder().build());
        mInterstitial.setAdListener(new ToastAdListener(this){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(mInterstitial.isLoaded()){
                    mInterstitial.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });

    }

    /**
     * Keeps the dialog in ld so that onPostExecute can hide it when the task ends.
     */
    public void startProgressDialog() {

        ld = new LodingDialog(this);

    }
    /**
     * Runs the Parse query off the main thread in doInBackground, then updates the pager and
     * labels in onPostExecute on the main thread. The result string is null on success or an error
     * message on failure.
     */
    public class HttpHelper extends AsyncTask<Object, Integer, String> {
        private Object context;
        private ProgressBar pb;
        private int req_no;

        /**
         * context and req_no are stored as given. The optional ProgressBar is shown here and
         * hidden in onPostExecute.
         */
        public HttpHelper(Object context, int _req_no, ProgressBar _pb) {
            this.context = context;
            this.req_no = _req_no;
            this.pb = _pb;
            if (pb != null)
                pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {
            String response = null;

            // pos -1 selects latest mode: the 30 newest statuses from any category.
            if(pos==-1){
                ParseQuery<ParseObject> query = ParseQuery.getQuery(Constant.STATUS_NAME);

                query.orderByDescending("createdAt");
                query.setLimit(30);
                try {
                    // Runs synchronously on this background thread
                    rows = query.find();
                    // query.find() replaces rows with the fetched ones. Their "status" strings
                    // are appended to a_que in createdAt order, newest first. Appending means a
                    // second run would add duplicates rather than replace the list.
                    for(Iterator iterator = rows.iterator();iterator.hasNext();){
                        ParseObject statusObject = (ParseObject) iterator.next();
                        a_que.add(statusObject.getString("status"));
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                    response = getString(R.string.load_failed);
                }

            }else{
                // Category mode returns only rows whose cat_id equals pos, newest first. No
                // explicit limit is set, so the query uses Parse's default cap.
                ParseQuery<ParseObject> query = ParseQuery.getQuery(Constant.STATUS_NAME);
                query.whereEqualTo("cat_id",pos);
                query.orderByDescending("createdAt");

                try {
                    // Runs synchronously on this background thread
                    rows = query.find();
                    for(Iterator iterator = rows.iterator();iterator.hasNext();){
                        ParseObject statusObject = (ParseObject) iterator.next();
                        a_que.add(statusObject.getString("status"));
                    }


                } catch (ParseException e) {
                    e.printStackTrace();
                    response = getString(R.string.load_failed);
                }
            }

            // Null, or on a Parse failure the message that onPostExecute shows.
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            if (this.pb != null)
                pb.setVisibility(View.GONE);
            if (result != null)
                Toast.makeText(viewpager_status_list.this, result, Toast.LENGTH_SHORT).show();

            if (ld != null)
                ld.hide();
            // The adapter is attached even when the query failed. In that case getCount is 0 and
            // the pager shows no pages.
            myPager.setAdapter(new ViewPagerAdapter(viewpager_status_list.this));
            // Opens the page stored in preferences; onPageSelected updates the counter on later
            // page changes.
            myPager.setCurrentItem(pos_viewpager);

            if(pos==-1){
                // Latest mode replaces the title read from preferences.
                tv_title1.setText("Latest");
            }
          // Uses currentItem from onCreate or from the last page change. For example,
          // pos_viewpager 0 with 30 rows gives "1 of 30".
          tv_count.setText(currentItem+" of "+a_que.size());

        }



        public String postData(List<NameValuePair> nameValuePairs) {
            return "";
        }
    }
}
