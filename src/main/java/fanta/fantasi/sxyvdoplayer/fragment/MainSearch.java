/*
 * Activity for searching the device's videos by title. The text field gets title suggestions from
 * a cursor adapter whose filter provider and string converter are set in onCreate. performSearch
 * takes the typed text and puts a new SearchMedia fragment into the results container through
 * showResults. queryVideos runs a title LIKE match against the external video store. Speech
 * results that come back in onActivityResult are listed in a dialog, kept in voiceDialog. onCreate
 * must run before the other methods, because they all use autoComplete, and the static accessors
 * hand these members to the listener classes.
 */
package fanta.fantasi.sxyvdoplayer.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import fanta.fantasi.sxyvdoplayer.R;

import java.util.ArrayList;

import unnamed.SearchButtonClickListener;
import unnamed.SearchEditorActionListener;
import unnamed.SuggestionClickListener;
import unnamed.SuggestionCursorAdapter;
import unnamed.SuggestionCursorConverter;
import unnamed.SuggestionFilterProvider;
import unnamed.VoiceButtonClickListener;
import unnamed.VoiceCancelListener;
import unnamed.VoiceResultClickListener;

public class MainSearch extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks; only a result with this code and RESULT_OK is
     * handled.
     */
    public final static int REQUEST_VOICE_SEARCH = 10;

    public ImageView          voiceButton;
    /**
     * Stays null until a speech result list has been shown, so getVoiceDialog can return null.
     * Each new result replaces it with a fresh dialog.
     */
    public AlertDialog        voiceDialog = null;
    public AutoCompleteTextView autoComplete;

    public SuggestionCursorAdapter suggestionAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled recognition, or any other request code, falls through with no feedback.
        if ((requestCode == REQUEST_VOICE_SEARCH) && (resultCode == RESULT_OK)) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            // A missing or empty result list shows the "nothing found" toast instead of a dialog.
            if ((results != null) && (results.size() > 0)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                ListView listView = new ListView(this);
                // Each recognised phrase becomes one plain text row; a click on a row goes to
                // VoiceResultClickListener.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, results);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new VoiceResultClickListener(this));
                builder.setNegativeButton(R.string.cancel, new VoiceCancelListener(this));
                voiceDialog = builder.create();
                // The list view is set as the dialog's content after create and before show.
                voiceDialog.setView(listView);
                voiceDialog.show();
                Log.i("REQUEST_VOICE_SEARCH", results.toString());
            }
            else {
                Toast.makeText(this,R.string.nothing_found,Toast.LENGTH_SHORT).show();
            }
        }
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
        setContentView(R.layout.fragment_search);

        ImageView searchButton = (ImageView) findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new SearchButtonClickListener(this));

        autoComplete = (AutoCompleteTextView)findViewById(R.id.autocomplete);
        // Starts with no cursor, because cursors arrive later through the filter provider. Only
        // the TITLE column is bound, into the row's R.id.title view.
        suggestionAdapter = new SuggestionCursorAdapter(this, null,
                new String[] {MediaStore.Video.Media.TITLE },
                new int[] {R.id.title });
        suggestionAdapter.setDropDownViewResource(R.layout.row_search_video);
        autoComplete.setAdapter(suggestionAdapter);
        autoComplete.setOnItemClickListener(new SuggestionClickListener(this));
        // The adapter asks the filter provider for a cursor for the typed text, and the converter
        // decides what text goes into the field when a suggestion is picked.
        suggestionAdapter.setFilterQueryProvider(new SuggestionFilterProvider(this));
        suggestionAdapter.setCursorToStringConverter(new SuggestionCursorConverter(this));

        autoComplete.setOnEditorActionListener(new SearchEditorActionListener(this));

        voiceButton = (ImageView) findViewById(R.id.voiceButton);
        voiceButton.setOnClickListener(new VoiceButtonClickListener(this));
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, while autoComplete still has a window token to hide the
        // keyboard from.
        hideKeyboard();
        super.onDestroy();
    }

    /**
     * Hides the soft keyboard through autoComplete's window token, so autoComplete must already be
     * set by onCreate.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(autoComplete.getWindowToken(), 0);
    }

    public final void performSearch() {
        Log.i("performSearch() ", "performSearch() ");
        // Empty text is passed on as it is, and SearchMedia then applies no filter and lists every
        // video.
        String query = autoComplete.getText().toString();
        hideKeyboard();
        showResults(SearchMedia.newInstance(query));
    }

    /**
     * Returns a cursor with id, title and file path for each video whose title contains the text
     * anywhere. For example, "cat" becomes "%cat%", which matches "My cat clip". The text is bound
     * as an argument, but any % or _ it contains still acts as a LIKE wildcard.
     */
    public Cursor queryVideos(CharSequence text) {
        // Filter is the user query
        String filter = "%" + text + "%";

        // The fields we want the final cursor to contain
        String[] cols = new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA };

        // The user query table filter
        String selection = MediaStore.Video.Media.TITLE + " LIKE ? ";

        // The arguments replace any ? in the selection string
        String[] args = new String[] { filter };

        // Query media store for results
        return getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cols, selection, args, null);
    }

    /**
     * Replace drops whatever fragment the results container held, so only the latest search is
     * shown. A null fragment is ignored.
     */
    public void showResults(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.searchResultLayout, fragment).commit();
        }
    }

    /**
     * Static accessors that let code holding only the activity reach its field, search and dialog.
     */
    public static AutoCompleteTextView getAutoComplete(MainSearch activity) {
        return activity.autoComplete;
    }

    public static void runPerformSearch(MainSearch activity) {
        activity.performSearch();
    }

    public static AlertDialog getVoiceDialog(MainSearch activity) {
        return activity.voiceDialog;
    }
}
