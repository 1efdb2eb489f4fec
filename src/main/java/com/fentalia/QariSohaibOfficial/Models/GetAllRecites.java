/*
 * Holds one recitation record: six fields set by the constructor, five more plus an id set only
 * through setters, matching the AudioInfo columns of DBHelper except for id. The four static lists
 * are process-wide mutable state that any class can read or replace.
 */
package com.fentalia.QariSohaibOfficial.Models;

import java.util.ArrayList;

public class GetAllRecites {
    /**
     * Static, so there is one list per process shared by every caller; nothing in this class fills
     * or clears them.
     */
    public static ArrayList<GetAllRecites> insertValueToArray = new ArrayList<>();
    public static ArrayList<GetAllRecites> getValuesToArray = new ArrayList<>();
    public static ArrayList<GetAllRecites> arrayLectures = new ArrayList<>();
    public static ArrayList<GetAllRecites> arrayVideoLectures = new ArrayList<>();

    /**
     * id has a setter but no getter, and AudioInfo has no column for it.
     */
    private int id;
    private String title, url, venue, courseName, subTopic, createdAt;
    /**
     * These five start as null and change only through their setters.
     */
    private String titleUr, courseStartDate, subTopicStartDate, size, startDate;

    /**
     * All six parameters are Strings, so arguments passed in the wrong order still compile; the
     * order is title, url, venue, courseName, subTopic, createdAt.
     */
    public GetAllRecites(String title, String url, String venue, String courseName, String subTopic, String createdAt) {
        this.title = title;
        this.url = url;
        this.venue = venue;
        this.courseName = courseName;
        this.subTopic = subTopic;
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getVenue() {
        return venue;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getSubTopic() {
        return subTopic;
    }

    public void setSubTopic(String subTopic) {
        this.subTopic = subTopic;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getTitleUr() {
        return titleUr;
    }

    public void setTitleUr(String titleUr) {
        this.titleUr = titleUr;
    }

    public String getCourseStartDate() {
        return courseStartDate;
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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
