/*
 * Static pass-throughs to android.util.Log at debug, error and info levels, with the same tag and
 * message arguments.
 */
package com.fentalia.QariSohaibOfficial.helper;

import android.util.Log;

public class Debuger {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
