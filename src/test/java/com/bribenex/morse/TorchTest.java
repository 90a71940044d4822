/*
 * Checks the Torch screen. Colour swatches and a seek bar set the background of the torch view,
 * with the seek bar giving the alpha of the chosen colour. The tests also check the wake lock over
 * the lifecycle, and that the page view reaches the analytics tracker stub only while that setting
 * is on.
 */
package com.bribenex.morse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TorchTest {

	private static int torchColor(Torch torch) {
		return ((ColorDrawable) torch.findViewById(R.id.torch).getBackground()).getColor();
	}

	@Test
	public void swatchesAndSeekBarColourTheScreen() {
		ActivityController<Torch> controller = Robolectric.buildActivity(Torch.class).setup();
		Torch torch = controller.get();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		SeekBar seek = (SeekBar) torch.findViewById(R.id.seek);
		// The seek bar starts at 255, fully opaque.
		assertEquals(255, seek.getProgress());

		// Before any tap the seek bar gives red.
		seek.setProgress(200);
		// Progress 200 is 0xC8, so the alpha byte of opaque red becomes C8.
		assertEquals(0xC8FF0000, torchColor(torch));
		seek.setProgress(255);

		torch.findViewById(R.id.item_color4).performClick();
		assertEquals(0xFFFFFF00, torchColor(torch));
		torch.findViewById(R.id.item_color2).performClick();
		// A swatch replaces the colour and keeps the current alpha of 255.
		assertEquals(0xFF0000FF, torchColor(torch));
		seek.setProgress(128);
		// 128 is 0x80, so only the alpha changes and the blue swatch stays.
		assertEquals(0x800000FF, torchColor(torch));

		// Leaving the screen gives the wake lock back; coming back takes it again.
		controller.pause().stop();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.restart().resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.pause().stop().destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(torch.getString(R.string.exit_torch), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pageViewGoesToTheTrackerOnlyWhenAnalyticsIsOn() {
		Robolectric.setupActivity(Torch.class);
		// The stub tracker only logs, so ShadowLog shows whether the page view was tracked.
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalyticsTracker").stream()
				.anyMatch(log -> log.msg.equals("trackPageView /MorseSOS/Torch")));

		// Clearing the log makes the second check see only the second screen's calls.
		ShadowLog.clear();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("checkboxGooglePref", false).commit();
		Robolectric.setupActivity(Torch.class);
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalyticsTracker").isEmpty());
	}
}
