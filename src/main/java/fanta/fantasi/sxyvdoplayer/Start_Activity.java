/*
 * Start screen that sets up the ad SDKs, asks for storage and camera permissions, and fetches
 * cross-promotion app lists from an ad service. setupViews registers a close broadcast receiver
 * and starts AsyncTasks; each does a blocking HTTP POST in doInBackground, parses the JSON into
 * AdData lists, and then calls showAdGrid on the main thread. showAdGrid builds a three-column
 * grid from ads12 at most once, and only when the 12-ad request returned success 1.
 * openStoreListing reports a click in the background before opening the store page. onResume
 * replaces the native ad each time, and helper listener classes call back in through the static
 * accessors.
 */
package fanta.fantasi.sxyvdoplayer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdItemClickListener;
import unnamed.InterstitialCallback;
import unnamed.MoreClickListener;
import unnamed.NativeAdCallback;
import unnamed.StartClickListener;
import unnamed.StartupHelper;

public class Start_Activity extends Activity {

    public Context context;
    public Activity activity;
    /**
     * Key in the package-named preferences file that records whether the app has been opened
     * before.
     */
    public static String installPrefKey = "install_pref_infius";

    /**
     * Registered in setupViews and unregistered in onDestroy.
     */
    public CloseReceiver closeReceiver;
    public ImageView startImage;
    public ImageView moreButton;

    /**
     * Stays null until the grid is built; showAdGrid returns early once it is set, so the grid is
     * added at most once even though three tasks call it.
     */
    public RecyclerView adRecyclerView;

    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout nativeAdView;

    public final String tag = Start_Activity.class.getSimpleName();

    /**
     * Filled by load12Ads and shown in the grid; adsNew and adsOther are filled the same way but
     * are only published to the AdData static lists.
     */
    public ArrayList<AdData> ads12 = new ArrayList<>();
    public ArrayList<AdData> adsNew = new ArrayList<>();
    public ArrayList<AdData> adsOther = new ArrayList<>();
    /**
     * Written by load12Ads on a background thread and read by showAdGrid on the main thread;
     * AsyncTask makes doInBackground's writes visible in onPostExecute.
     */
    public int successFlag = 0;
    /**
     * Raw body of the latest reportDownloadCount or reportAdClick response; it is logged but never
     * parsed.
     */
    public String lastResponse = "";
    public RelativeLayout adViewContainer;

    // Static accessors for helper classes
    public static InterstitialAd interstitialAdOf(Start_Activity activity) {
        return activity.interstitialAd;
    }

    public static String tagOf(Start_Activity activity) {
        return activity.tag;
    }

    public static void runLoad12Ads(Start_Activity activity) {
        activity.load12Ads();
    }

    public static void runShowAdGrid(Start_Activity activity) {
        activity.showAdGrid();
    }

    public static void runLoadAdsNew(Start_Activity activity) {
        activity.loadAdsNew();
    }

    public static void runLoadAdsOther(Start_Activity activity) {
        activity.loadAdsOther();
    }

    public static void runReportDownloadCount(Start_Activity activity) {
        activity.reportDownloadCount();
    }

    public static NativeAd nativeAdOf(Start_Activity activity) {
        return activity.nativeAd;
    }

    public static Context contextOf(Start_Activity activity) {
        return activity.context;
    }

    public static void runReportAdClick(Start_Activity activity, String adPackageName) {
        activity.reportAdClick(adPackageName);
    }

    public static void runBindNativeAd(Start_Activity activity, NativeAd ad) {
        activity.bindNativeAd(ad);
    }

    public static void runOpenStoreListing(Start_Activity activity, String where, String packageName) {
        activity.openStoreListing(where, packageName);
    }

    public static class AdData {
        public String title = "";
        public String packageName = "";
        public String iconUrl = "";

        /**
         * Process-wide lists; the setters store the reference they are given, so these alias the
         * activity's lists and later adds show through them.
         */
        public static ArrayList<AdData> ads12List = new ArrayList<>();
        public static ArrayList<AdData> adsOtherList = new ArrayList<>();
        public static ArrayList<AdData> adsNewList = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }

        public static ArrayList<AdData> getAdsNew() {
            return adsNewList;
        }

        public static void setAdsOther(ArrayList<AdData> others) {
            adsOtherList = others;
        }

