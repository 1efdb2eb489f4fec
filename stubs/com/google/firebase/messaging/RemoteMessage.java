// Stand-in for Firebase Cloud Messaging's RemoteMessage: a pushed message's data.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> mData;

    public RemoteMessage(Map<String, String> data) {
        mData = data;
    }

    /**
     * This returns the map as given, null included, while the library builds one from the message
     * bundle.
     */
    public Map<String, String> getData() {
        return mData;
    }
}
