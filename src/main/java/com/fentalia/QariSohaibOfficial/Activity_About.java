package com.fentalia.QariSohaibOfficial;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Static screen that shows the about text in a scrollable TextView under the shared styled action
 * bar.
 */
public class Activity_About extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        //Setting Toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        //Setting Titlebar Background
        Drawable d = getResources().getDrawable(R.drawable.title_bar);
        getSupportActionBar().setBackgroundDrawable(d);

        //Setting font of title bar
        Typeface font2 = Typeface.createFromAsset(getAssets(),"fonts/robofont.ttf");
        SpannableStringBuilder SS = new SpannableStringBuilder("About Us");
        // The span covers the whole title; EXCLUSIVE_INCLUSIVE means text appended at the end
        // would also take the custom font.
        SS.setSpan (new CustomTypefaceSpan("", font2), 0, SS.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(SS);


        //TextView making scrollable
        TextView tv = (TextView)findViewById(R.id.textView4_about);
        // Lets the TextView scroll its own text, so the layout does not need a ScrollView around
        // it.
        tv.setMovementMethod(new ScrollingMovementMethod());


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity__about, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here and does nothing else.
            return true;
        }

        // Respond to the action bar's Up/Home button
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // The Up button routes here too, so Up and Back both just close this screen.
        finish();

        super.onBackPressed();
    }
}
