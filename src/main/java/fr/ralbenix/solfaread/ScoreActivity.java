/*
 * Shows the stored best scores as a grid: each textView_r_c cell reads the "solfaread" preference
 * keyed by r * 10 + (c - 1), the same clef-index-times-ten-plus-level value that
 * MainActivity.close uses as its key. Scores are read once in onCreate, so the grid does not
 * refresh while the screen stays open.
 */
package fr.ralbenix.solfaread;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

public class ScoreActivity extends Activity {

	/**
	 * The cells are looked up only after setContentView, because they come from score_layout and
	 * findViewById finds nothing before it is set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_layout);
		
		// Every lookup defaults to 0, so a mode never finished with a positive score shows 0
		// rather than a blank cell.
		SharedPreferences settings = getSharedPreferences("solfaread", MODE_PRIVATE);
		
		// First column, level 0: rows 0 to 4 read keys 0, 10, 20, 30 and 40, e.g. textView_2_1
		// shows the best score for clef index 2 at level 0.
		TextView textView = (TextView)findViewById(R.id.textView_0_1);
		int score = settings.getInt(String.valueOf(0), 0);
		textView.setText(String.valueOf(score));
		textView = (TextView)findViewById(R.id.textView_1_1);
		score = settings.getInt(String.valueOf(10), 0);
		textView.setText(String.valueOf(score));
		textView = (TextView)findViewById(R.id.textView_2_1);
		score = settings.getInt(String.valueOf(20), 0);
		textView.setText(String.valueOf(score));
		textView = (TextView)findViewById(R.id.textView_3_1);
		score = settings.getInt(String.valueOf(30), 0);
		textView.setText(String.valueOf(score));
		textView = (TextView)findViewById(R.id.textView_4_1);
		score = settings.getInt(String.valueOf(40), 0);
		textView.setText(String.valueOf(score));		
		// Second column, level 1: keys 1, 11, 21, 31 and 41.
		textView = (TextView)findViewById(R.id.textView_0_2);
		score = settings.getInt(String.valueOf(1), 0);
		textView.setText(String.valueOf(score));
		textView = (TextView)findViewById(R.id.textView_1_2);
		score = settings.getInt(String.valueOf(11), 0);
		textView.setText(String.valueOf(score));
		textView = (TextView)findViewById(R.id.textView_2_2);
		score = settings.getInt(String.valueOf(21), 0);
		textView.setText(String.valueOf(score));
		textView = (TextView)findViewById(R.id.textView_3_2);
		score = settings.getInt(String.valueOf(31), 0);
		textView.setText(String.valueOf(score));
		textView = (TextView)findViewById(R.id.textView_4_2);
		score = settings.getInt(String.valueOf(41), 0);
		textView.setText(String.valueOf(score));		
		// Third column, level 2: keys 2 to 42 in steps of ten.
		textView = (TextView)findViewById(R.id.textView_0_3);
		score = settings.getInt(String.valueOf(2), 0);
		textView.setText(String.valueOf(score));
		textView = (TextView)findViewById(R.id.textView_1_3);
		score = settings.getInt(String.valueOf(12), 0);
		textView.setText(String.valueOf(score));
		textView = (TextView)findViewById(R.id.textView_2_3);
		score = settings.getInt(String.valueOf(22), 0);
		textView.setText(String.valueOf(score));
		textView = (TextView)findViewById(R.id.textView_3_3);
		score = settings.getInt(String.valueOf(32), 0);
		textView.setText(String.valueOf(score));
		textView = (TextView)findViewById(R.id.textView_4_3);
		score = settings.getInt(String.valueOf(42), 0);
		textView.setText(String.valueOf(score));		
		// Fourth column, level 3: keys 3 to 43.
		textView = (TextView)findViewById(R.id.textView_0_4);
		score = settings.getInt(String.valueOf(3), 0);
		textView.setText(String.valueOf(score));
		textView = (TextView)findViewById(R.id.textView_1_4);
		score = settings.getInt(String.valueOf(13), 0);
		textView.setText(String.valueOf(score));
		textView = (TextView)findViewById(R.id.textView_2_4);
		score = settings.getInt(String.valueOf(23), 0);
		textView.setText(String.valueOf(score));
		textView = (TextView)findViewById(R.id.textView_3_4);
		score = settings.getInt(String.valueOf(33), 0);
		textView.setText(String.valueOf(score));
		textView = (TextView)findViewById(R.id.textView_4_4);
		score = settings.getInt(String.valueOf(43), 0);
		textView.setText(String.valueOf(score));		
		// Fifth column, level 4: keys 4 to 44; the five rows and five columns together cover clef
		// indexes 0 to 4 and levels 0 to 4.
		textView = (TextView)findViewById(R.id.textView_0_5);
		score = settings.getInt(String.valueOf(4), 0);
		textView.setText(String.valueOf(score));
		textView = (TextView)findViewById(R.id.textView_1_5);
		score = settings.getInt(String.valueOf(14), 0);
		textView.setText(String.valueOf(score));
		textView = (TextView)findViewById(R.id.textView_2_5);
		score = settings.getInt(String.valueOf(24), 0);
		textView.setText(String.valueOf(score));
		textView = (TextView)findViewById(R.id.textView_3_5);
		score = settings.getInt(String.valueOf(34), 0);
		textView.setText(String.valueOf(score));
		textView = (TextView)findViewById(R.id.textView_4_5);
		score = settings.getInt(String.valueOf(44), 0);
		textView.setText(String.valueOf(score));		
	}
	
	/**
	 * The remaining lifecycle overrides only call the superclass.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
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
}
