/*
 * Receives Baidu location fixes and hands each fix's latitude, longitude and address string to the
 * CompassActivity it was built with.
 */
package com.ut.lock.toolactivity;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

/**
 * Baidu LocationListener
 *
 */
public final class CompassLocationListener extends BDAbstractLocationListener {

	private Context context;
	/**
	 * The context must be a CompassActivity, because every fix is cast to one; any other context
	 * throws ClassCastException on the first callback.
	 */
	CompassLocationListener(Context context){
		this.context = context;
	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		
		String addr = location.getAddrStr();    //获取详细地址信息
		int locType = location.getLocType();
		new StringBuilder("latitude: ").append(latitude).append("==longitude:").append(longitude).append("locType:")
				.append(locType);
		
		//调用显示经纬度的方法
		((CompassActivity)context).showLocation(latitude, longitude, addr);
	}
}
