// Stand-in for the Android support library's Fragment: the framework's android.app.Fragment,
// so that an activity inflates <fragment> tags with it.
package android.support.v4.app;

/**
 * An android.app.Fragment, unlike the library's Fragment, which extends Object.
 */
public class Fragment extends android.app.Fragment {
}
