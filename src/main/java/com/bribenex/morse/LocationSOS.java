/*
 * Shows the device location as an SOS message in plain text and in Morse, and plays that message
 * as vibration and screen flashes. onCreate picks the best enabled location provider, shows the
 * last known fix and registers generalLocationListener for updates. updateWithNewLocation rebuilds
 * texto and morseString from each fix. onStart acquires the screen wake lock and loads the Morse
 * speed from preferences. onStop releases the lock, and onDestroy cancels vibration and removes
 * the listeners. ProcessCode plays nothing until a fix has set morseString. SetStatus and
 * SetSatelliteInfo write into status views for their callers.
 */
package com.bribenex.morse;

import android.content.Context;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.Vibrator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.bribenex.morse.tools.GeneralLocationListener;
import com.bribenex.morse.tools.MorseCodeConverter;
import com.bribenex.morse.tools.MorseTranslator;

public class LocationSOS extends GeneralActivity {

	/**
	 * Passed to requestLocationUpdates as the minimum time between updates in milliseconds: 900000
	 * ms is 15 minutes. distance is the minimum movement in metres, here 10.
	 */
	int t = 900000;
	int distance = 10;

	private int wpm; //the speed of the program by Preference
	private LinearLayout surface;
	public double currentLatitude;
	public double currentLongitude;	
	private String morseString; //morse converter
	/**
	 * Scales every flash delay in animateMorseScreen. At 1, the flashes keep the same timing as
	 * the vibration pattern.
	 */
	private static long MULTIPLIER = 1; // optional to modify speed

	GoogleAnalyticsTracker tracker;
	public LocationManager locationManager;
	/**
	 * Receives this activity. It is unregistered and set to null in onDestroy.
	 */
	GeneralLocationListener generalLocationListener = new GeneralLocationListener(this);
	private TextView txt_morse;
	protected static Vibrator vibrator; //for using the vibrator in the program
	protected static Handler myHandler; //handler to manage the morse code
	private static WakeLock wl; //PowerManager WakeLock to keep the screen on
	private static PowerManager pm; //PowerManager to manage the wake lock

