package com.fentalia.QariSohaibOfficial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fentalia.QariSohaibOfficial.Models.GetAllRecites;
import com.fentalia.QariSohaibOfficial.helper.DB_Queries;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** Runs the main looper while the app's network threads answer, and loads the stand-in's data. */
class TestSupport {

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
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return home;
    }

    static List<Map<String, String>> serverItems() throws IOException {
        try (FileReader reader = new FileReader(ApiServer.DATA_FILE)) {
            return new Gson().fromJson(reader, new TypeToken<List<Map<String, String>>>() {}.getType());
        }
    }

    /** The stand-in server's items, stored as a sync stores them. */
    static void storeServerData() throws IOException {
        ArrayList<GetAllRecites> rows = new ArrayList<>();
        for (Map<String, String> item : serverItems()) {
            GetAllRecites row = new GetAllRecites(item.get("titleEn"), item.get("url"), item.get("venue"),
                    item.get("courseName"), item.get("subTopic"), item.get("createdAt"));
            row.setSubTopicStartDate(item.get("subTopicStartDate"));
            row.setSize(item.get("size"));
            rows.add(row);
        }
        new DB_Queries(RuntimeEnvironment.getApplication()).insertDateToDatabase(rows);
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
