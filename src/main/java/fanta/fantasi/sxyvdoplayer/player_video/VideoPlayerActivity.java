/*
 * Plays a list of videos passed in the launching intent, one at a time in a VideoView, and
 * remembers where each file stopped in a private shared-preferences store keyed by file name.
 * loadVideo handles every file: it sizes the container, chooses between a plain start, a resume
 * dialog or a restart from zero, and attaches the prepared, info, completion and error listeners.
 * Touches on the root view go first to a gesture detector. Horizontal drags become seeks, and
 * vertical drags change volume on the right half or brightness on the left half. Control
 * visibility lives in controlsVisible and changes through slide animations plus numbered messages
 * posted to a main-looper handler, while the seek bar maps 0..1000 onto the video duration.
 */
package fanta.fantasi.sxyvdoplayer.player_video;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.util.ArrayList;

import fanta.fantasi.sxyvdoplayer.R;
import unnamed.ControllerFloorShowListener;
import unnamed.ControllerToolbarHideListener;
import unnamed.CompletionListener;
import unnamed.ErrorListener;
import unnamed.FloorHideListener;
import unnamed.FloorShowListener;
import unnamed.MediaItem;
import unnamed.PlaybackHelper;
import unnamed.PlayerHandler;
import unnamed.PreparedListener;
import unnamed.ResumeListener;
import unnamed.ScreenUtils;
import unnamed.StartOverListener;
import unnamed.ToolbarHideListener;
import unnamed.ToolbarShowListener;

/**
 * The activity is its own click, seek bar and playback-helper listener; both helper callbacks have
 * empty bodies, so start and stop events from the helper change nothing here.
 */
