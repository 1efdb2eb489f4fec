package com.fentalia.QariSohaibOfficial.Models;

import java.util.ArrayList;

//A course, one of its subtopics or one of their lectures: the AudioInfo columns that the course screens read
public class GetAllCourses extends GetAllRecites {
    /**
     * These lists are static, so every screen shares one instance for the life of the process.
     */
    public static ArrayList<GetAllCourses> arrayCourses = new ArrayList<>();
    public static ArrayList<GetAllCourses> arrayChild = new ArrayList<>();

    public GetAllCourses() {
        this(null);
    }

    /**
     * Only courseName is set. The other five constructor fields stay null.
     */
    public GetAllCourses(String courseName) {
        super(null, null, null, courseName, null, null);
    }
}
