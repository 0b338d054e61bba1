package ut.alive_demo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keep-alive service (below API 21), paired with Service_Assistant: each is sticky and starts the
 * other again when it is destroyed.
 */
public class PhoneService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        startService(new Intent(this, Service_Assistant.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
