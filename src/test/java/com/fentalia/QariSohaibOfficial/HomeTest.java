/*
 * Robolectric tests for the home screen. The first builds Activity_Home and checks three things:
 * its action-bar title carries exactly one CustomTypefaceSpan, nine labels have text in the
 * bundled font, and write access to external storage is requested at start-up. The second checks
 * that the exit button and the exit menu item both finish the activity.
 */
package com.fentalia.QariSohaibOfficial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.text.Spanned;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsTitleNineLabelsInAgencyFbAndAsksForStorage() {
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();

        CharSequence title = home.getActionBar().getTitle();
        assertEquals("Qari Sohaib Official", title.toString());
        // The title must be Spanned, with one CustomTypefaceSpan found over its whole length; a
        // plain string would fail the cast.
        assertEquals(1, ((Spanned) title).getSpans(0, title.length(), CustomTypefaceSpan.class).length);
        int[] labels = {R.id.textView2, R.id.textView3, R.id.textView_recitation, R.id.textView_bio, R.id.textView_events,
                R.id.textView_exit, R.id.textView_stream, R.id.textView_videos, R.id.tvDownloas};
        for (int id : labels) {
            TextView label = home.findViewById(id);
            assertTrue(label.getText().length() > 0);
            // ShadowTypeface records the asset path a Typeface was created from, so the font is
            // checked without drawing anything.
            assertEquals("fonts/Agency_FB.ttf", ((ShadowTypeface) Shadow.extract(label.getTypeface())).getFontDescription().getFamilyName());
        }
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void exitButtonAndExitMenuFinishHome() {
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        home.findViewById(R.id.button_exit).performClick();
        assertTrue(home.isFinishing());

        // A fresh activity is built because the first one is already finishing after the button
        // click.
        home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_exits));
        assertTrue(home.isFinishing());
    }
}
