package com.bribenex.morse;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Full-screen colour torch: six swatches set the background colour, and the seek bar sets its
 * alpha.
 */
public class Torch extends GeneralActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private static PowerManager.WakeLock wl; // a wake lock to keep the screen on while the torch is shown
	private static PowerManager pm; // the power manager that provides the wake lock
	private SeekBar mSeekBar;
	private LinearLayout torch;

	private View colorView;

	private ImageView c1, c2, c3, c4, c5, c6;
	/**
	 * Alpha for every swatch colour. It stays 255 (opaque) until the seek bar first moves.
	 */
	private int alpha = 255;
	GoogleAnalyticsTracker tracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.torch);

		if(google_analytics_on) tracker = GoogleAnalyticsTracker.getInstance();
		
		/** Keep the screen bright and awake while the torch is on */
		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");

		mSeekBar = (SeekBar) findViewById(R.id.seek);
		mSeekBar.setOnSeekBarChangeListener(this);

		torch = (LinearLayout) findViewById(R.id.torch);
		c1 = (ImageView) this.findViewById(R.id.item_color1);
		c2 = (ImageView) this.findViewById(R.id.item_color2);
		c3 = (ImageView) this.findViewById(R.id.item_color3);
		c4 = (ImageView) this.findViewById(R.id.item_color4);
		c5 = (ImageView) this.findViewById(R.id.item_color5);
		c6 = (ImageView) this.findViewById(R.id.item_color6);
		c1.setOnClickListener(this);
		c2.setOnClickListener(this);
		c3.setOnClickListener(this);
		c4.setOnClickListener(this);
		c5.setOnClickListener(this);
		c6.setOnClickListener(this);
		// this to prevent null pointer
		colorView = c1;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Held from onStart until onStop releases it, so the screen stays bright while the torch
		// is shown.
		wl.acquire();
		getPrefs();	

		// The tracker is created in onCreate only when google_analytics_on is set, so that flag
		// must be tested before the tracker is used.
		if(google_analytics_on && CheckboxGooglePreference) {
			tracker.start(google_analytics_account, this); 
			tracker.trackPageView("/MorseSOS/Torch");
			tracker.dispatch();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Release the wake lock so the screen no longer stays on
		if (wl != null) wl.release();
	}

	/** Called when leaving the activity */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(google_analytics_on && tracker != null) tracker.stop();
		
		Toast.makeText(this, getString(R.string.exit_torch), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		// this is to update color
		colorView = v;
		// Any other view id leaves the background unchanged. It is still stored as colorView.
		switch (v.getId()) {
		case R.id.item_color1:
			torch.setBackgroundColor(Color.argb(alpha, 255, 0, 0));
			break;
		case R.id.item_color2:
			torch.setBackgroundColor(Color.argb(alpha, 0, 0, 255));
			break;
		case R.id.item_color3:
			torch.setBackgroundColor(Color.argb(alpha, 255, 104, 0));
			break;
		case R.id.item_color4:
			torch.setBackgroundColor(Color.argb(alpha, 255, 255, 0));
			break;
		case R.id.item_color5:
			torch.setBackgroundColor(Color.argb(alpha, 0, 128, 0));
			break;
		case R.id.item_color6:
			// With alpha 128, this gives 0x80FFFFFF, which is half-transparent white.
			torch.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		alpha = mSeekBar.getProgress();
		// Repeats the last swatch click so the new alpha shows at once. Before any tap, colorView
		// is c1, which gives red.
		onClick(colorView);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) { }

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) { }
}
