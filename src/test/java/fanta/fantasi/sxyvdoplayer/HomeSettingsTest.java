/*
 * Robolectric tests drive the home screen and the settings screen as a user would. They check the
 * intents started, the toasts shown and the static fields on Base_Activity that settings feed.
 * home() builds a live MainActivitymain, and click() pops the intent each button queued on the
 * shadow application. A settings test must call openSettings() first, which fills settings and
 * fragment, then choose() for each change, then closeSettings(); the assertions show that changed
 * values reach Base_Activity only once the activity is destroyed. SetupService is built by hand
 * from the intent the home screen queued, then polled until it stops itself.
 */
package fanta.fantasi.sxyvdoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import fanta.fantasi.sxyvdoplayer.app.MyApp;
import fanta.fantasi.sxyvdoplayer.app.SettingsActivity;
import fanta.fantasi.sxyvdoplayer.db.MyProvider;
import fanta.fantasi.sxyvdoplayer.fragment.MainCategories;
import fanta.fantasi.sxyvdoplayer.fragment.MainFavorite;
import fanta.fantasi.sxyvdoplayer.fragment.MainLastView;
import fanta.fantasi.sxyvdoplayer.fragment.MainVideos;
import fanta.fantasi.sxyvdoplayer.service.SetupService;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import unnamed.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class HomeSettingsTest {
    static final String STORE = "details?id=fanta.fantasi.sxyvdoplayer";
    static final String WEB = "https://play.google.com/store/apps/" + STORE;
    /**
     * The cast requires the test application to be MyApp, whose onCreate, putEntry and entries the
     * tests call directly.
     */
    MyApp app = (MyApp) RuntimeEnvironment.getApplication();
    ShadowApplication shadowApp = shadowOf(app);
    /**
     * Both stay null until openSettings() runs, so choose() and closeSettings() depend on it being
     * called first.
     */
    ActivityController<SettingsActivity> settings;
    PreferenceFragment fragment;

    @After
    public void reset() {
        // Static, so it would outlive the test; Base_Activity is refilled by each test's MyApp start.
        SettingsActivity.exitOnDestroy = false;
    }

    /**
     * setup() runs the activity through create, start and resume, so anything it starts on
     * creation (the permission request, SetupService) is already queued when this returns.
     */
    MainActivitymain home() {
        return Robolectric.buildActivity(MainActivitymain.class).setup().get();
    }

    /**
     * getNextStartedActivity pops the oldest queued launch, so each click is paired with its own
     * intent; it returns null if the click started nothing.
     */
    Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowApp.getNextStartedActivity();
    }

    void openSettings() {
        // SettingsActivity is built from the very intent the home button produced, so any extras
        // the home screen adds reach it.
        settings = Robolectric.buildActivity(SettingsActivity.class, click(home(), R.id.img_setting)).setup();
        // Idling the main looper runs posted work such as the fragment transaction; without it the
        // lookup below can find no fragment.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (PreferenceFragment) settings.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** As the framework does on a user's choice: ask the listener, then store. */
    Preference choose(String key, Object value) {
        Preference preference = fragment.findPreference(key);
        // A listener returning false would make the framework keep the old value, so the test
        // fails here instead of storing a choice the app refused.
        assertTrue(preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value));
        // Only list and checkbox preferences are handled; the value must be a String for a list
        // and a Boolean for a checkbox, or the cast throws.
        if (preference instanceof ListPreference) {
            ((ListPreference) preference).setValue((String) value);
        } else {
            ((CheckBoxPreference) preference).setChecked((Boolean) value);
        }
        return preference;
    }

    void closeSettings() {
        // Going through pause and stop before destroy mirrors a real close, and destroy is where
        // the chosen values are shown to take effect.
        settings.pause().stop().destroy();
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivitymain home = home();
        // ids and screens are parallel arrays, so the button at index i must open the class at the
        // same index.
        int[] ids = {R.id.img_history, R.id.img_setting, R.id.img_like, R.id.img_video, R.id.img_folder,
                R.id.img_allfolder};
        Class<?>[] screens = {MainLastView.class, SettingsActivity.class, MainFavorite.class, MainVideos.class,
                MainCategories.class, CategoryActivity.class};
        // Kept outside the loop so that after it ends it holds the intent from the last button,
        // the all-folders one.
        Intent intent = null;
        for (int i = 0; i < ids.length; i++) {
            intent = click(home, ids[i]);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        // That CategoryActivity launch carries a MediaItem whose title is the localized "all"
        // string.
        MediaItem all = intent.getParcelableExtra("EXTRA_TRACK");
        assertEquals(home.getString(R.string.all), all.getTitle());
    }

    @Test
    public void deniedStoragePermissionShowsToast() {
        MainActivitymain home = home();
        // home() has already asked for storage permission during creation; the request code is
        // read back so the test stays in step with the activity.
        int code = shadowOf(home).getLastRequestedPermission().requestCode;
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE"};
        // With the grant case first, the null check also proves that nothing toasted earlier in
        // this test.
        home.onRequestPermissionsResult(code, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getTextOfLatestToast());
        home.onRequestPermissionsResult(code, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensStartScreen() {
        MainActivitymain home = home();
        // Back on the home screen starts Start_Activity, which the next queued launch must name.
        home.onBackPressed();
        assertEquals(Start_Activity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appStartReadsLayoutAndViewer() {
        // commit() writes synchronously, so the second onCreate below reads these values; layout
        // "2" must become viewMode 2.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("layout", "2").putBoolean("main_video_viewer", false).commit();
        app.onCreate();
        assertEquals(2, Base_Activity.viewMode);
        assertFalse(Base_Activity.useInternalPlayer);
    }

    @Test
    public void setupServiceLoadsFavouritesFromTable() throws InterruptedException {
        // The map holds the rows to insert, track_id to stream, and also the exact entries the
        // service must leave behind.
        Map<String, String> favourites = new HashMap<>();
        favourites.put("7", "/videos/a.mp4");
        favourites.put("8", "/videos/b.mp4");
        for (Map.Entry<String, String> entry : favourites.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("track_id", entry.getKey());
            values.put("stream", entry.getValue());
            app.getContentResolver().insert(MyProvider.favoriteUri, values);
        }
        // An entry with no table row; the final equality shows the service replaces the entries
        // with the table contents rather than merging, so "99" must be gone.
        app.putEntry("99", "/videos/removed.mp4");
        // Only the home screen's start queues SetupService, so its intent is available just after
        // this.
        home();
        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<SetupService> service =
                Robolectric.buildService(SetupService.class, shadowApp.getNextStartedService()).create().startCommand(0, 1);
        // The service finishes its work off the main thread, so the test polls up to 100 times at
        // 50 ms, about 5 seconds, before the final check.
        for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Copying into a HashMap makes the comparison plain map equality, whatever map type
        // app.entries is.
        assertEquals(favourites, new HashMap<>(app.entries));
    }

    @Test
    public void gridThreeShowsAsSummaryAndAppliesOnClose() {
        openSettings();
        // Value "2" must show as the "Grid 3" label in the summary, while viewMode keeps its start
        // value 0 until the screen closes.
        assertEquals("Grid 3", choose("layout", "2").getSummary().toString());
        assertEquals(0, Base_Activity.viewMode);
        closeSettings();
        assertEquals(2, Base_Activity.viewMode);
    }

    @Test
    public void nextVideoOffAppliesOnClose() {
        openSettings();
        choose("switch_to_next_video", false);
        closeSettings();
        assertFalse(Base_Activity.switchToNextVideo);
    }

    @Test
    public void internalViewerOffAppliesOnClose() {
        openSettings();
        choose("main_video_viewer", false);
        closeSettings();
        assertFalse(Base_Activity.useInternalPlayer);
    }

    @Test
    public void shareAndRateSendTheirIntents() {
        openSettings();
        Preference share = fragment.findPreference("share_app");
        // Calling the click listener directly skips the preference list UI but runs the same
        // handler.
        share.getOnPreferenceClickListener().onPreferenceClick(share);
        Intent chooser = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(WEB, sent.getStringExtra(Intent.EXTRA_TEXT));

        Preference rate = fragment.findPreference("rate_app");
        rate.getOnPreferenceClickListener().onPreferenceClick(rate);
        // Activity checking is still off, so the market link is recorded even though nothing
        // installed could open it.
        assertEquals(Uri.parse("market://" + STORE), shadowApp.getNextStartedActivity().getData());
        // No store app: the web store takes it.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checking on, an intent nothing resolves throws, so the market link fails and the
        // handler must fall back to the web link registered above for the browser.
        shadowApp.checkActivities(true);
        rate.getOnPreferenceClickListener().onPreferenceClick(rate);
        assertEquals(web.getData(), shadowApp.getNextStartedActivity().getData());
    }
}
