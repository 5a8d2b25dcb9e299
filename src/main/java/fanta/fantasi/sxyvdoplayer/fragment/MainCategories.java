/*
 * Activity that fills a spinner with the category names a loader collects, placing the
 * R.string.all entry first. onCreate binds the views and starts the loader with loaderCallbacks.
 * The static setCategories and invokePopulateSpinner helpers expose the categories field and
 * populateSpinner to code outside the class. populateSpinner restores the position saved under
 * SPINNER_POSITION_CATEGORIES.
 */
package fanta.fantasi.sxyvdoplayer.fragment;

import android.app.LoaderManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import fanta.fantasi.sxyvdoplayer.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BackClickListener;
import unnamed.CategoriesLoaderCallbacks;
import unnamed.CategorySelectedListener;
import unnamed.SortSpinnerAdapter;

public class MainCategories extends AppCompatActivity {

    /**
     * Hash of a fixed string, so every instance uses the same loader id.
     */
    public static final int loaderId = "MainCategories".hashCode();

    /**
     * Built during field initialisation with this activity, before onCreate runs.
     */
    public LoaderManager.LoaderCallbacks<HashSet<String>> loaderCallbacks = new CategoriesLoaderCallbacks(this);
    public HashSet<String> categories = new HashSet<>();

    public Spinner spinner;
    public ImageView backButton;
    public ArrayAdapter<String> adapter;

    public static HashSet setCategories(MainCategories mainCategories, HashSet categories) {
        mainCategories.categories = categories;
        return categories;
    }

    public static void invokePopulateSpinner(MainCategories mainCategories, HashSet categorySet) {
        mainCategories.populateSpinner(categorySet);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_videos_and_categories);

        spinner = (Spinner) findViewById(R.id.spinner);
        backButton = (ImageView) findViewById(R.id.frame_Back);
        backButton.setOnClickListener(new BackClickListener(this));

        // initLoader reuses a loader already registered under loaderId. forceLoad then starts a
        // fresh load either way, so the categories are read again on every onCreate.
        // savedInstanceState is passed as the loader's argument bundle.
        getLoaderManager().initLoader(loaderId, savedInstanceState, loaderCallbacks).forceLoad();
    }

    public final void populateSpinner(HashSet<String> categorySet) {
        List<String> categories = new ArrayList<>();
        categories.add(getString(R.string.all));

        // A HashSet yields its names in no set order. Only the R.string.all entry has a fixed
        // place, at index 0.
        for (String category : categorySet) {
            categories.add(category);
        }

        adapter = new SortSpinnerAdapter(this, categories.toArray(new String[0]), SortSpinnerAdapter.SortType.FOLDERS);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new CategorySelectedListener(this));

        // A saved position past the current list falls back to 0, the R.string.all entry. For
        // example, a saved 5 with only 3 entries does this.
        int selectedPosition = AppUtils.getInt(this, "SPINNER_POSITION_CATEGORIES", 0);
        if(selectedPosition < adapter.getCount()){
            spinner.setSelection(selectedPosition);
        } else {
            spinner.setSelection(0);
        }
    }
}
