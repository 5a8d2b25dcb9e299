/*
 * Application subclass that publishes itself through a static singleton once created and builds
 * the AppManager. It copies stored preferences into static Base_Activity fields, so screens read
 * those fields instead of SharedPreferences. It also keeps a thread-safe map from MediaItem keys
 * to values that other code adds to, checks and clears.
 */
package fanta.fantasi.sxyvdoplayer.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;

import fanta.fantasi.sxyvdoplayer.Base_Activity;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppManager;
import unnamed.AppUtils;
import unnamed.Constants;
import unnamed.MediaItem;

public class MyApp extends Application {
    /**
     * Null until onCreate runs initialize, so getInstance returns null if called earlier.
     */
    public static MyApp instance;
    public AppManager manager;
    /**
     * Every add uses putIfAbsent, so a duplicate key keeps its first value; ConcurrentHashMap
     * throws on a null key or value.
     */
    public ConcurrentHashMap<String, String> entries = new ConcurrentHashMap<>();

    public static MyApp getInstance() {
        return instance;
    }

    public void addItem(MediaItem item) {
        entries.putIfAbsent(item.getKey(), item.getValue());
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can load when
        // initialize runs.
        MultiDex.install(this);
    }

    public AppManager getManager() {
        return manager;
    }

    public final void initialize() {
        instance = MyApp.this;
        manager = new AppManager(MyApp.this);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.this);
        Base_Activity.useInternalPlayer = prefs.getBoolean("main_video_viewer", true);
        Base_Activity.switchToNextVideo = prefs.getBoolean("switch_to_next_video", true);
        Base_Activity.portraitModeOff = prefs.getBoolean("portrait_mode_off", false);
        Base_Activity.sleepModeOff = prefs.getBoolean("sleep_mode_off", false);
        Base_Activity.savedSetting = AppUtils.readSetting(MyApp.this, Constants.SETTING_KEY, 0);
        // The layout choice is stored as a string: "0" is the default, and a non-numeric stored
        // value makes Integer.valueOf throw.
        Base_Activity.viewMode = Integer.valueOf(prefs.getString("layout", "0"));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }

    public void removeKey(String key) {
        // Concatenation turns a null key into the string "null", so removeKey(null) removes any
        // entry stored under "null" instead of throwing.
        entries.remove("" + key);
    }

    public boolean containsItem(MediaItem item) {
        return entries.containsKey(item.getKey());
    }

    public void removeItem(MediaItem item) {
        entries.remove(item.getKey());
    }

    public void clear() {
        entries.clear();
    }

    public void putEntry(String key, String value) {
        entries.putIfAbsent(key, value);
    }
}
