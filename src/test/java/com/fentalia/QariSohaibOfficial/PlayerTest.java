/*
 * Tests Activity_Streaming, the shared audio player. The screen saves the current media item to
 * shared preferences, and its controls drive MediaPlayerService; the service's state then comes
 * back to the play/pause image and the time labels. The other tests follow the live-stream screen
 * into this same player and use the download menu, which queues a DownloadManager request and
 * hides its progress view once the download succeeds.
 */
package com.fentalia.QariSohaibOfficial;

import static android.os.Looper.getMainLooper;
import static com.fentalia.QariSohaibOfficial.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fentalia.QariSohaibOfficial.Models.MediaItem;
import com.fentalia.QariSohaibOfficial.helper.SharedPreferencesManager;
import com.fentalia.QariSohaibOfficial.service.MediaPlayerService;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Registered with ShadowMediaPlayer in the first test, so the service can prepare this source.
     */
    private static final String URL = "http://reciter-app.example/media/gratitude.mp3";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens the player the way the list screens do, with "title" and "url" extras.
     */
    private Activity_Streaming streaming(String title, String url) {
        Intent intent = new Intent(app, Activity_Streaming.class).putExtra("title", title).putExtra("url", url);
        return Robolectric.buildActivity(Activity_Streaming.class, intent).setup().get();
    }

    private static String text(Activity_Streaming player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id of the play/pause button's current background, which switches
     * between the play and pause images as the service's state changes.
     */
    private static int background(Activity_Streaming player) {
        return shadowOf(player.findViewById(R.id.play_pause).getBackground()).getCreatedFromResId();
    }

    @Test
    public void controlsPlayPauseStepAndSeekThroughTheService() {
        // the host's part: the item's data source (1:02:05 long), and the service the fragment binds to
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(3725000, 0));
        ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class).create();
        // The fragment's bind request gets this service instance's binder, so its control calls
        // reach the same service the test inspects.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class),
                service.get().onBind(null));

        Activity_Streaming player = streaming("Gratitude", URL);
        assertEquals("Gratitude", player.getActionBar().getTitle().toString());
        MediaItem item = new Gson().fromJson(SharedPreferencesManager.getInstance(app).getString("current_media_item"), MediaItem.class);
        assertEquals(URL, item.getMediaSource());

        player.findViewById(R.id.play_pause).performClick();
        // The first click only starts the service; startCommand delivers the start, and idling the
        // looper runs the resulting UI updates.
        assertEquals(MediaPlayerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        service.startCommand(0, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals("Gratitude", text(player, R.id.title));
        assertTrue(service.get().isPlaying());
        assertEquals(R.drawable.btn_pause, background(player));

        // The second and third clicks pause and then resume the same service.
        player.findViewById(R.id.play_pause).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(false, service.get().isPlaying());
        assertEquals(R.drawable.btn_play, background(player));
        player.findViewById(R.id.play_pause).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(service.get().isPlaying());

        // Forward moves 10 s on. The elapsed label reads 00:10 while the total reads 01:02:05, so
        // hours appear only for values of an hour or more.
        player.findViewById(R.id.btnForward).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("01:02:05", text(player, R.id.tvStreemPregressTotal));
        assertEquals("00:10", text(player, R.id.tvStreemPregress));
        player.findViewById(R.id.btnRewind).performClick();
        shadowOf(getMainLooper()).idle();
        // Rewind brings 00:10 back to 00:00.
        assertEquals("00:00", text(player, R.id.tvStreemPregress));

        SeekBar seekBar = player.findViewById(R.id.seekBar_Streaming);
        // Progress is in milliseconds: 3,600,000 ms is one hour, shown as 01:00:00. The seek is
        // applied when tracking stops, so the listener's onStopTrackingTouch is called by hand.
        seekBar.setProgress(3600000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(getMainLooper()).idle();
        assertEquals("01:00:00", text(player, R.id.tvStreemPregress));
    }

    @Test
    public void liveStreamPlaysInTheSamePlayer() {
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        home.findViewById(R.id.imageButton_stream).performClick();
        // The home screen's stream button starts Activity_LiveStream, which forwards straight to
        // the player.
        Activity_LiveStream live = Robolectric.buildActivity(Activity_LiveStream.class, nextStarted(home)).setup().get();
        Intent intent = nextStarted(live);
        assertTrue(live.isFinishing());
        assertEquals(app.getString(R.string.live_stream_url), intent.getStringExtra("url"));
        Activity_Streaming player = Robolectric.buildActivity(Activity_Streaming.class, intent).setup().get();
        assertEquals("Live Stream", player.getActionBar().getTitle().toString());
        // The playback controls fragment is shown for the live stream as well.
        assertEquals(View.VISIBLE, player.findViewById(R.id.fragment_playback_controls).getVisibility());
    }

    @Test
    public void downloadMenuSavesToTheQariSohaibFolderAndFollowsTheDownload() {
        Activity_Streaming player = streaming("Gratitude", URL);
        // Queues a request for the item's URL, with a file named after its title.
        player.onOptionsItemSelected(new RoboMenuItem(R.id.action_download));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(DownloadManager.class));
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(Uri.parse(URL), shadowOf(request).getUri());
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "QariSohaib/Gratitude.mp3")),
                shadowOf(request).getDestination());
        View progress = player.findViewById(R.id.downloadProgressView);
        assertEquals(View.VISIBLE, progress.getVisibility());

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Marking the request successful and running one second of looper time lets the player's
        // delayed status checks see the success and hide the progress view.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, progress.getVisibility());
    }
}
