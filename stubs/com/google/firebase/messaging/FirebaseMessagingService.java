// Stand-in for Firebase Cloud Messaging's service (not served on Maven Central). The push service
// is a host: in runs and tests, a token or a message is delivered by calling these methods.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * The library's service binds and routes incoming intents to these callbacks; this one never
     * calls them itself.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
