package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's location result (not served on Maven Central), filled by
 * LocationClient from an Android Location and its Geocoder address.
 */
public final class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String addrStr;
    /**
     * Only ever 61 or 161 here. The SDK also reports failure codes when it gets no fix.
     */
    private final int locType;

    BDLocation(double latitude, double longitude, String addrStr, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The first address line, or null when there is no address. */
    public String getAddrStr() {
        return addrStr;
    }

    /** Where the fix came from: 61 satellites, 161 network. */
    public int getLocType() {
        return locType;
    }
}
