/*
 * Tests the start-up sync between Activity_Home and ApiServer, and push handling in
 * MyFirebaseMessagingService. Each test starts with the server up and its request log cleared. The
 * tests check what the sync stores in the AudioInfo table, the toasts it shows, and that the wait
 * dialog closes after both success and failure. They also check how a push token reaches
 * preferences and the server, how a push message reaches the events screen and the home screen,
 * and how DB_Queries reads the stored rows.
 */
package com.fentalia.QariSohaibOfficial;

import static android.os.Looper.getMainLooper;
import static com.fentalia.QariSohaibOfficial.TestSupport.await;
import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.widget.TextView;

import com.fentalia.QariSohaibOfficial.Models.GetAllCourses;
import com.fentalia.QariSohaibOfficial.Models.GetAllRecites;
import com.fentalia.QariSohaibOfficial.helper.DBHelper;
import com.fentalia.QariSohaibOfficial.helper.DB_Queries;
import com.fentalia.QariSohaibOfficial.service.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
        // Clearing the request log makes request counts cover only the current test.
        ApiServer.requests.clear();
    }

    @After
    public void keepServerUp() throws Exception {
        ApiServer.start();
    }

    @Test
    public void homeStoresEveryServerItemOnceAndThenFetchesNothing() throws Exception {
        Robolectric.buildActivity(Activity_Home.class).setup();
        await(() -> "NEW AUDIOS UPDATED".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // what the sync stored, each of the 11 columns, against the server's data
        List<Map<String, String>> items = TestSupport.serverItems();
        Cursor c = new DBHelper(app).getReadableDatabase().rawQuery("SELECT * FROM AudioInfo", null);
        assertEquals(items.size(), c.getCount());
        // Rows are compared with server items by position, so the table must keep the server's
        // order. The title column is filled from the server field titleEn, and every other column
        // from the field of the same name.
        for (int i = 0; c.moveToNext(); i++) {
            for (String column : c.getColumnNames())
                assertEquals(items.get(i).get(column.equals("title") ? "titleEn" : column), c.getString(c.getColumnIndex(column)));
        }

        ShadowToast.reset();
        // A second launch finds the data already stored: getData has still been requested only
        // once in all, and no toast appears.
        TestSupport.startHome();
        assertEquals(1, Collections.frequency(ApiServer.requests, "/app_api/getData"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void serverDownToastsAndCancelsTheDialog() throws Exception {
        // With the server stopped, the sync fails; the test waits for the connection toast, then
        // checks that the dialog is closed and nothing was stored.
        ApiServer.stop();
        Robolectric.buildActivity(Activity_Home.class).setup();
        await(() -> "Check your internet connection".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, new DB_Queries(app).getDBCount());
    }

    @Test
    public void pushTokenIsStoredAndSentToTheServer() throws Exception {
        TestSupport.startHome();
        // The new token is saved under "regId" in the "ReciterApp" preferences and sent to the
        // server off the main thread, hence the wait.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("tok:en-1");
        assertEquals("tok:en-1", app.getSharedPreferences("ReciterApp", 0).getString("regId", null));
        await(() -> ApiServer.udids.contains("tok:en-1"));
    }

    @Test
    public void announcementIsShownOnTheEventsScreen() throws Exception {
        Activity_Home home = TestSupport.startHome();
        home.findViewById(R.id.events).performClick();
        Activity_Events events = Robolectric.buildActivity(Activity_Events.class, TestSupport.nextStarted(home)).setup().get();
        // This text is shown before any push has arrived.
        assertEquals("No Announcement Yet", ((TextView) events.findViewById(R.id.textView4)).getText().toString());

        // The push's "message" value is toasted and becomes the events text, which a freshly built
        // events screen reads.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("message", "Class at 8")));
        await(() -> "Push notification: Class at 8".equals(ShadowToast.getTextOfLatestToast()));
        events = Robolectric.buildActivity(Activity_Events.class).setup().get();
        assertEquals("Class at 8", ((TextView) events.findViewById(R.id.textView4)).getText().toString());
    }

    @Test
    public void homeShowsEachPushOnceAfterResumingAndNoneAfterItIsDestroyed() throws Exception {
        ActivityController<Activity_Home> home = Robolectric.buildActivity(Activity_Home.class).setup();
        await(() -> "NEW AUDIOS UPDATED".equals(ShadowToast.getTextOfLatestToast()));
        // While home is resumed, each push produces exactly one toast.
        home.pause().resume();
        ShadowToast.reset();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        RemoteMessage push = new RemoteMessage(Collections.singletonMap("message", "Class at 8"));
        service.onMessageReceived(push);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());

        // Once home is destroyed, a push adds no toast, so the count stays at 1.
        home.pause().stop().destroy();
        service.onMessageReceived(push);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void audioInfoQueriesSortByTitleAndKeepCoursesApart() throws Exception {
        TestSupport.syncHome();
        DB_Queries db = new DB_Queries(app);
        // Fills the static arrayLectures with the "Random" items, sorted by title.
        db.getLectures("Random");
        assertEquals(asList("Gratitude", "Mercy of Allah", "Patience in hardship"),
                GetAllRecites.arrayLectures.stream().map(GetAllRecites::getTitle).collect(toList()));
        // One entry per course name; they are sorted here because their order is not part of the
        // check.
        db.getCourses();
        assertEquals(asList("Seerah", "Tajweed"),
                GetAllCourses.arrayCourses.stream().map(GetAllCourses::getCourseName).sorted().collect(toList()));

        // A subtopic without a start date gives an empty string, so "sifaat " ends in a space.
        List<GetAllCourses> subTopics = db.getSubTopicsNew("Tajweed");
        assertEquals(asList("makharij 2016-01-10", "sifaat "),
                subTopics.stream().map(t -> t.getSubTopic() + " " + t.getSubTopicStartDate()).sorted().collect(toList()));
        // Lectures of one subtopic come in title order; getSize holds the duration text, empty
        // when there is none.
        assertEquals(asList("Letters of the throat ", "Points of articulation 32:10"),
                db.getSubTopicsContentNew("Tajweed", "makharij").stream().map(l -> l.getTitle() + " " + l.getSize()).collect(toList()));
    }
}
