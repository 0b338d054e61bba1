/*
 * Launch screen that starts LockService and tries to show one preloaded full-screen ad before
 * HomeActivity. It takes ads from the shared PluginUtils slots, tries adSlots[0] first and
 * fullScreenAds[0] next, and opens HomeActivity when nothing is shown. The screen also closes on
 * an "AD_LOADED" broadcast, on Back or when the user leaves.
 */
package com.ut.lock.module.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.tools.cleaner.R;
import com.ut.lock.HomeActivity;
import com.ut.lock.PluginUtils;
import com.ut.lock.base.BaseActivity;
import com.ut.lock.service.LockService;
import com.ut.lock.utils.FacebookAdManager;
import com.ut.lock.utils.PublisherAdManager;
import com.ut.lock.utils.WindowFileUtils;

public class SplashActivity extends BaseActivity {

    /**
     * Registered in initData and unregistered in onDestroy, where the null check covers a destroy
     * before registration.
     */
    AdLoadedReceiver adReceiver;

    private PublisherAdManager preloadAd;
    /**
     * Kept so onDestroy can release its interstitial.
     */
    private FacebookAdManager loadedAd;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected final void initData(Bundle savedInstanceState) {
        WindowFileUtils.setFullscreen(getWindow());
        adReceiver = new AdLoadedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("AD_LOADED");
        registerReceiver(adReceiver, intentFilter);
    }

    @Override
    protected final void initView() {
        startService(new Intent(this, LockService.class));
        // Priority: PublisherAdManager > FacebookAdManager > openHome()
        if (PluginUtils.adSlots[0] != null) {
            // Each slot is cleared as soon as it is taken, so a preloaded ad serves at most one
            // launch; HomeActivity opens only after every available ad fails to show.
            preloadAd = PluginUtils.adSlots[0];
            PluginUtils.adSlots[0] = null;
            boolean shown = preloadAd.showAd();
            if (!shown && PluginUtils.fullScreenAds[0] != null) {
                loadedAd = PluginUtils.fullScreenAds[0];
                PluginUtils.fullScreenAds[0] = null;
                if (!loadedAd.showAd()) {
                    openHome();
                }
            } else if (!shown) {
                openHome();
            }
            // Every branch broadcasts "G_AD_LOAD_ACTION"; this branch sends it after the show
            // attempts, the next one before.
            sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
        } else if (PluginUtils.fullScreenAds[0] != null) {
            loadedAd = PluginUtils.fullScreenAds[0];
            PluginUtils.fullScreenAds[0] = null;
            sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
            if (!loadedAd.showAd()) {
                openHome();
            }
        } else {
            openHome();
            sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
        }
    }

    /**
     * Finishing removes the splash from the back stack, so Back from HomeActivity does not return
     * here.
     */
    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected final void initListener() {
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adReceiver != null)
            unregisterReceiver(adReceiver);
        // Only the Facebook interstitial is released; preloadAd is left as is.
        if (loadedAd != null && loadedAd.interstitialAd.isAdLoaded()) {
            loadedAd.interstitialAd.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the splash, and the event still goes to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving the app, for example with Home, ends the splash instead of keeping it in the
        // back stack.
        finish();
    }

    private final class AdLoadedReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("splash", "splash close" + action);
            if (action.equals("AD_LOADED")) {
                // Closes the splash without opening HomeActivity.
                finish();
            }
        }
    }
}
