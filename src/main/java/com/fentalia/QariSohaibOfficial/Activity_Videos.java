/*
 * Lists the video recitations for the course named in the "mCourse" extra. onCreate calls
 * getVideos with that name and then fetchData, which binds a new adapter to the static
 * GetAllRecites.arrayVideoLectures. Row clicks read that same shared list by position and open
 * Activity_PlayVideo with the row's url. Refresh only rebinds the list; it does not call getVideos
 * again.
 */
package com.fentalia.QariSohaibOfficial;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fentalia.QariSohaibOfficial.Adapters.VideoLecturesAdapter;
import com.fentalia.QariSohaibOfficial.Models.GetAllRecites;
import com.fentalia.QariSohaibOfficial.helper.DB_Queries;

public class Activity_Videos extends AppCompatActivity implements AdapterView.OnItemClickListener {
    ListView listView;
    String courseName;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__lectures);
        getSupportActionBar().setElevation(0);
        // The spanned course title set below replaces this text.
        getSupportActionBar().setTitle("Videos");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable d = getResources().getDrawable(R.drawable.title_bar);
        getSupportActionBar().setBackgroundDrawable(d);
        courseName = getIntent().getStringExtra("mCourse");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/robofont.ttf");
        // Appends "s" to the course name, so "Lecture" becomes "Lectures"; a missing extra yields
        // "nulls".
        SpannableStringBuilder SS = new SpannableStringBuilder(courseName + "s");
        SS.setSpan(new CustomTypefaceSpan("", font2), 0, SS.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(SS);

        listView = (ListView) findViewById(R.id.listView_lecture);
        DB_Queries db_queries = new DB_Queries(this);
        db_queries.getVideos(courseName);
        fetchData();
        listView.setOnItemClickListener(this);
    }

    public void fetchData() {

        // Each call builds a new adapter over the shared static list.
        VideoLecturesAdapter mAdapter = new VideoLecturesAdapter(getBaseContext(), GetAllRecites.arrayVideoLectures);
        listView.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity__lectures, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Refresh rebinds whatever the static list holds at that moment.
        if (id == R.id.action_refresh) {
            fetchData();
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(this, Activity_PlayVideo.class);
        // The position indexes the static list, so that list must still match the rows on screen
        // when the user taps.
        i.putExtra("url", GetAllRecites.arrayVideoLectures.get(position).getUrl());
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }
}
