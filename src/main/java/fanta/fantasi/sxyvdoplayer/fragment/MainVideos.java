/*
 * Activity that shows the device's videos with a sort spinner and back, search and more buttons.
 * The spinner's items come from the entries_sort string array, and its selection listener gets the
 * activity. The last saved position under "SPINNER_POSITION_SORT" is restored when the screen is
 * created. showSortedVideos and replaceContent swap a VideosBySort fragment into mainLayout. Back
 * opens MainActivitymain instead of doing the default back action.
 */
package fanta.fantasi.sxyvdoplayer.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import fanta.fantasi.sxyvdoplayer.MainActivitymain;
import fanta.fantasi.sxyvdoplayer.R;

import unnamed.AppUtils;
import unnamed.BackClickListener;
import unnamed.MoreClickListener;
import unnamed.SearchClickListener;
import unnamed.SortSelectedListener;
import unnamed.SortSpinnerAdapter;

public class MainVideos extends AppCompatActivity {

    /**
     * Fixed value taken from String.hashCode, which is the same on every run because its formula
     * is specified.
     */
    public final static int CATEGORIES_REQUEST_CODE = "MainCategories".hashCode();

    public ImageView searchButton;
    public ImageView moreButton;
    public Spinner sortSpinner;
    public ImageView backButton;
    public ArrayAdapter<String> sortAdapter;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this method does not finish the activity. It
        // starts the main activity on top of it.
        Intent main = new Intent(this, MainActivitymain.class);
        startActivity(main);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_videos_and_categories);

        sortSpinner = (Spinner) findViewById(R.id.spinner);
        backButton = (ImageView) findViewById(R.id.frame_Back);
        searchButton = (ImageView) findViewById(R.id.frame_search);
        moreButton = (ImageView) findViewById(R.id.frame_more);

        String[] sortItems = getResources().getStringArray(R.array.entries_sort);
        backButton.setOnClickListener(new BackClickListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
        moreButton.setOnClickListener(new MoreClickListener(this));

        sortAdapter = new SortSpinnerAdapter(this, sortItems, SortSpinnerAdapter.SortType.VIDEOS);
        sortAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        sortSpinner.setAdapter(sortAdapter);
        sortSpinner.setOnItemSelectedListener(new SortSelectedListener(this));

        // Restore selected sort order
        int sortPosition = AppUtils.getInt(this, "SPINNER_POSITION_SORT", 0);
        // The saved position can be past the end of the current item list, for example a saved 9
        // with only 8 items. In that case the first sort option is selected instead.
        if (sortPosition < sortAdapter.getCount()) {
            sortSpinner.setSelection(sortPosition);
        }
        else {
            sortSpinner.setSelection(0);
        }
    }

    /**
     * Replaces whatever fragment mainLayout holds; a null fragment is ignored.
     */
    public final void replaceContent(VideosBySort fragment) {
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.mainLayout, fragment)
                    .commit();
        }
    }

    public static void showSortedVideos(MainVideos activity, VideosBySort fragment) {
        activity.replaceContent(fragment);
    }
}
