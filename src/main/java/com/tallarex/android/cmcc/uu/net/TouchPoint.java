/*
 * A pair of float coordinates; DeviceInfo uses one as its screen size.
 */
package com.tallarex.android.cmcc.uu.net;

public final class TouchPoint {
    public float posX;
    public float posY;
}
