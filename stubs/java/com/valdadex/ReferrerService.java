// Stand-in for the install-referrer SDK's background service (not served): the receivers and senders in
// com/valdadex start it with an Intent. It only lets those calls run: each start request ends the service.
package com.valdadex;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ReferrerService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
