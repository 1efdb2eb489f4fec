/*
 * Lists the lectures of one category chosen by the "mCourse" extra and opens the streaming screen
 * for the tapped item. onCreate asks DB_Queries for that category, then fetchData builds the
 * adapter from the static GetAllRecites.arrayLectures list. onItemClick indexes that same list by
 * position, so both rely on it staying unchanged while the screen is shown.
 */
package com.fentalia.QariSohaibOfficial;

import android.content.Context;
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
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.fentalia.QariSohaibOfficial.Adapters.LectureListAdapter;
import com.fentalia.QariSohaibOfficial.Models.GetAllRecites;
import com.fentalia.QariSohaibOfficial.helper.DB_Queries;

public class Activity_Lectures extends AppCompatActivity implements AdapterView.OnItemClickListener {
    ListView listView;
    RequestQueue requestQueue;
    Context mContext;
    /**
     * courseName holds the "mCourse" extra and is also handed to LectureListAdapter in fetchData.
     */
    String courseName, randomLecture;
    /**
     * Action bar text; it stays empty for any category other than "Recitation" and "Random".
     */
    String title = "";
    private static final String TAG = "LectureActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__lectures);
        mContext = this;
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DB_Queries db_queries = new DB_Queries(this);

        Intent intent = getIntent();
        // Only "Recitation" and "Random" are handled; any other value leaves the title empty and
        // makes no getLectures call.
        courseName = intent.getStringExtra("mCourse");
        Log.d(TAG, "courseName:" + courseName);
        if (courseName.equals("Recitation")) {
            // This plain title is replaced below by the styled one built from title,
            // "Recitations".
            getSupportActionBar().setTitle("Recitation");
            // The return value is not used; the rows shown are whatever
            // GetAllRecites.arrayLectures holds when fetchData runs.
            db_queries.getLectures("Recitation");
            title = "Recitations";
        }
        else if (courseName.equals("Random")){
            db_queries.getLectures("Random");
            title = "All Lectures";
        }

        //Title bar
        Drawable d1 = getResources().getDrawable(R.drawable.title_bar);
        getSupportActionBar().setBackgroundDrawable(d1);

        listView = (ListView) findViewById(R.id.listView_lecture);
        //Font for action bar title
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/robofont.ttf");
        SpannableStringBuilder SS = new SpannableStringBuilder(title);
        SS.setSpan(new CustomTypefaceSpan("", font2), 0, SS.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(SS);

        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Must come after listView is looked up, because fetchData sets the adapter on it.
        fetchData();
        listView.setOnItemClickListener(this);
    }


    public void fetchData() {
        // An adapter is set only when the static list is non-null and non-empty; otherwise the
        // list view keeps whatever adapter it had.
        if (GetAllRecites.arrayLectures != null && GetAllRecites.arrayLectures.size() >0) {
            LectureListAdapter mAdapter = new LectureListAdapter(getBaseContext(), GetAllRecites.arrayLectures, courseName);
            listView.setAdapter(mAdapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity__lectures, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_refresh){
            // Refresh rebuilds the adapter from the same static list without querying the database
            // again.
            fetchData();
        }else if (id == android.R.id.home){
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the static list directly, so it matches the tapped row only while
        // the list is the one the adapter was built from.
        String title = GetAllRecites.arrayLectures.get(position).getTitle();
        String url = GetAllRecites.arrayLectures.get(position).getUrl();
        Intent i = new Intent(this, Activity_Streaming.class);
        i.putExtra("title", title);
        i.putExtra("url", url);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // Finishes before the superclass back handling, so this screen is closed either way.
        finish();
        super.onBackPressed();
    }
}
