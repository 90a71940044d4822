/*
 * Builds the settings screen from the preference XML; Android stores each change in the default
 * shared preferences, where getPrefs reads it.
 */
package com.bribenex.morse;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen. Its keys are the ones GeneralActivity.getPrefs reads.
 */
public class Preference extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference);
	}
}
