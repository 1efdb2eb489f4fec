/*
 * Lists lectures from three parallel lists of titles, venues and dates, indexed by row position.
 * Only the titles go to ArrayAdapter, so the row count follows titles, and the venue and date
 * lists must be at least as long. A row's download button reads the displayed title and POSTs it
 * as JSON to the getUrl endpoint. The url in the response's first "url" entry is then queued with
 * DownloadManager as QariSohaib/<title>.mp3. One Volley queue is created on first use and reused
 * afterwards.
 */
package com.fentalia.QariSohaibOfficial;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LectureCustomeAdapter extends ArrayAdapter<String> {
    ArrayList<String> mTitles;
    ArrayList<String> mVenues;
    ArrayList<String> mDates;
    RequestQueue requestQueue;
    String getUrl = "http://reciter-site.example/MyScripts/getUrl.php";
    protected Context mContext;

    public LectureCustomeAdapter(Context context, ArrayList<String> titles, ArrayList<String> venues,ArrayList<String> createdAt) {
        super(context, R.layout.lecturecustomeadapter, titles);
        mTitles = new ArrayList<>();
        mVenues = new ArrayList<>();
        mDates = new ArrayList<>();
        mContext = context;
        // The caller's lists are kept by reference, so later changes to them show up on the next
        // getView.
        mTitles = titles;
        mVenues = venues;
        mDates = createdAt;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.lecturecustomeadapter, null);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.t);
            holder.venue = (TextView) view.findViewById(R.id.venue);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.btn = (ImageView) view.findViewById(R.id.downloadBtn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.title.setText(mTitles.get(position));
        holder.venue.setText(mVenues.get(position));
        holder.date.setText(mDates.get(position));
        // A new listener is attached on every bind, replacing the one left on a recycled view.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the button sits directly in a LinearLayout that also holds R.id.t; the
                // title is read from the row's text, not from the position.
                LinearLayout parentView = (LinearLayout) v.getParent();
                TextView tv = (TextView) parentView.findViewById(R.id.t);
               String title = tv.getText().toString();
                getURL(title);
            }
        });

        return view;
    }

    public static class ViewHolder {
        TextView title;
        TextView venue;
        TextView date;
        ImageView btn;
    }

    public void getURL(final String title) {
        // Built lazily with the application context and kept for later downloads.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getContext().getApplicationContext());
        JSONObject params = new JSONObject();
        try {
            params.put("title",title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, getUrl, params
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Expects a response like {"url":[{"url":"…"}]}. A missing key or an empty
                    // array throws JSONException, which ends in the connection toast.
                    JSONArray jsonArray = response.getJSONArray("url");
                    String mUrl = jsonArray.getJSONObject(0).getString("url");

                    DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(
                            Uri.parse(mUrl));
                    request.setTitle(title);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                            , "QariSohaib");
                    // The title becomes the file name, so "Tafseer" is saved as
                    // QariSohaib/Tafseer.mp3.
                    request.setDestinationUri(Uri.fromFile(new File(mediaStorageDir,
                    title+".mp3")));

                    request.allowScanningByMediaScanner();
                    downloadManager.enqueue(request);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors are written to standard output and reported with the
                // same toast as a bad response.
                System.out.append(error.getMessage());
                Toast.makeText(getContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }
}
