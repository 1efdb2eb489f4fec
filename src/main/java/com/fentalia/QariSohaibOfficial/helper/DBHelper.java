/*
 * Opens, or on first use creates, the SQLite file ReciterApp.db with a single AudioInfo table
 * holding eleven TEXT columns. SQLiteOpenHelper calls onCreate only when the file does not exist
 * yet, and DB_VERSION stays at 1.
 */
package com.fentalia.QariSohaibOfficial.helper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "ReciterApp.db";
    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE AudioInfo (title TEXT, url TEXT, venue TEXT, courseName TEXT, subTopic TEXT, " +
                "createdAt TEXT, titleUr TEXT, courseStartDate TEXT, subTopicStartDate TEXT, size TEXT, startDate TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //Creates the database with its AudioInfo table when it does not exist yet
    public void createDataBase() throws IOException {
        try {
            // Opening for writing is what makes SQLiteOpenHelper run onCreate on a missing file;
            // SQLException is rewrapped so callers handle only IOException.
            getWritableDatabase();
        } catch (SQLException e) {
            throw new IOException(e);
        }
    }

    public void openDataBase() throws SQLException {
        // Unlike createDataBase, errors here reach the caller as an unwrapped SQLException.
        getReadableDatabase();
    }
}
