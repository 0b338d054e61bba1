/*
 * Shows a rotating compass dial with the device's latitude, longitude and address. Readings from
 * the orientation sensor turn a CompassView by the negative of the heading. A location client, set
 * up in onCreate, reports to a CompassLocationListener built with this activity, and showLocation
 * turns coordinates into degree/minute/second text with hemisphere labels. onResume registers the
 * sensor listener and restarts location updates. onPause and onStop undo both, and onDestroy
 * detaches the location listener.
 */
package com.ut.lock.toolactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tools.cleaner.R;
import com.ut.lock.utils.StatusBarUtil;
import com.ut.lock.widget.CompassView;
import com.ut.lock.widget.DensityUtil;

import java.util.Locale;

public class CompassActivity extends Activity {
	private CompassView compass;
	private SensorManager sensorManager;
	private CompassSensorListener sensorListener;
	private Sensor sensor = null;
	private TextView nslocationText;
	private TextView ewlocationText;
	private TextView addressText;
	private TextView nsText;
	private TextView ewText;
	private TextView nameText;
	public LocationClient locationClient = null;
	/**
	 * Built at field initialisation with a reference to this activity; it is registered on the
	 * location client in onCreate and set to null in onDestroy.
	 */
	private CompassLocationListener locationListener =  new CompassLocationListener(this);

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compass);
		StatusBarUtil.setStatusBarColor(this, Color.parseColor("#2e2e2e"));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
		    Window window = getWindow();
		    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		}
		RelativeLayout rl = findViewById(R.id.rl);
		// The dial is 288dp wide, converted to pixels. The -15dp top margin below pulls it up over
		// the layout's top edge.
		compass = new CompassView(this,DensityUtil.dip2px(this, 288));
		RelativeLayout.LayoutParams face_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		face_params.topMargin = DensityUtil.dip2px(this, -15);
		rl.addView(compass, face_params);
		sensorListener = new CompassSensorListener();
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

		nslocationText =findViewById(R.id.nslocation);
		ewlocationText =findViewById(R.id.ewlocation);
		addressText = findViewById(R.id.address);
		nsText = findViewById(R.id.ns);
		ewText = findViewById(R.id.ew);
		nameText = findViewById(R.id.name);
		Button home = findViewById(R.id.compasshome);
		
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setIsNeedAddress(true);//必须设置为true,后面才有反地理编码地址
		option.setCoorType("bd09ll");
		// A fix is requested every 5000 ms; the Wi-Fi cache timeout below works out to 300000 ms,
		// or five minutes.
		option.setScanSpan(5000);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setWifiCacheTimeOut(5*60*1000);
		option.setEnableSimulateGps(false);
		locationClient.setLocOption(option);
		locationClient.start();
		home.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				CompassActivity.this.finish();
			}
		});
		
	}
	public final void showLocation(double nslocation,double ewlocation,String address){
		// Double.MIN_VALUE marks a missing coordinate. If either value equals it, the old degree
		// texts and hemisphere labels stay as they are.
		if(nslocation!=Double.MIN_VALUE && ewlocation != Double.MIN_VALUE){
			nslocationText.setText(formatDegrees(nslocation));
			ewlocationText.setText(formatDegrees(ewlocation));
			// Zero counts as north here, and as east in the check below.
			if(nslocation>=0){
				nsText.setText(R.string.north);
			}else{
				nsText.setText(R.string.south);
			}
			if(ewlocation>=0){
				ewText.setText(R.string.east);
			}else{
				ewText.setText(R.string.west);
			}
		}
		// A null or empty address only hides nameText; addressText keeps whatever it last showed.
		if(!TextUtils.isEmpty(address)){
			addressText.setText(address);
			nameText.setVisibility(View.VISIBLE);
		}else{
			nameText.setVisibility(View.GONE);
		}
	}
	private void startLocation(){
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setIsNeedAddress(true);//必须设置为true,后面才有反地理编码地址
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setWifiCacheTimeOut(5*60*1000);
		option.setEnableSimulateGps(false);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	protected void onPause() {
		// Unregistering here pairs with the registration in onResume, so no sensor events arrive
		// while the activity is paused.
		sensorManager.unregisterListener(sensorListener);
		super.onPause();
		locationClient.stop();
	}
	@Override
	protected void onResume() {
		Typeface defaultTypeface = Typeface.DEFAULT;
		String languageStr = Locale.getDefault().getLanguage();
		sensorManager.registerListener(sensorListener, sensor,
						SensorManager.SENSOR_DELAY_GAME);
		
		nsText.setTypeface(defaultTypeface);
		ewText.setTypeface(defaultTypeface);
		nameText.setTypeface(defaultTypeface);
		// The coordinate texts get the default typeface only when the language is not "zh";
		// otherwise they keep the typeface from the layout.
		if(!languageStr.equals("zh")){
			nslocationText.setTypeface(defaultTypeface);
			ewlocationText.setTypeface(defaultTypeface);
			nameText.setTypeface(defaultTypeface);
		}
		
		// Restart is needed because onPause and onStop stop the client.
		locationClient.restart();
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		locationClient.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();		
		// After this the field is null, so the listener object is not reused.
		locationClient.unRegisterLocationListener(locationListener);//注销掉监听
		locationListener = null;
	}
	final class CompassSensorListener implements SensorEventListener {

		@Override
		public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public final void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
				float heading = event.values[0];
				// The heading is in degrees and its fraction is truncated. It is negated so the
				// dial turns against the device, e.g. a heading of 90 gives setAngle(-90).
				compass.setAngle(-(int)heading);
			}

		}
	}
	// Formats a coordinate as degrees, minutes and whole seconds
	private static String formatDegrees(double value){
		// The sign is dropped; the hemisphere is shown separately by nsText and ewText.
		value =Math.abs(value);
		String returnString ="";
		int degree=(int)value;
		returnString=degree+"°";
		// For example, 12.515625 gives degree 12 and dmin 30.9375, so min is 30. Then ds is 56.25,
		// giving "12°30'56″".
		double dmin = (value-degree)*60;
		int min = (int)dmin;
		returnString += min+"'";
		
		double ds = (dmin-min)*60;
		// The int cast truncates, so fractional seconds are dropped rather than rounded.
		int second = (int)(ds*100/100);
		returnString += second+"″";
		return returnString;
	}
}