        public static void setAdsNew(ArrayList<AdData> news) {
            adsNewList = news;
        }

        public static void setAds12(ArrayList<AdData> ads) {
            ads12List = ads;
        }
    }

    /**
     * For example, if LoadAdsNewTask finishes while successFlag is still 0, this goes to hideAds;
     * when Load12AdsTask later finishes with success 1 and five ads, the grid is built, and a
     * later call returns at the null check.
     */
    public final void showAdGrid() {
        if (adRecyclerView != null) {
            return;
        }
        if (successFlag == 1 && ads12.size() > 0) {
            RelativeLayout adView = (RelativeLayout) findViewById(R.id.adView);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View adGrid = inflater.inflate(R.layout.adview_layout, null);
            adView.addView(adGrid);

            adRecyclerView = (RecyclerView) adGrid.findViewById(R.id.ad_recycle_view);
            adRecyclerView.setHasFixedSize(true);
            adRecyclerView.setLayoutFrozen(true);

            // Three columns, so twelve ads fill four rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            adRecyclerView.setLayoutManager(gridLayoutManager);

            AdViewAdapter adAdapter = new AdViewAdapter(context, ads12);
            adRecyclerView.setAdapter(adAdapter);

            ItemClickSupport.addTo(adRecyclerView).setOnItemClickListener(new AdItemClickListener(this));
        } else {
            hideAds();
        }

    }

    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("FirstReceiver", "FirstReceiver");
            // The receiver is registered only with an ACTION_CLOSE filter, so this matches each
            // broadcast it gets.
            if (intent.getAction().equals("ACTION_CLOSE")) {
                finish();
            }
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so back does not finish this activity; it opens AdViewExit and
        // shows a StartApp ad on top.
        startActivity(new Intent(context, AdViewExit.class));
        StartAppAd.showAd(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate but still before setContentView, which is the order Android
        // requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        StartupHelper.from(this).run();

        setContentView(R.layout.taptostartactivity);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // Must be set before the permission check and setupViews, because hasStoragePermissions
        // and isFirstRun read context.
        context = this;
        activity = this;

        // The permission check runs only on API levels above LOLLIPOP.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!hasStoragePermissions()) {
                requestPermissions();
            }
        }
        setupViews();

        try {
            adViewContainer = (RelativeLayout) findViewById(R.id.adView);
        } catch (Exception ignored){
        }

        // The Audience Network SDK is initialized before the interstitial is created and loaded.
        AudienceNetworkAds.initialize(this);
        interstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        try {
            // Any exception from attaching the listener or loading the ad is swallowed, leaving
            // the screen without an interstitial.
            interstitialAd.setAdListener(new InterstitialCallback(this));
            interstitialAd.loadAd();

        } catch (Exception ignored) {
        }
    }

    @SuppressLint("InlinedApi")
    public final void requestPermissions() {
        // Request code 1 is the one that onRequestPermissionsResult handles.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in setupViews.
        unregisterReceiver(closeReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Index 1 is CAMERA, the second permission in the request array.
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    } else {
                    }
                }
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads a fresh native ad on every resume; loadNativeAd destroys the previous one first.
        loadNativeAd();
    }

    public final void setupViews() {
        startImage = (ImageView) findViewById(R.id.lin_start);
        startImage.setOnClickListener(new StartClickListener(this));

        moreButton = (ImageView) findViewById(R.id.more);
        moreButton.setOnClickListener(new MoreClickListener(this));

        IntentFilter intentFilter = new IntentFilter("ACTION_CLOSE");
        closeReceiver = new CloseReceiver();
        registerReceiver(closeReceiver, intentFilter);

        // isFirstRun returns false only on the very first launch, so the download count is
        // reported once, for as long as the preferences survive.
        if (!isFirstRun()) {
            new Start_Activity.DownloadCountTask().execute();
        }
        // With execute(), these tasks run one after another on AsyncTask's serial executor, in
        // this order.
        new Start_Activity.Load12AdsTask().execute();
        new Start_Activity.LoadAdsNewTask().execute();
        new Start_Activity.LoadAdsOtherTask().execute();

    }

    public final boolean isFirstRun() {
        SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Defaults to false, so a missing key means the app has not been opened before.
        boolean isFirstOpen = settings.getBoolean(installPrefKey, false);

        if (!isFirstOpen) {
            // Save first open state
            settings.edit().putBoolean(installPrefKey, true).commit();
        }

        return isFirstOpen;
    }

    public final boolean hasStoragePermissions() {
        int storageResult = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraResult = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA);
        // Both permissions must be granted; either one missing causes a request for both.
        if (storageResult == PackageManager.PERMISSION_GRANTED && cameraResult == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


    /** The ad service's address; where the system property adservice.url is set, it takes its place. */
    public static final String AD_SERVICE = "http://adservice.example";

    /**
     * When the property is set to some base B, a URL of AD_SERVICE plus /x.php becomes B plus
     * /x.php; when the property is unset or the URL does not start with AD_SERVICE, the URL is
     * returned unchanged.
     */
    public static String adServiceUrl(String url) {
        String base = System.getProperty("adservice.url");
        return base != null && url.startsWith(AD_SERVICE) ? base + url.substring(AD_SERVICE.length()) : url;
    }

    /**
     * Blocking network call, so it must run off the main thread; here it runs in
     * LoadAdsNewTask.doInBackground. It posts the packagename form field and, on success 1,
     * appends one AdData per data entry. A missing app_name, package_name or app_icon throws a
     * JSONException that ends the loop but keeps the entries already added, and errors are
     * swallowed.
     */
    public final void loadAdsNew() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(adServiceUrl("http://adservice.example/prank_adservice/getalladsnew.php"));
        try {
            // The capacity is only a sizing hint; one pair is added.
            List nameValuePairs = new ArrayList<>(3);

            nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            String responseString = EntityUtils.toString(httpClient.execute(httpPost).getEntity());
            Log.i("Response : ", "" + responseString);
            JSONObject jsonObject = new JSONObject(responseString);

            if (jsonObject.getInt("success") == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String app_name = object.getString("app_name");
                    String package_name = object.getString("package_name");
                    String app_icon = object.getString("app_icon");
                    AdData ad = new AdData();
                    ad.setTitle(app_name);
                    ad.setPackageName(package_name);
                    ad.setIconUrl(app_icon);
                    adsNew.add(ad);
                    // Publishes the same list reference on each pass, so the static list always
                    // matches adsNew.
                    AdData.setAdsNew(adsNew);
                }
            }
        } catch (IOException | JSONException ignored) {
        }
    }

    /**
     * Uses the same endpoint, form field and parsing as loadAdsNew, but fills adsOther.
     */
    public final void loadAdsOther() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(adServiceUrl("http://adservice.example/prank_adservice/getalladsnew.php"));
        try {
            List nameValuePairs = new ArrayList<>(11);

            nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            String responseString = EntityUtils.toString(httpClient.execute(httpPost).getEntity());
            Log.i("Response : ", "" + responseString);
            JSONObject jsonObject = new JSONObject(responseString);

            if (jsonObject.getInt("success") == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String app_name = object.getString("app_name");
                    String package_name = object.getString("package_name");
                    String app_icon = object.getString("app_icon");
                    AdData ad = new AdData();
                    ad.setTitle(app_name);
                    ad.setPackageName(package_name);
                    ad.setIconUrl(app_icon);
                    adsOther.add(ad);
                    AdData.setAdsOther(adsOther);
                }
            }
        } catch (IOException | JSONException ignored) {
        }
    }

    /**
     * The only loader that stores success in successFlag, which gates showAdGrid; if success is
     * missing or not an int, the exception comes before the assignment and successFlag keeps its
     * old value.
     */
    public final void load12Ads() {
        AbstractHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(adServiceUrl("http://adservice.example/prank_adservice/get12adsnew.php"));
        try {
            List nameValuePairs = new ArrayList<>(3);

            nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            String responseString = EntityUtils.toString(httpClient.execute(httpPost).getEntity());
            Log.i("Response : ", "" + responseString);
            JSONObject jsonObject = new JSONObject(responseString);

            successFlag = jsonObject.getInt("success");
            if (successFlag == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String app_name = object.getString("app_name");
                    String package_name = object.getString("package_name");
                    String app_icon = object.getString("app_icon");
                    AdData ad = new AdData();
                    ad.setTitle(app_name);
                    ad.setPackageName(package_name);
                    ad.setIconUrl(app_icon);
                    ads12.add(ad);
                    AdData.setAds12(ads12);
                }
            }
        } catch (IOException | JSONException ignored) {
        }
    }

    /**
     * Only IOException is caught; the response is stored in lastResponse and is not checked.
     */
    public final void reportDownloadCount() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(adServiceUrl("http://adservice.example/prank_adservice/updatedownloadcount.php"));
        try {
            List nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            lastResponse = EntityUtils.toString(httpClient.execute(httpPost).getEntity());
            Log.i("Response : ", "" + lastResponse);

        } catch (IOException ex) {
        }
    }

    /**
     * Posts to the same endpoint as reportDownloadCount, but with the from and clicked package
     * names and adtype 1; runs in ClickTrackTask.doInBackground.
     */
    public final void reportAdClick(String adPackageName) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(adServiceUrl("http://adservice.example/prank_adservice/updatedownloadcount.php"));
        try {
            List nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair("frompackagename", context.getPackageName()));
            nameValuePairs.add(new BasicNameValuePair("clickedpackagename", adPackageName));
            nameValuePairs.add(new BasicNameValuePair("adtype", "1"));

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            lastResponse = EntityUtils.toString(httpClient.execute(httpPost).getEntity());
            Log.i("Response : ", "" + lastResponse);

        } catch (IOException ignored) { }

    }

    /**
     * Keeps the list it is given rather than a copy, so it shows ads12 as it is.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<AdViewHolder> {

        public Context context;
        public ArrayList<AdData> adItems = new ArrayList<>();

        public AdViewAdapter(Context context, ArrayList<AdData> adsList) {
            this.adItems = adsList;
            this.context = context;
        }

        public int getItemCount() {
            return adItems.size();
        }

        public void onBindViewHolder(AdViewHolder vh, int position) {
            AdData ai = adItems.get(position);
            // Picasso fetches the icon URL asynchronously into the holder's ImageView, using the
            // outer activity's context.
            Picasso.with(contextOf(Start_Activity.this)).load(ai.getIconUrl()).into(vh.icon);
            vh.title.setText(ai.getTitle());
            // The float overload of setTextSize uses sp units.
            vh.title.setTextSize(12);
        }

        public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.adview_listitem, parent, false);
            return new AdViewHolder(itemView);
        }
    }

    public final void openStoreListing(String where, String packageName) {
        // The click is reported in the background first, so it is sent whether or not a store app
        // handles the link.
        new Start_Activity.ClickTrackTask().execute(packageName);

        try {
            // Tries the market scheme first; if no app can handle it, the
            // ActivityNotFoundException falls through to the web page, with the package name
            // escaped by Uri.encode.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + Uri.encode(packageName))));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + Uri.encode(packageName))));
        }
    }

    public final void hideAds() {
    }

    public final void loadNativeAd() {
        // The previous ad is destroyed before it is replaced.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(this,"YOUR_FB_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdCallback(this));

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Rebuilds the native ad unit each time: it clears the container, inflates ad_unit and fills
     * it from the ad's metadata. The AdChoices container is looked up across the whole activity
     * only after the unit is attached, so it can be found even if it sits inside ad_unit.
     */
    public final void bindNativeAd(NativeAd ad) {
        // Detach the ad from any previously registered views
        ad.unregisterView();

        // Add the Ad view into the ad container.
          nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(Start_Activity.this);
        // Inflate the Ad view.
         nativeAdView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(nativeAdView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(Start_Activity.this, ad, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView) nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView)  nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE hides the button but keeps its space, so the layout does not shift.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }


    private class LoadAdsNewTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            loadAdsNew();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after the network call, so the grid can be built here.
            showAdGrid();
        }
    }

    private class LoadAdsOtherTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            loadAdsOther();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showAdGrid();
        }
    }

    private class Load12AdsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            load12Ads();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showAdGrid();
        }
    }

    private class DownloadCountTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            reportDownloadCount();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Nothing is done with the result; reportDownloadCount already stored the response in
            // lastResponse.
            super.onPostExecute(aVoid);
        }
    }

    private class ClickTrackTask extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            // openStoreListing always passes exactly one package name.
            String adPackageName = strings[0];

            reportAdClick(adPackageName);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
