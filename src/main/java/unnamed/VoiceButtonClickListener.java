/*
 * Starts the speech recogniser in free-form mode with a prompt and asks for its result under
 * MainSearch.REQUEST_VOICE_SEARCH. On a device with no recogniser, startActivityForResult throws
 * ActivityNotFoundException, which is caught and shown as a short toast so the app does not crash.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Toast;

import fanta.fantasi.sxyvdoplayer.R;
import fanta.fantasi.sxyvdoplayer.fragment.MainSearch;

/**
 * Asks the device's speech recogniser for a title; MainSearch.onActivityResult gets the phrases.
 */
public class VoiceButtonClickListener implements View.OnClickListener {

    public MainSearch activity;

    public VoiceButtonClickListener(MainSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The free-form model suits spoken titles, which are not short fixed commands.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, activity.getString(R.string.search_voice_prompt));
        try {
            activity.startActivityForResult(intent, MainSearch.REQUEST_VOICE_SEARCH);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.search_no_recognizer, Toast.LENGTH_SHORT).show();
        }
    }
}
