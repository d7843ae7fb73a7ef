// Stand-in for Firebase Cloud Messaging 20.x's service (see FirebaseMessaging for why the real SDK
// cannot run here): a plain Service with the overridable message callback; nothing delivers
// messages here, a test calls onMessageReceived with a RemoteMessage it builds.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
