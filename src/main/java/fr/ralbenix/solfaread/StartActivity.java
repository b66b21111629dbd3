/*
 * Runs the menu: on resume it shows a loading layout while the application's Chopin object is
 * built on a background thread, then the start layout with clef and level spinners restored from
 * preferences. Go saves both choices and starts MainActivity with their combined mode, settings
 * edits two display preferences in a dialog, and the score button opens ScoreActivity.
 */
package fr.ralbenix.solfaread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

public class StartActivity extends Activity  {
	/**
	 * Set once the start layout is shown, so later resumes, such as returning from a game, keep
	 * the current spinner choices instead of rebuilding the layout.
	 */
	private boolean startMode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);		// volume keys control the music stream
		startMode = false;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		final MApplication app = (MApplication)getApplication();
		if(!app.haveChopin()) {		// no Chopin object yet: create it in the background
	    	setContentView(R.layout.activity_loading);
	    	// createChopin runs off the UI thread; setStartLayout is posted back with
	    	// runOnUiThread because views may only be changed on the UI thread.
	    	Thread thread = new Thread(new Runnable() {
	    		@Override
	    		public void run() {
	    			app.createChopin();
	    			runOnUiThread(new Runnable() {
	    				@Override
	    				public void run() {
	    					setStartLayout();
	    				}});
	    		}});
	    	thread.start();
		} else if(!startMode)
			setStartLayout();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void setStartLayout() {
		setContentView(R.layout.activity_start);
		
		SharedPreferences settings = getSharedPreferences("solfaread", MODE_PRIVATE);
		
		Spinner spinner = (Spinner)findViewById(R.id.clefsSpin);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.clefs_combo, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Restores the positions stored by goPressed, or 0 on first run.
        spinner.setSelection(settings.getInt("current_mode", 0));
        spinner = (Spinner)findViewById(R.id.levelSpin);
        adapter = ArrayAdapter.createFromResource(this, R.array.level_combo, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(settings.getInt("current_level", 0));

        startMode = true;
	}
	
	public void goPressed(View v) {
		SharedPreferences.Editor editor = getSharedPreferences("solfaread", MODE_PRIVATE).edit();
		Spinner spinner = (Spinner)findViewById(R.id.clefsSpin);
		int mode = spinner.getSelectedItemPosition();
		editor.putInt("current_mode", mode);
		// Combines clef index and level into one number, e.g. clef 2 and level 3 give 23, which is
		// both the intent extra and the score key.
		mode *= 10;
		spinner = (Spinner)findViewById(R.id.levelSpin);
		int level = spinner.getSelectedItemPosition();
		editor.putInt("current_level", level);
		mode += level;
		editor.commit();
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("EXTRA_MODE", mode);
		startActivity(intent);
	}
	
	public void settingsPressed(View v) {
		final View view = getLayoutInflater().inflate(R.layout.settings_layout, null);
		final CheckBox doremiCB = (CheckBox)view.findViewById(R.id.doremiCheckBox);
		// Defaults to 1 here so the box starts unchecked, while MainActivity reads -1 for a
		// missing key and keeps the layout labels.
		int notesMode = getSharedPreferences("solfaread", MODE_PRIVATE).getInt("notesMode", 1);
		doremiCB.setChecked(notesMode == 0);
		CheckBox cb = (CheckBox)view.findViewById(R.id.bigButtonsCheckbox);
		cb.setChecked(getSharedPreferences("solfaread", MODE_PRIVATE).getBoolean("bigButtons", false));
        // Only OK writes the settings; closing the dialog any other way leaves them unchanged, and
        // MainActivity reads them at its next start.
        new AlertDialog.Builder(this)
        	.setView(view)
            .setTitle(R.string.action_settings)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            	@Override
            	public void onClick(DialogInterface dialog, int whichButton) {
                    SharedPreferences.Editor editor = getSharedPreferences("solfaread", MODE_PRIVATE).edit();
                    editor.putInt("notesMode", !doremiCB.isChecked() ? 1 : 0);			// 1 is C D E ..., 0 is Do Ré Mi ...
                    CheckBox cb = (CheckBox)view.findViewById(R.id.bigButtonsCheckbox);
                    editor.putBoolean("bigButtons", cb.isChecked());
                    editor.commit();
              }
        }).show();
	}

	public void showScore(View v) {
		Intent intent = new Intent(this, ScoreActivity.class);
		startActivity(intent);
	}
}
