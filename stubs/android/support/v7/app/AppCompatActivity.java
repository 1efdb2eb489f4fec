// Stand-in for the Android support library's AppCompatActivity (not served on Maven Central):
// a plain android.app.Activity whose support action bar hands on to the framework one.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    /**
     * This builds a new wrapper on each call, while the library returns the same held ActionBar.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
