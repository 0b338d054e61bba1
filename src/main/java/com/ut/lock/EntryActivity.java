/*
 * Drives the launch screen: it starts background services, shows at most one cached full-screen
 * ad, and then sends the user to the main screen once usage-stats access is granted. When an ad is
 * shown, the flow waits until an ad-close broadcast reaches AdCloseReceiver, which calls
 * checkUsageAccess again; when no ad shows, checkUsageAccess runs at once. A granted permission is
 * noticed two ways, by onActivityResult and by a polling thread, and the shared volatile watching
 * flag makes sure only one of them acts. onDestroy stops the polling, dismisses both dialogs,
 * unregisters the receiver and destroys the held Facebook interstitial.
 */
package com.ut.lock;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.tools.cleaner.R;
import com.ut.lock.base.BaseActivity;
import com.ut.lock.module.main.MainActivity;
import com.ut.lock.service.LockService;
import com.ut.lock.utils.FacebookAdManager;
import com.ut.lock.utils.PublisherAdManager;
import com.ut.lock.utils.SystemUtils;
import com.ut.lock.utils.ToastUtil;
import com.ut.lock.utils.WindowFileUtils;
import com.ut.lock.widget.PermissionDialog;
import com.ut.lock.widget.PermissionSettingsDialog;

import ut.alive_demo.PhoneService;
import ut.alive_demo.Service_Assistant;
import ut.alive_demo.Service_Core;

public class EntryActivity extends BaseActivity {

