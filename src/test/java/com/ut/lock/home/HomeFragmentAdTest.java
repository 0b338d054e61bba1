/*
 * Verifies the home screen's ad fallback: with no native banner fill in the test environment, the
 * native banner container is hidden and the publisher banner is shown in its place.
 */
package com.ut.lock.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import com.tools.cleaner.R;
import com.ut.lock.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentAdTest {

    @Test
    public void nativeBannerNoFillShowsPublisherBanner() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling runs every task queued on the main looper, such as ad callbacks, before any
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, home.findViewById(R.id.native_banner_ad_container).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.publisherAdView).getVisibility());
    }
}
