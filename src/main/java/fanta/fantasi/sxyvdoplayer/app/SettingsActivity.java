/*
 * Settings screen that hosts a PreferenceFragment built from R.xml.settings and gives each
 * preference a listener object that receives the fragment. The layout list shows its current
 * choice as its summary: the stored value is used as an index into the entries array. A static
 * exitOnDestroy flag, set through setExitOnDestroy, makes onDestroy call AppUtils.applySettings
 * when the activity is torn down.
 */
package fanta.fantasi.sxyvdoplayer.app;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;

import fanta.fantasi.sxyvdoplayer.R;

import unnamed.AppUtils;
import unnamed.LayoutChangeListener;
import unnamed.NextVideoListener;
import unnamed.PortraitModeListener;
import unnamed.RateClickListener;
import unnamed.ShareClickListener;
import unnamed.SleepModeListener;
import unnamed.VideoViewerListener;

public class SettingsActivity extends PreferenceActivity {
    /**
     * Class-level, so the value stays set for later instances of this activity until
     * setExitOnDestroy changes it.
     */
    public static boolean exitOnDestroy;


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replacing android.R.id.content makes the fragment fill the activity's whole content
        // area.
        getFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();
    }

    public static class SettingsFragment extends PreferenceFragment {
        public SettingsFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings);

            String[] entries = getResources().getStringArray(R.array.entries_layout);
            ListPreference preference = (ListPreference) findPreference("layout");
            // The stored value is the index: a value of "2" shows entries[2], while a non-numeric
            // value or one outside the array throws here.
            preference.setSummary(entries[Integer.valueOf(preference.getValue())]);
            // The listener receives the preference and the same entries array used above to build
            // the summary.
            preference.setOnPreferenceChangeListener(new LayoutChangeListener(SettingsFragment.this, preference, entries));

            // sleep mode
            CheckBoxPreference sleepMode = (CheckBoxPreference) findPreference("sleep_mode_off");
            sleepMode.setOnPreferenceChangeListener(new SleepModeListener(SettingsFragment.this));

            // switch to next video?
            CheckBoxPreference nextSwitcher = (CheckBoxPreference) findPreference("switch_to_next_video");
            nextSwitcher.setOnPreferenceChangeListener(new NextVideoListener(SettingsFragment.this));

            // portrait mode?
            CheckBoxPreference portraitMode = (CheckBoxPreference) findPreference("portrait_mode_off");
            portraitMode.setOnPreferenceChangeListener(new PortraitModeListener(SettingsFragment.this));

            // video viewer
            CheckBoxPreference switcher = (CheckBoxPreference) findPreference("main_video_viewer");
            switcher.setOnPreferenceChangeListener(new VideoViewerListener(SettingsFragment.this));
            Spannable spannable = new SpannableString(getString(R.string.settings_video_viewer_summary));
            // The span runs from 0 to the full length with flags 0, so the whole summary is drawn
            // white.
            spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannable.length(), 0);
            switcher.setSummary(spannable);

            // share app
            findPreference("share_app").setOnPreferenceClickListener(new ShareClickListener(SettingsFragment.this));

            // rate app
            findPreference("rate_app").setOnPreferenceClickListener(new RateClickListener(SettingsFragment.this));
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The home (up) arrow only finishes this activity and reports the item as handled.
            SettingsActivity.this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked after super.onDestroy; settings are applied only when a caller set the flag to
        // true.
        if (exitOnDestroy)
            AppUtils.applySettings(SettingsActivity.this);
    }

    public static boolean setExitOnDestroy(boolean exitOnDestroy) {
        // Returns the value just stored, so the call can be used inside an expression.
        SettingsActivity.exitOnDestroy = exitOnDestroy;
        return SettingsActivity.exitOnDestroy;
    }
}
