/*
 * Lists the files in the QariSohaib folder on external storage, lets the user filter them by name,
 * and opens a tapped file in Activity_Streaming. getDataFolder fills arrAudioFiles with file names
 * and filePath with absolute paths at the same indices, and that full list is not changed
 * afterwards. Each edit of the search box runs matchString, which rebuilds searchAudioFiles and
 * swaps in a new adapter over it. A tap maps the shown name back to the full list so the path
 * comes from the matching filePath slot, and the cross button empties the search text to bring
 * every file back.
 */
package com.fentalia.QariSohaibOfficial;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;

import java.io.File;
import java.util.ArrayList;

public class Activity_Downloads extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    ListView listView;
    /**
     * Every file name found in the folder, in listing order; its indices match filePath.
     */
    public ArrayList<String> arrAudioFiles = new ArrayList<String>();
    /**
     * The names matching the current search text; rebuilt on each text change.
     */
    public ArrayList<String> searchAudioFiles = new ArrayList<String>();
    ArrayAdapter arrayAdapter;
    EditText etSearch;
    //clear
    Button btnCross;
    /**
     * Absolute path of each file, at the same index as its name in arrAudioFiles.
     */
    String[] filePath;
    Context context;
    SearchView mSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity__downloads);

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Setting Titlebar Background
        Drawable d = getResources().getDrawable(R.drawable.title_bar);
        getSupportActionBar().setBackgroundDrawable(d);

        //Setting font of title bar

        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/robofont.ttf");
        SpannableStringBuilder SS = new SpannableStringBuilder("My Downloads");
        SS.setSpan(new CustomTypefaceSpan("", font2), 0, SS.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(SS);

        listView = (ListView) findViewById(R.id.listDonwloads);
        etSearch = (EditText) findViewById(R.id.etSearch);

        //clear
        btnCross = (Button)findViewById(R.id.btnCross);
        btnCross.setOnClickListener(this);
        // Must run before the adapter below is created, so the list starts out showing every file.
        getDataFolder(Activity_Downloads.this);

        context = this;

        Log.d("onCreate", "sizeArray:" + arrAudioFiles.size());

        for (int i = 0; i < arrAudioFiles.size(); i++) {
            Log.d("onCreate", "fileName:" + arrAudioFiles.get(i));
        }




        // The first adapter is bound to the full list; later searches replace it with adapters
        // over the filtered list.
        arrayAdapter = new ArrayAdapter(this, R.layout.download_adapter, R.id.t, arrAudioFiles);
        listView.setAdapter(arrayAdapter);

        listView.setOnItemClickListener(this);

        etSearch.setCursorVisible(true);
        // Returning false leaves the touch to the text field itself, so it still takes focus and
        // input.
        etSearch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etSearch.setCursorVisible(true);
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence searchText, int start, int before, int count) {
                Log.d("", "char: " + searchText);
                // Lowercased so that, with the lowercased names in matchString, matching ignores
                // case.
                matchString(searchText.toString().toLowerCase());
                // matchString has just set a new adapter, so this notify goes to that new one.
                arrayAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });





    }

    /**
     * Keeps only names containing the search text; for example "sur" keeps "Surah.mp3" because
     * both are compared lowercased, and an empty string is contained in every name, so an empty
     * search lists all files.
     */
    public void matchString(String searchBarText) {

        searchAudioFiles.clear();
        Log.d("Search", searchBarText);

        for (int i = 0; i < arrAudioFiles.size(); i++) {
            if (arrAudioFiles.get(i).toLowerCase().contains(searchBarText)) {
                Log.d("Search",arrAudioFiles.get(i));
                searchAudioFiles.add(arrAudioFiles.get(i));
            }
        }

        // A fresh adapter replaces the old one, while arrAudioFiles stays intact for onItemClick.
        arrayAdapter = new ArrayAdapter(this, R.layout.download_adapter, R.id.t, searchAudioFiles);
        listView.setAdapter(arrayAdapter);

    }

    public void getDataFolder(Context context) {

        String extr = Environment.getExternalStorageDirectory().toString();
        File fileDir = new File(extr + "/QariSohaib");

        // Creates the folder, parents included, when absent, so the listing below finds an empty
        // folder rather than a missing one.
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        // listFiles returns null when the path is not a readable directory; the check below covers
        // that and the empty case, leaving both lists empty and filePath null.
        File[] list = fileDir.listFiles();
        if (list != null && list.length > 0) {

            for (int i = 0; i < list.length; i++) {
                arrAudioFiles.add(list[i].getName());
            }

            searchAudioFiles = (ArrayList<String>)arrAudioFiles.clone();
            filePath = new String[arrAudioFiles.size()];
            for(int j=0; j<arrAudioFiles.size(); j++)
            {
                // Names and paths come from the same array entry, so filePath[j] is the full path
                // of the file named arrAudioFiles[j].
                filePath[j] = list[j].getAbsolutePath();
                Log.e("Download", "File ptah : "+filePath[j]);
            }
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.download_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();


        //This "onBackPressed" is read below:
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //Overriding Back Button
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list may be filtered, so map the shown name back to its index in the full list
        int index = arrAudioFiles.indexOf(parent.getItemAtPosition(position));
        Log.d("", "Title: " + arrAudioFiles.get(index));

        Intent i = new Intent(this, Activity_Streaming.class);

        i.putExtra("title", arrAudioFiles.get(index));
        // The url extra carries a local absolute path here, under the same keys the course screen
        // sends to Activity_Streaming.
        i.putExtra("url", filePath[index]);
        startActivity(i);

    }

    @Override
    public void onClick(View v) {
        // Clearing the text fires the watcher with an empty string, which matches every name and
        // restores the full list.
        etSearch.setText("");
    }
}
