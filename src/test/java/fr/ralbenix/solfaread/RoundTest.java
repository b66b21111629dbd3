package fr.ralbenix.solfaread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.Spinner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/**
 * Go, a round on MainActivity, and the rules it rests on. The test plays the GL thread's part: it
 * calls the renderer's surface and frame callbacks and moves Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {
	static final int[] BUTTONS = {R.id.doBtn, R.id.reBtn, R.id.miBtn, R.id.faBtn, R.id.solBtn, R.id.laBtn, R.id.siBtn};

	MApplication app = (MApplication)RuntimeEnvironment.getApplication();
	SharedPreferences settings = app.getSharedPreferences("solfaread", Context.MODE_PRIVATE);
	MainActivity activity;
	GLView view;
	GLRenderer renderer;
	long surfaceTime;

	@Test
	public void goSavesTheChoiceAndStartsTheRound() {
		app.createChopin();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		((Spinner)start.findViewById(R.id.clefsSpin)).setSelection(2);
		((Spinner)start.findViewById(R.id.levelSpin)).setSelection(3);
		start.findViewById(R.id.goBtn).performClick();

		assertEquals(2, settings.getInt("current_mode", -1));
		assertEquals(3, settings.getInt("current_level", -1));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(23, next.getIntExtra("EXTRA_MODE", -1));
	}

	@Test
	public void roundScoresPenalisesEndsAndKeepsTheBest() throws Exception {
		startRound(23);
		Chopin chopin = app.getChopin();
		ShadowSoundPool sounds = sounds();
		int note = waitForNote(0);
		press(name(note));
		frame(0);
		assertFalse(chopin.isBad(0));
		assertTrue(sounds.wasResourcePlayed(R.raw.n00 + note));

		note = waitForNote(1);
		press((name(note) + 1) % 7);
		frame(0);
		assertTrue(chopin.isBad(1));
		assertTrue(sounds.wasResourcePlayed(R.raw.coin));

		// The wrong answer took three seconds off: the round ends at 117 s, not 120 s.
		endAt(117000 - 1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		endAt(117000);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.score_best_title), shadowOf(dialog).getTitle().toString());
		assertEquals("1", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, settings.getInt("23", 0));
		assertTrue(activity.isFinishing());

		// A later round that scores nothing is not a best and leaves the stored best alone.
		ShadowAlertDialog.reset();
		startRound(23);
		endAt(120000);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.score_title), shadowOf(dialog).getTitle().toString());
		assertEquals("0", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, settings.getInt("23", 0));
	}

	@Test
	public void chopinDrawsEachModesNotesWithinItsRange() {
		Chopin chopin = new Chopin(app);
		for(int clef = 0; clef < 5; clef++) {
			for(int level = 0; level < 5; level++) {
				chopin.reset(clef * 10 + level);
				int base = chopin.bases[clef][level];
				int top = base + chopin.ranges[clef][level];
				for(int i = 0; i < 200; i++) {
					int note = chopin.next();
					String mode = "mode " + (clef * 10 + level) + ", note " + note;
					assertTrue(mode, note >= base && note < top && note <= 32);
					// Both staves: upper notes (16 and above) first, then lower ones, in turn.
					if(clef == 2)
						assertEquals(mode, i % 2 == 0, note >= 16);
				}
			}
		}
	}

	@Test
	public void playNamesTheNoteAndRefusesAnIndexOutsideTheQueue() {
		Chopin chopin = new Chopin(app);
		chopin.reset(23);
		for(int i = 0; i < 200; i++) {
			int note = chopin.next();
			assertTrue(chopin.play(name(note), i));
			assertFalse("note " + note, chopin.isBad(i));
		}
		int note = chopin.getNote(7);
		assertTrue(chopin.play((name(note) + 3) % 7, 7));
		assertTrue(chopin.isBad(7));
		assertFalse(chopin.play(0, -1));
		assertFalse(chopin.play(0, 200));
	}

	@Test
	public void keyboardPressedIgnoresAViewThatIsNoNoteButton() throws Exception {
		startRound(0);
		int note = waitForNote(0);
		activity.keyboardPressed(activity.findViewById(R.id.glFrame));
		waitForGLThread();
		frame(0);
		assertFalse(sounds().wasResourcePlayed(R.raw.coin));
		assertFalse(sounds().wasResourcePlayed(R.raw.n00 + note));
		assertFalse(app.getChopin().isBad(0));
	}

	@Test
	public void aRecreatedSurfaceRebuildsTheSevenNoteNames() {
		startRound(0);
		List<?> names = ReflectionHelpers.getField(renderer, "noteName");
		Object first = names.get(0);
		// GLSurfaceView calls onSurfaceCreated again whenever its GL context was lost.
		renderer.onSurfaceCreated(null, null);
		assertEquals(7, names.size());
		assertNotSame(first, names.get(0));
	}

	void startRound(int mode) {
		Intent intent = new Intent(app, MainActivity.class).putExtra("EXTRA_MODE", mode);
		activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		view = (GLView)((FrameLayout)activity.findViewById(R.id.glFrame)).getChildAt(0);
		renderer = ReflectionHelpers.getField(view, "renderer");
		renderer.onSurfaceCreated(null, null);
		surfaceTime = SystemClock.uptimeMillis();
		renderer.onSurfaceChanged(null, 1000, 240);
	}

	ShadowSoundPool sounds() {
		return shadowOf((SoundPool)ReflectionHelpers.getField(app.getChopin(), "soundPlayer"));
	}

	/** Draws frames 50 ms apart until note index has come into the window. */
	int waitForNote(int index) {
		for(int i = 0; i < 100 && app.getChopin().getNote(index) < 0; i++)
			frame(50);
		assertTrue(app.getChopin().getNote(index) > -1);
		return app.getChopin().getNote(index);
	}

	void frame(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		renderer.onDrawFrame(null);
	}

	/** Moves the clock to ms after the surface was made; the second frame reads the time the first one took. */
	void endAt(long ms) {
		frame(surfaceTime + ms - SystemClock.uptimeMillis());
		frame(0);
	}

	/** Presses the note button for key 0 (Do) to 6 (Si), and waits for the GL thread to take it. */
	void press(int key) throws InterruptedException {
		activity.findViewById(BUTTONS[key]).performClick();
		waitForGLThread();
	}

	void waitForGLThread() throws InterruptedException {
		CountDownLatch taken = new CountDownLatch(1);
		view.queueEvent(taken::countDown);
		assertTrue(taken.await(5, TimeUnit.SECONDS));
	}

	/** The note's name as a key: note 16 is middle Do, and the names repeat every 7 notes. */
	static int name(int note) {
		return (note - 16 + 28) % 7;
	}
}