public class VideoPlayerActivity extends Activity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        PlaybackHelper.PlaybackCallback {
    /**
     * Static, so the current URI is shared by every instance of this activity; each save, clear
     * and load derives its preference key from this value through fileName.
     */
    public static Uri videoUri;
    /**
     * Aspect modes read by applyAspectRatio; these are plain static ints, not final, so any code
     * can reassign them.
     */
    public static int RATIO_ORIGINAL = 0;
    public static int RATIO_4_3 = 1;
    public static int RATIO_16_9 = 2;
    /**
     * Playlist read from the EXTRA_VIDEOS intent extra; currentIndex indexes into it and only the
     * previous and next buttons change that index.
     */
    public ArrayList<MediaItem> videoList;
    public LinearLayout playView;
    public ImageView nextButton, prevButton, unlockButton, menuButton, voiceLightIcon, fullscreenButton, backButton,
            cropButton, playPauseButton;
    public RelativeLayout toolbarTop, loadLayout, voiceLightLayout, forwardLayout, allView;
    public LinearLayout toolbarBottom, floorLayout;
    public VideoView videoView;
    public SeekBar seekBar;
    public TextView titleText, timeText, curTimeText, tipText, forwardText, forwardMinText, voiceLightText;
    public AudioManager audioManager;
    public String videoTitle;
    public String videoPath;
    public int startIndex;
    public int currentIndex;
    public SharedPreferences prefs;
    /**
     * -1 means no volume has been sampled for the current gesture yet; adjustVolume reads the
     * stream volume when it sees -1, and endGesture puts the -1 back.
     */
    public int startVolume = -1;
    /**
     * Filled in only when the player reports that rendering has started; before that it is 0, so a
     * seek bar drag computes a target of 0 ms.
     */
    public long duration;
    public PlaybackHelper playbackHelper;
    public int savedPosition;
    public int screenWidth;
    public int screenHeight;
    public int maxVolume;
    /**
     * Same sentinel scheme as startVolume: a negative value makes adjustBrightness sample the
     * window brightness, and endGesture resets it to -1.
     */
    public float brightness = -1;
    /**
     * Cycles on each crop-button press: 1 stretch, 2 fit to screen, then 3 runs the crop branch
     * and resets to 0.
     */
    public int cropMode = 0;
    public int pendingValue = 0;
    /**
     * Reapplied by onConfigurationChanged after each orientation change.
     */
    public int lastRatio = RATIO_16_9;
    /**
     * True while the seek bar thumb is held; updateProgress returns early so it does not move the
     * thumb under the user's finger.
     */
    public boolean seeking;
    /**
     * True while a drag gesture is in progress; it also blocks updateProgress, so the bar keeps
     * the position set by the gesture seek.
     */
    public boolean scrolling = false;
    /**
     * Bound to the main looper, so its messages run on the UI thread; this class posts codes 1 to
     * 4 and cancels codes 2, 3 and 4 by number.
     */
    public Handler handler = new PlayerHandler(this, Looper.getMainLooper());
    /**
     * Delay in milliseconds before message 2 is posted after the controls are shown or a seek
     * ends.
     */
    public int hideDelay = 3000;
    /**
     * -1 means no gesture seek is pending; seek() sets it to a value clamped to 0..duration, and
     * endGesture posts message 3 only when it is 0 or more.
     */
    public long seekTarget = -1L;
    public GestureDetector gestureDetector;
    /**
     * Starts true so the hideControls call in loadVideo actually runs the hide animations on first
     * load.
     */
    public boolean controlsVisible = true;
    public boolean startOver = false;
    /**
     * Set by the menu button and cleared by unlock; while true, onScroll ignores drags, so seek,
     * volume and brightness gestures are off.
     */
    public boolean locked = false;
    /**
     * Set only on back press, so that onPause saves progress and stops playback instead of
     * returning early.
     */
    public boolean exiting = false;
    public ArrayList<Object> extras = new ArrayList<>();
    public final int stepCount = 5;
    /**
     * Log tag used by InfoListener.
     */
    public final String tag = "bst_MainActivity_max";

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // Must be set before super.onBackPressed, because finishing leads to onPause, which reads
        // this flag.
        exiting = true;
        super.onBackPressed();
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onClick(View view) {
        // Dispatches by view id; the two toolbars also register this listener but no branch
        // matches their ids, so their clicks do nothing here.
        int id = view.getId();
        if (id == R.id.iv_start_pause) {
            // The icon is refreshed after the state change so it shows the new playing state.
            if (videoView.isPlaying()) {
                videoView.pause();
                updatePlayPauseIcon();
            } else {
                videoView.start();
                updatePlayPauseIcon();
            }
        } else if (id == R.id.iv_prev) {
            // Only moves back when a previous item exists; the current file's position is saved
            // under its own key before videoUri is replaced.
            if (currentIndex > 0) {
                this.saveProgress(this.fileName(videoUri), videoView);
                --currentIndex;
                playIndexDirect(currentIndex);
            }
        } else if (id == R.id.iv_next) {
            // Only moves forward when a later item exists; progress is saved first for the same
            // reason as the previous button.
            if (currentIndex < videoList.size() - 1) {
                this.saveProgress(this.fileName(videoUri), videoView);
                ++currentIndex;
                playIndex(currentIndex);
            }
        } else if (id == R.id.crop) {
            // Trace: 0 becomes 1 and stretches, 1 becomes 2 and fits, 2 becomes 3, which falls to
            // the crop branch and is reset to 0, so the next press stretches again.
            ++cropMode;
            if (cropMode == 1) {
                cropButton.setImageResource(R.drawable.fm_strech);
                stretchVideo();
                Toast.makeText(this, "STRETCH", Toast.LENGTH_SHORT).show();
            } else if (cropMode == 2) {
                cropButton.setImageResource(R.drawable.fm_fitscreen);
                fitToScreen();
                Toast.makeText(this, "FIT TO SCREEN", Toast.LENGTH_SHORT).show();
            } else {
                cropButton.setImageResource(R.drawable.fm_crop);
                cropVideo(videoView);
                Toast.makeText(this, "CROP", Toast.LENGTH_SHORT).show();
                cropMode = 0;
            }
        } else if (id == R.id.img_unlock) {
            // Undoes the lock branch below, view for view, and clears locked so drag gestures work
            // again.
            floorLayout.setVisibility(View.VISIBLE);
            playView.setVisibility(View.VISIBLE);
            toolbarTop.setVisibility(View.VISIBLE);
            toolbarBottom.setVisibility(View.VISIBLE);
            unlockButton.setVisibility(View.GONE);
            voiceLightIcon.setVisibility(View.VISIBLE);
            voiceLightText.setVisibility(View.VISIBLE);
            locked = false;
        } else if (id == R.id.iv_menu) {
            // Lock mode: hides every control and the volume/brightness readout, shows only the
            // unlock button, and sets locked so onScroll ignores drags.
            floorLayout.setVisibility(View.GONE);
            playView.setVisibility(View.GONE);
            toolbarTop.setVisibility(View.GONE);
            toolbarBottom.setVisibility(View.GONE);
            unlockButton.setVisibility(View.VISIBLE);
            voiceLightIcon.setVisibility(View.GONE);
            voiceLightText.setVisibility(View.GONE);
            locked = true;
        } else if (id == R.id.iv_back) {
            // Back from landscape only rotates to portrait and stays open. From portrait it saves
            // and finishes.
            if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                saveProgress(fileName(videoUri), videoView);
            } else {
                this.saveProgress(this.fileName(videoUri), this.videoView);
                this.finish();
            }
        } else if (id == R.id.iv_fullscreen) {
            // Flips only the requested orientation; the size work happens in
            // onConfigurationChanged.
            toggleOrientation();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both branches size allView to the current screen and then set the icon that matches the
        // new orientation; only the portrait branch sets the fullscreen window flag again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) allView.getLayoutParams();
            params1.height = ScreenUtils.getScreenHeight(this);
            params1.width = ScreenUtils.getScreenWidth(this);
            allView.setLayoutParams(params1);
            fullscreenButton.setImageResource(R.drawable.fm_icon_live_normal);
        } else {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) allView.getLayoutParams();
            params1.height = ScreenUtils.getScreenHeight(this);
            params1.width = ScreenUtils.getScreenWidth(this);
            allView.setLayoutParams(params1);
            fullscreenButton.setImageResource(R.drawable.fm_icon_live_fullscreen_normal);
        }

        // Runs after allView is resized. applyAspectRatio chooses its branch from the requested
        // orientation, not from newConfig.
        applyAspectRatio(lastRatio);
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The player always opens in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.activity_video_player);
        // Both extras are required in practice: a missing list or a position outside it makes the
        // get calls below throw before any view is set up.
        this.videoList = getIntent().getParcelableArrayListExtra("EXTRA_VIDEOS");
        this.startIndex = getIntent().getIntExtra("EXTRA_POSITION", 0);
        this.currentIndex = this.startIndex;
        Log.v("mPosition selected", this.videoList.get(currentIndex).getPath());
        Log.v("mPosition selected", this.videoList.get(currentIndex).getAlbumName());
        Log.v("mPosition selected", ""+ currentIndex);
        // Logs the path, album name and index of every item in the playlist.
        int i = 0;
        while (i < this.videoList.size()) {
            Log.v("mPosition - path", this.videoList.get(i).getPath());
            Log.v("mPosition - Album name", this.videoList.get(i).getAlbumName());
            Log.v("mPosition -", "" + i);
            ++i;
        }

        // The helper is created with this activity as its callback; both callback methods are
        // empty.
        this.playbackHelper = new PlaybackHelper(this);
        this.playbackHelper.setCallback(this);
        playView = this.findViewById(R.id.play_view);
        // startIndex equals currentIndex at this point, so title and path come from the selected
        // item.
        this.videoTitle = this.videoList.get(startIndex).getTitle();
        this.videoPath = videoList.get(startIndex).getPath();
        titleText = this.findViewById(R.id.tv_title);
        // The stored path string is parsed as is; the same string later goes through fileName to
        // build the preference key.
        videoUri = Uri.parse(videoPath);
        titleText.setText(videoTitle);
        videoView = this.findViewById(R.id.videoview);
        cropButton = this.findViewById(R.id.crop);
        cropButton.setOnClickListener(this);
        menuButton = this.findViewById(R.id.iv_menu);
        menuButton.setOnClickListener(this);
        prevButton = this.findViewById(R.id.iv_prev);
        prevButton.setOnClickListener(this);
        nextButton = this.findViewById(R.id.iv_next);
        nextButton.setOnClickListener(this);
        unlockButton = this.findViewById(R.id.img_unlock);
        unlockButton.setOnClickListener(this);
        toolbarTop = this.findViewById(R.id.rl_tt);
        toolbarBottom = this.findViewById(R.id.lin_tt);
        toolbarTop.setOnClickListener(this);
        toolbarBottom.setOnClickListener(this);
        allView = this.findViewById(R.id.rl_allview);
        loadLayout = this.findViewById(R.id.load_view);
        voiceLightLayout = this.findViewById(R.id.voice_light);
        backButton = this.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        fullscreenButton = this.findViewById(R.id.iv_fullscreen);
        fullscreenButton.setOnClickListener(this);
        playPauseButton = this.findViewById(R.id.iv_start_pause);
        playPauseButton.setOnClickListener(this);
        voiceLightIcon = this.findViewById(R.id.img_voice_light);
        floorLayout = this.findViewById(R.id.ly_floor);
        // Gives the video view the full display size in pixels, the same sizing fitToScreen
        // applies.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.videoView.getLayoutParams();
        layoutParams.width = dm.widthPixels;
        layoutParams.height = dm.heightPixels;
        layoutParams.leftMargin = 0;
        this.videoView.setLayoutParams(layoutParams);
        this.tipText = this.findViewById(R.id.tv_tip);
        this.voiceLightText = this.findViewById(R.id.tv_voice_light);
        this.timeText = this.findViewById(R.id.tv_time);
        this.curTimeText = this.findViewById(R.id.tv_curtime);
        this.forwardText = this.findViewById(R.id.tv_forward);
        this.forwardLayout = this.findViewById(R.id.rel_forward);
        this.forwardMinText = this.findViewById(R.id.tv_forward_min);
        this.seekBar = this.findViewById(R.id.sb_time);
        // A 0..1000 scale for the thumb. Example: with a duration of 120000 ms, progress 250 maps
        // to 30000 ms in onProgressChanged, and updateProgress maps back the other way.
        this.seekBar.setMax(1000);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        // STREAM_MUSIC's maximum scales swipe distance into volume steps.
        this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The detector's listener is the inner GestureListener, which reads and writes the
        // activity's gesture fields.
        this.gestureDetector = new GestureDetector(this, new GestureListener());
        // Being clickable makes allView's own touch handling accept the down event, so the rest of
        // a gesture keeps reaching the touch listener even when the detector returns false.
        this.allView.setClickable(true);
        this.allView.setOnTouchListener(new TouchListener());
        // Called last because loadVideo uses allView, videoView and the control views found above.
        this.loadVideo(videoUri);
    }

    @Override
    public void onPause() {
        super.onPause();
        // For an ordinary pause, such as leaving the app, nothing is saved or stopped; only a
        // back-press exit or a disabled video view gets past this check.
        if (!this.exiting && this.videoView.isEnabled()) {
            return;
        }
        // The position is stored before stopPlayback, which releases the player and so drops the
        // current position.
        this.saveProgress(this.fileName(videoUri), this.videoView);
        this.videoView.stopPlayback();
        this.videoView.resume();
        this.videoView.pause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek; the setProgress calls in updateProgress and seek() arrive
        // with fromUser false and do not feed back into seekTo.
        if (fromUser) {
            Log.d("sqqqq", "onProgressChanged");
            // Example: duration 90000 and progress 500 give 90000 * 500 / 1000.0 = 45000.0 ms,
            // truncated to 45000 for seekTo and for the time label.
            double pos = duration * progress / 1000.0;
            videoView.seekTo((int) pos);
            curTimeText.setText(ScreenUtils.formatTime((int) pos));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate.
        videoView.resume();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Muting STREAM_MUSIC while the thumb is held keeps the rapid seeks silent;
        // onStopTrackingTouch unmutes it.
        seeking = true;
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        seeking = false;
        // After the drag, message 2 is scheduled after hideDelay and message 1 after one second,
        // the same pair endGesture posts after a gesture seek.
        handler.sendMessageDelayed(handler.obtainMessage(2), hideDelay);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void playIndex(int index) {
        // Checks only the upper bound, which the next button already ensures; exceptions from
        // loading are caught and printed, so the previous title or URI may stay partly updated.
        if (this.videoList.size() > 0 && index < this.videoList.size()) {
            try {
                this.videoPath = videoList.get(index).getPath();
                titleText.setText(videoList.get(index).getTitle());
                videoUri = Uri.parse(videoPath);
                this.loadVideo(videoUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void playIndexDirect(int index) {
        // Checks only the lower bound, which the previous button already ensures; unlike
        // playIndex, it catches no exception.
        if (this.videoList.size() > 0 && index >= 0) {
            this.videoPath = videoList.get(index).getPath();
            titleText.setText(videoList.get(index).getTitle());
            videoUri = Uri.parse(videoPath);
            this.loadVideo(videoUri);
        }
    }

    /**
     * Slides v in from below: values run from the offset down to 0 over 400 ms, and
     * FloorShowListener receives each frame. Example: 75 dp at density 2 is 150 px, plus a 48 px
     * status bar on KitKat and later gives 198 to 0.
     */
    public void showFloor(View v) {
        float floorHeight;
        ValueAnimator va;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            floorHeight = ScreenUtils.dpToPx(this, 75f)
                    + ScreenUtils.getStatusBarHeight(this);
            va = ValueAnimator.ofFloat(floorHeight, 0);
        } else {
            floorHeight = ScreenUtils.dpToPx(this, 75f);
            va = ValueAnimator.ofFloat(floorHeight, 0);
        }
        va.setTarget(v);
        va.setDuration(400).start();

        va.addUpdateListener(new FloorShowListener(this, v));
    }

    /**
     * Slides v in from above: values run from minus the height (55 dp, plus the status bar on
     * KitKat and later) up to 0 over 500 ms, and ToolbarShowListener receives each frame.
     */
    public void showToolbar(View v) {
        float toolbarHeight;
        ValueAnimator va;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            toolbarHeight = ScreenUtils.dpToPx(this, 55f)
                    + ScreenUtils.getStatusBarHeight(this);
            va = ValueAnimator.ofFloat(-toolbarHeight, 0);
        } else {
            toolbarHeight = ScreenUtils.dpToPx(this, 55f);
            va = ValueAnimator.ofFloat(-toolbarHeight, 0);
        }
        va.setTarget(v);
        va.setDuration(500).start();

        va.addUpdateListener(new ToolbarShowListener(this, v));
    }

    /**
     * The dialog cannot be dismissed without a choice. The positive button is Start Over and the
     * negative button is Resume, and both listeners get the file name and view. The window is then
     * forced to 600 by 400 pixels.
     */
    public void showResumeDialog(String fileName, VideoView videoView) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you wish to resume from where you stopped?")
                .setCancelable(false)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(fileName)
                .setPositiveButton("Start Over", new StartOverListener
                        (this, fileName, videoView))
                .setNegativeButton("Resume", new ResumeListener(this, fileName, videoView));
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setLayout(600, 400);
    }

    /**
     * Either result of the ratio comparison gives width WRAP_CONTENT and height MATCH_PARENT; the
     * ratios are integer quotients of the current layout values and the display size.
     */
    public final void cropVideo(VideoView videoView) {
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int wVideo = params.width;
        int hVideo = params.height;
        int ratioVideo = wVideo / hVideo;
        int wScreen = point.x;
        int hScreen = point.y;
        int ratioScreen = wScreen / hScreen;
        if (ratioVideo > ratioScreen) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        videoView.setLayoutParams(params);
    }

    /**
     * Either branch sets both dimensions to MATCH_PARENT, so the video fills its parent whatever
     * the ratios are.
     */
    public final void stretchVideo() {
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int wVideo = params.width;
        int hVideo = params.height;
        int ratioVideo = wVideo / hVideo;
        int wScreen = point.x;
        int hScreen = point.y;
        int ratioScreen = wScreen / hScreen;
        if (ratioVideo > ratioScreen) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        videoView.setLayoutParams(params);
    }

    /**
     * Sets explicit pixel sizes from the display metrics, with no left margin, the same sizing
     * onCreate applies.
     */
    public final void fitToScreen() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                this.videoView.getLayoutParams();
        layoutParams.width = dm.widthPixels;
        layoutParams.height = dm.heightPixels;
        layoutParams.leftMargin = 0;
        this.videoView.setLayoutParams(layoutParams);
    }

    /**
     * Reads one global PAUSED flag, not a per-file value; neither parameter is used. It also
     * assigns prefs, which loadVideo reads right after this call, so the call must come before
     * that read.
     */
    public final boolean isPaused(String fileName,
                     VideoView videoView) {
        prefs = getSharedPreferences("LastVideoContinue", MODE_PRIVATE);
        boolean isPaused = prefs.getBoolean("PAUSED", false);
        return isPaused;
    }

    /**
     * Stores the position in milliseconds under the file name and sets the global PAUSED flag;
     * commit writes synchronously on the calling thread.
     */
    public void saveProgress(final String fileName, final VideoView videoView) {

        prefs = getSharedPreferences("LastVideoContinue", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(fileName, videoView.getCurrentPosition());
        editor.putBoolean("PAUSED", true);
        editor.commit();
    }

    /**
     * Zeroes this file's position and clears the global PAUSED flag, so until the next save every
     * file loads through the plain path in loadVideo.
     */
    public void clearProgress(final String fileName, final VideoView videoView) {
        prefs = getSharedPreferences("LastVideoContinue", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(fileName, 0);
        editor.putBoolean("PAUSED", false);
        editor.commit();
    }

    /**
     * Seeks before starting, so playback begins at startFrom, in milliseconds.
     */
    public final void seekAndStart(int startFrom, VideoView videoView) {
        videoView.seekTo(startFrom);
        videoView.start();
    }

    /**
     * Takes the last path segment of the URI string, e.g. "/storage/movies/a.mp4" gives "a.mp4";
     * two files with the same name in different folders share one preference key.
     */
    public String fileName(final Uri uri) {
        File file = new File(uri.toString());
        String fileName = file.getName();
        return fileName;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void loadVideo(Uri videoUri) {
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) allView.getLayoutParams();
        // Size the container to the full screen
        params.width = screenWidth;
        params.height = screenHeight;
        allView.setLayoutParams(params);
        // Hides the controls each time a file loads; a later info event shows them again.
        hideControls();

        if (this.isPaused(this.fileName(videoUri), videoView)) {
            this.savedPosition = prefs.getInt(fileName(videoUri), 0);
            if (savedPosition <= 0) {
                videoView.setVideoURI(videoUri);
            } else {
                // In the dialog branch no URI is set here; that is left to the dialog's button
                // listeners, which receive the view and file name.
                if (startOver == true) {
                    videoView.setVideoURI(videoUri);
                    this.seekAndStart(0, videoView);
                } else {
                    this.showResumeDialog(this.fileName(videoUri), videoView);
                }
            }
        } else {
            videoView.setVideoURI(videoUri);
        }
        // Listeners are attached after the branch in every case and capture this load's URI.
        videoView.setOnPreparedListener(new PreparedListener(this, videoUri));
        videoView.setOnInfoListener(new InfoListener());
        videoView.setOnCompletionListener(new CompletionListener(this, videoUri));
        videoView.setOnErrorListener(new ErrorListener(this, videoUri));
    }

    @SuppressLint("WrongConstant")
    public void applyAspectRatio(int ratio) {
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        int width = 0;
        int height = 0;
        if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (ratio == RATIO_ORIGINAL) {
                width = videoView.getWidth();
                height = videoView.getHeight();
            } else if (ratio == RATIO_4_3) {
                height = screenHeight;
                width = height / 3 * 4;
            } else if (ratio == RATIO_16_9) {
                height = screenHeight;
                width = height / 9 * 16;
            }
        } else {
            if (ratio == RATIO_ORIGINAL) {
                width = videoView.getWidth();
                height = videoView.getHeight();
            } else if (ratio == RATIO_4_3) {
                width = screenWidth;
                height = width * 3 / 4;
            } else if (ratio == RATIO_16_9) {
                width = screenWidth;
                height = width * 9 / 16;
            }
        }
        // An unknown ratio leaves both values at 0, and an unmeasured view reports 0, so in those
        // cases the layout stays unchanged.
        if (width > 0 && height > 0) {
            RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            videoParams.width = width;
            videoParams.height = height;
            videoView.setLayoutParams(videoParams);
        }
    }

    /**
     * Reverse of showFloor: values run from 0 to the 75 dp offset (plus the status bar on KitKat
     * and later) over 400 ms, so v slides down out of view.
     */
    public final void hideFloor(View v) {
        float floorHeight;
        ValueAnimator va;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            floorHeight = ScreenUtils.dpToPx(this, 75f)
                    + ScreenUtils.getStatusBarHeight(this);
            va = ValueAnimator.ofFloat(0, floorHeight);
        } else {
            floorHeight = ScreenUtils.dpToPx(this, 75f);
            va = ValueAnimator.ofFloat(0, floorHeight);
        }
        va.setTarget(v);
        va.setDuration(400).start();

        va.addUpdateListener(new FloorHideListener(this, v));
    }

    @SuppressLint("WrongConstant")
    public final void toggleOrientation() {
        if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Reverse of showToolbar: values run from 0 to minus the height over 500 ms, so v slides up
     * out of view.
     */
    public final void hideToolbar(View v) {
        float toolbarHeight;
        ValueAnimator va;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            toolbarHeight = ScreenUtils.dpToPx(this, 55f)
                    + ScreenUtils.getStatusBarHeight(this);
            va = ValueAnimator.ofFloat(0, -toolbarHeight);
        } else {
            toolbarHeight = ScreenUtils.dpToPx(this, 55f);
            va = ValueAnimator.ofFloat(0, -toolbarHeight);
        }
        va.setTarget(v);
        va.setDuration(500).start();

        va.addUpdateListener(new ToolbarHideListener(this, v));
    }

    /**
     * Example: position 30000 of 120000 ms sets progress 250; a buffer of 40% sets secondary
     * progress 400 on the same 0..1000 scale. Returns the position, or 0 while a drag holds the
     * bar.
     */
    public final long updateProgress() {
        if (seeking || scrolling) {
            return 0;
        }
        final long p = videoView.getCurrentPosition();
        final long d = videoView.getDuration();
        if (seekBar != null) {
            if (d > 0) {
                // Skipped while the duration is unknown or 0, which also avoids dividing by zero.
                seekBar.setProgress((int) (1000 * p / d));
            }
            seekBar.setSecondaryProgress(videoView.getBufferPercentage() * 10);
        }
        curTimeText.setText(ScreenUtils.formatTime(p));
        return p;
    }

    /**
     * Shows the state at the moment of the call, so callers run it after changing playback.
     */
    public final void updatePlayPauseIcon() {
        if (this.videoView.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.fm_ic_stop_white_24dp);
        } else {
            playPauseButton.setImageResource(R.drawable.fm_ic_play_arrow_white_24dp);
        }
    }

    /**
     * Does nothing when the controls are already visible. Otherwise it posts message 1 at once and
     * replaces any pending message 2 with one after delay; a delay of 0 schedules no message 2.
     */
    public final void showControls(int delay) {
        if (!this.controlsVisible) {
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_VISIBLE);
            showToolbar(toolbarTop);
            showToolbar(toolbarBottom);
            showFloor(floorLayout);
            playPauseButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            prevButton.setVisibility(View.VISIBLE);
            this.controlsVisible = true;
            this.handler.sendEmptyMessage(1);
            this.handler.removeMessages(2);
            if (delay != 0) {
                this.handler.sendMessageDelayed(
                        this.handler.obtainMessage(2), delay);
            }
        }
    }

    /**
     * Does nothing when already hidden; posts no handler messages, unlike showControls.
     */
    public final void hideControls() {
        if (controlsVisible) {
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
            hideToolbar(toolbarTop);
            hideToolbar(toolbarBottom);
            hideFloor(floorLayout);
            playPauseButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            prevButton.setVisibility(View.GONE);
            this.controlsVisible = false;
        }
    }

    // Called when a touch gesture ends: resets gesture state and commits a pending seek
    public final void endGesture() {
        scrolling = false;
        startVolume = -1;
        brightness = -1;
        // Message 3 is posted only after a gesture seek; pending copies are removed first so only
        // one is queued, followed by the same message 2 and message 1 schedule that
        // onStopTrackingTouch uses.
        if (seekTarget >= 0) {
            handler.removeMessages(3);
            handler.sendEmptyMessage(3);
            handler.sendMessageDelayed(handler.obtainMessage(2), hideDelay);
            handler.sendEmptyMessageDelayed(1, 1000);
        }
        // Message 4 is always replaced with a fresh one 500 ms after the gesture ends.
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 500);
    }

    /**
     * No action when the playback helper reports a start or a stop.
     */
    @Override
    public void onPlaybackStarted() {

    }

    @Override
    public void onPlaybackStopped() {

    }

    /**
     * Routes raw touches on allView to the gesture detector and detects the end of a gesture
     * itself.
     */
    class TouchListener implements View.OnTouchListener {
        public TouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // When the detector reports the event handled, such as a tap that onSingleTapUp
            // consumes, endGesture is not called for that event.
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }
            // ACTION_MASK strips the pointer index; ACTION_UP is the end of the gesture.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                endGesture();
            }
            return false;
        }
    }

    /**
     * Reacts to player info events: it reads the duration once rendering starts and shows the
     * loading view while buffering.
     */
    class InfoListener implements MediaPlayer.OnInfoListener {
        public InfoListener() {
        }

        @Override
        @SuppressLint("WrongConstant")
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Log.d(tag, "setOnInfoListener");
            switch (what) {
                // The duration is read only once frames render, and it feeds onProgressChanged.
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    duration = videoView.getDuration();
                    timeText.setText(ScreenUtils.formatTime(duration));
                    break;
                // Returns at once, so the loading view stays visible and the controls are not
                // shown while buffering.
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    tipText.setText("loading");
                    loadLayout.setVisibility(View.VISIBLE);
                    updatePlayPauseIcon();
                    return false;

            }
            // This runs for every other info code after the switch, so each such event hides the
            // loading view and shows the controls.
            loadLayout.setVisibility(View.GONE);
            showControls(hideDelay);
            updatePlayPauseIcon();
            return false;
        }
    }

    /**
     * Per-gesture state plus copies of the show and hide routines; these copies also animate
     * playView and use the controller listener classes.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Reset to true in onDown so the first scroll of each gesture fixes the direction and
         * screen side.
         */
        public boolean firstScroll;
        public boolean horizontalSeek;
        public boolean rightSide;

        /**
         * Same flow as showControls, but also slides playView in and uses the controller animation
         * variants.
         */
        public void showController(int delay) {
            if (!controlsVisible) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_VISIBLE);
                showControllerToolbar(toolbarTop);
                showControllerToolbar(toolbarBottom);
                showControllerFloor(floorLayout);
                showControllerFloor(playView);
                playPauseButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                prevButton.setVisibility(View.VISIBLE);
                controlsVisible = true;
                handler.sendEmptyMessage(1);
                handler.removeMessages(2);
                if (delay != 0) {
                    handler.sendMessageDelayed(handler.obtainMessage(2), delay);
                }
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            scrolling = false;
            if (controlsVisible) {
                hideController();
            } else {
                showController(hideDelay);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            scrolling = false;
            return true;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            scrolling = false;
            firstScroll = true;
            return super.onDown(event);
        }

        @Override
        public boolean onScroll(MotionEvent oldEvent, MotionEvent newEvent, float distanceX, float distanceY) {
            if (!locked) {
                scrolling = true;
                float oldX = oldEvent.getX();
                float deltaY = oldEvent.getY() - newEvent.getY();
                float deltaX = oldX - newEvent.getX();
                if (firstScroll) {
                    // The direction and screen half are fixed by the first scroll of a gesture
                    horizontalSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                    rightSide = oldX > getResources().getDisplayMetrics().widthPixels * 0.5f;
                    firstScroll = false;
                }
                if (horizontalSeek) {
                    // Negated so that dragging right seeks forward. Example: a 480 px drag right
                    // across a 1920 px view gives 0.25, a quarter of the duration ahead.
                    seek(-deltaX / videoView.getWidth());
                } else {
                    // Upward drags give a positive ratio because deltaY is the down Y minus the
                    // current Y; half the view height upward is 0.5.
                    float ratio = deltaY / videoView.getHeight();
                    if (rightSide) {
                        adjustVolume(ratio);
                    } else {
                        adjustBrightness(ratio);
                    }
                }
            }
            return super.onScroll(oldEvent, newEvent, distanceX, distanceY);
        }

        @SuppressLint("WrongConstant")
        public final void seek(float ratio) {
            long position = videoView.getCurrentPosition();
            long duration = videoView.getDuration();
            long deltaTime = (long) (duration * ratio);
            seekTarget = position + deltaTime;
            // Clamped to 0..duration; below 0 the shown delta becomes minus the current position.
            if (seekTarget > duration) {
                seekTarget = duration;
            } else if (seekTarget <= 0) {
                seekTarget = 0;
                deltaTime = -position;
            }
            // Moves under one second change only seekTarget and leave the labels and bar alone.
            int deltaSeconds = (int) deltaTime / 1000;
            if (deltaSeconds != 0) {
                if (seekBar != null) {
                    if (duration > 0) {
                        seekBar.setProgress((int) (1000 * seekTarget / duration));
                    }
                    seekBar.setSecondaryProgress(videoView.getBufferPercentage() * 10);
                }
                videoView.pause();
                forwardLayout.setVisibility(View.VISIBLE);
                forwardText.setText("[" + (deltaSeconds > 0 ? "+" : "") + deltaSeconds + "s]");
                forwardMinText.setText(ScreenUtils.formatTime(seekTarget));
                curTimeText.setText(ScreenUtils.formatTime(seekTarget));
                timeText.setText(ScreenUtils.formatTime(duration));
            }
        }

        @SuppressLint("WrongConstant")
        public final void adjustBrightness(float ratio) {
            if (brightness < 0) {
                brightness = getWindow().getAttributes().screenBrightness;
                if (brightness <= 0.00f) {
                    brightness = 0.50f;
                } else if (brightness < 0.01f) {
                    brightness = 0.01f;
                }
            }
            voiceLightLayout.setVisibility(View.VISIBLE);
            loadLayout.setVisibility(View.GONE);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.screenBrightness = brightness + ratio;
            if (layoutParams.screenBrightness > 1.0f) {
                layoutParams.screenBrightness = 1.0f;
            } else if (layoutParams.screenBrightness < 0.01f) {
                layoutParams.screenBrightness = 0.01f;
            }
            voiceLightText.setText(((int) (layoutParams.screenBrightness * 100)) + "%");
            voiceLightIcon.setImageResource(R.drawable.fm_ic_brightness_6_white_36dp);
            getWindow().setAttributes(layoutParams);
        }

        @SuppressLint("WrongConstant")
        public final void adjustVolume(float ratio) {
            // The start volume is sampled once per gesture, on STREAM_MUSIC, and floored at 0.
            if (startVolume == -1) {
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (startVolume < 0) {
                    startVolume = 0;
                }
            }
            hideController();
            int index = ((int) (maxVolume * ratio)) + startVolume;
            if (index > maxVolume) {
                index = maxVolume;
            } else if (index < 0) {
                index = 0;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
            int percent = (int) ((double) index / maxVolume * 100);
            String label = percent + "%";
            if (percent == 0) {
                label = "off";
            }
            if (percent==0)
            {
                voiceLightIcon.setImageResource(R.drawable.fm_ic_volume_off_white_36dp);

            }
           else{
                voiceLightIcon.setImageResource(R.drawable.fm_ic_volume_up_white_36dp);
            }
            voiceLightText.setText(label);
            voiceLightLayout.setVisibility(View.VISIBLE);
            loadLayout.setVisibility(View.GONE);
        }

        /**
         * Same as hideControls, but also slides playView out.
         */
        public void hideController() {
            if (controlsVisible) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
                hideToolbar(toolbarTop);
                hideToolbar(toolbarBottom);
                hideFloor(floorLayout);
                hideFloor(playView);
                playPauseButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                prevButton.setVisibility(View.GONE);
                controlsVisible = false;
            }
        }

        /**
         * Like showFloor, but with a 55 dp offset instead of 75 dp; values run from the offset to
         * 0 over 400 ms and go to ControllerFloorShowListener.
         */
        public void showControllerFloor(View v) {
            float floorHeight;
            ValueAnimator va;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                floorHeight = ScreenUtils.dpToPx(VideoPlayerActivity.this, 55f)
                        + ScreenUtils.getStatusBarHeight(VideoPlayerActivity.this);
                va = ValueAnimator.ofFloat(floorHeight, 0);
            } else {
                floorHeight = ScreenUtils.dpToPx(VideoPlayerActivity.this, 55f);
                va = ValueAnimator.ofFloat(floorHeight, 0);
            }
            va.setTarget(v);
            va.setDuration(400).start();

            va.addUpdateListener(new ControllerFloorShowListener(this, v));
        }

        /**
         * Values run from minus the height up to 0 over 500 ms, sliding v in, and each frame goes
         * to ControllerToolbarHideListener.
         */
        public void showControllerToolbar(View v) {
            float toolbarHeight;
            ValueAnimator va;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                toolbarHeight = ScreenUtils.dpToPx(VideoPlayerActivity.this, 55f)
                        + ScreenUtils.getStatusBarHeight(VideoPlayerActivity.this);
                va = ValueAnimator.ofFloat(-toolbarHeight, 0);
            } else {
                toolbarHeight = ScreenUtils.dpToPx(VideoPlayerActivity.this, 55f);
                va = ValueAnimator.ofFloat(-toolbarHeight, 0);
            }
            va.setTarget(v);
            va.setDuration(500).start();

            va.addUpdateListener(new ControllerToolbarHideListener(this, v));
        }
    }
}
