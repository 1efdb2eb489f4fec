/*
 * Shows the latest announcement text stored under the "pushNotification_message" preference key,
 * read through SharedPreferencesManager when the screen opens, with "No Announcement Yet" as the
 * fallback when the key is absent. The toolbar gets the shared title bar background and the custom
 * font on its title, and both the Up button and the back button close the screen.
 */
package com.fentalia.QariSohaibOfficial;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.fentalia.QariSohaibOfficial.helper.SharedPreferencesManager;

public class Activity_Events extends AppCompatActivity {

    SharedPreferences sPref;
    public final String MY_PREF_FILE = "com.fentalia.QariSohaibOfficial.myfile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity__events);

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Setting Titlebar Background
        Drawable d = getResources().getDrawable(R.drawable.title_bar);
        getSupportActionBar().setBackgroundDrawable(d);

        //Setting font of title bar

        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/robofont.ttf");
        SpannableStringBuilder SS = new SpannableStringBuilder("Announcements");
        SS.setSpan(new CustomTypefaceSpan("", font2), 0, SS.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(SS);

        // Read once in onCreate, so a message saved while this screen is open shows only when the
        // screen is opened again.
        String message = SharedPreferencesManager.getInstance(getApplicationContext()).getString("pushNotification_message", "No Announcement Yet");
        TextView tv = (TextView) findViewById(R.id.textView4);
        tv.setText(message);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity__events, menu);
        return true;
    }

    /**
     * Up is routed to onBackPressed so both ways out close the screen the same way.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();


        //This "onBackPressed" is read below:
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //Overriding Back Button
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }




}
