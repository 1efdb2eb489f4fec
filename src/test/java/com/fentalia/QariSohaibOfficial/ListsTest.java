/*
 * Tests the list screens after a full sync from ApiServer has filled the database. Each test
 * clicks a home button, builds the activity that the click started, and checks the row count, the
 * row texts and the intent that a tapped row starts. Lectures and recitations share
 * Activity_Lectures and one list id. Courses lead to a course-content screen with an expandable
 * list of subtopics and lectures, and videos lead to Activity_PlayVideo. Row downloads go through
 * the system DownloadManager.
 */
package com.fentalia.QariSohaibOfficial;

import static com.fentalia.QariSohaibOfficial.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalia.QariSohaibOfficial.Models.GetAllRecites;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private Activity_Home home;

    @Before
    public void syncFromServer() throws Exception {
        // Runs before each test, so every list reads a database that already holds all the
        // server's items.
        home = TestSupport.syncHome();
    }

    /**
     * The click only records an intent; building the screen from that intent is what runs it, so
     * the click must come before the build.
     */
    private <T extends Activity> T open(int button, Class<T> screen) {
        home.findViewById(button).performClick();
        return Robolectric.buildActivity(screen, nextStarted(home)).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Asks the adapter for a row with no recycled view, so rows can be checked without laying out
     * the list.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void lecturesListRandomItemsByTitleAndOpenThePlayer() {
        Activity_Lectures lectures = open(R.id.imageButton_Lectures, Activity_Lectures.class);
        ListView list = lectures.findViewById(R.id.listView_lecture);
        // Three lecture rows, sorted by title, so "Gratitude" comes first.
        assertEquals(3, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("Gratitude", text(first, R.id.t));
        assertEquals("Data Darbar, Lahore", text(first, R.id.venue));
        assertEquals("2016-01-20", text(first, R.id.date));

        // Position 2 is the third row; its title and media URL travel as "title" and "url" extras
        // to Activity_Streaming.
        shadowOf(list).performItemClick(2);
        Intent play = nextStarted(lectures);
        assertEquals(Activity_Streaming.class.getName(), play.getComponent().getClassName());
        assertEquals("Patience in hardship", play.getStringExtra("title"));
        assertEquals("http://reciter-app.example/media/patience-in-hardship.mp3", play.getStringExtra("url"));
    }

    @Test
    public void recitationsListRecitationItems() {
        // The recitation button opens the same activity and list id, but the list holds only
        // recitation items.
        ListView list = open(R.id.imageButton_recitation, Activity_Lectures.class).findViewById(R.id.listView_lecture);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Surah Rahman", text(row(list, 0), R.id.t));
    }

    @Test
    public void refreshShowsTheListAgain() {
        Activity_Lectures lectures = open(R.id.imageButton_recitation, Activity_Lectures.class);
        // Adds an item straight to the shared static list; refresh must rebuild the adapter from
        // that list to give three rows.
        GetAllRecites.arrayLectures.add(new GetAllRecites("Surah Mulk", "u", "v", "Recitation", "", "d"));
        lectures.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        assertEquals(3, ((ListView) lectures.findViewById(R.id.listView_lecture)).getAdapter().getCount());
    }

    @Test
    public void rowDownloadButtonAsksTheServerAndDownloadsToTheQariSohaibFolder() throws Exception {
        ListView list = open(R.id.imageButton_Lectures, Activity_Lectures.class).findViewById(R.id.listView_lecture);
        // The download works off the main thread, so the test polls until DownloadManager has
        // recorded exactly one request.
        row(list, 1).findViewById(R.id.downloadBtn).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(DownloadManager.class));
        TestSupport.await(() -> downloads.getRequestCount() == 1);
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(Uri.parse("http://reciter-app.example/media/mercy-of-allah.mp3"), shadowOf(request).getUri());
        // The file name is the item's title plus ".mp3", inside the app's folder on external
        // storage.
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "QariSohaib/Mercy of Allah.mp3")),
                shadowOf(request).getDestination());
    }

    @Test
    public void coursesListCourseNamesOnlyAndOpenTheirContent() {
        Activity_Courses courses = open(R.id.imageButton_Courses, Activity_Courses.class);
        ListView list = courses.findViewById(R.id.listView);
        // Two rows, one per course, even though many stored rows belong to each course.
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        Intent content = nextStarted(courses);
        assertEquals(Activity_CourseContent.class.getName(), content.getComponent().getClassName());
        // The course name is passed on in the "mCourse" extra.
        assertEquals("Tajweed", content.getStringExtra("mCourse"));
    }

    @Test
    public void courseContentShowsSubtopicsAndLecturesAndBackReturnsToCourses() {
        // Built straight from an intent with the extra, without going through Activity_Courses.
        Intent intent = new Intent(home, Activity_CourseContent.class).putExtra("mCourse", "Tajweed");
        Activity_CourseContent content = Robolectric.buildActivity(Activity_CourseContent.class, intent).setup().get();
        ExpandableListView list = content.findViewById(R.id.myList);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // Group 1, makharij, has a start date, so its date line shows; group 0, sifaat, has none.
        View makharij = list.getExpandableListAdapter().getGroupView(1, false, null, list);
        assertEquals("Start date: 2016-01-10", text(makharij, R.id.tvStartDate));
        assertEquals(View.VISIBLE, makharij.findViewById(R.id.tvStartDate).getVisibility());
        // Passing makharij's view back as the recycled view checks that the adapter hides the date
        // line again, not only when it creates a row.
        View sifaat = list.getExpandableListAdapter().getGroupView(0, false, makharij, list);
        assertEquals("Sifaat", text(sifaat, R.id.textView_parent));
        assertEquals(View.GONE, sifaat.findViewById(R.id.tvStartDate).getVisibility());
        // Rows are indented: the start padding exceeds the top padding.
        assertTrue(sifaat.getPaddingStart() > sifaat.getPaddingTop());
        View lecture = list.getExpandableListAdapter().getChildView(1, 1, false, null, list);
        assertEquals("Points of articulation", text(lecture, R.id.textView_child));
        assertEquals("Duration: 32:10", text(lecture, R.id.tvDuration));
        assertEquals(View.VISIBLE, lecture.findViewById(R.id.tvDuration).getVisibility());
        // Reusing the lecture's view again checks that a lecture without a duration hides the
        // duration line.
        View throat = list.getExpandableListAdapter().getChildView(1, 0, false, lecture, list);
        assertEquals("Letters of the throat", text(throat, R.id.textView_child));
        assertEquals(View.GONE, throat.findViewById(R.id.tvDuration).getVisibility());
        assertTrue(throat.getPaddingStart() > throat.getPaddingTop());

        list.expandGroup(1);
        // Flat positions with group 1 expanded: group 0 is at 0, group 1 at 1, and its two
        // lectures at 2 and 3, so 3 is "Points of articulation".
        list.performItemClick(null, 3, 0);
        Intent play = nextStarted(content);
        assertEquals("Points of articulation", play.getStringExtra("title"));
        assertEquals("http://reciter-app.example/media/points-of-articulation.mp3", play.getStringExtra("url"));

        // Back starts Activity_Courses explicitly and then finishes, rather than only popping this
        // screen.
        content.onBackPressed();
        assertEquals(Activity_Courses.class.getName(), nextStarted(content).getComponent().getClassName());
        assertTrue(content.isFinishing());
    }

    @Test
    public void videosListVideosAndPlayTheTappedOne() {
        Activity_Videos videos = open(R.id.imageButton_video, Activity_Videos.class);
        ListView list = videos.findViewById(R.id.listView_lecture);
        assertEquals("Ramadan talk", text(row(list, 1), R.id.textView_user));
        shadowOf(list).performItemClick(1);
        Activity_PlayVideo player = Robolectric.buildActivity(Activity_PlayVideo.class, nextStarted(videos)).setup().get();
        ShadowVideoView video = shadowOf((android.widget.VideoView) player.findViewById(R.id.videoView));
        assertEquals("http://reciter-app.example/media/ramadan-talk.mp3", video.getVideoURIString());
        // Playback starts without any user action.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
