package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options (not served on Maven Central). LocationClient
 * uses the update interval, the GPS switch and the address switch; the other settings have no
 * counterpart in Android's LocationManager and are taken without effect.
 */
public final class LocationClientOption {

    public enum LocationMode {
        /** Network and, with setOpenGps(true), satellites. */
        Hight_Accuracy
    }

    int scanSpan;
    boolean openGps;
    boolean needAddress;

    public void setLocationMode(LocationMode mode) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /**
     * Ignored here, so coordinates stay as Android gives them, in WGS84. The SDK converts them to
     * the type named.
     */
    public void setCoorType(String coorType) {
    }

    /** Milliseconds between updates. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setWifiCacheTimeOut(int timeOut) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }
}
