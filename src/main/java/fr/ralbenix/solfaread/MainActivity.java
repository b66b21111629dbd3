/*
 * Runs one game round: onStart builds a GLView around the application's shared Chopin object,
 * sizes the seven note buttons and the view from the screen density, labels the buttons by the
 * saved notesMode and hands the view the mode from the intent. Button taps become key indexes 0 to
 * 6 for the view, and close stores a new best score for the mode in the "solfaread" preferences
 * before finishing.
 */
package fr.ralbenix.solfaread;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class MainActivity extends Activity {
	private GLView mView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
 
		FrameLayout frame = (FrameLayout) findViewById(R.id.glFrame);
		MApplication app = (MApplication)getApplication();
		mView = new GLView(this, app, app.getChopin());
		frame.addView(mView);

		// Sizes below mix millimetres and pixels, with dpi / itm as pixels per millimetre; density
		// 2 gives dpi 320, about 12.6 px/mm.
		DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    float density = metrics.density;
	    float dpi = density * 160;			// in pixels/inch
	    float w = metrics.widthPixels;
	    float h = metrics.heightPixels;
	    float itm = 25.39f;			// 1 inch == 25.39 mm
	    float inchPart = 0.8f;
	      	    
	    int gh = 200;				// graphic height in pixels
	    // At dpi 320 this is (int)(320 * 0.8 / 25.39) = 10 pixels.
	    int ct = (int)(dpi * inchPart / itm);		// counter height
	    int vgh = 50;				// visible graphic height
	    int bw = 8;					// button width in mm
	    if(getSharedPreferences("solfaread", MODE_PRIVATE).getBoolean("bigButtons", false))
			bw = 15;
	    int maxbw = 15;				// maximum button width in mm
	    int margin = 5;				// in pixels
	    int margins = margin + margin;
	    int numbtn = 7;				// doremi
	    // Shrinks the button width when seven buttons plus 40 px of margins overflow the screen:
	    // at dpi 320, w 720 and bw 15, 1323 + 40 > 720, so bw becomes (int)(680 * 25.39 / 320 / 7)
	    // = 7 mm.
	    if((bw * numbtn) * dpi / itm + 40 > w)	// 40: buttons margins
	    	bw = (int)((w - 40) * itm / dpi / numbtn);
	    // Grows gh, in pixels, in steps of 2 until it reaches 50 mm or the graphic, margin,
	    // counter and one button row would no longer fit the screen height; at dpi 320 the first
	    // limit is about 630 px.
	    while((gh + 2) * itm / dpi < vgh && ((gh + 2) + margin + ct) + (bw * dpi / itm) < h)				// find gh height
	    	gh += 2;
	    // Then widens the buttons a millimetre at a time while a button row still fits under the
	    // graphic, seven buttons fit the width less both margins, and bw stays below 15 mm; with
	    // bw already 15 the loop does nothing.
	    while((gh + margin + ct) + ((bw + 1) * dpi / itm) < h && (bw + 1) * dpi / itm * numbtn < w - margins && bw < maxbw) {
	    	bw++;
	    }
	    	
	    // From here bw is in pixels, and the buttons are square.
	    bw = (int)(bw * dpi / itm);
	    int bh = bw;
	       
    	// Reads -1 when the key was never saved, which leaves each button's layout text; 1 selects
    	// letter names, any other value syllables.
    	int notesMode = getSharedPreferences("solfaread", MODE_PRIVATE).getInt("notesMode", -1);
	    Button btn = (Button)findViewById(R.id.doBtn);
	    btn.setLayoutParams(new LinearLayout.LayoutParams(bw,bh));
	   	if(notesMode > -1)
	   		btn.setText((notesMode == 1) ? "C" : "Do");
	    btn = (Button)findViewById(R.id.reBtn);
	    btn.setLayoutParams(new LinearLayout.LayoutParams(bw,bh));
	   	if(notesMode > -1)
	   		btn.setText((notesMode == 1) ? "D" : "Ré");
	    btn = (Button)findViewById(R.id.miBtn);
	    btn.setLayoutParams(new LinearLayout.LayoutParams(bw,bh));
	   	if(notesMode > -1)
	   		btn.setText((notesMode == 1) ? "E" : "Mi");
	    btn = (Button)findViewById(R.id.faBtn);
	    btn.setLayoutParams(new LinearLayout.LayoutParams(bw,bh));
	   	if(notesMode > -1)
	   		btn.setText((notesMode == 1) ? "F" : "Fa");
	    btn = (Button)findViewById(R.id.solBtn);
	    btn.setLayoutParams(new LinearLayout.LayoutParams(bw,bh));
	   	if(notesMode > -1)
	   		btn.setText((notesMode == 1) ? "G" : "Sol");
	    btn = (Button)findViewById(R.id.laBtn);
	    btn.setLayoutParams(new LinearLayout.LayoutParams(bw,bh));
	   	if(notesMode > -1)
	   		btn.setText((notesMode == 1) ? "A" : "La");
	    btn = (Button)findViewById(R.id.siBtn);
	    btn.setLayoutParams(new LinearLayout.LayoutParams(bw,bh));
	   	if(notesMode > -1)
	   		btn.setText((notesMode == 1) ? "B" : "Si");
	    
		Intent intent = getIntent();
		int mode = intent.getIntExtra("EXTRA_MODE", 0);
		mView.setCounterHeight(ct);
		// Mode is clef index * 10 + level (see StartActivity.goPressed); clef index 2 gets the
		// full graphic height, every other clef half of it.
		if(mode / 10 == 2)
			mView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ct+gh));
		else
			mView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ct+gh/2));
		mView.setMode(mode);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);		// volume keys control the music stream
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Also ends the round without calling close, so no score is stored when the player leaves
		// mid-game.
		finish();		// to go back to StartActivity
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Maps the tapped button to its index in do-to-si order, e.g. laBtn to 5; a view with any
	 * other id is ignored.
	 */
	public void keyboardPressed(View v) {
		int key;
		switch(v.getId()) {
		case R.id.doBtn:
			key = 0;
			break;
		case R.id.reBtn:
			key = 1;
			break;
		case R.id.miBtn:
			key = 2;
			break;
		case R.id.faBtn:
			key = 3;
			break;
		case R.id.solBtn:
			key = 4;
			break;
		case R.id.laBtn:
			key = 5;
			break;
		case R.id.siBtn:
			key = 6;
			break;
		default:
			return;
		}
		mView.keyboard(key);
	}
	
	/**
	 * Keeps the highest score per mode under its decimal key, e.g. mode 21 under "21"; a missing
	 * key reads as 0, so only a score above both 0 and the stored one is written, synchronously by
	 * commit.
	 */
	public void close(int score, int mode) {
		SharedPreferences settings = getSharedPreferences("solfaread", MODE_PRIVATE);
		int prev = settings.getInt(String.valueOf(mode), 0);
		if(score > prev) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(String.valueOf(mode), score);
			editor.commit();
		}
		finish();
	}
	
	/**
	 * Returns 0 for a mode with no stored score.
	 */
	public int getBestScore(int mode) {
		SharedPreferences settings = getSharedPreferences("solfaread", MODE_PRIVATE);
		return settings.getInt(String.valueOf(mode), 0);
	}
}
