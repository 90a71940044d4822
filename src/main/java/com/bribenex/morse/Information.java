/*
 * Screen that only shows the information layout; it keeps no state and takes no input.
 */
package com.bribenex.morse;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the application's name, version and author.
 */
public class Information extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information);
	}
}
