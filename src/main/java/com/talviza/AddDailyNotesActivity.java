/*
 * Lets the user write a new note and stores it as a row in the SQLite "notes" table through
 * DbHelper. onCreate opens a writable database that stays open until onDestroy closes the helper.
 * The save icon checks both fields; only then does addDailyNotes insert the title, the body and
 * the current date and time as separate strings, and close the screen.
 */
package com.talviza;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talviza.OfflineStorage.DbHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddDailyNotesActivity extends AppCompatActivity implements View.OnClickListener {

    DbHelper mDbHelper;
    SQLiteDatabase db;
    ImageView img_back, img_save;
    EditText et_title, et_body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_daily_notes);

        img_back = findViewById(R.id.img_back);
        img_save = findViewById(R.id.img_save);
        et_title = findViewById(R.id.et_title);
        et_body = findViewById(R.id.et_body);

        img_back.setOnClickListener(this);
        img_save.setOnClickListener(this);

        mDbHelper = new DbHelper(this);
        // Kept open for the activity's whole life so addDailyNotes can insert without reopening
        // it; onDestroy releases it by closing the helper.
        db = mDbHelper.getWritableDatabase();

    }

    @Override
    protected void onDestroy() {
        mDbHelper.close();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.img_back:

                finish();
                break;

            case R.id.img_save:


                // The checks run in order, so an empty title is reported even when the body is
                // also empty, and nothing is written until both fields have text.
                if(et_title == null || et_title.getText().toString().length() <= 0){

                    Toast.makeText(this,  "Title cannot be empty", Toast.LENGTH_LONG).show();

                }else if(et_body == null || et_body.getText().toString().length() <= 0){

                    Toast.makeText(this, "Description cannot be empty", Toast.LENGTH_LONG).show();


                }else{

                    addDailyNotes();

                }

                break;


        }

    }

    private void addDailyNotes(){

        //date
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        String strDate = sdf.format(c.getTime());

        // The pattern's single space splits the stamp in two: index 0 is the dd/MM/yyyy date and
        // index 1 is the HH:mm time, for example "14:07".
        String fn_date[] = strDate.split(" ");
        String ff_date = fn_date[0];
        String ff_time = fn_date[1];


        ContentValues contentValues = new ContentValues();
        contentValues.put("title", et_title.getText().toString());

        // An empty body is stored as an empty string rather than null.
        if(et_body.getText().toString().length()<=0){
            contentValues.put("description", "");

        }else{
            contentValues.put("description", et_body.getText().toString());

        }
        contentValues.put("date", ff_date);
        contentValues.put("time", ff_time);

        // insert returns the new row id, or -1 on failure; on failure no message is shown and the
        // screen stays open with the typed text intact.
        long newRowId = db.insert("notes", null, contentValues);
        if (newRowId > 0) {
            // SUCCESSFULLY INSTERTED

            Toast.makeText(this, "Notes inserted successfully", Toast.LENGTH_LONG).show();

            finish();

        }




    }



    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
