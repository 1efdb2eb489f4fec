/*
 * Shows each string of a list in one TextView per row, using a view holder to reuse views. The
 * list passed in is both the ArrayAdapter's backing list and mcourses, so the row count and the
 * shown text come from the same list.
 */
package com.fentalia.QariSohaibOfficial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MyAdapter extends ArrayAdapter<String> {
    protected Context mContext;
    protected ArrayList<String> mcourses = new ArrayList<>();

    public MyAdapter(Context context, ArrayList<String> myList) {
        super(context, R.layout.customadapterlayout, myList);
        mContext = context;
        mcourses = myList;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            // Inflated with a null parent, so the layout's root attributes do not take effect.
            view = LayoutInflater.from(mContext).inflate(R.layout.customadapterlayout, null);
            holder = new ViewHolder();
            holder.courses = (TextView) view.findViewById(R.id.textView_user);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Rebinding sets the text on each call, so a recycled view never keeps an old value.
        holder.courses.setText(mcourses.get(position));
        return view;
    }

    public static class ViewHolder {
        TextView courses;
    }
}
