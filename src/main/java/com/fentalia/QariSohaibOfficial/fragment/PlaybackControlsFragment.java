/*
 * A mini player that drives MediaPlayerService and mirrors its state in a play/pause button,
 * rewind and forward buttons, a seek bar, time labels and buffering dots. It registers a broadcast
 * receiver in onCreate and binds in onStart only when the service is already running. After that,
 * taps go straight to the service's mMediaSessionCallback, or start the service through playAudio
 * when no connection exists. updateUI reads the current item as JSON from SharedPreferences and
 * starts a one-second Handler loop that refreshes progress while playback runs. Broadcasts
 * carrying an ACTION_STRING extra flip the icon, start or stop that loop, and show or hide the
 * buffering dots. onStop unbinds and onDestroy unregisters the receiver.
 */
package com.fentalia.QariSohaibOfficial.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fentalia.QariSohaibOfficial.Models.MediaItem;
import com.fentalia.QariSohaibOfficial.R;
import com.fentalia.QariSohaibOfficial.helper.Globals;
import com.fentalia.QariSohaibOfficial.helper.SharedPreferencesManager;
import com.fentalia.QariSohaibOfficial.service.MediaPlayerService;
import com.google.common.util.concurrent.ExecutionError;
import com.google.gson.Gson;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

/**
 * Shows the playback controls of the media player service to the user.
 */
public class PlaybackControlsFragment extends Fragment {

    /**
     * Intent action the receiver is registered for; each such broadcast must carry an
     * ACTION_STRING extra, which the receiver reads unchecked.
     */
    public static final String PLAYBACK_CONTROL_ACTION = "PlaybackControlsFragmentAction";
    public static final String PLAYBACK_INIT_ACTION = "PlaybackInitAction";
    private static final String TAG = "PlaybackControlsFragment";

    private ImageButton mPlayPause;
    private ImageButton btnRewind, btnForward;
    private TextView mTitle, tvStreemPregress, tvStreemPregressTotal;
    private ImageView mAlbumArt;
    private RelativeLayout rlContentContainer;
    private SeekBar seekBar_Streaming;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; every control path
     * null-checks it before using the service.
     */
    private MediaPlayerService mMediaPlayerService;

    DilatingDotsProgressBar mDilatingDotsProgressBar;

    MediaItem mMediaItem;
    /**
     * Set to true as soon as a bind is requested, before the connection arrives, so it means a
     * bind is pending or active. It guards unbindService in onStop, and it decides whether
     * playAudio binds or broadcasts.
     */
    boolean serviceBound = false;

    /**
     * Extra key whose value selects the branch taken in broadcastNewMessage.
     */
    public static final String ACTION_STRING = "action_string";

    private ServiceConnection serviceConnection = new ServiceConnection() {

        // If the "media_changed" preference flag is set, the running service is stopped and the
        // flag is cleared, so the icon is left as is. updateUI still runs in every case.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // cast the IBinder and get the MediaPlayerService instance
            MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) service;

