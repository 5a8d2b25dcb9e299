/*
 * Shows a right-aligned action menu for one MediaItem passed in the launching intent, together
 * with favourite, from-player and last-view flags. initialize reads those extras, chooses which
 * rows to show and sends every row tap to onClick. onClick either starts another activity and
 * finishes, or opens a dialog whose button listeners receive this activity. The move action is
 * started for a result, and RESULT_OK from it broadcasts ACTION_UPDATE_MAIN_FAVORITE and closes
 * the menu. showFileInfoDialog builds an HTML summary from media metadata and falls back to
 * file-system facts when reading the metadata fails.
 */
package fanta.fantasi.sxyvdoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import fanta.fantasi.sxyvdoplayer.app.MyApp;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppManager;
import unnamed.AppUtils;
import unnamed.DeleteFavoriteCancelListener;
import unnamed.DeleteFavoriteConfirmListener;
import unnamed.DeleteMediaCancelListener;
import unnamed.DeleteMediaConfirmListener;
import unnamed.EditTitleCancelListener;
import unnamed.EditTitleConfirmListener;
import unnamed.FileInfoCloseListener;
import unnamed.FileInfoFallbackCloseListener;
import unnamed.MediaItem;

public class MenuActivitymain extends Activity implements View.OnClickListener {
	public TextView addToFavoriteView, editFavoriteView, shareView,  categoryView, deleteView, infoView, openVideoView,moveView,removeView;
	/**
	 * Required: initialize calls track.getCategory with no null check, so the intent must carry
	 * EXTRA_TRACK.
	 */
	public MediaItem track;
	public AppManager playlistManager;
	/**
	 * Boxed, but filled from getBooleanExtra with a false default, so none is null after
	 * initialize.
	 */
	public Boolean isFavorite,isFromPlayer,fromLastView;
	/**
	 * Start of the remove-favourite message; showRemoveFavoriteDialog appends the item title and "
	 * ?".
	 */
	public String playlistName,favoriteDeleteBody;

