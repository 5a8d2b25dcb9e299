package fanta.fantasi.sxyvdoplayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.ExitChoiceListener;

/**
 * The exit screen (back on the start screen): asks whether to exit and shows the promoted apps
 * the start screen loaded; exit closes the start screen too, stay closes only this one.
 */
public class AdViewExit extends AppCompatActivity {

    public ArrayList<Start_Activity.AdData> apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_view_exit);
        apps = new ArrayList<>(Start_Activity.AdData.getAdsNew());
        ArrayList<String> titles = new ArrayList<>();
        for (Start_Activity.AdData app : apps) {
            titles.add(app.getTitle());
        }
        ListView list = (ListView) findViewById(R.id.exit_apps);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        ExitChoiceListener listener = new ExitChoiceListener(this);
        list.setOnItemClickListener(listener);
        findViewById(R.id.exit).setOnClickListener(listener);
        findViewById(R.id.stay).setOnClickListener(listener);
    }
}
