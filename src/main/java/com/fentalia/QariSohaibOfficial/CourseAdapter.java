/*
 * Feeds an expandable list: topics are the groups, and each topic's content rows are its children,
 * all GetAllCourses objects. mCourseContent is indexed by group position, so it needs an entry for
 * every topic in mTopics. Group rows show the capitalised subtopic and an optional start date.
 * Child rows show the capitalised title and an optional "Duration" taken from getSize. Both kinds
 * of row reuse a recycled view when one is supplied.
 */
package com.fentalia.QariSohaibOfficial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fentalia.QariSohaibOfficial.Models.GetAllCourses;

import java.util.ArrayList;

public class CourseAdapter extends BaseExpandableListAdapter {

    private Context ctxt;
    private final ArrayList<ArrayList<GetAllCourses>> mCourseContent;
    private ArrayList<GetAllCourses> mTopics;

    public CourseAdapter(Context ctxt, ArrayList<GetAllCourses> mTopics, ArrayList<ArrayList<GetAllCourses>> courseContent) {
        this.ctxt = ctxt;
        this.mTopics = mTopics;
        mCourseContent = courseContent;
    }


    @Override
    public int getGroupCount() {
        return mTopics.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if groupPosition has no matching content list.
        return mCourseContent.get(groupPosition).size();
    }

    /**
     * Public wrapper so callers can refresh the list after changing the shared lists.
     */
    public void getDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mTopics.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mCourseContent.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are just positions, and hasStableIds is false, so ids change
        // whenever items move.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        // Get the current heading information
        GetAllCourses mSubTopicData = (GetAllCourses) getGroup(groupPosition);
        View row = view;

        // Inflate the layout for this heading
        if (row == null)
            row = ((LayoutInflater) this.ctxt.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.parent_layout, viewGroup, false);

        // Get the title
        TextView parent_title = (TextView) row.findViewById(R.id.textView_parent);
        TextView tvStartDate = (TextView) row.findViewById(R.id.tvStartDate);
        String title = mSubTopicData.getSubTopic();

        // Upper-cases only the first character, so "al-fatiha" becomes "Al-fatiha"; the subtopic
        // must be non-empty.
        parent_title.setText(title.substring(0, 1).toUpperCase() + title.substring(1));

        // An empty start date hides the view, so a recycled row does not show the previous group's
        // date; the value must be non-null.
        if (!mSubTopicData.getSubTopicStartDate().isEmpty()) {
            String startDate = "Start date: " + mSubTopicData.getSubTopicStartDate();
            tvStartDate.setText(startDate);
            tvStartDate.setVisibility(View.VISIBLE);
        } else tvStartDate.setVisibility(View.GONE);

        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        GetAllCourses mChildData = (GetAllCourses) getChild(groupPosition, childPosition);

        View row = convertView;

        // Inflate the layout for this row
        if (row == null)
            row = ((LayoutInflater) this.ctxt.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.child_layout, parent, false);

        // Get the text view
        TextView child_title = (TextView) row.findViewById(R.id.textView_child);
        TextView tvDuration = (TextView) row.findViewById(R.id.tvDuration);

        String title = mChildData.getTitle();
        // Same capitalisation as the group title; the title must be non-empty.
        child_title.setText(title.substring(0, 1).toUpperCase() + title.substring(1));

        // The size value is shown under a "Duration" label, so "12:30" becomes "Duration: 12:30",
        // and an empty value hides the view.
        if (!mChildData.getSize().isEmpty()) {
            String duration = "Duration: " + mChildData.getSize();
            tvDuration.setText(duration);
            tvDuration.setVisibility(View.VISIBLE);
        } else tvDuration.setVisibility(View.GONE);

        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) { return true;}
}
