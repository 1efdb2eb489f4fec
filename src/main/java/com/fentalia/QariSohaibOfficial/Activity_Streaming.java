/*
 * Shows the screen for one audio item. The item comes from the launching intent's "title" and
 * "url" extras, or from the item saved in shared preferences under "current_media_item" when there
 * are no extras. When the intent's url differs from the saved one, the new item is saved as JSON
 * with a "media_changed" flag. If MediaPlayerService is also running, a PlayNewAudio broadcast is
 * sent. The action bar shows the title in a custom font. The download action queues the url with
 * the system DownloadManager, into a QariSohaib folder on external storage.
 */
package com.fentalia.QariSohaibOfficial;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ayz4sci.androidfactory.DownloadProgressView;
import com.fentalia.QariSohaibOfficial.Models.MediaItem;
import com.fentalia.QariSohaibOfficial.helper.Debuger;
import com.fentalia.QariSohaibOfficial.helper.Globals;
import com.fentalia.QariSohaibOfficial.helper.SharedPreferencesManager;
import com.fentalia.QariSohaibOfficial.service.MediaPlayerService;
import com.google.gson.Gson;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import java.io.File;
import java.util.Random;

public class Activity_Streaming extends AppCompatActivity {
    private static final String TAG = "Activity_Streaming";
    Context mContext;
    private MediaPlayerService mMediaPlayerService;
    DilatingDotsProgressBar mDilatingDotsProgressBar;
    Random rand = new Random();
    TextView streaming_Progress;
    boolean playingStatus = false;
    Handler seekHandler = new Handler();
    boolean serviceBound = false;
    String url;
    String title;

    /**
     * Keeps the bound service instance and sets serviceBound, which onDestroy checks before it
     * calls unbindService.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Bound to MediaPlayerService, cast the IBinder and get the service instance
            MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) service;
            mMediaPlayerService = binder.getService();
            serviceBound = true;

            Toast.makeText(Activity_Streaming.this, "Service Bound", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the flag stops onDestroy from unbinding a connection that has already
            // dropped.
            serviceBound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__streaming);
        mContext = this;
        getSupportActionBar().setElevation(0);
        mDilatingDotsProgressBar = (DilatingDotsProgressBar) findViewById(R.id.progress);
        // The random image is used only for a new item from the intent; the no-extras branch
        // replaces it with the saved item's image.
        int imageRes = Globals.getRandomImageResource();

        ImageView iv = (ImageView) findViewById(R.id.imageView_stream);
        iv.setImageResource(R.drawable.streem_logo);
        Intent i = getIntent();
        Bundle extra = i.getExtras();
        if (extra != null) {
            title = extra.getString("title");
            url = extra.getString("url");
            Debuger.e(TAG, "url: " + url);

            MediaItem mMediaItem = new MediaItem(title, url, imageRes);

            // A null result means no item has been saved yet, so the intent's item is stored as it
            // is.
            String strMediaItem = SharedPreferencesManager.getInstance(getApplicationContext()).getString("current_media_item");

            if (strMediaItem == null) {
                saveDataToSharePref(mMediaItem);
            } else {
                MediaItem currentMedia = new Gson().fromJson(strMediaItem, MediaItem.class);

                // Urls are compared ignoring case, so "…/A.MP3" matches a saved "…/a.mp3". A match
                // saves nothing and sends no broadcast, which leaves the current item in place.
                if (!currentMedia.getMediaSource().equalsIgnoreCase(url)) {
                    saveDataToSharePref(mMediaItem);

                    // The broadcast goes out only while the service runs; otherwise the saved item
                    // and the "media_changed" flag are the only signals left behind.
                    if (Globals.isMyServiceRunning(mContext, MediaPlayerService.class)) {
                        Intent broadcastIntent = new Intent("com.example.audioplayer.PlayNewAudio");
                        sendBroadcast(broadcastIntent);
                    }
                }
            }

        } else {
            // Without extras the screen depends entirely on an item saved by an earlier visit.
            String strMediaItem = SharedPreferencesManager.getInstance(getApplicationContext()).getString("current_media_item");

            MediaItem mMediaItem = new Gson().fromJson(strMediaItem, MediaItem.class);

            title = mMediaItem.getTitle();
            url = mMediaItem.getMediaSource();
            imageRes = mMediaItem.getImageRes();
        }

        ActionBar actionBar = getSupportActionBar();
        // The later setTitle call with the font span replaces this text.
        actionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + title + " " + "</font>"));
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/robofont.ttf");
        SpannableStringBuilder SS = new SpannableStringBuilder(title);
        // The span covers the whole title, from 0 to its length.
        SS.setSpan(new CustomTypefaceSpan("", font2), 0, SS.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(SS);
        Drawable d = ContextCompat.getDrawable(this, R.drawable.title_bar);
        actionBar.setBackgroundDrawable(d);
    }

    private void saveDataToSharePref(MediaItem mMediaItem) {
        // Each save writes the item as JSON and sets "media_changed" to true.
        SharedPreferencesManager.getInstance(mContext).put("current_media_item", new Gson().toJson(mMediaItem));
        SharedPreferencesManager.getInstance(mContext).put("media_changed", true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity__streaming, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (serviceBound) {
            unbindService(serviceConnection);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The file goes to external storage as QariSohaib/<title>.mp3, so the title "Surah Yasin"
        // gives QariSohaib/Surah Yasin.mp3. A notification stays visible until the download
        // completes.
        if (id == R.id.action_download) {
            DownloadProgressView downloadProgressView = (DownloadProgressView) findViewById(R.id.downloadProgressView);
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(
                    Uri.parse(url));
            request.setTitle(title);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationUri(Uri.fromFile(new File(
                    Environment.getExternalStorageDirectory(), "QariSohaib/" + title + ".mp3")));
            request.allowScanningByMediaScanner();
            long downloadID = downloadManager.enqueue(request);
            // The progress view follows the download by the ID that enqueue returned.
            downloadProgressView.show(downloadID, new DownloadProgressView.DownloadStatusListener() {
                @Override
                public void downloadFailed(int reason) {

                }

                @Override
                public void downloadSuccessful() {

                }

                @Override
                public void downloadCancelled() {

                }


            });
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // The download branch returns nothing itself, so it falls through to the superclass
        // result.
        return super.onOptionsItemSelected(item);
    }
}
