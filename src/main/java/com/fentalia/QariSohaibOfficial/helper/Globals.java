/*
 * Two static helpers: the fixed album art resource id, and a check of whether a given Service
 * class is currently running.
 */
package com.fentalia.QariSohaibOfficial.helper;

import android.app.ActivityManager;
import android.content.Context;

import com.fentalia.QariSohaibOfficial.R;

public class Globals {

    //streem_logo is the only album art the app ships
    public static int getRandomImageResource() {
        return R.drawable.streem_logo;
    }

    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares fully qualified class names with every service the ActivityManager reports;
        // Integer.MAX_VALUE lifts the result limit.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
