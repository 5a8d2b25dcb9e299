package fanta.fantasi.sxyvdoplayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import fanta.fantasi.sxyvdoplayer.fragment.BaseFragment;
import fanta.fantasi.sxyvdoplayer.fragment.MediaByCategory;

import unnamed.MediaItem;

/**
 * The videos of one folder, the title of the EXTRA_TRACK item; "All" lists every video.
 */
public class CategoryActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        MediaItem category = getIntent().getParcelableExtra("EXTRA_TRACK");
        setTitle(category.getTitle());
        BaseFragment.replaceFragment(MediaByCategory.newInstance(category.getTitle()), this);
    }
}
