/*
 * Connects CategoriesLoader to MainCategories: onCreateLoader builds the loader for that screen,
 * and onLoadFinished stores the folder set on the screen and then fills its spinner.
 */
package unnamed;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import fanta.fantasi.sxyvdoplayer.fragment.MainCategories;

import java.util.HashSet;

/**
 * Loads the folder names and fills MainCategories' spinner with them.
 */
public class CategoriesLoaderCallbacks implements LoaderManager.LoaderCallbacks<HashSet<String>> {

    public MainCategories activity;

    public CategoriesLoaderCallbacks(MainCategories activity) {
        this.activity = activity;
    }

    @Override
    public Loader<HashSet<String>> onCreateLoader(int id, Bundle args) {
        return new CategoriesLoader(activity);
    }

    @Override
    public void onLoadFinished(Loader<HashSet<String>> loader, HashSet<String> categories) {
        // The set is stored on the screen before the spinner is filled from it.
        MainCategories.setCategories(activity, categories);
        MainCategories.invokePopulateSpinner(activity, categories);
    }

    /**
     * Nothing is cleared on reset; the screen keeps the last set.
     */
    @Override
    public void onLoaderReset(Loader<HashSet<String>> loader) {
    }
}
