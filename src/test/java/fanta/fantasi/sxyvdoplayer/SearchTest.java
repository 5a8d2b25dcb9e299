/*
 * Robolectric tests cover the search screen, MainSearch, opened from the search frame of
 * MainVideos over three TestMedia videos. They check suggestions while typing, searching by button
 * and by keyboard action, voice input through a recognizer intent and a pick dialog, and playing a
 * tapped result. Loading runs in the background, so idle() drains the main looper, sleeps 50 ms
 * and drains again. results() repeats that until the results fragment shows a non-empty adapter,
 * giving up after 100 rounds.
 */
package fanta.fantasi.sxyvdoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import fanta.fantasi.sxyvdoplayer.fragment.MainSearch;
import fanta.fantasi.sxyvdoplayer.fragment.MainVideos;
import fanta.fantasi.sxyvdoplayer.fragment.SearchMedia;
import fanta.fantasi.sxyvdoplayer.player_video.VideoPlayerActivity;
import unnamed.MediaItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    MainSearch search;

    @Before
    public void setUp() throws Exception {
        TestMedia.register();
        // Titles are the file names without extension, so "ca" matches "Cat video" at its start
        // and "Concat" in its middle, but not "Dog run".
        TestMedia.add("Pets", "Cat video.mp4", 10, 60000, 100);
        TestMedia.add("Pets", "Dog run.mp4", 10, 60000, 200);
        TestMedia.add("Misc", "Concat.mp4", 10, 60000, 300);
        MainVideos videos = Robolectric.buildActivity(MainVideos.class).setup().get();
        videos.findViewById(R.id.frame_search).performClick();
        // The search screen is built from the intent the frame click queued, so it gets whatever
        // extras MainVideos sends.
        search = Robolectric.buildActivity(MainSearch.class,
                shadowOf(videos).getNextStartedActivity()).setup().get();
    }

    /**
     * Walks the cursor by position from 0 until moveToPosition fails; a null cursor gives an empty
     * list, and the cursor must include the title column.
     */
    static List<String> titles(Cursor c) {
        List<String> list = new ArrayList<>();
        for (int i = 0; c != null && c.moveToPosition(i); i++) {
            list.add(c.getString(c.getColumnIndex(MediaStore.Video.Media.TITLE)));
        }
        return list;
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep gives background loaders time to post results, which the second drain then
        // delivers.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the shown results and returns them. */
    SearchMedia results() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            SearchMedia f = (SearchMedia) search.getSupportFragmentManager().findFragmentById(R.id.searchResultLayout);
            // An attached fragment with an empty or missing adapter means the query is still
            // running.
            if (f != null && f.adapter != null && f.adapter.getCount() > 0) {
                return f;
            }
        }
        throw new AssertionError("no results");
    }

    @Test
    public void typingPartOfTitleSuggestsMatchingTitles() throws Exception {
        // Plain setText filters, which triggers the suggestion query; the other tests pass false
        // to skip filtering so no suggestions compete.
        search.autoComplete.setText("ca");
        for (int i = 0; i < 100 && search.suggestionAdapter.getCount() == 0; i++) {
            idle();
        }
        // Both matches must appear, with "Cat video" before "Concat".
        assertEquals(Arrays.asList("Cat video", "Concat"), titles(search.suggestionAdapter.getCursor()));
    }

    @Test
    public void searchButtonAndKeyboardListMatches() throws Exception {
        search.autoComplete.setText("dog", false);
        search.findViewById(R.id.searchButton).performClick();
        assertEquals(Arrays.asList("Dog run"), titles(results().adapter.getCursor()));

        // An empty query sent by the keyboard's search action lists all 3 videos.
        search.autoComplete.setText("", false);
        search.autoComplete.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(3, results().adapter.getCount());
    }

    @Test
    public void voiceResultsAreOfferedAndTappedOneSearched() throws Exception {
        search.voiceButton.performClick();
        Intent asked = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("dog run", "concat")));
        // A result with two phrases opens a list dialog that keeps their order.
        shadowOf(search).receiveResult(asked, Activity.RESULT_OK, data);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = (ListView) shadowOf(dialog).getView();
        assertEquals("dog run", list.getItemAtPosition(0));
        assertEquals("concat", list.getItemAtPosition(1));

        // Tapping position 1 picks "concat", closes the dialog, fills the field and runs the
        // search.
        list.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals("concat", search.autoComplete.getText().toString());
        assertEquals(Arrays.asList("Concat"), titles(results().adapter.getCursor()));
    }

    @Test
    public void voiceWithoutPhrasesOrCancelledSearchesNothing() throws Exception {
        search.voiceButton.performClick();
        Intent asked = shadowOf(search).getNextStartedActivityForResult().intent;
        // An OK result with no phrases toasts "nothing found" and opens no dialog.
        shadowOf(search).receiveResult(asked, Activity.RESULT_OK, new Intent());
        assertEquals(search.getString(R.string.nothing_found), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(search).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("dog"))));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling the pick dialog closes it and adds no results fragment.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(search.getSupportFragmentManager().findFragmentById(R.id.searchResultLayout));
    }

    @Test
    public void noRecognizerSaysSo() {
        // With activity checking on, nothing resolves the recognizer intent, so the button must
        // report that no recognizer exists.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        search.voiceButton.performClick();
        assertEquals(search.getString(R.string.search_no_recognizer), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedResultStartsPlayerOverResults() throws Exception {
        search.autoComplete.setText("cat", false);
        search.findViewById(R.id.searchButton).performClick();
        SearchMedia f = results();
        // Tapping the second "cat" result starts the player with all 2 results, position 1, and
        // the items in cursor order.
        f.listView.performItemClick(null, 1, 1);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        ArrayList<MediaItem> videos = play.getParcelableArrayListExtra("EXTRA_VIDEOS");
        assertEquals(2, videos.size());
        assertEquals(1, play.getIntExtra("EXTRA_POSITION", -1));
        assertEquals(titles(f.adapter.getCursor()).get(1), videos.get(1).getTitle());
    }
}