	/**
	 * Returns null when the intent had no EXTRA_PLAYLIST_NAME.
	 */
	public static String getPlaylistName(MenuActivitymain activity) {
		return activity.playlistName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setGravity(Gravity.RIGHT);
		setContentView(R.layout.activity_menu_main);
		initialize();
	}
	public final void initialize(){
		playlistManager = MyApp.getInstance().getManager();

		Intent intent = getIntent();
		favoriteDeleteBody = getString(R.string.dialog_delete_from_favorite_body);
		track = intent.getParcelableExtra("EXTRA_TRACK");
		isFavorite = intent.getBooleanExtra("EXTRA_IS_FAVORITE", false);
		isFromPlayer = intent.getBooleanExtra("EXTRA_IS_FROM_PLAYER", false);
		fromLastView = intent.getBooleanExtra("EXTRA_FROM_LAST_VIEW", false);
		playlistName = intent.getStringExtra("EXTRA_PLAYLIST_NAME");

		addToFavoriteView = (TextView) findViewById(R.id.menuAddToFavorite);
		editFavoriteView = (TextView) findViewById(R.id.menuEditFavorite);
		openVideoView = (TextView) findViewById(R.id.menuOpenVideo);
		shareView = (TextView) findViewById(R.id.menuShareLink);

		categoryView = (TextView) findViewById(R.id.menuCategory);
		deleteView = (TextView) findViewById(R.id.menuDelete);
		infoView = (TextView) findViewById(R.id.menuInfo);

		moveView = (TextView) findViewById(R.id.moveFavorite);
		removeView = (TextView) findViewById(R.id.menuRemoveToFavorite);

		shareView.setText(R.string.share);

		// Either the flag or membership in MyApp marks a favourite. Only favourites show the move
		// and remove rows and get their listeners. The edit row is visible in both branches.
		if (isFavorite || MyApp.getInstance().containsItem(track)) {
			moveView.setVisibility(View.VISIBLE);
			addToFavoriteView.setVisibility(View.GONE);
			editFavoriteView.setVisibility(View.VISIBLE);
			moveView.setOnClickListener(this);
			removeView.setVisibility(View.VISIBLE);
			removeView.setOnClickListener(this);
		} else {
			moveView.setVisibility(View.GONE);
			removeView.setVisibility(View.GONE);
			addToFavoriteView.setVisibility(View.VISIBLE);
			editFavoriteView.setVisibility(View.VISIBLE);
		}

		// Attached in both branches; a listener on a GONE row is never triggered because the row
		// cannot be tapped.
		categoryView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		infoView.setOnClickListener(this);
		addToFavoriteView.setOnClickListener(this);
		editFavoriteView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		openVideoView.setOnClickListener(this);

		String category = track.getCategory();
		// A null or empty category hides the row, so the category action appears only when there
		// is a name to open.
		if (TextUtils.isEmpty(category)) {
			categoryView.setVisibility(View.GONE);
		} else {
			categoryView.setVisibility(View.VISIBLE);
			categoryView.setText(category);
		}

		if (isFromPlayer) {
			openVideoView.setVisibility(View.GONE);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
			sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Cases that start an activity directly finish the menu at once. The dialog cases and
		// moveFavorite keep it open, so their listeners or onActivityResult decide what happens
		// next.
		switch (id) {
			case R.id.menuShareLink: {


				String videoPath = track.getPath();
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("video/*");

				Uri uri = Uri.parse("file:///" + videoPath);

				intent.putExtra(Intent.EXTRA_STREAM, uri);
				// Only open the chooser when some activity can handle the intent
				if (AppUtils.canHandleIntent(MenuActivitymain.this, intent)) {
					startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
				} else {
					Toast.makeText(MenuActivitymain.this, R.string.cannot_share, Toast.LENGTH_SHORT).show();
				}
				// Reached whether or not the chooser opened, so the menu closes either way.
				finish();
				break;
			}


			case R.id.menuCategory: {
			// CategoryActivity receives a new item carrying only the category name as title and
			// display title and "media" as album, not the track itself.
			MediaItem item=new MediaItem();
			item.setTitle(track.getCategory());
			item.setDisplayTitle(track.getCategory());
			item.setAlbum("media");

				Intent category = new Intent(this, CategoryActivity.class)
						.putExtra("EXTRA_TRACK", item);
				startActivity(category);
				finish();
				break;
			}

			case R.id.menuOpenVideo: {
				AppUtils.openVideo(this, track,fromLastView);
				finish();
				break;
			}
			case R.id.menuDelete: {
				showDeleteFromMediaDialog( track.getTitle(), track.getPath(),track.getCategoryName());
				break;
			}
			case R.id.menuInfo: {
				// The break after this block still ends the case, so control does not fall into
				// menuAddToFavorite.
				showFileInfoDialog( track.getTitle(), track.getPath());
			}
			break;

			case R.id.menuAddToFavorite: {
				// With NEW_TASK plus CLEAR_TOP, an existing MoveToPlaylistActivity in the target
				// task has the activities above it cleared.
				Intent intent = new Intent(this, MoveToPlaylistActivity.class)
						.putExtra("EXTRA_TRACK", track)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			}
			case R.id.moveFavorite: {
				// Not finished here, so onActivityResult can react to request 20 when the move
				// screen returns.
				startActivityForResult(new Intent(this, MoveToOtherPlaylistActivity.class)
						.putExtra("EXTRA_TRACK", track), 20);
				break;
			}
			case R.id.menuEditFavorite: {
				showEditTitleDialog(track);
				break;
			}

			case R.id.menuRemoveToFavorite: {
				showRemoveFavoriteDialog(track);
				break;
			}


		}
	}

	/**
	 * Prefills the box with the display title and places the cursor at its end; a null title
	 * throws inside the try and leaves the box empty. The OK listener holds the EditText and the
	 * item, so it reads whatever text is there when pressed.
	 */
	public final void showEditTitleDialog(final MediaItem track) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View editLayout = inflater.inflate(R.layout.dialog_edit_video, null);
		final EditText editText = (EditText) editLayout.findViewById(R.id.titleEdit);
		try {
			String title = track.getDisplayTitle();
			editText.setText(title);
			editText.setSelection(title.length());
		} catch (Exception e) {
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setPositiveButton(R.string.ok, new EditTitleConfirmListener(this,editText,track));
		builder.setNegativeButton(R.string.cancel, new EditTitleCancelListener(this));
		builder.setView(editLayout);
		builder.show();
	}

	public final void showRemoveFavoriteDialog(final MediaItem item) {
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_delete_from_favorite_title);
		// Joins body, title and " ?"; for example, body "Remove " and title "Clip" give "Remove
		// Clip ?".
		builder.setMessage(favoriteDeleteBody+item.getTitle()+" ?");
		builder.setPositiveButton(R.string.ok, new DeleteFavoriteConfirmListener(MenuActivitymain.this,item));
		builder.setNegativeButton(R.string.cancel, new DeleteFavoriteCancelListener(MenuActivitymain.this));
		AlertDialog deleteConfirmationDialog=builder.create();
		deleteConfirmationDialog.show();
	}
	/**
	 * The body view shows the delete_from_media title, a space, the video title, " ?", a line
	 * break and the full path. For example, "Clip" and /sdcard/Clip.mp4 give the title string
	 * followed by "Clip ?", with the path on the next line. The OK listener receives the category
	 * name and the path.
	 */
	public void showDeleteFromMediaDialog( String videoTitle, String videoPath,String categoryName) {
		LayoutInflater mInflater = LayoutInflater.from(this);
		View layout = mInflater.inflate(R.layout.dialog_edit_video1, null);
		TextView titleTextView = (TextView) layout.findViewById(R.id.title);
		TextView bodyTextView = (TextView) layout.findViewById(R.id.title1);
		titleTextView.setText("Remove From Phone");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String deleteMessage = getString(R.string.dialog_delete_from_media_title) + " ";
		titleTextView.setText(deleteMessage);
		String body = videoTitle + " ?\n" + videoPath;
		bodyTextView.setText(deleteMessage + body);
		builder.setPositiveButton(R.string.ok, new DeleteMediaConfirmListener( this,categoryName, videoPath));
		builder.setNegativeButton(R.string.cancel, new DeleteMediaCancelListener(this));
		builder.setView(layout);
		builder.show();
	}
	/**
	 * A null or empty path returns without any dialog. Otherwise each fact becomes one "label:
	 * value<br>" line, and the text is shown through Html.fromHtml. An exception anywhere in the
	 * main path jumps to the catch, which appends a shorter file-system list after any lines
	 * already written.
	 */
	public void showFileInfoDialog(String videoTitle, String videoPath) {
		if (TextUtils.isEmpty(videoPath)) return;
		StringBuilder infoBuilder = new StringBuilder();
		File videoFile = new File(videoPath);
		// Shown as the full-path line; it cannot be empty here because videoPath was checked
		// above.
		String metaDataFileName = videoFile.getAbsolutePath();

		MediaMetadataRetriever mRetriever = null;
		FileInputStream inputStream = null;
		try {
			mRetriever = new MediaMetadataRetriever();
			inputStream = new FileInputStream(videoFile);
			FileDescriptor videoFD = inputStream.getFD();

			// Throws for files the retriever cannot read as media, which sends control to the
			// fallback.
			mRetriever.setDataSource(videoFD);
			// Closed once setDataSource has returned, or in finally when it throws. After that,
			// metadata is read from the retriever alone.
			inputStream.close();
			String width = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
			// Width and height lines are added only when the retriever returns a value for that
			// key.
			if (!TextUtils.isEmpty(width)) {
				infoBuilder.append(AppUtils.getLabel(this, R.string.video_width));
				infoBuilder.append(": ");
				infoBuilder.append(width);
				infoBuilder.append("<br>");
			}
			String height = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
			if (!TextUtils.isEmpty(height)) {
				infoBuilder.append(AppUtils.getLabel(this, R.string.video_height));
				infoBuilder.append(": ");
				infoBuilder.append(height);
				infoBuilder.append("<br>");
			}

			try {
				// Has its own try: a missing duration makes Integer.valueOf throw
				// NumberFormatException, which drops only this line. The value is in milliseconds,
				// so 95000 reaches formatDuration as 95 seconds.
				int duration = Integer.valueOf(mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
				infoBuilder.append(AppUtils.getLabel(this, R.string.duration));
				infoBuilder.append(": ");
				infoBuilder.append(AppUtils.formatDuration(duration / 1000));
				infoBuilder.append("<br>");
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Has its own try, so a size failure drops only this line.
				String size = AppUtils.formatSize(videoFile.length());
				infoBuilder.append(AppUtils.getLabel(this, R.string.size));
				infoBuilder.append(": ");
				infoBuilder.append(size);
				infoBuilder.append("<br>");
			} catch (Exception e) {
				e.printStackTrace();
			}

			String read = videoFile.canRead() ? getString(R.string.yes) : getString(R.string.no);
			infoBuilder.append(AppUtils.getLabel(this, R.string.can_read));
			infoBuilder.append(": ");
			infoBuilder.append(read);
			infoBuilder.append("<br>");

			String write = videoFile.canWrite() ? getString(R.string.yes) : getString(R.string.no);
			infoBuilder.append(AppUtils.getLabel(this, R.string.can_write));
			infoBuilder.append(": ");
			infoBuilder.append(write);
			infoBuilder.append("<br>");

			String execute = videoFile.canExecute() ? getString(R.string.yes) : getString(R.string.no);
			infoBuilder.append(AppUtils.getLabel(this, R.string.can_execute));
			infoBuilder.append(": ");
			infoBuilder.append(execute);
			infoBuilder.append("<br>");

			Date lastModDate = new Date(videoFile.lastModified());
			// Day, short month name, year and 24-hour time in brackets, using the device locale.
			DateFormat formatter = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
			infoBuilder.append(AppUtils.getLabel(this, R.string.modified));
			infoBuilder.append(": ");
			infoBuilder.append(formatter.format(lastModDate));
			infoBuilder.append("<br>");

			if (!TextUtils.isEmpty(metaDataFileName)) {
				infoBuilder.append(AppUtils.getLabel(this, R.string.fullPath));
				infoBuilder.append(": ");
				infoBuilder.append(metaDataFileName);
				infoBuilder.append("<br>");
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Concatenating with "" turns a null title into the text "null" rather than passing
			// null to setTitle.
			builder.setTitle("" + videoTitle);
			builder.setMessage(Html.fromHtml(infoBuilder.toString()));
			builder.setNegativeButton(R.string.close, new FileInfoCloseListener(this));
			AlertDialog detailsDialog = builder.create();
			detailsDialog.show();
		} catch (Exception e) {
			//Fall-back
			e.printStackTrace();
			// The fallback lists size, permissions, modification time and path without any
			// retriever metadata, and closes through FileInfoFallbackCloseListener.
			try {
				String size = AppUtils.formatSize(videoFile.length());
				infoBuilder.append(AppUtils.getLabel(this, R.string.size));
				infoBuilder.append(": ");
				infoBuilder.append(size);
				infoBuilder.append("<br>");
			} catch (Exception sizeEx) {
				sizeEx.printStackTrace();
			}

			String read = videoFile.canRead() ? getString(R.string.yes) : getString(R.string.no);
			infoBuilder.append(AppUtils.getLabel(this, R.string.can_read));
			infoBuilder.append(": ");
			infoBuilder.append(read);
			infoBuilder.append("<br>");

			String write = videoFile.canWrite() ? getString(R.string.yes) : getString(R.string.no);
			infoBuilder.append(AppUtils.getLabel(this, R.string.can_write));
			infoBuilder.append(": ");
			infoBuilder.append(write);
			infoBuilder.append("<br>");

			String execute = videoFile.canExecute() ? getString(R.string.yes) : getString(R.string.no);
			infoBuilder.append(AppUtils.getLabel(this, R.string.can_execute));
			infoBuilder.append(": ");
			infoBuilder.append(execute);
			infoBuilder.append("<br>");

			// If the file does not exist, lastModified returns 0 and the line shows the epoch.
			Date lastModDate = new Date(videoFile.lastModified());
			DateFormat formatter = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
			infoBuilder.append(AppUtils.getLabel(this, R.string.modified));
			infoBuilder.append(": ");
			infoBuilder.append(formatter.format(lastModDate));
			infoBuilder.append("<br>");

			if (!TextUtils.isEmpty(metaDataFileName)) {
				infoBuilder.append(AppUtils.getLabel(this, R.string.fullPath));
				infoBuilder.append(": ");
				infoBuilder.append(metaDataFileName);
				infoBuilder.append("<br>");
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("" + videoTitle);
			builder.setMessage(Html.fromHtml(infoBuilder.toString()));
			builder.setNegativeButton(R.string.close, new FileInfoFallbackCloseListener(this));
			AlertDialog detailsDialog = builder.create();
			detailsDialog.show();
		} finally {
			//Clean up after ourselves
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception closeEx) {
					closeEx.printStackTrace();
				}
			}

			// mRetriever stays null only if its constructor threw; otherwise release frees the
			// native retriever.
			if (mRetriever != null) {
				try {
					mRetriever.release();
					Log.i("mRetriever", "mRetriever release()");
				} catch (Exception releaseEx) {
					releaseEx.printStackTrace();
				}
			} else {
				Log.i("mRetriever", "mRetriever is null");
			}
		}
	}

}
