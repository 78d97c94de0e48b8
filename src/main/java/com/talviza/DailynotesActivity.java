/*
 * Shows every stored note in a list and lets the user open one for editing or export it as a text
 * file. loadNotes reads all rows of the "notes" table on each onResume, so the list reflects
 * inserts, updates and deletes made by the add and edit screens once they finish. The adapter's
 * edit callback passes the row's id, title and body to EditDailyNotesActivity. The download
 * callback checks the storage permission, writes a .txt file under the app's external files
 * directory and then asks another app to display it. The database opened in onCreate is shared by
 * these methods and closed in onDestroy.
 */
package com.talviza;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talviza.Adapter.DailynotesAdapter;
import com.talviza.OfflineStorage.DbHelper;
import com.talviza.Pojo.DailynotesPojo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DailynotesActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView img_back, img_add;
    RecyclerView recyclerView;

    ArrayList<DailynotesPojo> dailynotesPojos;

    DbHelper mDbHelper;
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailynotes);

        img_back = findViewById(R.id.img_back);
        recyclerView = findViewById(R.id.recyclerView);
        img_add = findViewById(R.id.img_add);

        img_back.setOnClickListener(this);
        img_add.setOnClickListener(this);

        mDbHelper = new DbHelper(this);
        // Opened once here; loadNotes runs from onResume, which the lifecycle calls after
        // onCreate, so db is already set by then.
        db = mDbHelper.getWritableDatabase();


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.img_back:

                finish();
                break;


            case R.id.img_add:

                startActivity(new Intent(this, AddDailyNotesActivity.class));
                break;



        }


    }

    @Override
    protected void onDestroy() {
        mDbHelper.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here rather than in onCreate is what refreshes the list after the user returns
        // from the add or edit screen.
        loadNotes();
    }

    private void loadNotes() {

        // A fresh list is built each time, so rows are never shown twice; the adapter callbacks
        // below index into this same list by position.
        dailynotesPojos = new ArrayList<DailynotesPojo>();
        String[] projection = {
                "id",
                "title",
                "description",
                "date",
                "time"
        };

        String selection = null;
        String[] selectionArgs = null;
        // With no selection and no sort order, every row is read, in whatever order SQLite returns
        // them.
        String sortOrder = null;

        Cursor cursor = db.query(
                "notes",                // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // The sort order
        );
        if (cursor != null) {


            // moveToFirst returns false on an empty table, so the loop body never runs and the
            // list stays empty.
            if (cursor.moveToFirst()) {

                do {

                    long id = cursor.getLong(cursor.getColumnIndex("id"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String description = cursor.getString(cursor.getColumnIndex("description"));

                    String date = cursor.getString(cursor.getColumnIndex("date"));
                    String time = cursor.getString(cursor.getColumnIndex("time"));


                    dailynotesPojos.add(new DailynotesPojo(id, title, description, date, time));


                } while (cursor.moveToNext());

            }
            cursor.close();

        }

        // With no rows, the RecyclerView is hidden rather than given an empty adapter.
        if(dailynotesPojos != null && dailynotesPojos.size()>0){


            DailynotesAdapter dailynotesAdapter = new DailynotesAdapter(this, dailynotesPojos, new DailynotesAdapter.MyAdapterListener() {
                @Override
                public void onEditClick(View view, int position) {

                    //EDIT

                    long longid = dailynotesPojos.get(position).getId();
                    String titlenotes = dailynotesPojos.get(position).getTitle();
                    String titledescp = dailynotesPojos.get(position).getDescription();

                    Intent intent = new Intent(DailynotesActivity.this, EditDailyNotesActivity.class);
                    // The id travels as a String; EditDailyNotesActivity parses it back with
                    // Long.parseLong and uses it in its update and delete clauses.
                    intent.putExtra("long_id", String.valueOf(longid));
                    intent.putExtra("title_notes", titlenotes);
                    intent.putExtra("title_descp", titledescp);
                    startActivity(intent);

                }

                @Override
                public void onDownloadClick(View view, int position) {

                    // When checkPermission returns false on API 23+, it has already issued a
                    // request; requestPermission then either shows the rationale toast or issues
                    // request code 1 again. No file is written on this tap; a later tap writes it
                    // once the permission is granted.
                    if(checkPermission()){
                        String titlenotes = dailynotesPojos.get(position).getTitle();
                        String titledescp = dailynotesPojos.get(position).getDescription();
                        String date = dailynotesPojos.get(position).getDate();
                        String titletime = dailynotesPojos.get(position).getTime();

                        //DOWNLOAD

                        saveTextFile(titlenotes, titledescp, date, titletime);



                    } else {

                        requestPermission();
                    }


                }
            });

            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(dailynotesAdapter);


        } else {

            recyclerView.setVisibility(View.GONE);
        }




    }




    /**
     * Builds the file text as the title, a blank line and then the body, writes it into the export
     * folder and then opens it; nothing happens when the title or body is null.
     */
    private void saveTextFile(String filetitle, String titledescp, String date, String time) {


        if(filetitle !=null && titledescp !=null){

            // The file name joins title and time with ':', e.g. title "Trip" at "14:07" gives
            // "Trip:14:07.txt"; a '/' in the title becomes '-'. A second export in the same minute
            // overwrites the first.
            String fileName = filetitle.replace("/", "-")+":"+time+".txt";
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(filetitle+"\n");
            stringBuilder.append("\n");
            stringBuilder.append(titledescp);


            // getExternalFilesDir(null) is the app-specific external directory; the subfolder is
            // created on the first export and reused after that.
            File root = new File(getExternalFilesDir(null), "/INDIAN HOLIDAY CALENDAR/");
            if (!root.isDirectory()) {
                root.mkdirs();
            }

            File mFile = new File(root, fileName);

            try
            {
                // Closing the writer flushes its buffered text into f and also closes f.
                FileOutputStream f = new FileOutputStream(mFile);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(f);
                outputStreamWriter.write(stringBuilder.toString());
                outputStreamWriter.close();
                f.flush();
                f.close();


                // This call is inside the try, so an IllegalArgumentException from FileProvider in
                // openFile lands in the generic catch below and is only printed.
                launchExternalStorage(fileName);

            }
            catch (IOException e) {
                Log.e("Exception", "File write failed: " + e.toString());
                Toast.makeText(DailynotesActivity.this, "Some error occured. Please try later", Toast.LENGTH_LONG).show();

            } catch (Exception e){
                e.printStackTrace();

            }

        }
    }


    private void launchExternalStorage(String filename) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            openFile(filename);
        } else {
            openFolder(filename);
        }

    }

    private void openFile(String filename){
        File mainexternalfile = new File(getExternalFilesDir(null) + "/INDIAN HOLIDAY CALENDAR/", filename);
        // getUriForFile needs the authority of a FileProvider declared for the app and a file
        // under one of its configured paths; otherwise it throws IllegalArgumentException.
        Uri dwn_url = FileProvider.getUriForFile(DailynotesActivity.this, "com.talviza", mainexternalfile);
        Log.e("hjjj",dwn_url.toString());

        grantUriPermission(getPackageName(), dwn_url, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The read-grant flag lets whichever viewer handles the intent open the content URI; apps
        // are matched on the text/csv type given here.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(dwn_url, "text/csv").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e){
            showappInstallDialog();
        }


    }

    private void showappInstallDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(DailynotesActivity.this);
        builder.setTitle("Alert");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);
        builder.setMessage("Please install text viewer apps(Office) in your phone. Then try again");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();


            }
        });


        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // getButton returns null until the dialog is shown, so the button colour can only be set
        // after show().
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getApplicationContext().getResources().getColor(R.color.navyBlue));

    }

    public void openFolder(String f_name){

        Uri uri = Uri.parse(getExternalFilesDir(null)+"/INDIAN HOLIDAY CALENDAR/"+ f_name);
        Log.e("hjjj",uri.toString());

        File file = new File(uri.toString());
        String mime_types = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        if (mime_types == null) {
            mime_types = "*/*";
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mime_types);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e){
            showappInstallDialog();
        }
    }


    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 this method both checks and, when the grant is missing, requests
            // WRITE_EXTERNAL_STORAGE with request code 1 before returning false.
            if (ContextCompat.checkSelfPermission(DailynotesActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("Permission check", "Permission is granted");
                return true;
            } else {

                Log.v("Permission check", "Permission is revoked");
                ActivityCompat.requestPermissions(DailynotesActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("Permission check", "Permission is granted");
            return true;
        }
    }

    private void requestPermission() {

        // shouldShowRequestPermissionRationale is true after an earlier denial; in that case only
        // a toast is shown, and otherwise the system permission dialog is requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(DailynotesActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(DailynotesActivity.this, "Write External Storage permission allows us to do store data. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(DailynotesActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
