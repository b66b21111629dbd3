/*
 * Starts the app through the package manager's launcher intent and follows it from a loading text
 * to the start screen with its clef and level spinners. It runs the main looper until that layout
 * appears. It then starts StartActivity again after saving a choice, to check that the spinners
 * come back to it.
 */
package fr.ralbenix.solfaread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app from the manifest's launcher intent, as a phone would; the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchShowsLoadingThenStartScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Taking the class from the intent's component follows whichever activity the manifest
		// names as launcher.
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>)Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).create().start().resume().get();

		// Right after resume the content view must be a bare TextView, or the cast fails.
		TextView loading = (TextView)shadowOf(activity).getContentView();
		assertEquals(context.getString(R.string.loading), loading.getText().toString());

		// Chopin is made on another thread, which then posts the start layout to the main looper.
		long end = System.currentTimeMillis() + 10000;
		// Sleeping gives the other thread time and idle runs what it posted; after 10 s the loop
		// gives up and the haveChopin assertion fails instead.
		while(activity.findViewById(R.id.clefsSpin) == null && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(((MApplication)activity.getApplication()).haveChopin());
		Spinner clefs = (Spinner)activity.findViewById(R.id.clefsSpin);
		Spinner levels = (Spinner)activity.findViewById(R.id.levelSpin);
		assertEquals(5, clefs.getCount());
		assertEquals(5, levels.getCount());
		// With nothing saved yet, both spinners start at position 0.
		assertEquals(context.getString(R.string.ut4_clef), clefs.getItemAtPosition(4).toString());
		assertEquals(0, clefs.getSelectedItemPosition());
		assertEquals(0, levels.getSelectedItemPosition());

		// A later start, Chopin made, sets the spinners back to the saved choice.
		context.getSharedPreferences("solfaread", Context.MODE_PRIVATE).edit()
			.putInt("current_mode", 3).putInt("current_level", 2).commit();
		// Chopin already exists, so setup() alone yields the spinners, and saved mode 3 and level
		// 2 select those positions.
		activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		assertEquals(3, ((Spinner)activity.findViewById(R.id.clefsSpin)).getSelectedItemPosition());
		assertEquals(2, ((Spinner)activity.findViewById(R.id.levelSpin)).getSelectedItemPosition());
	}
}