            mMediaPlayerService = binder.getService();
            serviceBound = true;
            if (mMediaPlayerService != null) {
                if (SharedPreferencesManager.getInstance(getActivity()).getBoolean("media_changed")) {
                    mMediaPlayerService.stopSelf();
                    SharedPreferencesManager.getInstance(getActivity()).put("media_changed", false);
                } else if (mMediaPlayerService.isPlaying()) {
                    mPlayPause.setBackgroundResource(R.drawable.btn_pause);
                } else {
                    mPlayPause.setBackgroundResource(R.drawable.btn_play);
                }
            }
            updateUI();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
            mMediaPlayerService = null;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The receiver registered below is paired with the unregister in onDestroy, so it stays
        // active across onStop/onStart cycles.
        super.onCreate(savedInstanceState);
        //Register BroadcastReceiver
        //to receive event from our service
        getActivity().registerReceiver(broadCastNewMessage, new IntentFilter(PLAYBACK_CONTROL_ACTION));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playback_controls, container, false);
        Log.e(TAG, "PlaybackControlsFragment initialized");
        mDilatingDotsProgressBar = (DilatingDotsProgressBar) rootView.findViewById(R.id.progress);

        seekBar_Streaming = (SeekBar) rootView.findViewById(R.id.seekBar_Streaming);
        seekBar_Streaming.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only when the slider is released; the progress is in milliseconds because
            // setProgressText sets the bar's max to the duration in milliseconds.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mMediaPlayerService != null) {
                    // The user has released the slider
                    mMediaPlayerService.mMediaSessionCallback.onSeekTo(seekBar.getProgress());
                }
            }
        });

        tvStreemPregressTotal = (TextView) rootView.findViewById(R.id.tvStreemPregressTotal);
        tvStreemPregress = (TextView) rootView.findViewById(R.id.tvStreemPregress);
        mPlayPause = (ImageButton) rootView.findViewById(R.id.play_pause);
        btnRewind = (ImageButton) rootView.findViewById(R.id.btnRewind);
        btnForward = (ImageButton) rootView.findViewById(R.id.btnForward);
        mTitle = (TextView) rootView.findViewById(R.id.title);
        rlContentContainer = (RelativeLayout) rootView.findViewById(R.id.contentContainer);
        // All three buttons share mButtonListener, which dispatches on the clicked view's id.
        mPlayPause.setEnabled(true);
        mPlayPause.setOnClickListener(mButtonListener);
        btnForward.setEnabled(true);
        btnForward.setOnClickListener(mButtonListener);
        btnRewind.setEnabled(true);
        btnRewind.setOnClickListener(mButtonListener);

        mAlbumArt = (ImageView) rootView.findViewById(R.id.album_art);
        return rootView;
    }

    private final View.OnClickListener mButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.play_pause:
                    if (mMediaPlayerService != null) {
                        // The icon is switched before the callback, so it shows the intended state
                        // even before the service broadcasts ACTION_PLAY or ACTION_PAUSE.
                        if (mMediaPlayerService.isPlaying()) {
                            mPlayPause.setBackgroundResource(R.drawable.btn_play);
                            mMediaPlayerService.mMediaSessionCallback.onPause();
                        } else {
                            // Start playback
                            mPlayPause.setBackgroundResource(R.drawable.btn_pause);
                            mMediaPlayerService.mMediaSessionCallback.onPlay();
                        }
                    } else {
                        // With no service connection, play/pause starts and binds the service
                        // instead of toggling.
                        playAudio();
                    }
                    break;
                case R.id.btnRewind:
                    if (mMediaPlayerService != null) {
                        // Rewind and forward act only while audio is playing; taps when paused or
                        // unbound are ignored.
                        if (mMediaPlayerService.isPlaying()) {
                            mMediaPlayerService.mMediaSessionCallback.onSkipToPrevious();
                        }
                    }
                    break;
                case R.id.btnForward:
                    if (mMediaPlayerService != null) {
                        if (mMediaPlayerService.isPlaying()) {
                            mMediaPlayerService.mMediaSessionCallback.onSkipToNext();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * When not bound, it starts the service so the service outlives the unbind in onStop, then
     * binds with BIND_AUTO_CREATE. When already bound, it sends the PlayNewAudio broadcast
     * instead. In both cases it refreshes the UI and shows the pause icon.
     */
    public void playAudio() {
        if (!serviceBound) {
            Intent playerIntent = new Intent(getActivity(), MediaPlayerService.class);
            getActivity().startService(playerIntent);
            getActivity().bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            serviceBound = true;
        } else {
            //Service is active
            //Send a broadcast to the service -> PLAY_NEW_AUDIO
            Intent broadcastIntent = new Intent("com.example.audioplayer.PlayNewAudio");
            getActivity().sendBroadcast(broadcastIntent);
        }

        Log.e(TAG, "playAudio:" + serviceBound);
        updateUI();
        mPlayPause.setBackgroundResource(R.drawable.btn_pause);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Binds only to a service that is already running, so showing this fragment never creates
        // playback by itself. Otherwise the controls are hidden, except when the host activity's
        // simple name is Activity_Streaming.
        if (Globals.isMyServiceRunning(getActivity(), MediaPlayerService.class)) {
            Intent playerIntent = new Intent(getActivity(), MediaPlayerService.class);
            getActivity().bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            serviceBound = true;
            rlContentContainer.setVisibility(View.VISIBLE);
        } else {
            Log.e(TAG, "Service not running");
            if (!getActivity().getClass().getSimpleName().equalsIgnoreCase("Activity_Streaming")) {
                rlContentContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbinds only if a bind was requested, because unbindService on a connection that was
        // never bound throws IllegalArgumentException.
        if (serviceBound) {
            getActivity().unbindService(serviceConnection);
            serviceBound = false;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadCastNewMessage);
    }

    // Update the play_pause UI according to the currently-loaded media item.
    public void updateUI() {
        // Guards against calls from the service connection after the fragment is detached, when
        // getActivity() returns null.
        if (getActivity() == null) {
            return;
        }
        String strMediaItem = SharedPreferencesManager.getInstance(getActivity()).getString("current_media_item");
        // Gson returns null for a null JSON string, so with no stored item nothing is shown and no
        // progress loop starts.
        mMediaItem = new Gson().fromJson(strMediaItem, MediaItem.class);
        if (mMediaItem != null) {
            mAlbumArt.setBackgroundResource(mMediaItem.getImageRes());
            mTitle.setText(mMediaItem.getTitle());
            mTitle.setSelected(true);
            startSeekBarUpdates();
        }
    }

    /**
     * A no-argument Handler uses the looper of the thread that constructs the fragment; myRunnable
     * is posted to it.
     */
    Handler handler = new Handler();
    /**
     * A self-rescheduling tick: each run hops to the UI thread, refreshes the labels and seek bar,
     * and reposts itself after 1000 ms. The loop ends on the first tick where the service is null
     * or not playing.
     */
    Runnable myRunnable = new Runnable() {
        public void run() {
            if (getActivity() != null) {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Refresh progress every second while playing
                            if (mMediaPlayerService != null && mMediaPlayerService.isPlaying()) {
                                setProgressText(mMediaPlayerService.getDuration(), mMediaPlayerService.getCurrentPosition());
                                handler.postDelayed(myRunnable, 1000);
                            } else {
                                stopSeekBarUpdates();
                            }
                        }
                    });
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (ExecutionError e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Schedules the first tick one second out; later ticks are scheduled by myRunnable itself.
     */
    private void startSeekBarUpdates() {
        Log.e(TAG, "startSeekBarUpdates");
        handler.postDelayed(myRunnable, 1000);
    }


    /**
     * Removes any pending ticks, which ends the loop until startSeekBarUpdates is called again.
     */
    private void stopSeekBarUpdates() {
        if (handler != null) {
            handler.removeCallbacks(myRunnable);
        }
    }

    /**
     * Re-reads the stored media item on every call, so a track change shows up when the stored
     * title differs (case-insensitively) from the displayed one. Passing -1 for both values resets
     * the current-time label.
     */
    protected void setProgressText(int durationInMillis, int currentInMillis) {
        String strMediaItem = SharedPreferencesManager.getInstance(getActivity()).getString("current_media_item");
        mMediaItem = new Gson().fromJson(strMediaItem, MediaItem.class);

        if (mTitle != null && !mTitle.getText().toString().equalsIgnoreCase(mMediaItem.getTitle())) {
            mAlbumArt.setBackgroundResource(mMediaItem.getImageRes());
            mTitle.setText(mMediaItem.getTitle());
            mTitle.setSelected(true);
        }
        seekBar_Streaming.setMax(durationInMillis);
        seekBar_Streaming.setProgress(currentInMillis);
        // Example: 3725000 ms gives 3725000/3600000 = 1 hour; the remainder 125000 gives 2
        // minutes, and 125000%60000 = 5000 gives 5 seconds, shown as "01:02:05". For 95000 ms the
        // hour is 0, so the short form "01:35" is used.
        if (durationInMillis > -1 && currentInMillis > -1) {
            String currentDuration, totalDuration;

            int durationHour = (durationInMillis) / (1000 * 60 * 60);
            int durationMint = ((durationInMillis) % (1000 * 60 * 60)) / (1000 * 60);
            int durationSec = ((durationInMillis) % (1000 * 60 * 60)) % (1000 * 60) / 1000;

            int currentHour = (currentInMillis) / (1000 * 60 * 60);
            int currentMint = ((currentInMillis) % (1000 * 60 * 60)) / (1000 * 60);
            int currentSec = ((currentInMillis) % (1000 * 60 * 60)) % (1000 * 60) / 1000;

            // The hour field appears only when it is non-zero, so tracks under an hour show mm:ss.
            if (durationHour > 0) {
                totalDuration = String.format("%02d:%02d:%02d", durationHour, durationMint, durationSec);
            } else {
                totalDuration = String.format("%02d:%02d", durationMint, durationSec);
            }

            if (currentHour > 0) {
                currentDuration = String.format("%02d:%02d:%02d", currentHour, currentMint, currentSec);
            } else {
                currentDuration = String.format("%02d:%02d", currentMint, currentSec);
            }


            tvStreemPregressTotal.setText(totalDuration);
            tvStreemPregress.setText(currentDuration);

        } else {
            // Only the current label is reset; the total label keeps its last value.
            tvStreemPregress.setText("00:00");
        }
    }

    /**
     * Branches on the ACTION_STRING value, compared case-insensitively against the action names
     * the service sends.
     */
    BroadcastReceiver broadCastNewMessage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionString = intent.getExtras().getString(ACTION_STRING);
            Log.e(TAG, "actionString: " + actionString);
            if (actionString.equalsIgnoreCase("com.example.audioplayer.ACTION_PLAY")) {
                mPlayPause.setBackgroundResource(R.drawable.btn_pause);
                // Playing restarts the one-second loop; pause stops it so no ticks run while idle.
                startSeekBarUpdates();
            } else if (actionString.equalsIgnoreCase("com.example.audioplayer.ACTION_PAUSE")) {
                mPlayPause.setBackgroundResource(R.drawable.btn_play);
                stopSeekBarUpdates();
            } else if (actionString.equalsIgnoreCase("com.example.audioplayer.ACTION_NEXT")) {
                // Track changes refresh the labels at once instead of waiting for the next tick,
                // but only when the service reports a non-negative duration.
                if (mMediaPlayerService != null &&
                        mMediaPlayerService.getDuration() >= 0) {
                    setProgressText(mMediaPlayerService.getDuration(), mMediaPlayerService.getCurrentPosition());
                }
            } else if (actionString.equalsIgnoreCase("com.example.audioplayer.ACTION_PREVIOUS")) {
                if (mMediaPlayerService != null &&
                        mMediaPlayerService.getDuration() >= 0) {
                    setProgressText(mMediaPlayerService.getDuration(), mMediaPlayerService.getCurrentPosition());
                }
            } else if (actionString.equalsIgnoreCase("com.example.audioplayer.ACTION_STOP")) {
                mPlayPause.setBackgroundResource(R.drawable.btn_play);
                if (mDilatingDotsProgressBar != null) {
                    mDilatingDotsProgressBar.setVisibility(View.GONE);
                }
                if (mMediaPlayerService != null) {
                    // The -1 arguments take setProgressText's reset branch, showing "00:00" as the
                    // current time.
                    setProgressText(-1, -1);
                }
            } else if (actionString.equalsIgnoreCase("com.example.audioplayer.ACTION_SEEK_TO")) {
                if (mMediaPlayerService != null &&
                        mMediaPlayerService.getDuration() >= 0) {
                    setProgressText(mMediaPlayerService.getDuration(), mMediaPlayerService.getCurrentPosition());
                }
            } else if (actionString.equalsIgnoreCase("com.example.audioplayer.ACTION_INIT_PLAYBACK")) {
                // Starts or binds the service, or sends the PlayNewAudio broadcast, then reveals
                // the controls that onStart may have hidden.
                playAudio();
                mPlayPause.setBackgroundResource(R.drawable.btn_pause);
                rlContentContainer.setVisibility(View.VISIBLE);
            } else if (actionString.equalsIgnoreCase("com.example.audioplayer.ACTION_BUFFERING_START")) {
                // Buffering start and end show and hide the dilating dots; ACTION_STOP also hides
                // them.
                mDilatingDotsProgressBar.showNow();
            } else if (actionString.equalsIgnoreCase("com.example.audioplayer.ACTION_BUFFERING_End")) {
                mDilatingDotsProgressBar.hide();
            }
        }
    };
}
