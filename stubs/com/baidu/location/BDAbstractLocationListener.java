package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener (not served on Maven Central): LocationClient
 * calls it with each location on the thread that started the client.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
