/*
 * Lists the available courses and opens the one the user taps. onCreate asks DB_Queries for the
 * courses, then fetchData binds CourseListAdapter to the static GetAllCourses.arrayCourses. A tap
 * reads the course name from the row's text view, sends it as the "mCourse" extra to
 * Activity_CourseContent and finishes this screen, which is why that screen restarts this one when
 * the user goes back.
 */
package com.fentalia.QariSohaibOfficial;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalia.QariSohaibOfficial.Adapters.CourseListAdapter;
import com.fentalia.QariSohaibOfficial.Models.GetAllCourses;
import com.fentalia.QariSohaibOfficial.helper.DB_Queries;

public class Activity_Courses extends AppCompatActivity implements AdapterView.OnItemClickListener{

ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity__courses);

        listView = (ListView) findViewById(R.id.listView);

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Drawable d = getResources().getDrawable(R.drawable.title_bar);
        getSupportActionBar().setBackgroundDrawable(d);

        //getting data from db
        DB_Queries db_queries = new DB_Queries(this);

        // The returned value is not kept; fetchData reads the static GetAllCourses.arrayCourses
        // instead, and it runs after this call.
        db_queries.getCourses();

        //Setting font of title bar
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/robofont.ttf");
        SpannableStringBuilder SS = new SpannableStringBuilder("Courses");
        SS.setSpan(new CustomTypefaceSpan("", font2), 0, SS.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(SS);

        fetchData();


        listView.setOnItemClickListener(this);







    }


    public void fetchData(){
        Log.d("getAllCourses","SizeArray: "+GetAllCourses.arrayCourses.size());
        // The adapter is given the shared static list itself, not a list built here.
        CourseListAdapter mAdapter = new CourseListAdapter(this,GetAllCourses.arrayCourses);
        listView.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity__courses, menu);
        return true;
    }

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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's root view must be a LinearLayout, or this cast throws ClassCastException.
        LinearLayout linearlayout = (LinearLayout)view;//LinearLayout Example I make it in xml file

        // get TextView's Text.
        TextView t = (TextView)linearlayout.findViewById(R.id.textView_user);
        // The shown text becomes the course key by which Activity_CourseContent queries its
        // subtopics.
        final String mCourse = t.getText().toString();

        //Opening next Activity

        Intent i = new Intent(this,Activity_CourseContent.class);
        i.putExtra("mCourse",mCourse);
        startActivity(i);
        // This screen closes as the next one opens, so it is not left underneath it.
        finish();



    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
