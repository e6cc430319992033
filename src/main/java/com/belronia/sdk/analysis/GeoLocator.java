/*
 * Keeps the device latitude and longitude, seeded from the "gps_lat" and "gps_lon" strings in the
 * "XJ_TRACKING" preferences and refreshed through LocationManager. The constructor picks the GPS
 * provider when fine location is granted, else network when coarse is, else leaves provider null.
 * requestLocation takes the last known location (falling back to the network provider) into the
 * fields and preferences, or registers the shared LocationUpdateListener, which later writes into
 * this same object. toString renders the pair for device info.
 */
package com.belronia.sdk.analysis;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

/**
 * <br>Description: 地理信息定位器
 */
public final class GeoLocator {


    public final Context context;
    public final LocationManager locationManager;
    /**
     * Holds this instance so its callbacks update these fields; the same object is registered in
     * requestLocation and removed by itself.
     */
    public final LocationUpdateListener listener = new LocationUpdateListener(this);
    /**
     * Null when neither location permission is granted; requestLocation then only logs.
     */
    public String provider;
    public double latitude;
    public double longitude;
    /**
     * Shared instance, created lazily by DeviceInfoManager.init.
     */
    public static GeoLocator instance;

    public GeoLocator(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (AnalysisLogger.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (AnalysisLogger.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        String latitude = context.getSharedPreferences("XJ_TRACKING", Context.MODE_PRIVATE).getString("gps_lat", "_default_");
        // A missing key (the "_default_" sentinel) and an unparsable value both leave the
        // coordinate at 0.
        if ("_default_".equals(latitude)) {
            this.latitude = 0;
        } else {
            try {
                this.latitude = Double.parseDouble(latitude);
            } catch (NumberFormatException ignored) {
                this.latitude = 0;
            }
        }
        String longitude = context.getSharedPreferences("XJ_TRACKING", Context.MODE_PRIVATE).getString("gps_lon", "_default_");
        if ("_default_".equals(longitude)) {
            this.longitude = 0;
        } else {
            try {
                this.longitude = Double.parseDouble(longitude);
            } catch (NumberFormatException ignored) {
                this.longitude = 0;
            }
        }
    }


    public void requestLocation() {
        if (provider == null) {
            AnalysisLogger.log("Need gps permission!");
        } else {
            try {
                Location location = locationManager.getLastKnownLocation(this.provider);
                // Tries the network provider when the chosen provider has no stored location, even
                // if the chosen one is already network.
                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (location != null) {
                    this.latitude = location.getLatitude();
                    this.longitude = location.getLongitude();
                    SharedPreferences.Editor latitudeEditor = this.context.getSharedPreferences("XJ_TRACKING", Context.MODE_PRIVATE).edit();
                    // The latitude editor removes then puts; the longitude editor only puts, which
                    // also replaces the old value.
                    latitudeEditor.remove("gps_lat");
                    latitudeEditor.putString("gps_lat", String.valueOf(this.latitude));
                    latitudeEditor.commit();
                    SharedPreferences.Editor longitudeEditor = this.context.getSharedPreferences("XJ_TRACKING", Context.MODE_PRIVATE).edit();
                    longitudeEditor.putString("gps_lon", String.valueOf(this.longitude));
                    longitudeEditor.commit();
                } else {
                    AnalysisLogger.log("Get deivce gps failed!");
                    // Minimum 100 ms and 0 metres between updates; the listener unregisters itself
                    // after its first non-null location.
                    this.locationManager.requestLocationUpdates(this.provider, 100L, 0.0F, this.listener);
                }
            } catch (Exception e) {
                // Any thrown error, such as a permission check, is logged and the current
                // coordinates stay as they were.
                AnalysisLogger.log("Get deivce gps failed!" + e.getMessage());
            }

        }
    }

    @Override
    public String toString() {
        // Only an exact 0,0 pair reads "unknown"; e.g. 31.2 and 121.5 give "31.2|121.5".
        return (latitude == 0 && longitude == 0) ? "unknown" : (latitude + "|" + longitude);
    }
}
