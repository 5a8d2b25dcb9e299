/*
 * Shows a screen of six image buttons and manages the ads around it. onCreate starts SetupService,
 * places a banner in fbadViewContainer and asks for read access to external storage. It then
 * begins loading an interstitial and attaches a listener object, built with this activity, to each
 * button. The interstitial is assigned before those listeners are attached, so it is already set
 * when getInterstitialAd can first be reached through them. onDestroy releases both ads, and
 * pressing Back opens Start_Activity and shows a StartAppAd interstitial.
 */
package fanta.fantasi.sxyvdoplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import fanta.fantasi.sxyvdoplayer.service.SetupService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.AllFolderClickListener;
import unnamed.FolderClickListener;
import unnamed.HistoryClickListener;
import unnamed.InterstitialAdListener;
import unnamed.LikeClickListener;
import unnamed.SettingClickListener;
import unnamed.VideoClickListener;

public class MainActivitymain extends AppCompatActivity {
    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult, so the denial toast
     * answers only this request.
     */
    public int permissionRequestCode = 23;
    public ImageView historyView, settingView, allFolderView, likeView, folderView, videoView;
    public Animation slideUpAnim,slideUpAnim1,slideUpAnim2;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;
    public ImageView lastClickedView = null;
    public int clickCount;
    public final String TAG = Start_Activity.class.getSimpleName();

    /**
     * Static accessor for objects that hold this activity; it returns null until onCreate has
     * assigned the interstitial.
     */
    public static InterstitialAd getInterstitialAd(MainActivitymain activity) {
        return activity.interstitialAd;
    }

    public static String getTag(MainActivitymain activity) {
        return activity.TAG;
    }

    @Override
    public void onBackPressed() {
        // By default, super.onBackPressed finishes this activity, and Start_Activity is then
        // opened explicitly with the StartApp ad shown over it.
        super.onBackPressed();
        Intent intent=new Intent(MainActivitymain.this,Start_Activity.class);
        startActivity(intent);
        StartAppAd.showAd(MainActivitymain.this); // show the ad

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        // Runs on every creation of this activity; repeated startService calls reach the running
        // service instead of starting a second one.
        startService(new Intent(this, SetupService.class));

        // Must follow setContentView, because loadBannerAd looks up fbadViewContainer in the
        // inflated layout.
        loadBannerAd();
        requestStoragePermission();
        interstitialAd = new InterstitialAd(this, "FB_INTERSTITIAL_PLACEMENT_ID");
        // Listener and load errors are swallowed so the screen is still built, and interstitialAd
        // stays assigned so onDestroy can call destroy on it.
        try
        {
            interstitialAd.setAdListener(new InterstitialAdListener(this));
            interstitialAd.loadAd();
        }
        catch (Exception e)
        {
        }

        historyView = (ImageView) findViewById(R.id.img_history);
        settingView = findViewById(R.id.img_setting);
        allFolderView = findViewById(R.id.img_allfolder);
        likeView = findViewById(R.id.img_like);
        folderView = findViewById(R.id.img_folder);
        videoView = findViewById(R.id.img_video);

        slideUpAnim=AnimationUtils.loadAnimation(this, R.anim.slide_up);
        slideUpAnim1 = AnimationUtils.loadAnimation(this, R.anim.slide_up1);
        slideUpAnim2 = AnimationUtils.loadAnimation(this, R.anim.slide_up2);


        historyView.setOnClickListener(new HistoryClickListener(this));
        settingView.setOnClickListener(new SettingClickListener(this));
        allFolderView.setOnClickListener(new AllFolderClickListener(this));
        likeView.setOnClickListener(new LikeClickListener(this));
        folderView.setOnClickListener(new FolderClickListener(this));
        videoView.setOnClickListener(new VideoClickListener(this));



        // The boolean result is ignored; where the vendor window class is absent, the call only
        // prints the reflection failure.
        setStatusBarDarkMode(this, true);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The toast shows when this request was cancelled (empty results) or its first permission
        // was refused; a grant shows nothing.
        if (requestCode == permissionRequestCode && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        // Both ads are created in onCreate, so neither is null here; they are released before
        // super.onDestroy.
        bannerAd.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    //ad banner
    public final void loadBannerAd() {
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.fbadViewContainer);
        bannerAd = new AdView(this, "FB_BANNER_PLACEMENT_ID",
                AdSize.BANNER_320_50);

        // Add the ad view to your activity layout
        adContainer.addView(bannerAd);
        // Request an ad
        bannerAd.loadAd();
    }

    /**
     * Asks for READ_EXTERNAL_STORAGE under permissionRequestCode, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public final void requestStoragePermission() {
        ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, permissionRequestCode);
    }
    /**
     * Looks up a vendor LayoutParams class by reflection, reads its int dark-mode flag and calls
     * the window's setExtraFlags(value, mask). It returns true only when every reflective step
     * succeeds; any missing class, field or method throws, and the method returns false.
     */
    public static boolean setStatusBarDarkMode(Activity activity, boolean darkmode)
    {
        Window window = activity.getWindow();
        Class clazz = window.getClass();
        try
        {
            int darkModeFlag = 0;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");

            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");

            // The field is static, so the object argument to getInt is not used.
            darkModeFlag = field.getInt(layoutParams);

            Method extraFlagMethod = clazz.getMethod("setExtraFlags",int.class ,int.class);

            // The mask is the flag itself, so only that bit changes: darkmode true sets it and
            // false writes 0 into it.
            extraFlagMethod.invoke(activity.getWindow(),darkmode ? darkModeFlag : 0,darkModeFlag);

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
}
