/*
 * Keeps the app's AudioInfo table in SQLite: one method replaces all its rows with a given list,
 * and the others read rows back. The void readers fill static lists on GetAllRecites and
 * GetAllCourses, while the sub-topic readers return lists. Each public method runs the same cycle
 * of createDatabase, then open, then its query, then close, so no connection stays open between
 * calls and callers need no setup of their own. Each reader clears or replaces its shared static
 * list before refilling it, so callers should read the list only after the call returns.
 */
package com.fentalia.QariSohaibOfficial.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fentalia.QariSohaibOfficial.Models.GetAllCourses;
import com.fentalia.QariSohaibOfficial.Models.GetAllRecites;

import java.io.IOException;
import java.util.ArrayList;

public class DB_Queries {

    /**
     * Prefix for log tags; the trailing space separates it from method names appended in some
     * calls, as in "DB_Queries getAllData".
     */
    protected static final String TAG = "DB_Queries ";
    private final Context mContext;
    private DBHelper mDbHelper;
    /**
     * Set only by open() and used by every query; each public method calls open() first, so it is
     * never read before being assigned.
     */
    private SQLiteDatabase mDb;

    public DB_Queries(Context context) {
        this.mContext = context;
        mDbHelper = new DBHelper(mContext);
    }

    /**
     * Delegates to the helper's createDataBase. An IOException is logged and turned into an Error,
     * which no caller here catches, so a failure stops the whole operation instead of letting it
     * run against a missing database.
     */
    public DB_Queries createDatabase() throws SQLException {
        try {
            mDbHelper.createDataBase();
        } catch (IOException mIOException) {
            Debuger.e(TAG, mIOException.toString() + "  " + "UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    /**
     * The helper is closed right after openDataBase, and mDb then comes from getReadableDatabase,
     * so mDb is the handle every query below uses. An SQLException is logged and rethrown
     * unchanged.
     */
    public DB_Queries open() throws SQLException {
        try {
            mDbHelper.openDataBase();
            mDbHelper.close();
            mDb = mDbHelper.getReadableDatabase();
        } catch (SQLException mSQLException) {
            Debuger.e(TAG, "open >>" + mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }

    /**
     * Closes through the helper only; mDb keeps its old reference, so every method calls open()
     * again before its next query.
     */
    public void close() {
        mDbHelper.close();
    }

    /**
     * Replaces the whole table content with the given list. An empty list leaves the table empty,
     * and the logged response stays 0.
     */
    public void insertDataToDatabase(ArrayList<GetAllRecites> valuesToArray) {
        this.createDatabase();
        this.open();

        // Every existing row is removed first, so repeated calls never build up duplicates of the
        // same entries.
        String delete = "delete from AudioInfo";
        mDb.execSQL(delete);

        long response = 0;
        // One ContentValues object is reused; each pass overwrites all eleven keys, so each insert
        // carries only the current item's values.
        ContentValues cv = new ContentValues();
        for (int i = 0; i < valuesToArray.size(); i++) {
            cv.put("title", valuesToArray.get(i).getTitle());
            cv.put("url", valuesToArray.get(i).getUrl());
            cv.put("venue", valuesToArray.get(i).getVenue());
            cv.put("courseName", valuesToArray.get(i).getCourseName());
            cv.put("subTopic", valuesToArray.get(i).getSubTopic());
            cv.put("createdAt", valuesToArray.get(i).getCreatedAt());
            cv.put("titleUr", valuesToArray.get(i).getTitleUr());
            cv.put("courseStartDate", valuesToArray.get(i).getCourseStartDate());
            cv.put("subTopicStartDate", valuesToArray.get(i).getSubTopicStartDate());
            cv.put("size", valuesToArray.get(i).getSize());
            cv.put("startDate", valuesToArray.get(i).getStartDate());


            Debuger.i("insertDataToDatabase", "titleName:" + valuesToArray.get(i).getTitle() + " url:" + valuesToArray.get(i).getUrl());

            // SQLiteDatabase.insert returns the new row id, or -1 on failure; only the last item's
            // result is kept in response.
            response = mDb.insert("AudioInfo", null, cv);
        }

        Debuger.e(TAG, "insertDataToDatabase response: " + response);
        this.close();
    }

    /**
     * Loads every AudioInfo row into GetAllRecites.getValuesToArray, which is emptied first so the
     * list mirrors the table.
     */
    public void getAllData() {
        this.createDatabase();
        this.open();
        String queryString = "";
        Cursor cursor = null;
        try {
            queryString = "SELECT * FROM AudioInfo";
            cursor = mDb.rawQuery(queryString, null);
            if (cursor != null) {
                GetAllRecites.getValuesToArray.clear();
                // Column positions are resolved once, before the loop; the five columns read
                // through setters below are looked up again on each row.
                final int titleInd = cursor.getColumnIndex("title");
                final int urlInd = cursor.getColumnIndex("url");
                final int venueInd = cursor.getColumnIndex("venue");
                final int courseNameInd = cursor.getColumnIndex("courseName");
                final int subTopicInd = cursor.getColumnIndex("subTopic");
                final int createdAtInd = cursor.getColumnIndex("createdAt");


                String title, url, venue, courseName, subtopic, createdAt;
                GetAllRecites lecture;

                // Rows are visited by position from 0 to getCount()-1, so the list keeps the order
                // in which the query returned them.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    Log.d("cursor", "cursorSize" + cursor.getCount());
                    title = cursor.getString(titleInd);
                    url = cursor.getString(urlInd);
                    venue = cursor.getString(venueInd);
                    courseName = cursor.getString(courseNameInd);
                    subtopic = cursor.getString(subTopicInd);
                    createdAt = cursor.getString(createdAtInd);

                    // Six fields go through the constructor and five through setters, matching the
                    // eleven columns written by insertDataToDatabase.
                    lecture = new GetAllRecites(title, url, venue, courseName, subtopic, createdAt);
                    lecture.setTitleUr(cursor.getString(cursor.getColumnIndex("titleUr")));
                    lecture.setCourseStartDate(cursor.getString(cursor.getColumnIndex("courseStartDate")));
                    lecture.setSubTopicStartDate(cursor.getString(cursor.getColumnIndex("subTopicStartDate")));
                    lecture.setSize(cursor.getString(cursor.getColumnIndex("size")));
                    lecture.setStartDate(cursor.getString(cursor.getColumnIndex("startDate")));

                    GetAllRecites.getValuesToArray.add(lecture);
                }

            }

        } catch (Exception e) {
            // The exception is logged and not rethrown, so the list may hold only the rows read
            // before the failure.
            Debuger.e(TAG + "getAllData", "Exception" + e);

        }
        cursor.close();
        this.close();
    }

    /**
     * Fills GetAllRecites.arrayLectures with the rows of one course, sorted by title in ascending
     * order.
     */
    public void getLectures(String courseNameRandom) {
        this.createDatabase();
        this.open();
        String queryString = "";
        Cursor cursor = null;
        try {
            // sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so
            // a course name such as Al's becomes 'Al''s' and stays a single literal.
            queryString = "SELECT * FROM AudioInfo WHERE courseName=" + DatabaseUtils.sqlEscapeString(courseNameRandom) + " ORDER BY title ASC";
            cursor = mDb.rawQuery(queryString, null);

            if (cursor != null) {
                Log.d("getLectures", "cursorSize:" + cursor.getCount() + "courseNameRandom: " + DatabaseUtils.sqlEscapeString(courseNameRandom));
                // Cleared only after the query succeeds; if rawQuery throws, the previous contents
                // stay in the list.
                GetAllRecites.arrayLectures.clear();
                final int titleInd = cursor.getColumnIndex("title");
                final int urlInd = cursor.getColumnIndex("url");
                final int venueInd = cursor.getColumnIndex("venue");
                final int courseNameInd = cursor.getColumnIndex("courseName");
                final int subTopicInd = cursor.getColumnIndex("subTopic");
                final int createdAtInd = cursor.getColumnIndex("createdAt");

                String title, url, venue, courseName, subTopic, createdAt;
                GetAllRecites lecture;


                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);

                    title = cursor.getString(titleInd);
                    url = cursor.getString(urlInd);
                    venue = cursor.getString(venueInd);
                    courseName = cursor.getString(courseNameInd);
                    subTopic = cursor.getString(subTopicInd);
                    createdAt = cursor.getString(createdAtInd);

                    Log.d("getLectures", "titleLectures:" + title + " venue: " + venue + " createdAt:" + createdAt);
                    lecture = new GetAllRecites(title, url, venue, courseName, subTopic, createdAt);
                    lecture.setTitleUr(cursor.getString(cursor.getColumnIndex("titleUr")));
                    lecture.setCourseStartDate(cursor.getString(cursor.getColumnIndex("courseStartDate")));
                    lecture.setSubTopicStartDate(cursor.getString(cursor.getColumnIndex("subTopicStartDate")));
                    lecture.setSize(cursor.getString(cursor.getColumnIndex("size")));
                    lecture.setStartDate(cursor.getString(cursor.getColumnIndex("startDate")));

                    GetAllRecites.arrayLectures.add(lecture);
                }
            }
        } catch (Exception e) {
            Log.e("", "exception" + e);
        }
        cursor.close();
        this.close();
    }

    /**
     * Same mapping as getLectures but into GetAllRecites.arrayVideoLectures, with no ORDER BY, so
     * rows come back in whatever order SQLite returns them.
     */
    public void getVideos(String videoCourse) {
        this.createDatabase();
        this.open();
        String queryString = "";
        Cursor cursor = null;
        try {


            queryString = "SELECT * FROM AudioInfo WHERE courseName=" + DatabaseUtils.sqlEscapeString(videoCourse);
            cursor = mDb.rawQuery(queryString, null);

            if (cursor != null) {
                Log.d("getLectures", "cursorSize:" + cursor.getCount() + "courseNameRandom: " + videoCourse);
                GetAllRecites.arrayVideoLectures.clear();
                final int titleInd = cursor.getColumnIndex("title");
                final int urlInd = cursor.getColumnIndex("url");
                final int venueInd = cursor.getColumnIndex("venue");
                final int courseNameInd = cursor.getColumnIndex("courseName");
                final int subTopicInd = cursor.getColumnIndex("subTopic");
                final int createdAtInd = cursor.getColumnIndex("createdAt");

                String title, url, venue, courseName, subTopic, createdAt;
                GetAllRecites lecture;


                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);

                    title = cursor.getString(titleInd);
                    url = cursor.getString(urlInd);
                    venue = cursor.getString(venueInd);
                    courseName = cursor.getString(courseNameInd);
                    subTopic = cursor.getString(subTopicInd);
                    createdAt = cursor.getString(createdAtInd);

                    Log.d("getLectures", "titleLectures:" + title + " venue: " + venue + " createdAt:" + createdAt);
                    lecture = new GetAllRecites(title, url, venue, courseName, subTopic, createdAt);
                    lecture.setTitleUr(cursor.getString(cursor.getColumnIndex("titleUr")));
                    lecture.setCourseStartDate(cursor.getString(cursor.getColumnIndex("courseStartDate")));
                    lecture.setSubTopicStartDate(cursor.getString(cursor.getColumnIndex("subTopicStartDate")));
                    lecture.setSize(cursor.getString(cursor.getColumnIndex("size")));
                    lecture.setStartDate(cursor.getString(cursor.getColumnIndex("startDate")));

                    GetAllRecites.arrayVideoLectures.add(lecture);
                }
            }
        } catch (Exception e) {
            Log.e("", "exception" + e);
        }
        cursor.close();
        this.close();
    }

