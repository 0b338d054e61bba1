/*
 * Shows a privacy-policy web page inside an embedded WebView, with a back button and a progress
 * bar, and opens with a service-and-ad step. initView calls startLockServiceAndShowAd, which
 * starts LockService if it is not running and takes at most one ad holder from index 2 of three
 * static arrays on PluginUtils. initData finds the views, configures the WebView, attaches the
 * page and chrome clients and loads the page. Back presses move through the WebView's history
 * before leaving, and onDestroy destroys the WebView and clears the field.
 */
package com.ut.lock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tools.cleaner.R;
import com.ut.lock.base.BaseActivity;
import com.ut.lock.service.LockService;
import com.ut.lock.utils.FacebookAdManager;
import com.ut.lock.utils.GoogleAdManager;
import com.ut.lock.utils.PublisherAdManager;

import ut.alive_demo.Service_Core;

public class WebviewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private ImageView backButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }


    @Override
    protected void initView() {
        startLockServiceAndShowAd();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // These fields are read later by the back button, the key handler and both web clients, so
        // they must be assigned before the page loads.
        backButton = findViewById(R.id.btn_back);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressbar);

        // The on-screen back button steps back through the WebView's page history and closes the
        // activity only when no earlier page remains.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else{
                        finish();
                    }
            }
        });

        WebSettings settings = webView.getSettings();
        // JavaScript is on for the loaded page, and LOAD_NO_CACHE makes every opening fetch the
        // page from the network instead of the cache.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Both clients are set before loadUrl so that the first page's start, progress and finish
        // events reach the progress bar.
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(pageClient);
        webView.loadUrl("http://www.policy-site.example/privacypolicyApp.html");
    }

    /**
     * Returning the default from shouldOverrideUrlLoading lets the WebView load followed links
     * itself. The bar is shown when a page starts and hidden when it finishes.
     */
    private WebViewClient pageClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * onProgressChanged passes the WebView's load progress, from 0 to 100, straight to the
     * progress bar.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }
    };

    @Override
    protected void initListener() {

    }


    /**
     * The hardware back key is consumed only while history remains. With no history, or for any
     * other key, default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((webView.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The field is nulled after destroy() so that the destroyed WebView is not referenced again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        webView = null;
    }

    private static void setupToolbar() {
    }


    private PublisherAdManager adx;
    private FacebookAdManager fb;
    private GoogleAdManager admob;

    /**
     * 加载广告
     */
    private void startLockServiceAndShowAd() {
        // The running check is given LockService's class name as a string, so a rename of
        // LockService must update this literal as well.
        if(!Service_Core.isServiceRunning(WebviewActivity.this,"com.ut.lock.service.LockService",getPackageName())){
            startService(new Intent(this,LockService.class));
        }
        // Ad sources are tried in order: adSlots, then fullScreenAds, then googleAds, each at
        // index 2. A taken holder is nulled in its array, so it is shown at most once.
        if(PluginUtils.adSlots[2] != null){
            // Each holder taken out of an array is kept in a field. The next source is tried only
            // when showAd() returns false.
            adx = PluginUtils.adSlots[2];
            PluginUtils.adSlots[2] = null;
            if(!adx.showAd()){
                if(PluginUtils.fullScreenAds[2] != null){
                    fb = PluginUtils.fullScreenAds[2];
                    PluginUtils.fullScreenAds[2] = null;
                    if (!fb.showAd()){
                        if(PluginUtils.googleAds[2] != null){
                            admob = PluginUtils.googleAds[2];
                            PluginUtils.googleAds[2] = null;
                            if(!admob.showAd()){
                                // Each branch of this cascade sends at least one G_AD_LOAD_ACTION
                                // broadcast, including the case where no array held an ad and the
                                // cases where an ad was shown.
                                sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
                            }else {
                                sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
                            }
                        }
                        sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
                    }else {
                        sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
                    }
                }
                sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
            }else {
                sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
            }

        }else {
            // The first array had no holder at index 2, so the cascade begins at fullScreenAds.
            if(PluginUtils.fullScreenAds[2] != null){
                fb = PluginUtils.fullScreenAds[2];
                PluginUtils.fullScreenAds[2] = null;
                if (!fb.showAd()){
                    if(PluginUtils.googleAds[2] != null){
                        admob = PluginUtils.googleAds[2];
                        PluginUtils.googleAds[2] = null;
                        if(!admob.showAd()){
                            sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
                        }else {
                            sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
                        }
                    }
                    sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
                }else {
                    sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
                }
            }else {
                // Both earlier arrays were empty at index 2, so googleAds is the only remaining
                // source.
                if(PluginUtils.googleAds[2] != null){
                    admob = PluginUtils.googleAds[2];
                    PluginUtils.googleAds[2] = null;
                    if(!admob.showAd()){
                        sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
                    }else {
                        sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
                    }
                }else {
                    sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
                }
            }
        }
    }

}