    private ObjectAnimator spinAnimator;
    /**
     * Request code for the usage-access settings screen; onActivityResult ignores any other code.
     */
    private int usageRequestCode = 1;
    PermissionDialog usageAccessDialog;
    private Thread usageWatchThread;
    /**
     * Starts true and is only ever set to false, by whichever path acts first (polling thread,
     * onActivityResult or onDestroy); once it is false, any later polling thread exits at its
     * first check.
     */
    private volatile Boolean watching = true;
    PublisherAdManager cachedAd;
    FacebookAdManager cachedFullScreenAd;
    PermissionSettingsDialog permissionDialog;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected final void initData(Bundle savedData) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowFileUtils.setFullscreen(getWindow());
        adCloseReceiver = new AdCloseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Both close actions lead to the same checkUsageAccess call, so closing an ad from either
        // network resumes the flow.
        intentFilter.addAction("G_AD_CLOSE_I_ACTION");
        intentFilter.addAction("F_AD_CLOSE_I_ACTION");
        registerReceiver(adCloseReceiver, intentFilter);
        // Which services start depends on the API level: below 21, two services start if either
        // one is missing; from 21 to 25, only Service_Core starts; at 26 and above, none start
        // here.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (!Service_Core.isServiceRunning(this, "ut.alive_demo.PhoneService", getPackageName())
                    || !Service_Core.isServiceRunning(this, "ut.alive_demo.Service_Assistant", getPackageName())) {
                startService(new Intent(this, PhoneService.class));
                startService(new Intent(this, Service_Assistant.class));
            }
        } else if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (!Service_Core.isServiceRunning(this, "ut.alive_demo.Service_Core", getPackageName())) {
                // Any exception from startService is swallowed, so the launch screen carries on.
                try {
                    startService(new Intent(this, Service_Core.class));
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    protected final void initView() {
        if (!Service_Core.isServiceRunning(this, "com.ut.lock.service.LockService", getPackageName())) {
            startService(new Intent(this, LockService.class));
        }
        // Slot 0 of adSlots is tried first, then slot 1 of fullScreenAds, and each slot is cleared
        // as it is taken so the same ad object is not handed out again. A showAd result of false
        // falls through to the next source or to checkUsageAccess; a result of true leaves the
        // flow waiting for a close broadcast.
        if (PluginUtils.adSlots[0] != null) {
            cachedAd = PluginUtils.adSlots[0];
            PluginUtils.adSlots[0] = null;
            if (!cachedAd.showAd()) {
                if (PluginUtils.fullScreenAds[1] != null) {
                    cachedFullScreenAd = PluginUtils.fullScreenAds[1];
                    PluginUtils.fullScreenAds[1] = null;
                    if (!cachedFullScreenAd.showAd()) {
                        checkUsageAccess();
                    }
                } else {
                    checkUsageAccess();
                }
            }
            // G_AD_LOAD_ACTION is sent in every branch, but its position relative to showAd and
            // checkUsageAccess differs from branch to branch.
            sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
        } else if (PluginUtils.fullScreenAds[1] != null) {
            cachedFullScreenAd = PluginUtils.fullScreenAds[1];
            PluginUtils.fullScreenAds[1] = null;
            sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
            if (!cachedFullScreenAd.showAd()) {
                checkUsageAccess();
            }
        } else {
            checkUsageAccess();
            sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
        }
    }

    @Override
    public final void onPermissionDenied() {
        showPermissionSettingsDialog();
    }

    private void showPermissionSettingsDialog() {
        permissionDialog = new PermissionSettingsDialog(this);
        permissionDialog.setCancelable(false);
        permissionDialog.show();

        permissionDialog.setOnSettingsChoiceListener(new PermissionSettingsDialog.OnSettingsChoiceListener() {
            @Override
            public void onChoice(Boolean result) {
                if (result) {
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    // Motorola devices get FLAG_ACTIVITY_NEW_TASK here and also for the
                    // usage-access screen.
                    if (Build.BRAND.contains("motorola")) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);
                }
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On motorola the usage-access screen is started with FLAG_ACTIVITY_NEW_TASK, and Android
        // then returns a cancelled result at once, so those results are skipped and the polling
        // thread decides instead.
        if (!Build.BRAND.contains("motorola")) {
            if (requestCode != usageRequestCode) return;
            if (SystemUtils.hasUsageStatsPermission(this)) {
                // If polling has already set watching to false, it has already acted, so returning
                // here avoids a second openMain or a late toast; otherwise clearing watching stops
                // the thread.
                if (usageWatchThread != null) {
                    if (!watching) return;
                    watching = false;
                }
                openMain();
                return;
            } else {
                if (usageWatchThread != null) {
                    if (!watching) return;
                    watching = false;
                }
                ToastUtil.showShortToast(getString(R.string.nopermission));
                return;
            }
        }

    }

    /**
     * Opens the main screen if access is already granted; otherwise it shows a dialog that cannot
     * be cancelled, whose grant button starts polling and opens the system usage-access screen. If
     * the device has no such settings screen, nothing happens and the activity stays on the splash
     * layout.
     */
    private void checkUsageAccess() {
        if (SystemUtils.hasUsageStatsPermission(this)) {
            openMain();
        } else {
            if (SystemUtils.hasUsageAccessSettings(this)) {
                usageAccessDialog = new PermissionDialog(this);
                usageAccessDialog.setCancelable(false);
                usageAccessDialog.show();
                usageAccessDialog.setOnGrantListener(new PermissionDialog.OnGrantListener() {
                    @Override
                    public void onGrant() {
                        Log.e("usage", "click");
                        // Polls every 3 seconds until usage access is granted or watching stops
                        usageWatchThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // watching is checked both before and after each 3-second sleep,
                                // so a stop that happens during the sleep ends the loop without
                                // another permission check. Exceptions, including interruption,
                                // are swallowed and the loop goes on.
                                int count = 0;
                                while (true) {
                                    try {
                                        if (!watching) return;
                                        Thread.sleep(3000);
                                        count++;
                                        if (!watching) return;
                                        if (SystemUtils.hasUsageStatsPermission(EntryActivity.this)) {
                                            openMain();
                                            watching = false;
                                            return;
                                        } else {
                                            // On motorola, polling gives up once count is above
                                            // 10: the test is first true at count 11, about 33
                                            // seconds after the grant click.
                                            if (count > 10 && Build.BRAND.contains("motorola")) {
                                                finish();
                                                watching = false;
                                                return;
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        });
                        usageWatchThread.start();
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        if (Build.BRAND.contains("motorola")) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        // The polling thread is started before this launch, so it is already
                        // running when the result comes back.
                        startActivityForResult(intent, usageRequestCode);
                    }
                });
            }
        }
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected final void initListener() {

    }


    @Override
    protected void onDestroy() {
        // The dialogs are dismissed so no window outlives the activity, and the ad-close receiver
        // registered in initData is unregistered here.
        super.onDestroy();
        spinAnimator = null;
        if (usageWatchThread != null && watching) {
            watching = false;
        }
        if (usageAccessDialog != null && usageAccessDialog.isShowing()) {
            usageAccessDialog.dismiss();
        }
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        if (adCloseReceiver != null) {
            unregisterReceiver(adCloseReceiver);
        }
        if (cachedFullScreenAd != null) {
            // Only the Facebook interstitial held in cachedFullScreenAd is destroyed here.
            cachedFullScreenAd.interstitialAd.destroy();
        }

    }

    AdCloseReceiver adCloseReceiver;
    /**
     * Turns either ad-close broadcast into a checkUsageAccess call, which either opens the main
     * screen or asks for usage access.
     */
    private final class AdCloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("G_AD_CLOSE_I_ACTION") || action.equals("F_AD_CLOSE_I_ACTION")) {
                checkUsageAccess();
                return;
            }
        }
    }


}
