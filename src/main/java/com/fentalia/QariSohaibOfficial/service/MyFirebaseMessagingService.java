/*
 * Handles Firebase Cloud Messaging callbacks. It stores each new token under regId and each data
 * message's message value under pushNotification_message, then announces each through
 * LocalBroadcastManager, so only receivers inside this app process hear it.
 */
package com.fentalia.QariSohaibOfficial.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.fentalia.QariSohaibOfficial.helper.Debuger;
import com.fentalia.QariSohaibOfficial.helper.SharedPreferencesManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Keeps the push token and the latest announcement, and tells Activity_Home of each.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMessaging";

    @Override
    public void onNewToken(String token) {
        Debuger.e(TAG, "token: " + token);
        // Storing before broadcasting means a receiver can read regId from preferences as soon as
        // registrationComplete arrives.
        SharedPreferencesManager.getInstance(getApplicationContext()).put("regId", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload is read; a message without a message key gives null, and putString
        // with null removes the stored value.
        String message = remoteMessage.getData().get("message");
        Debuger.e(TAG, "message: " + message);
        SharedPreferencesManager.getInstance(getApplicationContext()).put("pushNotification_message", message);
        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }
}
