/*
 * Listener registered by GeoLocator.requestLocation. The first non-null location is written into
 * the GeoLocator fields and its preferences, logged, and the listener then unregisters itself, so
 * each registration yields one reading. When a provider is enabled it calls requestLocation again,
 * which may read a stored location or register this listener anew; status and disabled events are
 * ignored.
 */
package com.belronia.sdk.analysis;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class LocationUpdateListener implements LocationListener {
    public final GeoLocator geoLocator;

    public LocationUpdateListener(GeoLocator instance) {
        this.geoLocator = instance;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            geoLocator.latitude = location.getLatitude();
            geoLocator.longitude = location.getLongitude();
            SharedPreferences.Editor latitudeEditor = geoLocator.context.getSharedPreferences("XJ_TRACKING", Context.MODE_PRIVATE).edit();
            // Latitude is removed then put; longitude is just put, which also replaces its old
            // value.
            latitudeEditor.remove("gps_lat");
            latitudeEditor.putString("gps_lat", String.valueOf(geoLocator.latitude));
            latitudeEditor.commit();
            SharedPreferences.Editor longitudeEditor = geoLocator.context.getSharedPreferences("XJ_TRACKING", Context.MODE_PRIVATE).edit();
            longitudeEditor.putString("gps_lon", String.valueOf(geoLocator.longitude));
            longitudeEditor.commit();
            AnalysisLogger.log("get gps location!" + geoLocator.latitude + "," + geoLocator.longitude);
            // Unregistering turns the 100 ms update stream requested by GeoLocator into a single
            // reading.
            if (geoLocator.locationManager != null) geoLocator.locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        this.geoLocator.requestLocation();
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

}
