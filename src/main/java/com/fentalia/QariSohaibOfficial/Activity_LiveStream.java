/*
 * Reads the live stream's title and URL from string resources, hands them to Activity_Streaming as
 * "title" and "url" extras, then finishes at once so Back from the player skips this screen.
 */
package com.fentalia.QariSohaibOfficial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

//Plays the live stream in the same player as the lectures
public class Activity_LiveStream extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = new Intent(this, Activity_Streaming.class);
        i.putExtra("title", getString(R.string.live_stream_title));
        i.putExtra("url", getString(R.string.live_stream_url));
        startActivity(i);
        finish();
    }
}
