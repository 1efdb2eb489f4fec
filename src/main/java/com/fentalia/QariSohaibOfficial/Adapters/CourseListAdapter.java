/*
 * Collects the name of each course, in list order, into a string list, because MyAdapter's
 * constructor takes plain strings rather than course objects.
 */
package com.fentalia.QariSohaibOfficial.Adapters;

import android.content.Context;

import com.fentalia.QariSohaibOfficial.Models.GetAllCourses;
import com.fentalia.QariSohaibOfficial.MyAdapter;

import java.util.ArrayList;

//Rows of course names
public class CourseListAdapter extends MyAdapter {

    public CourseListAdapter(Context context, ArrayList<GetAllCourses> courses) {
        // courseNames runs before super, so it has to be static; a null course list throws
        // NullPointerException in its loop.
        super(context, courseNames(courses));
    }

    private static ArrayList<String> courseNames(ArrayList<GetAllCourses> courses) {
        ArrayList<String> names = new ArrayList<>();
        for (GetAllCourses course : courses) {
            names.add(course.getCourseName());
        }
        return names;
    }
}
