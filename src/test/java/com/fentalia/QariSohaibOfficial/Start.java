package com.fentalia.QariSohaibOfficial;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.ApiServer;

/**
 * Starts the app as Android starts it (not a test): the stand-in API server, then the launcher
 * activity Activity_Home, whose start-up syncs from it; what the screen then shows goes to a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ApiServer.start();
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        // About four seconds of 100 ms waits, idling the main looper each time. This lets the
        // start-up sync's network thread answer and its results reach the screen.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        View screen = home.getWindow().getDecorView();
        // The decor view must already be laid out, since its width and height size the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/Activity_Home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Activity_Home's screen: " + png.getAbsolutePath());
    }
}
