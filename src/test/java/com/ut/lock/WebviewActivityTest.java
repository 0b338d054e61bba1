/*
 * Checks the policy web screen from start to finish. Starting it must launch LockService, take the
 * publisher ad parked in slot 2 of PluginUtils.adSlots and leave a different non-null one there,
 * and load the policy page. The test then calls the WebView client's callbacks to toggle the
 * progress bar. It uses the shadow's history to show that the back button first navigates back and
 * finishes the screen only once no history is left.
 */
package com.ut.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tools.cleaner.R;
import com.ut.lock.service.LockService;
import com.ut.lock.utils.PublisherAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Test
    public void startsLockServiceTakesItsAdLoadsPolicyShowsProgressAndGoesBackBeforeFinishing() {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front so the activity gets past the shared permission
        // flow and runs its full setup.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        PublisherAdManager ad = new PublisherAdManager(app);
        // The instance is kept so the later assertNotSame can prove the activity took it out of
        // the slot.
        PluginUtils.adSlots[2] = ad;
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class,
                new Intent(app, WebviewActivity.class)).setup().get();
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // taken, then refilled by G_AD_LOAD_ACTION
        assertNotSame(ad, PluginUtils.adSlots[2]);
        assertNotNull(PluginUtils.adSlots[2]);
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://www.policy-site.example/privacypolicyApp.html", shadow.getLastLoadedUrl());

        View progress = activity.findViewById(R.id.progressbar);
        WebViewClient client = shadow.getWebViewClient();
        // Robolectric's WebView loads nothing and fires no page events, so the test calls the
        // client's callbacks itself.
        client.onPageStarted(webView, shadow.getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(webView, shadow.getLastLoadedUrl());
        assertEquals(View.GONE, progress.getVisibility());

        // Two entries make canGoBack true, and the shadow's goBack drops one of them, so after the
        // first click only one entry is left.
        shadow.pushEntryToHistory("http://www.policy-site.example/privacypolicyApp.html");
        shadow.pushEntryToHistory("http://www.policy-site.example/terms.html");
        View back = activity.findViewById(R.id.btn_back);
        back.performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // With a single history entry canGoBack is false, so this click finishes the activity
        // instead of navigating.
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
