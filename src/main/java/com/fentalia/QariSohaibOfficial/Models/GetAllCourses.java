package com.fentalia.QariSohaibOfficial.Models;

import java.util.ArrayList;

public class GetAllCourses {
    public static ArrayList<GetAllCourses> arrayCourses = new ArrayList<>();
    public static ArrayList<GetAllCourses> arrayChile = new ArrayList<>();

    private String courseName, title, url, subTopic;
    private String titleUr, courseStartDate, subTopicStartDate, size, startDate;

    public GetAllCourses() {
    }

    public GetAllCourses(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSubTopic() {
        return subTopic;
    }

    public void setSubTopic(String subTopic) {
        this.subTopic = subTopic;
    }

    public void setTitleUr(String titleUr) {
        this.titleUr = titleUr;
    }

    public void setCourseStartDate(String courseStartDate) {
        this.courseStartDate = courseStartDate;
    }

    public String getSubTopicStartDate() {
        return subTopicStartDate;
    }

    public void setSubTopicStartDate(String subTopicStartDate) {
        this.subTopicStartDate = subTopicStartDate;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
