/*
 * Tests three smaller screens. The downloads list shows the files in the download folder, filters
 * them by search text regardless of case, and plays a tapped file in Activity_Streaming. The about
 * screen shows scrollable text and closes on Up. WaitDialog shows a progress view and three texts
 * in the bundled font.
 */
package com.fentalia.QariSohaibOfficial;

import static android.os.Looper.getMainLooper;
import static com.fentalia.QariSohaibOfficial.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTypeface;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void downloadsListFilterClearAndPlayTheDownloadedFiles() throws Exception {
        // Creates three empty files where the downloads screen looks; only their names are listed.
        File folder = new File(Environment.getExternalStorageDirectory(), "QariSohaib");
        folder.mkdirs();
        for (String name : new String[]{"Gratitude.mp3", "Surah Rahman.mp3", "Surah Yaseen.mp3"})
            new File(folder, name).createNewFile();
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        home.findViewById(R.id.buttonDownloads).performClick();
        Activity_Downloads downloads = Robolectric.buildActivity(Activity_Downloads.class, nextStarted(home)).setup().get();
        ListView list = downloads.findViewById(R.id.listDonwloads);
        assertEquals(3, list.getAdapter().getCount());

        ((EditText) downloads.findViewById(R.id.etSearch)).setText("YASEEN");
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        Intent play = nextStarted(downloads);
        // A downloaded file's title keeps its extension, and its url is the file's absolute path
        // rather than a web address.
        assertEquals("Surah Yaseen.mp3", play.getStringExtra("title"));
        assertEquals(new File(folder, "Surah Yaseen.mp3").getAbsolutePath(), play.getStringExtra("url"));

        // The cross button clears the search text, which brings back all three rows.
        downloads.findViewById(R.id.btnCross).performClick();
        assertEquals("", ((EditText) downloads.findViewById(R.id.etSearch)).getText().toString());
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void aboutShowsScrollableTextAndUpCloses() {
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        home.findViewById(R.id.imageButton_biography).performClick();
        Activity_About about = Robolectric.buildActivity(Activity_About.class, nextStarted(home)).setup().get();
        TextView text = about.findViewById(R.id.textView4_about);
        assertEquals(about.getString(R.string.about_text), text.getText().toString());
        assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);
        // android.R.id.home is the Up arrow in the action bar.
        about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
    }

    @Test
    public void waitDialogShowsDotsAndThreeTextsInAgencyFb() {
        // Any activity with a fragment manager can host the dialog; Activity_About is used here.
        Activity_About caller = Robolectric.buildActivity(Activity_About.class).setup().get();
        new WaitDialog().show(caller.getFragmentManager(), "wait");
        // DialogFragment.show commits its transaction later, so the looper must run before the
        // dialog exists.
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress).getVisibility());
        for (int id : new int[]{R.id.textViewW, R.id.textViewW1, R.id.textViewW2}) {
            TextView text = dialog.findViewById(id);
            assertEquals("fonts/Agency_FB.ttf", ((ShadowTypeface) Shadow.extract(text.getTypeface())).getFontDescription().getFamilyName());
        }
    }
}
