/*
 * Shows a Facebook interstitial from a transparent, undimmed window anchored to the bottom of the
 * screen and sized to the display's shorter side. onCreate sets up the window, adds a
 * RelativeLayout that finishes the activity on an outside touch, creates the InterstitialAd and
 * starts loading it; onAdLoaded shows the ad as soon as it arrives, and a dismissal or any load
 * error finishes the activity. A ScreenStateReceiver is registered on appContext in onCreate and
 * unregistered in onDestroy, which also destroys the ad, so those two calls must stay paired.
 * setupWindow and loadInterstitialAd repeat parts of the setup in onCreate.
 */
package com.ut.lock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.O00000Oo.O000000o.O00000o;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.tools.cleaner.R;

public class FloatActivity extends Activity {

    /**
     * Set to this activity in onCreate; the receiver is registered and unregistered through it, so
     * both calls must use the same context.
     */
    Context appContext;
    private RelativeLayout rootLayout;
    WindowManager windowManager;
    ScreenStateReceiver screenReceiver;
    InterstitialAd interstitialAd;
    String placementId = "fb_ad";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        appContext = this;
        windowManager = getWindowManager();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 1.0F;
        layoutParams.dimAmount = 0F;
        // The width comes from getMinDimension, so on a 1080 by 2340 display the window is 1080
        // pixels wide in either orientation.
        layoutParams.width = (int) getMinDimension(appContext);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER);
        getWindow().setAttributes(layoutParams);
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach whatever is behind it, and
        // FLAG_WATCH_OUTSIDE_TOUCH still reports them as ACTION_OUTSIDE, so the layout's listener
        // can close the activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        rootLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addContentView(rootLayout, rootLayoutParams);
        // Returns true for every event, so touches inside the layout are consumed, and an outside
        // touch also finishes the activity.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    finish();
                    return true;
                }
                return true;
            }
        });
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebook_ad_interstitial_unit_id));
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) { // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) { // Interstitial dismissed callback
                finish();
            }

            // Any error, including no fill, shows a long toast with the SDK's message and then
            // finishes the activity.
            @Override
            public void onError(Ad ad, AdError adError) { // Ad error callback
                Toast.makeText(FloatActivity.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                finish();
            }

            // Because the ad is shown from onAdLoaded, it appears as soon as loading completes,
            // with no separate show step.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Load a new interstitial ad
        interstitialAd.loadAd();
        screenReceiver = new ScreenStateReceiver();
        IntentFilter filter = new IntentFilter();
        // The receiver is registered here with an IntentFilter that lists no actions; onDestroy
        // unregisters it whenever screenReceiver is not null.
        appContext.registerReceiver(screenReceiver, filter);
    }

    /**
     * Repeats the window and ad setup from onCreate, but without FLAG_WATCH_OUTSIDE_TOUCH and
     * without the receiver; each call adds another root layout and replaces interstitialAd, and
     * onDestroy destroys only the instance held at that moment.
     */
    private void setupWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 1.0F;
        layoutParams.dimAmount = 0F;
        layoutParams.width = (int) getMinDimension(appContext);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER);
        getWindow().setAttributes(layoutParams);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        rootLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addContentView(rootLayout, rootLayoutParams);
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    finish();
                    return true;
                }
                return true;
            }
        });
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebook_ad_interstitial_unit_id));
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) { // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) { // Interstitial dismissed callback
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) { // Ad error callback
                Toast.makeText(FloatActivity.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Load a new interstitial ad
        interstitialAd.loadAd();
    }

    /**
     * Creates and loads a new InterstitialAd with the same listener behaviour as onCreate; the
     * previous instance is replaced, not destroyed.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebook_ad_interstitial_unit_id));
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) { // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) { // Interstitial dismissed callback
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) { // Ad error callback
                Toast.makeText(FloatActivity.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Load a new interstitial ad
        interstitialAd.loadAd();
    }

    /**
     * Records the latest action in lastAction; the first branch clears the root layout and
     * finishes the activity, while SCREEN_ON, SCREEN_OFF and USER_PRESENT take no action.
     */
    private final class ScreenStateReceiver extends BroadcastReceiver {
        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            lastAction = intent.getAction();
            if ("".equals(lastAction)) {
                rootLayout.removeAllViews();
                if (FloatActivity.this != null) {
                    FloatActivity.this.finish();
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {


            } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {

            } else if (Intent.ACTION_USER_PRESENT.equals(lastAction)) {

            }
        }
    }

    /**
     * unregisterScreenReceiver and registerScreenReceiver must be called in pairs, because Android
     * throws IllegalArgumentException when asked to unregister a receiver that is not registered.
     */
    private void unregisterScreenReceiver() {
        appContext.unregisterReceiver(screenReceiver);
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        appContext.registerReceiver(screenReceiver, filter);
    }

    /**
     * Returns the smaller of the display width and height in pixels, as a float; the multiply and
     * divide by 1000 cancel out, so a 1080 by 2340 display gives 1080.0.
     */
    private static float getMinDimension(Context context) {
        return Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels) * 1000.0F / 1000.0F;
    }

    /**
     * Treats factor as thousandths of the larger display dimension: on a 1080 by 2340 display, a
     * factor of 500 gives 2340 × 500 / 1000 = 1170.0.
     */
    private static float scaleByMaxDimension(Context context, float factor) {
        return (float) Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels) * factor / 1000.0F;
    }

    @Override
    public void onResume() {
        super.onResume();
        // O00000o.O00000Oo is called on every resume and O00000o.O000000o on every pause, each
        // time with this activity.
        O00000o.O00000Oo(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        O00000o.O000000o(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before the activity goes away, and destroying the ad
        // releases the SDK resources for the instance currently held.
        if (screenReceiver != null) {
            appContext.unregisterReceiver(screenReceiver);
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
