/*
 * Shows only the title of each video, reusing LectureListAdapter.column to pull the titles, in
 * list order, into the string list MyAdapter takes.
 */
package com.fentalia.QariSohaibOfficial.Adapters;

import android.content.Context;

import com.fentalia.QariSohaibOfficial.Models.GetAllRecites;
import com.fentalia.QariSohaibOfficial.MyAdapter;

import java.util.ArrayList;

//Rows of video titles
public class VideoLecturesAdapter extends MyAdapter {

    public VideoLecturesAdapter(Context context, ArrayList<GetAllRecites> videos) {
        super(context, LectureListAdapter.column(videos, GetAllRecites::getTitle));
    }
}
