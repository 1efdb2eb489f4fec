/*
 * Shows one course's subtopics as groups of an expandable list, each group expanding to its items,
 * and opens a tapped item in Activity_Streaming. The course name arrives in the "mCourse" extra
 * and is kept in the static courseName, which drives two database reads. getSubTopics loads the
 * subtopics, then getSubtopicsContent reverses them and builds one child list per subtopic before
 * binding the adapter. The static dataChildTitleArray is filled by index to match the group order,
 * and the child click handler reads from it later.
 */
package com.fentalia.QariSohaibOfficial;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.fentalia.QariSohaibOfficial.Models.GetAllCourses;
import com.fentalia.QariSohaibOfficial.helper.DB_Queries;
import com.fentalia.QariSohaibOfficial.helper.Debuger;

import java.util.ArrayList;
import java.util.Collections;

public class Activity_CourseContent extends AppCompatActivity {

    /**
     * Static, so it holds the course opened most recently; populateChildContent reads it for every
     * child query.
     */
    public static String courseName;
    public static ArrayList<GetAllCourses> mSubTopics = new ArrayList<GetAllCourses>();
    /**
     * Index g holds the child items of group g, in the reversed subtopic order; the click listener
     * relies on this pairing.
     */
    public static ArrayList<ArrayList<GetAllCourses>> dataChildTitleArray = new ArrayList<>();

    ProgressDialog loading;
    ExpandableListView expandableListView;
    CourseAdapter adapter;

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;


        setContentView(R.layout.activity_course_content);

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent i = getIntent();
        courseName = i.getStringExtra("mCourse");

        //Setting CustomTitle with custom font
        ActionBar actionBar = getSupportActionBar();
        // Plain title first; a few lines below it is replaced by the same text carrying the custom
        // font span.
        actionBar.setTitle(courseName);
        Drawable d = getResources().getDrawable(R.drawable.title_bar);
        actionBar.setBackgroundDrawable(d);

        //Setting font of Current Activity's Toolbar
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/robofont.ttf");
        SpannableStringBuilder SS = new SpannableStringBuilder(courseName);
        // The span covers the whole title, from index 0 to its length.
        SS.setSpan(new CustomTypefaceSpan("", font2), 0, SS.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(SS);


        expandableListView = (ExpandableListView) findViewById(R.id.myList);

        //getting subtopics from DB
        getSubTopics();


        // A child click looks up the item by group and child position in dataChildTitleArray and
        // hands its title and url to the streaming screen as extras.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                Debuger.d("CourseContent", "OnChildClickListener: "+dataChildTitleArray.get(groupPosition).get(childPosition).getTitle());

                Intent intent = new Intent(getApplicationContext(), Activity_Streaming.class);
                intent.putExtra("title", dataChildTitleArray.get(groupPosition).get(childPosition).getTitle());
                intent.putExtra("url", dataChildTitleArray.get(groupPosition).get(childPosition).getUrl());
                startActivity(intent);

                // Returning false reports the click as not handled to the list view; the intent
                // has already been started by then.
                return false;
            }
        });


    }

    public void getSubTopics() {
        if (mSubTopics != null && mSubTopics.size() > 0)
            mSubTopics.clear();


        DB_Queries db_queries = new DB_Queries(this);
        // The clear above empties the old list object, and this assignment then replaces it with
        // the list the query returns.
        mSubTopics = db_queries.getSubTopicsNew(courseName);
        // Passes the same list object, so the reversal done there also changes mSubTopics, and the
        // log loop below prints the reversed order.
        getSubtopicsContent(mSubTopics);

        for (int i = 0; i < mSubTopics.size(); i++) {
            Log.d("SUBTOPIC", mSubTopics.get(i).getSubTopic());
        }

    }


    public void getSubtopicsContent(ArrayList<GetAllCourses> subTopics) {
        // The child list must start empty, because populateChildContent inserts at each group's
        // index.
        if (dataChildTitleArray != null && dataChildTitleArray.size() > 0)
            dataChildTitleArray.clear();
        // Reverses in place: subtopics read as [A, B, C] are shown as groups C, B, A, and child
        // list 0 then belongs to C.
        Collections.reverse(subTopics);
        for (int i = 0; i < subTopics.size(); i++) {
            // A failing query for one topic is caught and printed, so the loop still goes on to
            // the next topic.
            try {
                populateChildContent(subTopics, i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Groups and child lists are passed together and must stay index-aligned for the adapter
        // to pair them.
        adapter = new CourseAdapter(this, subTopics, dataChildTitleArray);

        expandableListView.setAdapter(adapter);

        adapter.getDataSetChanged();

    }



    public void populateChildContent(ArrayList<GetAllCourses> subTopics, int position) {
        DB_Queries db_queries = new DB_Queries(this);
        String currentTopic = subTopics.get(position).getSubTopic();
        ArrayList<GetAllCourses> childData = db_queries.getSubTopicsContentNew(courseName,currentTopic);
        // With the list emptied first and positions visited from 0 upward, each insert lands at
        // the end, so index i matches group i.
        dataChildTitleArray.add(position, childData);

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity__course_content, menu);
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
    public void onBackPressed() {
        // Activity_Courses finishes itself when it opens this screen, so going back starts it anew
        // before this activity closes.
        Intent i = new Intent(this,Activity_Courses.class);
        startActivity(i);
        finish();
        super.onBackPressed();

        Log.d("BACK", "Back pressed");
    }
}
