/*
 * Helpers shared by the tests. await polls a condition while draining the main looper. startHome
 * and syncHome launch Activity_Home and wait for its sync by different signals: the dialog
 * closing, or the row count reaching the server's item count. serverItems reads the server's JSON
 * data file as string maps, and nextStarted returns the next intent an activity started.
 */
package com.fentalia.QariSohaibOfficial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fentalia.QariSohaibOfficial.helper.DB_Queries;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** Runs the main looper while the app's network threads answer, and reads the stand-in's data. */
class TestSupport {

    /**
     * Idles the looper up to 100 times, 50 ms apart (about five seconds), so results posted by
     * background threads get delivered; if the condition is still false, the test fails.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** Launches Activity_Home and lets its start-up sync end. */
    static Activity_Home startHome() throws InterruptedException {
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        // The wait dialog closes when the sync ends, whether it succeeded or failed.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return home;
    }

    static List<Map<String, String>> serverItems() throws IOException {
        try (FileReader reader = new FileReader(ApiServer.DATA_FILE)) {
            return new Gson().fromJson(reader, new TypeToken<List<Map<String, String>>>() {}.getType());
        }
    }

    /** Launches Activity_Home and lets its start-up sync store every item of the stand-in server. */
    static Activity_Home syncHome() throws Exception {
        ApiServer.start();
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        int count = serverItems().size();
        // Waiting on the row count, not the dialog, guarantees every item is stored before the
        // test reads the lists.
        await(() -> new DB_Queries(home).getDBCount() == count);
        return home;
    }

    static Intent nextStarted(Activity activity) {
        // Each call takes the oldest unread started intent, so the next call returns the one after
        // it, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
