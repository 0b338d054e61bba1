package ut.alive_demo;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keep-alive service (API 21 to 25): sticky, so the system starts it again and keeps the app's
 * process, and with it LockService, alive.
 */
public class Service_Core extends Service {

    /**
     * Whether the service with the given class name of the given package is running.
     */
    public static boolean isServiceRunning(Context context, String className, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className) && info.service.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