    /**
     * Builds GetAllCourses.arrayCourses with one entry per course name, leaving out three fixed
     * names.
     */
    public void getCourses() {
        this.createDatabase();
        this.open();
        String queryString = "";

        // The list is emptied before the query, so on any failure it stays empty rather than
        // showing stale courses.
        if (GetAllCourses.arrayCourses != null)
            if (GetAllCourses.arrayCourses.size() > 0)
                GetAllCourses.arrayCourses.clear();

        Cursor cursor = null;
        try {

            // GROUP BY courseName gives one row per course; the other columns come from one row of
            // that group, and SQLite does not say which. For example, five lectures in one course
            // yield one entry.
            queryString = "SELECT DISTINCT * from AudioInfo where courseName !='Random' and courseName !='Video' and courseName !='Recitation' group by courseName";
            cursor = mDb.rawQuery(queryString, null);

            Log.d("", "queryString:" + queryString);
            GetAllCourses course;

            if (cursor != null) {
                // This move has no effect on the result, because the loop moves to each position
                // itself.
                cursor.moveToNext();
                Log.d("getCourses", "cursorSize:" + cursor.getCount());
                final int courseNameInd = cursor.getColumnIndex("courseName");
                final int titleUrInd = cursor.getColumnIndex("titleUr");
                final int courseStartDateInd = cursor.getColumnIndex("courseStartDate");
                final int subTopicStartDateInd = cursor.getColumnIndex("subTopicStartDate");
                final int sizeInd = cursor.getColumnIndex("size");
                final int startDateInd = cursor.getColumnIndex("startDate");

                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    course = new GetAllCourses(cursor.getString(courseNameInd));
                    course.setTitleUr(cursor.getString(titleUrInd));
                    course.setCourseStartDate(cursor.getString(courseStartDateInd));
                    course.setSubTopicStartDate(cursor.getString(subTopicStartDateInd));
                    course.setSize(cursor.getString(sizeInd));
                    course.setStartDate(cursor.getString(startDateInd));

                    GetAllCourses.arrayCourses.add(course);
                }
            }
        } catch (Exception e) {
            Log.e("getCoursesException", "exception" + e);
        }
        cursor.close();
        this.close();
    }

    /**
     * Returns the distinct sub-topics of one course with their start dates, in a new list that
     * each call creates. As a side effect it also empties GetAllCourses.arrayCourses.
     */
    public ArrayList<GetAllCourses> getSubTopicsNew(String courseName) {
        ArrayList<GetAllCourses> dataSubTopics = new ArrayList<>();
        this.createDatabase();
        this.open();
        String queryString = "";

        if (GetAllCourses.arrayCourses != null)
            if (GetAllCourses.arrayCourses.size() > 0)
                GetAllCourses.arrayCourses.clear();

        Cursor cursor = null;
        try {
            // Rows whose subTopic is the text 'Null' or a single space are dropped. A real SQL
            // NULL also drops out, because NULL != 'Null' is not true. The comparison is
            // case-sensitive, so 'null' in lower case stays in.
            queryString = "Select DISTINCT subTopic, subTopicStartDate from AudioInfo " +
                    "where courseName = " + DatabaseUtils.sqlEscapeString(courseName) +
                    " and subTopic != 'Null' and subTopic != ' ' " +
                    "group by subTopic ;";

            cursor = mDb.rawQuery(queryString, null);

            Log.d("", "queryString:" + queryString);
            if (cursor != null) {
                cursor.moveToNext();
                Log.d("getSubTopics", "cursorSize:" + cursor.getCount());

                final int subTopicInd = cursor.getColumnIndex("subTopic");
                final int subTopicStartDateInd = cursor.getColumnIndex("subTopicStartDate");

                String subTopicName, subStartDate;
                GetAllCourses subTopic;

                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    subTopicName = cursor.getString(subTopicInd);
                    subStartDate = cursor.getString(subTopicStartDateInd);
                    subTopic = new GetAllCourses();
                    subTopic.setSubTopic(subTopicName);
                    subTopic.setSubTopicStartDate(subStartDate);
                    dataSubTopics.add(subTopic);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("getCoursesException", "exception" + e);
        }
        cursor.close();
        this.close();

        return dataSubTopics;
    }

    /**
     * Lists the title, url and size of each item in one sub-topic of one course, sorted by title.
     */
    public ArrayList<GetAllCourses> getSubTopicsContentNew(String courseName, String subtopic) {

        this.createDatabase();
        this.open();
        String queryString = "";

        Cursor cursor = null;
        try {
            queryString = "Select title,url,size from AudioInfo where courseName = " + DatabaseUtils.sqlEscapeString(courseName) +
                    " and subTopic = " + DatabaseUtils.sqlEscapeString(subtopic) + " ORDER BY title ASC;";
            cursor = mDb.rawQuery(queryString, null);

            Debuger.e("getSubTopicsContentNew", "queryString:" + queryString);

            if (cursor != null) {
                // A new list is assigned on each successful query, so a list returned by an
                // earlier call is not changed by later ones. If rawQuery throws, arrayChild keeps
                // its previous value.
                GetAllCourses.arrayChild = new ArrayList<>();
                final int titleInd = cursor.getColumnIndex("title");
                final int urlInd = cursor.getColumnIndex("url");
                final int sizeInd = cursor.getColumnIndex("size");

                GetAllCourses lecture;

                String url, titleName, size;
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    titleName = cursor.getString(titleInd);
                    url = cursor.getString(urlInd);
                    size = cursor.getString(sizeInd);

                    lecture = new GetAllCourses();
                    lecture.setTitle(titleName);
                    lecture.setUrl(url);
                    lecture.setSize(size);
                    GetAllCourses.arrayChild.add(lecture);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("getCoursesException", "exception" + e);
        }
        cursor.close();
        this.close();

        Debuger.e("getSubTopicsContentNew", "content:" + GetAllCourses.arrayChild.toString());

        // The returned list is the same object as the static field, not a copy.
        return GetAllCourses.arrayChild;
    }

    /**
     * Returns the number of rows in AudioInfo, or 0 if any step fails.
     */
    public int getDBCount() {
        this.createDatabase();
        this.open();
        String queryString = "";

        Cursor cursor = null;
        int updateCount = 0;
        try {

            queryString = "SELECT COUNT(*) as Total FROM AudioInfo;";
            cursor = mDb.rawQuery(queryString, null);
            if (cursor != null) {

                final int totalInd = cursor.getColumnIndex("Total");

                String total;
                // COUNT(*) always yields exactly one row, so position 0 is the only one to read.
                cursor.moveToPosition(0);
                total = cursor.getString(totalInd);

                // The count is read as text and parsed back to an int; for example, "42" gives 42.
                updateCount = Integer.parseInt(total);


            }

        } catch (Exception e) {
            Debuger.e(TAG + "getDBCount", "Exception" + e);

        }
        cursor.close();
        this.close();
        return updateCount;
    }
}
