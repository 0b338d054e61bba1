/*
 * Fills the screen with a MagnifierView sized to the default display. The display width and height
 * are stored in static fields, and AppConstants.sequence is set to Gravity.CENTER before the view
 * is built. A static instance field exposes the live activity. Resume and pause are passed to
 * AdLifecycleTracker.
 */
package com.ut.lock.toolactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.tracking.agent.AdLifecycleTracker;
import com.tools.cleaner.R;
import com.ut.lock.widget.MagnifierView;

public class MagnifierActivity extends Activity {

	/**
	 * Set on every onCreate, so it points to the most recently created instance; cleared when that
	 * instance is destroyed.
	 */
	public static MagnifierActivity instance = null;
	private MagnifierView magnifierView;
	/**
	 * Written in onCreate from the default display, and read again by createMagnifierView.
	 */
	public static int screenWidth = 0, screenHeight = 0;
	public RelativeLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_magnifier);
		container = findViewById(R.id.rlMagnifier);

		Display display = getWindowManager().getDefaultDisplay();
		// 得到屏幕宽度
		screenWidth = display.getWidth();
		// 得到屏幕高度
		screenHeight = display.getHeight();

		AppConstants.sequence = Gravity.CENTER;

		magnifierView = new MagnifierView(this, screenWidth, screenHeight);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		container.addView(magnifierView, layoutParams);

	}

	@SuppressLint("NewApi")
	private void createMagnifierView() {
		AppConstants.sequence = Gravity.CENTER;

		magnifierView = new MagnifierView(this, screenWidth, screenHeight);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		container.addView(magnifierView, layoutParams);

	}

	@Override
	public void onResume() {
		super.onResume();
		AdLifecycleTracker.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		AdLifecycleTracker.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This check stops an older instance that is destroyed late from clearing a newer one.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The view is taken out and its reference dropped before finish, so the activity holds no
		// magnifier after a back press.
		container.removeAllViews();
		magnifierView = null;
		finish();
	}
}
