/*
 * Splits the lecture list into three parallel string lists (title, venue, creation date) and
 * passes them to LectureCustomeAdapter; index i of each list comes from the same lecture.
 */
package com.fentalia.QariSohaibOfficial.Adapters;

import android.content.Context;

import com.fentalia.QariSohaibOfficial.LectureCustomeAdapter;
import com.fentalia.QariSohaibOfficial.Models.GetAllRecites;

import java.util.ArrayList;
import java.util.function.Function;

//Rows of lecture titles, venues and dates, each with its download button
public class LectureListAdapter extends LectureCustomeAdapter {

    public LectureListAdapter(Context context, ArrayList<GetAllRecites> lectures, String courseName) {
        super(context, column(lectures, GetAllRecites::getTitle), column(lectures, GetAllRecites::getVenue),
                column(lectures, GetAllRecites::getCreatedAt));
    }

    /**
     * Applies the given getter to each lecture in order, so columns built from one list always
     * have equal length; a null field stays null in the result.
     */
    static ArrayList<String> column(ArrayList<GetAllRecites> lectures, Function<GetAllRecites, String> field) {
        ArrayList<String> values = new ArrayList<>();
        for (GetAllRecites lecture : lectures) {
            values.add(field.apply(lecture));
        }
        return values;
    }
}
