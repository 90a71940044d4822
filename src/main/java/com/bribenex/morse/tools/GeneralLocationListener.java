/*
 * Relays GPS and location callbacks to a LocationSOS activity: engine events become status
 * messages, the first fix also triggers ProcessCode, satellite updates become a satellite count,
 * and each new location goes to updateWithNewLocation.
 */
package com.bribenex.morse.tools;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.bribenex.morse.LocationSOS;
import com.bribenex.morse.R;

import java.util.Iterator;

public class GeneralLocationListener implements LocationListener, GpsStatus.Listener {
	
	/**
	 * Static, so each construction replaces it and every instance reports to the activity passed
	 * last.
	 */
	static LocationSOS mainActivity;

	public GeneralLocationListener(LocationSOS mainActivity) {		
		GeneralLocationListener.mainActivity = mainActivity;
	}	
	
	@Override
	public void onGpsStatusChanged(int event) {

		switch (event) {
		case GpsStatus.GPS_EVENT_FIRST_FIX:
			mainActivity.SetStatus(mainActivity.getString(R.string.fix_obtained));
			mainActivity.ProcessCode();
			break;

		case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
			// Passing null makes the platform allocate a new GpsStatus for each update.
			GpsStatus status = mainActivity.locationManager.getGpsStatus(null);
			if (status != null) {
				int maxSatellites = status.getMaxSatellites();
				Iterator<GpsSatellite> it = status.getSatellites().iterator();
				int count = 0;

				// Counting stops after getMaxSatellites() + 1 satellites at most, whatever the
				// iterator holds.
				while (it.hasNext() && count <= maxSatellites) {
					it.next();
					count++;
				}
				mainActivity.SetSatelliteInfo(count);
			}
			break;

		case GpsStatus.GPS_EVENT_STARTED:
			mainActivity.SetStatus(mainActivity.getString(R.string.started_waiting));
			break;

		case GpsStatus.GPS_EVENT_STOPPED:
			mainActivity.SetStatus(mainActivity.getString(R.string.gps_stopped));
			break;
		}

	}	
	
	@Override
	public void onLocationChanged(Location location) {
		mainActivity.updateWithNewLocation(location);
	}

	@Override
	public void onProviderDisabled(String provider) {
		// Passes null so that the activity has no position once the provider is turned off.
		mainActivity.updateWithNewLocation(null);
	}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}
	
}
