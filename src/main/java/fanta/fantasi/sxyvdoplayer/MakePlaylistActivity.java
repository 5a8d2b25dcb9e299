/*
 * Shows a titleless, full-width dialog where a playlist name is typed. onCreate wires the create
 * and cancel buttons to listener objects that receive this activity and can reach the input
 * through getPlaylistInput. It also schedules ShowKeyboardRunnable on the input 200 ms later.
 */
package fanta.fantasi.sxyvdoplayer;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.CancelClickListener;
import unnamed.CreatePlaylistClickListener;
import unnamed.ShowKeyboardRunnable;

public class MakePlaylistActivity extends Activity {
	public TextView promptView;
	public EditText playlistInput;
	public Button createButton;
	public static EditText getPlaylistInput(MakePlaylistActivity activity) {
		return activity.playlistInput;
	}

	/**
	 * Built during field initialisation, before onCreate, so the listener is created while
	 * playlistInput is still null.
	 */
	public View.OnClickListener createClickListener = new CreatePlaylistClickListener(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_make_playlist);
		// Widens the window to the screen while its height follows the content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		promptView = (TextView) findViewById(R.id.prompt);
		playlistInput = (EditText) findViewById(R.id.playlist);

		playlistInput.postDelayed(new ShowKeyboardRunnable(this), 200);

		createButton = (Button) findViewById(R.id.create);
		createButton.setOnClickListener(createClickListener);

		Button cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new CancelClickListener(this));

		// Fills the create_playlist format with an empty argument, so its placeholder adds no
		// text.
		String prompt = String.format(getString(R.string.create_playlist), "");
		promptView.setText(prompt);
	}
}
