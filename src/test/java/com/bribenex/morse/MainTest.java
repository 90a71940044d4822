/*
 * Checks the launcher screen Main. Each entry gives a 50 ms vibration and starts its screen, and
 * the options menu starts Information and Preference. A speed saved on the settings screen is what
 * Main.getPrefs loads.
 */
package com.bribenex.morse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

/** Starts the app as its launcher does: Main, its three entries and its options menu. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Resetting the shadow vibrator first makes the 50 ms check belong to this tap alone.
	 * getNextStartedActivity takes the intent off the queue, so each call sees only the latest
	 * start.
	 */
	private static String tapAndGetStarted(Main main, int id) {
		ShadowVibrator.reset();
		main.findViewById(id).performClick();
		Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void eachEntryVibratesAndStartsItsScreen() {
		Main main = Robolectric.setupActivity(Main.class);
		assertEquals(LocationSOS.class.getName(), tapAndGetStarted(main, R.id.item_menu1));
		assertEquals(Torch.class.getName(), tapAndGetStarted(main, R.id.item_menu2));
		assertEquals(Manual.class.getName(), tapAndGetStarted(main, R.id.item_menu3));
	}

	@Test
	public void optionsMenuOpensInformationAndPreference() {
		Main main = Robolectric.setupActivity(Main.class);
		shadowOf(main).clickMenuItem(R.id.menu_information);
		assertEquals(Information.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Information is set up separately because a started intent is only recorded, not run; its
		// layout must contain TheSplashLayout.
		Information information = Robolectric.setupActivity(Information.class);
		assertNotNull(information.findViewById(R.id.TheSplashLayout));

		shadowOf(main).clickMenuItem(R.id.menu_preference);
		assertEquals(Preference.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void speedChosenInPreferenceIsReadByGetPrefs() {
		PreferenceActivity preference = Robolectric.setupActivity(Preference.class);
		assertNotNull(preference.findPreference("checkboxVibratorPref"));
		assertNotNull(preference.findPreference("checkboxGooglePref"));
		assertNotNull(preference.findPreference("checkboxScreenOnPref"));
		ListPreference speed = (ListPreference) preference.findPreference("ListSpeedPref");
		// The list starts at 8. Choosing 12 stores it in the default shared preferences, and
		// getPrefs on a new Main must load that string.
		assertEquals("8", speed.getValue());
		speed.setValueIndex(speed.findIndexOfValue("12"));

		Main main = Robolectric.setupActivity(Main.class);
		main.getPrefs();
		assertEquals("12", main.ListSpeedPreference);
	}
}
