/*
 * Drives StartActivity's settings dialog and score button under Robolectric. saveSettings sets the
 * dialog's two check boxes, presses OK and builds a fresh MainActivity, whose note buttons must
 * then show letter or syllable names and a width that follows the big-buttons choice. The score
 * test stores bests under mode-number keys and opens ScoreActivity from the intent the score
 * button records. Both tests call createChopin first so StartActivity builds its start layout
 * straight away.
 */
package fr.ralbenix.solfaread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndScoresTest {
	MApplication app = (MApplication)RuntimeEnvironment.getApplication();
	SharedPreferences settings = app.getSharedPreferences("solfaread", Context.MODE_PRIVATE);

	// A wide screen whose height limits the buttons, so big buttons come out wider.
	@Test
	@Config(qualifiers = "w800dp-h300dp")
	public void settingsPickTheNoteNamesAndTheButtonSize() {
		app.createChopin();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

		// An unchecked doremi box is stored as notesMode 1 and gives letter names.
		MainActivity round = saveSettings(start, false, true);
		assertEquals(1, settings.getInt("notesMode", -1));
		assertTrue(settings.getBoolean("bigButtons", false));
		String[] letters = {"C", "D", "E", "F", "G", "A", "B"};
		for(int i = 0; i < 7; i++)
			assertEquals(letters[i], ((Button)round.findViewById(RoundTest.BUTTONS[i])).getText().toString());
		int bigWidth = round.findViewById(R.id.doBtn).getLayoutParams().width;

		// A checked doremi box is stored as 0; on this 800 by 300 dp screen normal buttons must be
		// narrower than big ones.
		round = saveSettings(start, true, false);
		assertEquals(0, settings.getInt("notesMode", -1));
		String[] names = {"Do", "Ré", "Mi", "Fa", "Sol", "La", "Si"};
		for(int i = 0; i < 7; i++)
			assertEquals(names[i], ((Button)round.findViewById(RoundTest.BUTTONS[i])).getText().toString());
		assertTrue(round.findViewById(R.id.doBtn).getLayoutParams().width < bigWidth);
	}

	@Test
	public void bestScoresShowInTheirCells() {
		// Keys are mode numbers as text, and each one fills the cell at row clef, column level +
		// 1: mode 23 goes to textView_2_4, mode 0 to textView_0_1, and mode 44, never stored,
		// shows 0 in textView_4_5.
		settings.edit().putInt("23", 7).putInt("0", 3).commit();
		app.createChopin();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		start.findViewById(R.id.scoreBtn).performClick();
		// Robolectric records the started intent instead of launching it, so the test builds
		// ScoreActivity from it.
		Intent intent = shadowOf(start).getNextStartedActivity();
		Activity scores = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();

		assertEquals("7", ((TextView)scores.findViewById(R.id.textView_2_4)).getText().toString());
		assertEquals("3", ((TextView)scores.findViewById(R.id.textView_0_1)).getText().toString());
		assertEquals("0", ((TextView)scores.findViewById(R.id.textView_4_5)).getText().toString());
	}

	/** Sets both boxes in the settings dialog, presses OK, and starts a round that reads them. */
	MainActivity saveSettings(StartActivity start, boolean doremi, boolean bigButtons) {
		start.findViewById(R.id.settingsBtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox)dialog.findViewById(R.id.doremiCheckBox)).setChecked(doremi);
		((CheckBox)dialog.findViewById(R.id.bigButtonsCheckbox)).setChecked(bigButtons);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Running posted main-looper work lets the OK handler finish before the new round reads
		// the preferences.
		shadowOf(Looper.getMainLooper()).idle();
		return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
	}
}
