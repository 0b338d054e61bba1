package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (not served on Maven Central). It hands on to
 * Android's LocationManager for the fixes and to Geocoder for the address, and passes each fix
 * to the registered listeners on the thread that called start().
 */
public final class LocationClient {

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
    private LocationClientOption option = new LocationClientOption();

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            String addr = null;
            if (option.needAddress) {
                try {
                    List<Address> list = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        addr = list.get(0).getAddressLine(0);
                    }
                } catch (IOException e) {
                    // No geocoder service or no network: the location comes without an address.
                }
            }
            BDLocation bdLocation = new BDLocation(location.getLatitude(), location.getLongitude(), addr,
                    LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? 61 : 161);
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(bdLocation);
            }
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

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        request(LocationManager.NETWORK_PROVIDER);
        if (option.openGps) {
            request(LocationManager.GPS_PROVIDER);
        }
    }

    public void stop() {
        manager().removeUpdates(updates);
    }

    public void restart() {
        stop();
        start();
    }

    private void request(String provider) {
        try {
            // A span of 0 asks Android for updates as often as it has them, whereas the Baidu SDK
            // treats a span under 1000 ms as a single fix.
            manager().requestLocationUpdates(provider, option.scanSpan, 0, updates);
        } catch (RuntimeException e) {
            // No such provider on this device, or no location permission: no fixes from it.
        }
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
