/*
 * Checks Service_Core.isServiceRunning against the running services that Robolectric's
 * ActivityManager reports. The result is true only when a running service's component matches both
 * the class name and the package passed in.
 */
package ut.alive_demo;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Service_CoreTest {

    @Test
    public void isServiceRunningMatchesClassAndPackageOfARunningService() {
        Application app = RuntimeEnvironment.getApplication();
        String lockService = "com.ut.lock.service.LockService";
        // No services are set yet, so the list is empty and the answer is false.
        assertFalse(Service_Core.isServiceRunning(app, lockService, app.getPackageName()));

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app.getPackageName(), lockService);
        // Replaces the list that getRunningServices returns in this shadow.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        assertTrue(Service_Core.isServiceRunning(app, lockService, app.getPackageName()));
        // A different class name in the same package does not match.
        assertFalse(Service_Core.isServiceRunning(app, "ut.alive_demo.PhoneService", app.getPackageName()));
        // The same class name in another package does not match either: both parts must agree.
        assertFalse(Service_Core.isServiceRunning(app, lockService, "com.example.other"));
    }
}
