/*
 * Base for fragments. The static replaceFragment puts a new fragment into the activity's
 * R.id.mainLayout container, and getLayoutId picks a layout from the shared static
 * Base_Activity.viewMode.
 */
package fanta.fantasi.sxyvdoplayer.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import fanta.fantasi.sxyvdoplayer.Base_Activity;
import fanta.fantasi.sxyvdoplayer.R;

public class BaseFragment extends Fragment {
    public final String className = getClass().getSimpleName();

    /**
     * A null fragment is ignored. commit schedules the replacement, so it has not yet happened
     * when this method returns.
     */
    public static void replaceFragment(Fragment fragment, AppCompatActivity activity) {
        if (fragment != null) {
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mainLayout, fragment)
                    .commit();
        }
    }

    /**
     * viewMode 1, 2 and 3 give the 2-, 3- and 4-column grid layouts; 0 or any other value keeps
     * fragment_list.
     */
    public int getLayoutId() {
        int layoutResId = R.layout.fragment_list;
        switch (Base_Activity.viewMode) {
            case 1:
                layoutResId = R.layout.fragment_grid_2;
                break;
            case 2:
                layoutResId = R.layout.fragment_grid_3;
                break;
            case 3:
                layoutResId = R.layout.fragment_grid_4;
                break;
        }
        return layoutResId;
    }
}
