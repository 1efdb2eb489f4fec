/*
 * Runs one MediaPlayer for the item stored as JSON under current_media_item in preferences. A
 * start command or the PlayNewAudio broadcast releases any old player and prepares a new one
 * asynchronously; onPrepared then starts playback through the session callback. Each state change
 * goes out as a broadcast with an action string prefixed com.example.audioplayer. Bound clients
 * get the service itself through LocalBinder and query play state, position and duration.
 */
package com.fentalia.QariSohaibOfficial.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.os.Binder;
import android.os.IBinder;

import com.fentalia.QariSohaibOfficial.Models.MediaItem;
import com.fentalia.QariSohaibOfficial.fragment.PlaybackControlsFragment;
import com.fentalia.QariSohaibOfficial.helper.Debuger;
import com.fentalia.QariSohaibOfficial.helper.SharedPreferencesManager;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * Plays the current media item and tells PlaybackControlsFragment of each change by broadcast.
 */
public class MediaPlayerService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {

    private static final String TAG = "MediaPlayerService";
    //How far rewind and forward step within the item
    private static final int SKIP_MILLIS = 10000;

    /**
     * Returned from every bind; getService gives clients in the same process direct access to this
     * instance.
     */
    private final IBinder iBinder = new LocalBinder();
    private MediaPlayer mediaPlayer;

    public class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    /**
     * Each callback calls mediaPlayer directly, so it expects a prepared, non-null player.
     */
    public MediaSession.Callback mMediaSessionCallback = new MediaSession.Callback() {
        @Override
        public void onPlay() {
            mediaPlayer.start();
            sendAction("ACTION_PLAY");
        }

        @Override
        public void onPause() {
            mediaPlayer.pause();
            sendAction("ACTION_PAUSE");
        }

        @Override
        public void onSeekTo(long pos) {
            mediaPlayer.seekTo((int) pos);
            sendAction("ACTION_SEEK_TO");
        }

        @Override
        public void onSkipToNext() {
            // Example: at 55,000 of 60,000 ms, forward seeks to min(65,000, 60,000) = 60,000, so
            // it never passes the end.
            mediaPlayer.seekTo(Math.min(mediaPlayer.getCurrentPosition() + SKIP_MILLIS, mediaPlayer.getDuration()));
            sendAction("ACTION_NEXT");
        }

        @Override
        public void onSkipToPrevious() {
            // Example: at 4,000 ms, rewind seeks to max(-6,000, 0) = 0, so it never goes before
            // the start.
            mediaPlayer.seekTo(Math.max(mediaPlayer.getCurrentPosition() - SKIP_MILLIS, 0));
            sendAction("ACTION_PREVIOUS");
        }
    };

    private final BroadcastReceiver playNewAudio = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initMediaPlayer();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered for the service's whole lifetime and unregistered in onDestroy.
        registerReceiver(playNewAudio, new IntentFilter("com.example.audioplayer.PlayNewAudio"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initMediaPlayer();
        // START_NOT_STICKY: if the system kills the service, it is not recreated until the next
        // explicit start.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    //Prepares the current_media_item; it starts playing once prepared
    private void initMediaPlayer() {
        // Releasing first keeps only one native player alive when a new item replaces the current
        // one.
        releasePlayer();
        String strMediaItem = SharedPreferencesManager.getInstance(this).getString("current_media_item");
        MediaItem mediaItem = new Gson().fromJson(strMediaItem, MediaItem.class);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        try {
            mediaPlayer.setDataSource(mediaItem.getMediaSource());
            // prepareAsync returns at once and onPrepared runs when buffering ends, so
            // BUFFERING_START is sent here and BUFFERING_End there.
            mediaPlayer.prepareAsync();
            sendAction("ACTION_BUFFERING_START");
        } catch (IOException e) {
            Debuger.e(TAG, "setDataSource: " + e);
            sendAction("ACTION_STOP");
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        sendAction("ACTION_BUFFERING_End");
        // Goes through onPlay so starting and the ACTION_PLAY broadcast stay in one place.
        mMediaSessionCallback.onPlay();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is kept after completion; it is released only when the next item starts or in
        // onDestroy.
        sendAction("ACTION_STOP");
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public int getDuration() {
        // -1 means no player exists yet, not a length.
        return mediaPlayer == null ? -1 : mediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mediaPlayer == null ? -1 : mediaPlayer.getCurrentPosition();
    }

    private void sendAction(String action) {
        Intent intent = new Intent(PlaybackControlsFragment.PLAYBACK_CONTROL_ACTION);
        // Example: sendAction("ACTION_PLAY") puts com.example.audioplayer.ACTION_PLAY under
        // ACTION_STRING.
        intent.putExtra(PlaybackControlsFragment.ACTION_STRING, "com.example.audioplayer." + action);
        sendBroadcast(intent);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field makes isPlaying and the getters report no player instead of
            // calling a released one.
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        unregisterReceiver(playNewAudio);
    }
}
