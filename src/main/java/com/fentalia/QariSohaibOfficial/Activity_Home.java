/*
 * Shows the home grid of navigation buttons and, on creation, keeps the local lecture database in
 * step with the server. onCreate binds and styles the views, then registerFirebaseRegId reads the
 * stored push token, sends it with addUdid when one is present, and always calls getServerDBCount.
 * That count check compares the server's count with localDbCount and, on any difference, hands off
 * to getAllLectures, which downloads every record and inserts it through DB_Queries. A local
 * broadcast receiver, registered only between onResume and onPause, reruns this sequence when
 * token registration completes and toasts incoming push messages.
 */
package com.fentalia.QariSohaibOfficial;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fentalia.QariSohaibOfficial.Models.GetAllRecites;
import com.fentalia.QariSohaibOfficial.helper.DB_Queries;
import com.fentalia.QariSohaibOfficial.helper.Debuger;
import com.fentalia.QariSohaibOfficial.helper.MyProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Home extends AppCompatActivity implements View.OnClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback {
    ImageView lecturesButton, coursesButton, buttonDownloads;
    ImageView bioButton, recitationButton, liveButton, eventsBtn, exitBtn, vidBtn;
    TextView tvLectures, tvCourses, tvRecitation, tvBio, tvEvents, tvExit, tvStream, tvVideos, tvDownloads;
    Context context;
    /**
     * Endpoints set in onCreate; getServerDBCount requests getCountUrl and passes getAllUrl on to
     * getAllLectures when a refetch is needed.
     */
    String getAllUrl, getCountUrl;
    RequestQueue requestQueue;
    DB_Queries db_queries;
    /**
     * Built in onCreate because onResume registers it and onPause unregisters it, so it must exist
     * before the first onResume.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; a
     * result with any other code also ends in getInit.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;
    private static final String TAG = "Activity_Home";
    private static final String MYPREFRENCES = "MYPREFRENCES";
    /**
     * Set by registerFirebaseRegId from preferences and read by addUdid when it builds its URL, so
     * addUdid must run only after this field is assigned.
     */
    String regId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__home);
        context = this;
        // One queue for the whole activity; every request in this class is added to it.
        requestQueue = Volley.newRequestQueue(context);
        db_queries = new DB_Queries(context);
        getAllUrl = "http://reciter-app.example/app_api/getData";
        getCountUrl = "http://reciter-app.example/app_api/getMediaCount";
        // getInit must run before setFont, which calls setTypeface on the text views that getInit
        // looks up.
        getInit();
        setFont();
        // On devices below API 23, or when the permission is already held, this calls getInit a
        // second time, rebinding the same views and listeners.
        checkWritePermissions();

        //Title bar
        getSupportActionBar().setElevation(0);
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/robofont.ttf");
        SpannableStringBuilder SS = new SpannableStringBuilder(getResources().getString(R.string.app_name));
        // The span covers the whole title, from 0 to its length, so the bundled font applies to
        // every character of the action bar title.
        SS.setSpan(new CustomTypefaceSpan("", font2), 0, SS.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(SS);
        Drawable d = getResources().getDrawable(R.drawable.title_bar);
        actionBar.setBackgroundDrawable(d);

        // Firebase registration and push notification receiver
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // Since registerFirebaseRegId ends with getServerDBCount, each completed
                    // registration also reruns the server count check.
                    registerFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }
            }
        };
        // Runs once on creation even if no token is stored yet; in that case only the count check
        // is performed.
        registerFirebaseRegId();
    }

    /**
     * Reads the token, sends it when present, and then always starts the local-versus-server count
     * comparison.
     */
    private void registerFirebaseRegId() {
        // Token is kept in the "ReciterApp" preferences under "regId"; the empty default means no
        // token has been stored yet.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ReciterApp", MODE_PRIVATE);
        regId = pref.getString("regId", "");
        if (!TextUtils.isEmpty(regId))
        {
            Debuger.e(TAG, "Firebase Reg Id: " + regId);
            addUdid();
        }
        else
            Debuger.e(TAG, "Firebase Reg Id is not received yet!");

        //compare the local and server data count
        getServerDBCount();
    }

    //Initialize views and click listeners
    public void getInit(){
        // Each id must exist in the activity__home layout; a missing one leaves a null field, and
        // the setOnClickListener or setTypeface call on it would fail.
        tvLectures = (TextView) findViewById(R.id.textView2);
        tvCourses = (TextView) findViewById(R.id.textView3);
        tvRecitation = (TextView) findViewById(R.id.textView_recitation);
        tvBio = (TextView) findViewById(R.id.textView_bio);
        tvEvents = (TextView) findViewById(R.id.textView_events);
        tvExit = (TextView) findViewById(R.id.textView_exit);
        tvStream = (TextView) findViewById(R.id.textView_stream);
        tvVideos = (TextView) findViewById(R.id.textView_videos);
        tvDownloads = (TextView) findViewById(R.id.tvDownloas);
        buttonDownloads = (ImageView) findViewById(R.id.buttonDownloads);
        lecturesButton = (ImageView) findViewById(R.id.imageButton_Lectures);
        coursesButton = (ImageView) findViewById(R.id.imageButton_Courses);
        exitBtn = (ImageView) findViewById(R.id.button_exit);
        eventsBtn = (ImageView) findViewById(R.id.events);
        bioButton = (ImageView) findViewById(R.id.imageButton_biography);
        recitationButton = (ImageView) findViewById(R.id.imageButton_recitation);
        liveButton = (ImageView) findViewById(R.id.imageButton_stream);
        vidBtn = (ImageView) findViewById(R.id.imageButton_video);
        // All nine image buttons share this activity as listener, and onClick tells them apart by
        // view id.
        lecturesButton.setOnClickListener(this);
        coursesButton.setOnClickListener(this);
        exitBtn.setOnClickListener(this);
        eventsBtn.setOnClickListener(this);
        bioButton.setOnClickListener(this);
        recitationButton.setOnClickListener(this);
        liveButton.setOnClickListener(this);
        vidBtn.setOnClickListener(this);
        buttonDownloads.setOnClickListener(this);
    }


    /**
     * Runtime requests exist only from API 23; older versions grant the permission at install
     * time, so getInit is called directly.
     */
    private void checkWritePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When the permission is missing, the request is asynchronous; its result arrives in
            // onRequestPermissionsResult, which calls getInit once it is granted.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_PERMISSION);
            else {
                getInit();
                Log.e("Permission", "Granted alex");
            }
        } else {
            getInit();
            Log.e("Permission", "Granted alex");
        }
    }

    /**
     * Loads one asset font and applies it to all nine labels, so it must follow getInit.
     */
    private void setFont(){
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Agency_FB.ttf");
        tvLectures.setTypeface(font);
        tvCourses.setTypeface(font);
        tvRecitation.setTypeface(font);
        tvBio.setTypeface(font);
        tvEvents.setTypeface(font);
        tvExit.setTypeface(font);
        tvStream.setTypeface(font);
        tvVideos.setTypeface(font);
        tvDownloads.setTypeface(font);
    }

    @Override
    public void onClick(View v) {


        // Two buttons open Activity_Lectures, and the mCourse extra, "Random" or "Recitation",
        // picks which category it shows; the video button passes "Video" to Activity_Videos
        // instead.
        if(v.getId() == R.id.imageButton_Lectures){
            Intent i = new Intent(this,Activity_Lectures.class);
            i.putExtra("mCourse","Random");
            startActivity(i);
        }else if(v.getId() == R.id.imageButton_Courses){
            Intent i = new Intent(this,Activity_Courses.class);
            startActivity(i);
        }else if(v.getId() == R.id.button_exit){
            // Exit only finishes this activity.
            finish();
        }else if(v.getId() == R.id.events){
            Intent i = new Intent(this,Activity_Events.class);
            startActivity(i);
        }else if(v.getId() == R.id.imageButton_biography){
            Intent i = new Intent(this,Activity_About.class);
            startActivity(i);
        }else if(v.getId() == R.id.imageButton_recitation){
            Intent i = new Intent(this,Activity_Lectures.class);
            i.putExtra("mCourse","Recitation");
            startActivity(i);
        }else if(v.getId() == R.id.imageButton_stream){
            Intent i = new Intent(this,Activity_LiveStream.class);
            startActivity(i);
        }else if(v.getId() == R.id.imageButton_video){
            Intent i = new Intent(this,Activity_Videos.class);
            i.putExtra("mCourse","Video");
            startActivity(i);
        }else if(v.getId() == R.id.buttonDownloads){
            Intent i = new Intent(this,Activity_Downloads.class);
            startActivity(i);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // One receiver is registered under both filters; the single unregister call in onPause
        // removes both registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
    }

    @Override
    protected void onPause() {
        // Unregistered on every pause, so push and registration broadcasts sent while the screen
        // is not in the foreground are not handled here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity__home, menu);
        return true;
    }

    //Get all the data
    public void getAllLectures(String getAllUrl){
        // Shows the progress dialog for the download; every path below, including success, false
        // status, parse errors and network errors, cancels it.
        MyProgressDialog.getInstance(context).showDialog("Loading New Data...");
        Debuger.e(TAG, "getAllUrl: " + getAllUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, getAllUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.e(TAG, "getAllLectures response: " + response);

                    // When status is false, nothing is parsed or inserted and the dialog is simply
                    // cancelled.
                    if (response.getBoolean("status")) {
                        String title, url, venue, courseName, subjectTopic, createdAt;
                        JSONArray info = response.getJSONArray("data");
                        // The static list is cleared first so rows from an earlier download are
                        // not passed to insertDataToDatabase again.
                        GetAllRecites.insertValueToArray.clear();
                        for (int i = 0; i < info.length(); i++) {
                            JSONObject data = info.getJSONObject(i);
                            // getString throws JSONException when a key is missing, which aborts
                            // the whole batch before any insert and shows the connection toast;
                            // only startDate uses optString, which yields an empty string when
                            // absent.
                            title = data.getString("titleEn");
                            url = data.getString("url");
                            venue = data.getString("venue");
                            courseName = data.getString("courseName");
                            subjectTopic = data.getString("subTopic");
                            createdAt = data.getString("createdAt");
                            GetAllRecites objRecites = new GetAllRecites(title, url, venue, courseName, subjectTopic, createdAt);
                            // Every parsed record is given id 0 before insertion.
                            objRecites.setId(0);
                            objRecites.setTitleUr(data.getString("titleUr"));
                            objRecites.setCourseStartDate(data.getString("courseStartDate"));
                            objRecites.setSubTopicStartDate(data.getString("subTopicStartDate"));
                            objRecites.setSize(data.getString("size"));
                            objRecites.setStartDate(data.optString("startDate"));
                            GetAllRecites.insertValueToArray.add(objRecites);
                        }
                        // The insert happens once after the loop, so the database gets the full
                        // parsed list or, on a parse error, nothing.
                        db_queries.insertDataToDatabase(GetAllRecites.insertValueToArray);
                        Toast.makeText(Activity_Home.this, "NEW AUDIOS UPDATED", Toast.LENGTH_SHORT).show();
                    }
                    MyProgressDialog.getInstance(context).cancel();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Activity_Home.this, "Check your internet connection", Toast.LENGTH_SHORT).show();
                    MyProgressDialog.getInstance(context).cancel();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.append(error.getMessage());
                Toast.makeText(Activity_Home.this, "Check your internet connection", Toast.LENGTH_SHORT).show();
                MyProgressDialog.getInstance(context).cancel();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    //Local DB
    public int localDbCount(){
        // Row count from DB_Queries, compared with the server's count in getServerDBCount.
        return db_queries.getDBCount();
    }

    //Get the online DB count
    public void getServerDBCount() {
        // Shows the searching dialog; it stays open when a refetch starts and is closed in every
        // other outcome.
        MyProgressDialog.getInstance(context).showDialog("Searching New Data...");
        Debuger.e(TAG, "url " + getCountUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, getCountUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Debuger.e(TAG, "getServerDBCount response: " + response);

                    if (response.getBoolean("status"))
                    {
                        JSONObject dataObj = response.getJSONObject("data");
                        int dataCount = dataObj.getInt("count");
                        // Any difference triggers a full download, whether the server has more or
                        // fewer rows: local 120 against server 125 downloads, and so does local
                        // 130 against 125, while 125 against 125 just closes the dialog.
                        if (localDbCount() != dataCount) {
                            getAllLectures(getAllUrl);
                            // Returning here skips both cancel calls, so the dialog stays up until
                            // getAllLectures cancels it.
                            return;
                        }
                    }
                    else
                        Debuger.e(TAG, "Invalid response from server");

                    MyProgressDialog.getInstance(context).cancel();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // After a parse error, control continues to the cancel that follows the catch
                    // block.
                    Toast.makeText(Activity_Home.this, "Check your internet connection", Toast.LENGTH_SHORT).show();
                }
                MyProgressDialog.getInstance(context).cancel();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.append(error.getMessage());
                Toast.makeText(Activity_Home.this, "Check your internet connection", Toast.LENGTH_SHORT).show();
                MyProgressDialog.getInstance(context).cancel();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    //Send the UDID to server
    public void addUdid() {
        // The token is appended to the query string as it is stored.
        String url = "http://reciter-app.example/app_api/addUdid?udid=" + regId;
        Debuger.e(TAG, "url " + url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Debuger.e(TAG, "addUdid response: " + response);

                    if (!response.getBoolean("status"))
                        Debuger.e(TAG, "Invalid response from server");

                    // This cancel and the one after the catch use the same
                    // MyProgressDialog.getInstance(context) accessor that getServerDBCount uses
                    // for its dialog, and registerFirebaseRegId queues both requests together.
                    MyProgressDialog.getInstance(context).cancel();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MyProgressDialog.getInstance(context).cancel();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.append(error.getMessage());
                Toast.makeText(Activity_Home.this, "Check your internet connection", Toast.LENGTH_SHORT).show();
                MyProgressDialog.getInstance(context).cancel();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The exit item finishes the activity and still falls through to the superclass handler
        // for the return value.
        if(id == R.id.action_exits){
            finish();
        } else if (id == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only a result for REQUEST_WRITE_PERMISSION is checked for denials; results for any other
     * code call getInit unconditionally.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //call the init when the write permission is granted.
        if (requestCode == REQUEST_WRITE_PERMISSION) {
            // Starts true, so an empty grantResults array, as when the request is interrupted,
            // counts as granted and getInit runs.
            boolean allPermissionGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    allPermissionGranted = false;
                }
            }
            // On denial nothing further happens; the views stay as bound by the getInit call in
            // onCreate.
            if (allPermissionGranted)
                getInit();
        }

        else
            getInit();
    }
}
