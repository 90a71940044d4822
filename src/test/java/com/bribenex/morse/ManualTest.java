/*
 * Exercises the Manual screen. Text typed in the edit field and sent with the button becomes a
 * Morse string on screen, a vibration pattern, and a flashing surface that shows each letter with
 * its code while it is sent. The helpers read the views and the shadow vibrator the tests check.
 * Settings are written to the default shared preferences before the screen starts, because the
 * screen reads them when it is created.
 */
package com.bribenex.morse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.bribenex.morse.tools.MorseCodeConverter;
import com.bribenex.morse.tools.MorseTranslator;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManualTest {

	private static void setPref(String key, Object value) {
		Context context = RuntimeEnvironment.getApplication();
		if (value instanceof Boolean)
			PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, (Boolean) value).commit();
		else
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, (String) value).commit();
	}

	/**
	 * Returns the last pattern the shadow vibrator got, or null when the screen did not vibrate.
	 */
	private static long[] send(Manual manual, String text) {
		((EditText) manual.findViewById(R.id.edittext)).setText(text);
		manual.findViewById(R.id.button).performClick();
		Vibrator vibrator = (Vibrator) manual.getSystemService(Context.VIBRATOR_SERVICE);
		return shadowOf(vibrator).getPattern();
	}

	private static int surfaceColor(Manual manual) {
		return ((ColorDrawable) manual.findViewById(R.id.torch).getBackground()).getColor();
	}

	private static String current(Manual manual) {
		return ((TextView) manual.findViewById(R.id.txt_morse_current)).getText().toString();
	}

	@Test
	public void buttonSendsTextByVibrationAndFlashes() {
		// A controller is kept so the lifecycle can be stepped through later.
		ActivityController<Manual> controller = Robolectric.buildActivity(Manual.class).setup();
		Manual manual = controller.get();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		long[] vibrated = send(manual, "SOS hi");
		assertEquals(MorseTranslator.Encode("SOS hi"),
				((TextView) manual.findViewById(R.id.txt_morse)).getText().toString());
		// The expected pattern uses the speed the screen set, so it must equal what was vibrated.
		long[] pattern = MorseCodeConverter.pattern("SOS hi");
		assertArrayEquals(pattern, vibrated);
		assertEquals(150, pattern[1]); // the default speed, 8 wpm

		// Idling runs only the tasks due now, which starts the first letter: the surface turns
		// white and S shows with its code.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("S ...", current(manual));
		assertEquals(Color.WHITE, surfaceColor(manual));
		// The second letter starts after "S" (5 units) and LETTER_GAP (3 units).
		shadowOf(Looper.getMainLooper()).idleFor(8 * 150, TimeUnit.MILLISECONDS);
		assertEquals("O ---", current(manual));

		long total = 0;
		for (long period : pattern) total += period;
		// After the sum of all periods the sending is over, the surface is black again and the
		// current letter is cleared.
		shadowOf(Looper.getMainLooper()).idleFor(total, TimeUnit.MILLISECONDS);
		assertEquals(Color.BLACK, surfaceColor(manual));
		// Only blanks may remain in the letter view.
		assertEquals("", current(manual).trim());

		// Leaving the screen gives the wake lock back; coming back takes it again.
		controller.pause().stop();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.restart().resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.pause().stop().destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(manual.getString(R.string.exit_manual), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void vibrateSettingOffStillFlashes() {
		setPref("checkboxVibratorPref", false);
		Manual manual = Robolectric.setupActivity(Manual.class);
		// With vibration turned off no pattern reaches the vibrator, yet the surface still
		// flashes.
		assertNull(send(manual, "E"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Color.WHITE, surfaceColor(manual));
	}

	@Test
	public void emptyTextSendsNothing() {
		Manual manual = Robolectric.setupActivity(Manual.class);
		// Empty text neither vibrates nor starts the flashing.
		assertNull(send(manual, ""));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", current(manual));
		assertEquals(Color.BLACK, surfaceColor(manual));
	}

	@Test
	public void speedFromSettingsAppliesWhenTheScreenStarts() {
		setPref("ListSpeedPref", "12");
		Manual manual = Robolectric.setupActivity(Manual.class);
		// At 12 wpm E, a single dot, becomes one 100 ms on period after the leading 0.
		assertArrayEquals(new long[] {0, 100}, send(manual, "E"));
	}

	@Test
	public void enterKeepsTheTextAndShowsIt() {
		Manual manual = Robolectric.setupActivity(Manual.class);
		EditText edittext = (EditText) manual.findViewById(R.id.edittext);
		edittext.setText("hola");
		// True means the screen consumed Enter. The text is then kept in texto and shown in a
		// toast.
		assertTrue(edittext.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
		assertEquals("hola", manual.texto);
		assertEquals("hola", ShadowToast.getTextOfLatestToast());
	}
}
