// Stand-in for the Android support library's LocalBroadcastManager: broadcasts within the app,
// delivered on the main thread to each receiver whose filter matches.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;

public class LocalBroadcastManager {
    private static LocalBroadcastManager mInstance;
    private final Context mAppContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<Pair<BroadcastReceiver, IntentFilter>> mReceivers = new ArrayList<>();

    private LocalBroadcastManager(Context context) {
        mAppContext = context;
    }

    /**
     * Unlike the library's one instance per process, a different application context gets a new
     * instance with no receivers.
     */
    public static synchronized LocalBroadcastManager getInstance(Context context) {
        // one instance per application, as in a process of its own
        if (mInstance == null || mInstance.mAppContext != context.getApplicationContext())
            mInstance = new LocalBroadcastManager(context.getApplicationContext());
        return mInstance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mReceivers.add(new Pair<>(receiver, filter));
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        mReceivers.removeIf(entry -> entry.first == receiver);
    }

    public synchronized boolean sendBroadcast(final Intent intent) {
        boolean matched = false;
        for (final Pair<BroadcastReceiver, IntentFilter> entry : mReceivers) {
            if (entry.second.match(intent.getAction(), intent.getType(), intent.getScheme(), intent.getData(),
                    intent.getCategories(), "LocalBroadcastManager") >= 0) {
                matched = true;
                // The library skips a receiver unregistered before delivery; this post still calls
                // it.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        entry.first.onReceive(mAppContext, intent);
                    }
                });
            }
        }
        return matched;
    }
}
