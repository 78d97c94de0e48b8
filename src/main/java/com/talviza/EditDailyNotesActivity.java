/*
 * Edits or deletes one existing note in the "notes" table. The row is chosen by the id that
 * DailynotesActivity puts into the intent as a string, which getNotes parses into mid; the title
 * and body extras prefill the fields. Save checks both fields and updates that row with the text
 * and a fresh date and time, while delete asks for confirmation before removing the row. Both
 * finish the screen only when a row was affected, and both use the database opened in onCreate and
 * released in onDestroy.
 */
package com.talviza;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class EditDailyNotesActivity extends AppCompatActivity implements View.OnClickListener {

    DbHelper mDbHelper;
    SQLiteDatabase db;
    ImageView img_back, img_delete, img_save;
    EditText et_title, et_body;

    /**
     * Row id for the where clause; it stays 0 when the intent carries no long_id extra.
     */
    private long mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_daily_notes);

        et_title = findViewById(R.id.et_title);
        et_body = findViewById(R.id.et_body);
        img_back = findViewById(R.id.img_back);
        img_delete = findViewById(R.id.img_delete);
        img_save = findViewById(R.id.img_save);


        img_back.setOnClickListener(this);
        img_save.setOnClickListener(this);
        img_delete.setOnClickListener(this);


        mDbHelper = new DbHelper(this);
        db = mDbHelper.getWritableDatabase();

        // Runs after the EditTexts are found, since getNotes writes into them.
        getNotes();

    }

    @Override
    protected void onDestroy() {
        mDbHelper.close();
        super.onDestroy();
    }

    private void getNotes(){

        Intent intent = getIntent();
        if(intent!=null){

            String idd = intent.getStringExtra("long_id");
            if(idd !=null){
                // Long.parseLong throws NumberFormatException on non-numeric text; the list screen
                // sends String.valueOf of a long.
                mid = Long.parseLong(idd);

            }

            if(intent.getStringExtra("title_notes") !=null){
                String title = intent.getStringExtra("title_notes");
                et_title.setText(title);
            }

            if(intent.getStringExtra("title_descp") !=null){
                String description = intent.getStringExtra("title_descp");
                et_body.setText(description);
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_back:
                finish();
                break;


            case R.id.img_save:


                // Same order as on the add screen: title first, then body, and no update until
                // both have text.
                if(et_title == null || et_title.getText().toString().length() <= 0){

                    Toast.makeText(this,  "Title cannot be empty", Toast.LENGTH_LONG).show();

                }else if(et_body == null || et_body.getText().toString().length() <= 0){

                    Toast.makeText(this, "Description cannot be empty", Toast.LENGTH_LONG).show();


                }else{

                    editDailyNotes();

                }



                break;

            case R.id.img_delete:


                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Delete Confirmation");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setCancelable(false);
                builder.setMessage("Are you sure you want to delete the notes?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        //DELETE

                        long row = db.delete("notes", "id=" +mid, null);
                        if (row > 0) {

                            dialog.dismiss();
                            finish();


                        }

                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                        dialog.dismiss();


                    }
                });


                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // Button colours are set after show(), since getButton returns null before the
                // dialog is on screen.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getApplicationContext().getResources().getColor(R.color.navyBlue));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getApplicationContext().getResources().getColor(R.color.navyBlue));



                break;



        }

    }

    private void editDailyNotes() {

        //date
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        String strDate = sdf.format(c.getTime());

        String f_date[] = strDate.split(" ");
        String ff_date = f_date[0];
        String ff_time = f_date[1];


        String title = et_title.getText().toString();

        ContentValues contentValues = new ContentValues();

        contentValues.put("title", title);

        if(et_body.getText().toString().length() <= 0){
            contentValues.put("description", "");
        }else{
            contentValues.put("description", et_body.getText().toString());
        }

        // Saving also moves the note's date and time to now, so the list shows when the note was
        // last edited, not when it was created.
        contentValues.put("time", ff_time);
        contentValues.put("date", ff_date);


        // update returns the number of rows changed, not a row id; 0 means no row had this id, and
        // the screen then stays open without a message.
        long newRowId = db.update("notes", contentValues, "id=" +mid, null);
        if (newRowId > 0) {
            // SUCCESSFULLY UPDATED

            Toast.makeText(this, "Notes updated successfully", Toast.LENGTH_LONG).show();

            finish();

        }


    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy, as the other screens do.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
