/*
 * Opens the local SQLite database that stores notes. It has one table with an autoincrement
 * integer id and text columns for title, description, date and time.
 */
package com.talviza.OfflineStorage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    public static final int VERSION=1;
   public static final String DATABASE_NAME="addnotes";
   public static final String TABLE_NAME="notes";
   public static final String C_ID="id";
   public static final String TITLE="title";
   public static final String DETAIL="description";
   public static final String DATE="date";
   public static final String TIME="time";
   /**
    * The SQL spells out the column names literally, so it must be kept in step with the constants
    * above.
    */
   private final String createDb=" create table if not exists "+TABLE_NAME
           +" ( id integer primary key autoincrement, title text,"
           +"description text,"
           +"date text,"
           +"time text)";

    public DbHelper(Context context){
        super(context,DATABASE_NAME,null,VERSION);

    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
      sqLiteDatabase.execSQL(createDb);

    }

    /**
     * Runs only when VERSION is raised above the version stored on the device, and then every
     * stored note is lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Drops the table and creates it again empty.
        sqLiteDatabase.execSQL("drop table "+TABLE_NAME);
        onCreate(sqLiteDatabase);

    }
}
