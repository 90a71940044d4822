/*
 * Drives the LocationSOS screen through Robolectric with a shadowed LocationManager. The tests
 * turn providers on or off, feed locations and GPS status events, and check the shown text, the
 * vibration pattern, the flashing surface, the wake lock and that listeners are removed on exit.
 * The device field is the same shadow the screen talks to, so listeners the screen registers can
 * be read back and called by hand.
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
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpsLocationManager.class)
public class LocationSOSTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final LocationManager locationManager =
			(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	private final ShadowGpsLocationManager device = Shadow.extract(locationManager);

	private static Location location(double latitude, double longitude, double altitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAltitude(altitude);
		return location;
	}

	private static String text(LocationSOS sos, int id) {
		return ((TextView) sos.findViewById(id)).getText().toString();
	}

	@Test
	public void noProviderShowsToastAndSendsNothing() {
		// With every provider off, the screen must not register a GPS status listener and must
		// report this with a toast.
		for (String provider : locationManager.getAllProviders())
			device.setProviderEnabled(provider, false);
		LocationSOS sos = Robolectric.setupActivity(LocationSOS.class);
		assertEquals(sos.getString(R.string.location_service_off), ShadowToast.getTextOfLatestToast());
		assertTrue(device.gpsListeners.isEmpty());
		// With no fix, ProcessCode must not vibrate, so the shadow vibrator has no pattern.
		sos.ProcessCode();
		assertNull(shadowOf((Vibrator) sos.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
	}

	@Test
	public void positionIsShownAndSentOnTheFirstFix() {
		// The converter's speed is static. Setting 5 here and 12 in the settings shows that the
		// screen applies the settings speed itself.
		MorseCodeConverter.SetUp(5); // a speed left by another screen
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("ListSpeedPref", "12").commit();
		device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		device.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(40.5, -3.25, 650));
		ActivityController<LocationSOS> controller = Robolectric.buildActivity(LocationSOS.class).setup();
		LocationSOS sos = controller.get();
		// The screen holds a wake lock as soon as it is resumed.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		String shown = text(sos, R.id.txt_morse);
		// The last known fix is shown at once, with its Morse encoding after the plain text. The
		// altitude prints as 650.0 because it is a double.
		assertTrue(shown, shown.startsWith("SOS LAT 40.5\nLON -3.25\nALT 650.0"));
		assertTrue(shown.endsWith(MorseTranslator.Encode(sos.texto)));

		device.simulateLocation(location(41.25, 2.5, 12));
		// Running the main looper delivers the simulated location to the screen's listener.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("SOS LAT 41.25\nLON 2.5\nALT 12.0", sos.texto);
		assertTrue(text(sos, R.id.txt_morse).startsWith(sos.texto));

		// The shadow keeps the listener the screen registered, so status events are sent to it
		// directly.
		GpsStatus.Listener gps = device.gpsListeners.get(0);
		gps.onGpsStatusChanged(GpsStatus.GPS_EVENT_STARTED);
		assertEquals(sos.getString(R.string.started_waiting), text(sos, R.id.textStatus));
		gps.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
		// Three is the satellite count the shadow's getGpsStatus always reports.
		assertEquals(sos.getString(R.string.satellites) + ": 3", text(sos, R.id.txtSatellites));

		gps.onGpsStatusChanged(GpsStatus.GPS_EVENT_FIRST_FIX);
		assertEquals(sos.getString(R.string.fix_obtained), text(sos, R.id.textStatus));
		// This pattern uses the speed the screen set. That speed must be 12 wpm, because
		// pattern[1], the first dot of S, is 100 ms.
		long[] pattern = MorseCodeConverter.pattern(sos.texto);
		assertEquals(100, pattern[1]); // 12 wpm: a dot of 100 ms
		assertArrayEquals(pattern, shadowOf((Vibrator) sos.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
		long total = 0;
		for (long period : pattern) total += period;
		// Idling for the sum of all periods lets the flashing run to its end, after which the
		// surface is black.
		shadowOf(Looper.getMainLooper()).idleFor(total, TimeUnit.MILLISECONDS);
		assertEquals(Color.BLACK, ((ColorDrawable) sos.findViewById(R.id.torch).getBackground()).getColor());

		gps.onGpsStatusChanged(GpsStatus.GPS_EVENT_STOPPED);
		assertEquals(sos.getString(R.string.gps_stopped), text(sos, R.id.textStatus));

		// Leaving the screen gives the wake lock back; coming back takes it again.
		controller.pause().stop();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.restart().resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.pause().stop().destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// After destroy, no GPS or location listeners remain registered and a farewell toast is
		// shown.
		assertTrue(device.gpsListeners.isEmpty());
		assertTrue(device.getLocationUpdateListeners().isEmpty());
		assertEquals(sos.getString(R.string.exit_transmition), ShadowToast.getTextOfLatestToast());
	}
}
