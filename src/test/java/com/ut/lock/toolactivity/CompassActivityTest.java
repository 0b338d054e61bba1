/*
 * Tests the compass screen with a registered orientation sensor and a shadowed Geocoder. A sensor
 * event with heading 100.4 must be reflected in the drawn dial and its text labels. A simulated
 * GPS fix must be shown as degrees, minutes and seconds with hemisphere names, plus the first
 * address line when the geocoder returns one. Pausing must remove the location listeners and
 * resuming must add them again.
 */
package com.ut.lock.toolactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tools.cleaner.R;
import com.ut.lock.widget.CompassView;
import com.ut.lock.widget.RecordingCanvas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CompassActivityTest.AddressGeocoder.class)
public class CompassActivityTest {

    /** Every Geocoder answers with the test's addresses. */
    @Implements(Geocoder.class)
    public static class AddressGeocoder {
        /**
         * Static, so every Geocoder in the run sees the same list. It carries over between tests,
         * so each test that simulates a fix sets it first.
         */
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    private ActivityController<CompassActivity> controller;
    private CompassActivity activity;
    private SensorManager sensors;
    private LocationManager locations;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Added before the activity is built so getDefaultSensor finds an orientation sensor when
        // the activity registers for it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // setup() runs create, start and resume, so listeners are already registered when the
        // tests send events.
        controller = Robolectric.buildActivity(CompassActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void headingTurnsDialAndLabel_homeFinishes() {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION))
                .setValues(new float[]{100.4f, 0, 0}).build());
        ViewGroup rl = activity.findViewById(R.id.rl);
        // The compass is taken as the last child of R.id.rl, so it must stay the topmost child in
        // that layout.
        CompassView compass = (CompassView) rl.getChildAt(rl.getChildCount() - 1);
        RecordingCanvas canvas = new RecordingCanvas();
        compass.draw(canvas);
        // Heading 100.4 must appear as "100", without the fraction, and 100 degrees must draw the
        // R.string.es label.
        assertTrue(canvas.texts.toString(), canvas.texts.contains("100"));
        assertTrue(canvas.texts.contains(activity.getString(R.string.es)));
        // Each frame draws the north marker as the same one triangle.
        final List<Float> markers = new ArrayList<>();
        // Records only the path lengths. Two frames at the same heading must give equal lengths,
        // so a marker path that keeps growing across frames would fail.
        Canvas measuring = new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                markers.add(new PathMeasure(path, false).getLength());
            }
        };
        compass.draw(measuring);
        compass.draw(measuring);
        assertEquals(markers.get(0), markers.get(1));

        activity.findViewById(R.id.compasshome).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locationShowsDmsAndAddress_pauseStopsUpdates() {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "1 Harbour Road");
        AddressGeocoder.addresses = Collections.singletonList(address);
        // Latitude 0.3456 × 60 = 20.736 gives 20', and 0.736 × 60 = 44.16 gives 44″. A negative
        // value is shown as its absolute value with R.string.south, and 45.5 gives 45°30'0″ east.
        simulate(-12.3456, 45.5);
        assertEquals("12°20'44″", text(R.id.nslocation));
        assertEquals(activity.getString(R.string.south), text(R.id.ns));
        assertEquals("45°30'0″", text(R.id.ewlocation));
        assertEquals(activity.getString(R.string.east), text(R.id.ew));
        assertEquals("1 Harbour Road", text(R.id.address));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.name).getVisibility());

        controller.pause();
        // Pausing must unregister every location listener, and resuming must register one again.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        controller.resume();
        assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void locationWithoutAddressHidesName() {
        AddressGeocoder.addresses = Collections.emptyList();
        // Longitude -0.25 gives 0.25 × 60 = 15' and 0″, shown as west. The empty address list must
        // leave the address text empty and hide R.id.name.
        simulate(51.5, -0.25);
        assertEquals(activity.getString(R.string.north), text(R.id.ns));
        assertEquals("0°15'0″", text(R.id.ewlocation));
        assertEquals(activity.getString(R.string.west), text(R.id.ew));
        assertEquals("", text(R.id.address));
        assertEquals(View.GONE, activity.findViewById(R.id.name).getVisibility());
    }

    private void simulate(double latitude, double longitude) {
        // A GPS fix stamped with the current time. The idle delivers it and runs whatever the
        // activity posts in response.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