	/**
	 * Replaced by updateWithNewLocation on each non-null fix.
	 */
	String texto = "SOS LAT -12.34567 LON 12.34567 ALT 100";  //text to transmit if we do not have the location from LocationManager

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location);
               
        //Google Analytics section
        if (google_analytics_on)
        	tracker = GoogleAnalyticsTracker.getInstance();

        txt_morse = (TextView) findViewById(R.id.txt_morse); //txt_morse component
        surface = (LinearLayout) findViewById(R.id.torch); //surface component
        //set up a wake lock to keep the screen on
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created here and stored in a static field. It is acquired in onStart and released in
        // onStop, so the two calls stay paired.
        wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        
        //setting up the Location Manager and gets the Location Provider
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(true);
        criteria.setBearingRequired(true);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // Passing true limits the search to enabled providers. The result is null when none
        // matches, and then no listener is registered.
        String provider = locationManager.getBestProvider(criteria, true);
        if (provider == null){
        	Toast.makeText(this, getString(R.string.location_service_off), Toast.LENGTH_LONG).show();        	
        }else{
	        // getLastKnownLocation can return null, and updateWithNewLocation ignores null.
	        Location location = locationManager.getLastKnownLocation(provider);
	        updateWithNewLocation(location);
	        //requesting location updates
			locationManager.requestLocationUpdates(provider, t, distance, generalLocationListener);
			locationManager.addGpsStatusListener(generalLocationListener);
        }        
    }
    
	/**
	 * Sets the surface colour when a Handler runs it on the thread that posted it.
	 */
	class ColorSwitch implements Runnable{
		int color;
		
		ColorSwitch(int color){
			this.color=color;
		}
		
		@Override
		public void run(){
			surface.setBackgroundColor(color);
		}
		
	}
	
	public void animateMorseScreen(){
		   // This local Handler hides the static field of the same name. It is bound to the
		   // calling thread's looper, so the method must be called on a looper thread such as the
		   // UI thread.
		   Handler myHandler =new Handler();

	            // Each delay is the running sum of the pattern, so index i fires when interval i
	            // ends. Even indexes turn the screen white and odd indexes turn it black, which
	            // matches the vibrator's off/on alternation. Example: {0,100,100,300} gives white
	            // at 0, black at 100, white at 200 and black at 500.
	            final long[] pattern = MorseCodeConverter.pattern(texto);
	            long totalpattern =0;
	            int i;

	            for(i=0;i<pattern.length;i++){
	 
	                   totalpattern =totalpattern+pattern[i];

	                   if(i%2==0){
	  
	                        myHandler.postDelayed(new ColorSwitch(Color.WHITE), MULTIPLIER*totalpattern);
	                   }
	                   else{
	   
	                	   myHandler.postDelayed(new ColorSwitch(Color.BLACK), MULTIPLIER*totalpattern);
	                   }
	            }
	            // For an odd-length pattern the last toggle is white, so this final post makes
	            // sure the screen always ends black.
	            myHandler.postDelayed(new ColorSwitch(Color.BLACK), MULTIPLIER*totalpattern);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with the release in onStop.
		wl.acquire();
		getPrefs();
		
		//Google analytics section
        if (google_analytics_on)
        	if (CheckboxGooglePreference){
		        tracker.start(google_analytics_account, this);
		        tracker.trackPageView("/MorseSOS/LocationSOS");
		        tracker.dispatch();
        	}
			
		// parseInt throws NumberFormatException if the stored speed is not numeric. The speed
		// reaches MorseCodeConverter before any pattern is built on this screen.
		wpm = Integer.parseInt(ListSpeedPreference);
		MorseCodeConverter.SetUp(wpm);
		
	}
	
    /**
     * A null location leaves the previous texto and display unchanged.
     */
    public void updateWithNewLocation(Location location) {
            String latLongString;
            
            if (location != null) {

                    // String.valueOf of a double gives text such as "100.0".
                    String my_altitude = String.valueOf(location.getAltitude());
                    currentLatitude = location.getLatitude();
                    currentLongitude = location.getLongitude();

                    // FORMAT_DEGREES gives decimal degrees, so coordinates appear like "-12.34567".
                    latLongString = "LAT " + Location.convert(currentLatitude, Location.FORMAT_DEGREES) +
                                         "\nLON " + Location.convert(currentLongitude, Location.FORMAT_DEGREES) +
                                         "\nALT " + my_altitude;

                    //building the string to transmit
                    texto = "SOS " + latLongString;
                    //encode the location in morse code
                    morseString = MorseTranslator.Encode(texto);
                    // Shows the plain message with its Morse encoding below it.
                    txt_morse.setText(texto + " \n\n " + morseString);

            }

    }

    public void SetStatus(String strStatus) {
            TextView tvStatus;
            tvStatus = (TextView) findViewById(R.id.textStatus);
            tvStatus.setText(strStatus);
    }

    public void SetMorseMsg(String strMsg) {
    }

    public void SetSatelliteInfo(int nSat) {
            TextView txtSat;
            txtSat = (TextView) findViewById(R.id.txtSatellites);
            txtSat.setText(getString(R.string.satellites) + ": " + nSat);
    }
    
    /**
     * Plays only when morseString is non-null and non-empty, which only happens after a fix. The
     * vibration and the flashes are both built from texto and start at the same moment, so they
     * run in step.
     */
    public void ProcessCode() {
    	
		if (morseString != null) {
			if (morseString.length() > 0){
				final long[] pattern = MorseCodeConverter.pattern(texto);
				if (CheckboxVibratorPreference){
					// Vibrate iPhone style
					vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					// A repeat index of -1 plays the pattern once.
					vibrator.vibrate(pattern, -1);
				}
				//Animation of the screen with the morse code
				animateMorseScreen();			
			}			
		}
	}	
    
    @Override
    protected void onStop() {
    	super.onStop();
        //to return the locker to the phone while the screen is not shown
        if (wl!=null)
        	wl.release();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
        // The vibrator is static and is only set when ProcessCode ran with vibration enabled.
        if (vibrator != null){
        	vibrator.cancel();
        }    	
        
        if (locationManager != null){
        	// This runs even if no provider was found in onCreate and nothing was registered.
        	locationManager.removeUpdates(generalLocationListener);
        	locationManager.removeGpsStatusListener(generalLocationListener);
        	generalLocationListener = null;
        }
        
        if (google_analytics_on)
        	if (tracker != null)
        		tracker.stop();
        Toast.makeText(this, getString(R.string.exit_transmition), Toast.LENGTH_SHORT).show();
    }
}
