/*
 * Tests read the listeners this shadow keeps and call them directly, while getGpsStatus always
 * gives the same set of satellites.
 */
package com.bribenex.morse;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The device's part: an app that targets SDK 30 may use the GpsStatus calls, which Robolectric's
 * own shadow refuses above API 30. Keeps the listeners and reports three satellites.
 */
@Implements(LocationManager.class)
public class ShadowGpsLocationManager extends ShadowLocationManager {

	/**
	 * Package-private so tests in this package can read the registered listeners. Duplicates are
	 * kept, and remove drops one copy.
	 */
	final List<GpsStatus.Listener> gpsListeners = new ArrayList<GpsStatus.Listener>();

	@Implementation
	@Override
	protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
		return gpsListeners.add(listener);
	}

	@Implementation
	@Override
	protected void removeGpsStatusListener(GpsStatus.Listener listener) {
		gpsListeners.remove(listener);
	}

	@Implementation
	protected GpsStatus getGpsStatus(GpsStatus status) {
		GnssStatus.Builder gnss = new GnssStatus.Builder();
		for (int svid = 1; svid <= 3; svid++)
			gnss.addSatellite(GnssStatus.CONSTELLATION_GPS, svid, 30f, 45f, 90f, true, true, true, false, 0f, false, 0f);
		// The status argument is ignored. Every call builds a new GpsStatus with three GPS
		// satellites, svid 1 to 3, all used in the fix.
		return GpsStatus.create(gnss.build(), 0);
	}
}
