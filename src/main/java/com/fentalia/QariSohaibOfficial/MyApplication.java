/*
 * Application subclass whose onCreate only calls the superclass; it adds no setup.
 */
package com.fentalia.QariSohaibOfficial;

import android.app.Application;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
