// Stand-in for Android-SimpleLocation's im.delight.android.location.SimpleLocation (not served), over
// LocationManager: the network (coarse) provider, else GPS. The position starts from the last one seen in this
// process or the provider's last known fix; beginUpdates asks for a fix every 10 minutes on the caller's Looper.
// Without any fix the latitude and longitude are 0.0.
package im.delight.android.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

public class SimpleLocation {

    private static final long INTERVAL_MS = 10 * 60 * 1000;
    private static Location cachedPosition;

    private final LocationManager locationManager;
    private Location position;
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            position = location;
            cachedPosition = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public SimpleLocation(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        position = cachedPosition;
        String provider = providerName();
        if (position == null && provider != null) {
            position = locationManager.getLastKnownLocation(provider);
        }
    }

    public boolean hasLocationEnabled() {
        return providerName() != null;
    }

    public void beginUpdates() {
        String provider = providerName();
        if (provider != null) {
            locationManager.requestLocationUpdates(provider, INTERVAL_MS, 0, listener);
        }
    }

    public void endUpdates() {
        locationManager.removeUpdates(listener);
    }

    public double getLatitude() {
        return position == null ? 0.0 : position.getLatitude();
    }

    public double getLongitude() {
        return position == null ? 0.0 : position.getLongitude();
    }

    public static void openSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /** The enabled provider to use, or null when location is off. */
    private String providerName() {
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return null;
    }
}
