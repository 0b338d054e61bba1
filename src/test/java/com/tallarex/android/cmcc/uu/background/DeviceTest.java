package com.tallarex.android.cmcc.uu.background;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tallarex.android.cmcc.uu.net.DeviceInfo;
import com.tallarex.android.cmcc.uu.net.NetworkFlags;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private Application app;
    private ShadowTelephonyManager tm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
    }

    @Test
    public void deviceIdIsTheFirstValidIdRead() {
        tm.setDeviceId(0, "000000000000000");
        tm.setDeviceId(1, "867530912345678");
        tm.setDeviceId("358240051111110");
        assertEquals("867530912345678", new DeviceIdentity(app).getDeviceId());

        // no valid id by card slot: the single-card id
        tm.setDeviceId(1, "12345");
        assertEquals("358240051111110", new DeviceIdentity(app).getDeviceId());
    }

    @Test
    public void noValidIdGivesNull() {
        tm.setDeviceId(0, "000000000000000");
        tm.setDeviceId(1, "86753091234");
        tm.setDeviceId("000000000000000");
        assertNull(new DeviceIdentity(app).getDeviceId());
    }

    @Test
    public void deviceInfoIsReadFromTheDevice() {
        tm.setDeviceId("358240051111110");
        tm.setNetworkOperatorName("TestNet");
        final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        final DeviceDetails info = DeviceDetails.collect(app);
        assertEquals("358240051111110", info.imei);
        assertEquals("TestNet", info.networkOperatorName);
        assertEquals(Build.MODEL, info.modelName);
        assertTrue(info.isOnline);
        assertTrue(info.allPackages.size() > 0);
        assertEquals(NetworkFlags.STATE_ENABLED, new DeviceInfo().networkConnected);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(NetworkFlags.STATE_DISABLED, new DeviceInfo().networkConnected);
        assertEquals(app.getResources().getConfiguration().locale.getLanguage(), new DeviceInfo().language);
    }
}
