/*
 * Robolectric tests of VideoPlayerActivity, opened as a list would open it with three MediaItems
 * under DIR and a start position. The activity's video view is backed by Robolectric's
 * ShadowVideoView, so tests read the URI it was given and call its prepared and completion
 * listeners by hand. Saved places live in the "LastVideoContinue" shared preferences, keyed by
 * file name, with a PAUSED flag; tests seed or read them, and answer() checks and answers the
 * resume dialog. Touch gestures are built with swipe(), whose field time lets a test send the lift
 * later as part of the same gesture.
 */
package fanta.fantasi.sxyvdoplayer;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;

import fanta.fantasi.sxyvdoplayer.player_video.VideoPlayerActivity;
import unnamed.MediaItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    static final String DIR = "/sdcard/Movies/";
    /**
     * The views locking hides and unlocking shows again.
     */
    static final int[] CONTROLS = {R.id.rl_tt, R.id.lin_tt, R.id.ly_floor, R.id.play_view};
    /**
     * Down time of the last swipe; a later ACTION_UP must reuse it to belong to the same gesture.
     */
    long time;

    @After
    public void tearDown() {
        Base_Activity.switchToNextVideo = true;
        VideoPlayerActivity.videoUri = null;
    }

    /** Opens the player as a list does, on a.mp4, b.mp4, c.mp4 titled "Clip a".. "Clip c". */
    VideoPlayerActivity open(int position) {
        ArrayList<MediaItem> videos = new ArrayList<>();
        for (String n : new String[]{"a", "b", "c"}) {
            MediaItem m = new MediaItem();
            m.setStream(DIR + n + ".mp4");
            m.setTitle("Clip " + n);
            m.setChannelTitle("Movies");
            videos.add(m);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putParcelableArrayListExtra("EXTRA_VIDEOS", videos).putExtra("EXTRA_POSITION", position);
        VideoPlayerActivity a = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // Draining the main looper lets work posted during setup, such as the resume dialog,
        // appear before assertions.
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(VideoPlayerActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String text(VideoPlayerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static ShadowVideoView video(VideoPlayerActivity a) {
        return shadowOf(a.videoView);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LastVideoContinue", 0);
    }

    /** Checks the file the resume dialog asks about, then taps one of its buttons. */
    static void answer(String file, int button) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The title is the bare file name, e.g. "b.mp4" for DIR + "b.mp4".
        assertEquals(file, shadowOf(d).getTitle().toString());
        d.getButton(button).performClick();
        idle();
    }

    /** A finger going down at (x0, y0), moving to (x1, y1); lifted when up is set. */
    void swipe(VideoPlayerActivity a, float x0, float y0, float x1, float y1, boolean up) {
        // All events share down time t0, with event times 0, 50 and 100 ms later and no meta
        // state.
        long t0 = time = SystemClock.uptimeMillis();
        a.allView.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        a.allView.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
        if (up) {
            a.allView.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 100, MotionEvent.ACTION_UP, x1, y1, 0));
        }
    }

    @Test
    public void opensOnTheGivenVideo() {
        VideoPlayerActivity a = open(1);
        assertEquals("Clip b", text(a, R.id.tv_title));
        assertEquals(DIR + "b.mp4", video(a).getVideoURIString());
    }

    @Test
    public void nextAndPrevMoveThroughTheListAndSaveThePosition() {
        VideoPlayerActivity a = open(1);
        // The place reached before next is what must be saved under "b.mp4", with PAUSED set.
        a.videoView.seekTo(4000);
        click(a, R.id.iv_next);
        assertEquals("Clip c", text(a, R.id.tv_title));
        assertEquals(DIR + "c.mp4", video(a).getVideoURIString());
        assertEquals(4000, prefs().getInt("b.mp4", 0));
        assertTrue(prefs().getBoolean("PAUSED", false));
        click(a, R.id.iv_next); // the last has no next
        assertEquals("Clip c", text(a, R.id.tv_title));
        click(a, R.id.iv_prev);
        assertEquals("Clip b", text(a, R.id.tv_title));
        // Returning to b finds its saved 4000 ms, so the dialog asks first; the negative button
        // resumes there.
        answer("b.mp4", AlertDialog.BUTTON_NEGATIVE); // b's saved place is offered
        assertEquals(DIR + "b.mp4", video(a).getVideoURIString());
        assertEquals(4000, a.videoView.getCurrentPosition());
    }

    @Test
    public void cropButtonCyclesStretchFitCrop() {
        VideoPlayerActivity a = open(0);
        // Four clicks over three modes: the fourth returns to stretch, with its toast and icon.
        String[] toasts = {"STRETCH", "FIT TO SCREEN", "CROP", "STRETCH"};
        int[] icons = {R.drawable.fm_strech, R.drawable.fm_fitscreen, R.drawable.fm_crop, R.drawable.fm_strech};
        for (int i = 0; i < toasts.length; i++) {
            click(a, R.id.crop);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertEquals(icons[i], shadowOf(a.cropButton.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void lockHidesControlsAndIgnoresSwipesUnlockShowsThem() {
        VideoPlayerActivity a = open(0);
        // Volume on stream 3 is set to 5 before locking, so an unchanged 5 after the swipe shows
        // the swipe was ignored.
        a.audioManager.setStreamVolume(3, 5, 0);
        click(a, R.id.iv_menu);
        for (int id : CONTROLS) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, a.unlockButton.getVisibility());
        // 10 px in from the right edge, then a swipe from the bottom of the video view to its top.
        float x = a.getResources().getDisplayMetrics().widthPixels - 10;
        swipe(a, x, a.videoView.getHeight(), x, 0, true);
        assertEquals(5, a.audioManager.getStreamVolume(3));
        click(a, R.id.img_unlock);
        for (int id : CONTROLS) {
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, a.unlockButton.getVisibility());
    }

    @Test
    public void backTurnsToPortraitThenSavesAndCloses() {
        VideoPlayerActivity a = open(0);
        // The first back only turns the screen to portrait and keeps the activity open.
        click(a, R.id.iv_back);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertFalse(a.isFinishing());
        a.videoView.seekTo(3000);
        // The second back finishes and saves the 3000 ms place under "a.mp4" with PAUSED true.
        click(a, R.id.iv_back);
        assertTrue(a.isFinishing());
        assertEquals(3000, prefs().getInt("a.mp4", 0));
        assertTrue(prefs().getBoolean("PAUSED", false));
    }

    @Test
    public void savedPositionAsksResumeOrStartOver() {
        // commit() writes at once, so the saved place exists before the player opens.
        prefs().edit().putInt("b.mp4", 7000).putBoolean("PAUSED", true).commit();
        VideoPlayerActivity a = open(1);
        // Nothing is handed to the video view until the dialog is answered.
        assertNull(video(a).getVideoURIString()); // nothing plays before the answer
        answer("b.mp4", AlertDialog.BUTTON_NEGATIVE); // Resume
        assertEquals(DIR + "b.mp4", video(a).getVideoURIString());
        assertEquals(7000, a.videoView.getCurrentPosition());
        assertTrue(a.videoView.isPlaying());
        click(a, R.id.iv_next);
        click(a, R.id.iv_prev);
        // Start Over plays from 0 and also resets the saved place to 0 and PAUSED to false.
        answer("b.mp4", AlertDialog.BUTTON_POSITIVE); // Start Over
        assertEquals(DIR + "b.mp4", video(a).getVideoURIString());
        assertEquals(0, a.videoView.getCurrentPosition());
        assertTrue(a.videoView.isPlaying());
        assertEquals(0, prefs().getInt("b.mp4", -1));
        assertFalse(prefs().getBoolean("PAUSED", true));
    }

    @Test
    public void completionPlaysTheNextOrCloses() {
        // A saved 5000 ms for b must be reset to 0 once b completes.
        prefs().edit().putInt("b.mp4", 5000).commit();
        VideoPlayerActivity a = open(1);
        video(a).getOnCompletionListener().onCompletion(null);
        idle();
        assertEquals(0, prefs().getInt("b.mp4", -1)); // a finished video starts over next time
        assertEquals("Clip c", text(a, R.id.tv_title));
        assertEquals(DIR + "c.mp4", video(a).getVideoURIString());
        video(a).getOnCompletionListener().onCompletion(null);
        // c is the last in the list, so its completion closes the player instead of moving on.
        assertTrue(a.isFinishing()); // the last one

        // With switchToNextVideo off, even the first video's completion closes the player;
        // tearDown restores the flag.
        Base_Activity.switchToNextVideo = false;
        VideoPlayerActivity b = open(0);
        video(b).getOnCompletionListener().onCompletion(null);
        assertTrue(b.isFinishing());
    }

    @Test
    public void horizontalSwipeShowsTheJumpAndSeeksOnLift() {
        VideoPlayerActivity a = open(0);
        // A 100000 ms duration shows as "01:40" once onPrepared runs.
        video(a).setDuration(100000);
        video(a).getOnPreparedListener().onPrepared(null);
        idle();
        assertTrue(a.videoView.isPlaying());
        assertEquals("01:40", text(a, R.id.tv_time));
        float half = a.videoView.getWidth() / 2f;
        // Dragging half the view's width on this 100 s video gives +50 s, i.e. 0 + 50000 ms shown
        // as "00:50"; playback pauses while the finger is down.
        swipe(a, 10, 100, 10 + half, 100, false);
        assertFalse(a.videoView.isPlaying());
        assertEquals(View.VISIBLE, a.forwardLayout.getVisibility());
        assertEquals("[+50s]", text(a, R.id.tv_forward));
        assertEquals("00:50", text(a, R.id.tv_forward_min));
        // The lift reuses the stored down time to end the same gesture; only then does the player
        // seek to 50000 ms and play again.
        a.allView.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 10 + half, 100, 0));
        idle();
        assertEquals(50000, a.videoView.getCurrentPosition());
        assertTrue(a.videoView.isPlaying());
        assertEquals(View.GONE, a.forwardLayout.getVisibility());
    }

    @Test
    public void verticalSwipeOnTheRightSetsVolumeOnTheLeftBrightness() {
        VideoPlayerActivity a = open(0);
        a.audioManager.setStreamVolume(3, 5, 0);
        int w = a.getResources().getDisplayMetrics().widthPixels;
        int h = a.videoView.getHeight();
        // 5 + 7 = 12, and 12 of 15 is 80%.
        swipe(a, w * 0.75f, h, w * 0.75f, h / 2f, true); // up half the height: +7 of 15
        assertEquals(12, a.audioManager.getStreamVolume(3));
        assertEquals("80%", text(a, R.id.tv_voice_light));
        assertEquals(View.VISIBLE, a.voiceLightLayout.getVisibility());
        // The overlay hides itself once 500 ms of main-looper time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, a.voiceLightLayout.getVisibility());
        swipe(a, w * 0.25f, h, w * 0.25f, h * 0.75f, true); // left: 0.5 + 0.25
        assertEquals(0.75f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        // The left-side swipe changes brightness only; the volume stays at 12.
        assertEquals(12, a.audioManager.getStreamVolume(3));
    }
}
