/*
 * Robolectric tests that drive the real daily-notes activities against the app's own SQLite
 * database. Notes are seeded straight into the notes table, then the list, add, edit and delete
 * screens are clicked through, and both the UI and the table contents are checked. The download
 * test also covers the storage permission, the written text file and the viewer intent.
 */
package com.talviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talviza.OfflineStorage.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DailynotesTest {

    /**
     * Opened on the Robolectric application, so rows written here are seen by the activities. The
     * row counts and emptyListIsHidden rely on the table starting empty in each test.
     */
    private final SQLiteDatabase db = new DbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();

    /**
     * Seeds a note with the fixed date 05/03/2026 and time 14:07, which reappear in the row text
     * and the download file name. Call it before list() so the activity reads the row when it is
     * created.
     */
    private long insert(String title, String description) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("description", description);
        values.put("date", "05/03/2026");
        values.put("time", "14:07");
        return db.insert("notes", null, values);
    }

    private Cursor rows() {
        return db.rawQuery("select title, description from notes", null);
    }

    /**
     * setup() drives create, start and resume, and the tests' getChildAt(0) calls rely on the rows
     * being bound and laid out when it returns.
     */
    private DailynotesActivity list() {
        return Robolectric.buildActivity(DailynotesActivity.class).setup().get();
    }

    /**
     * Needs at least one seeded row. The edit screen is built from the exact intent the list
     * started, so it receives whatever the row click put in.
     */
    private EditDailyNotesActivity editFirstRow() {
        DailynotesActivity list = list();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        recyclerView.getChildAt(0).findViewById(R.id.card_content).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(EditDailyNotesActivity.class, edit).setup().get();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void listShowsOneRowPerNoteAndOpensAdd() {
        insert("Trip", "Pack bags");
        insert("Shop", "Milk");
        DailynotesActivity activity = list();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);

        assertEquals(View.VISIBLE, recyclerView.getVisibility());
        // Row 0 is the first note inserted, and its second line joins date and time with a tab.
        assertEquals(2, recyclerView.getAdapter().getItemCount());
        View row = recyclerView.getChildAt(0);
        assertEquals("Trip", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("05/03/2026\t14:07", ((TextView) row.findViewById(R.id.txt_descp)).getText().toString());

        activity.findViewById(R.id.img_add).performClick();
        assertEquals(AddDailyNotesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyListIsHidden() {
        RecyclerView recyclerView = list().findViewById(R.id.recyclerView);
        // An empty table hides the list with GONE rather than showing it empty.
        assertEquals(View.GONE, recyclerView.getVisibility());
    }

    @Test
    public void addSavesTheNoteAndCloses() {
        AddDailyNotesActivity activity = Robolectric.buildActivity(AddDailyNotesActivity.class).setup().get();
        type(activity, R.id.et_title, "Trip");
        type(activity, R.id.et_body, "Pack bags");
        activity.findViewById(R.id.img_save).performClick();

        assertEquals("Notes inserted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        Cursor cursor = rows();
        assertTrue(cursor.moveToFirst());
        assertEquals("Trip", cursor.getString(0));
        assertEquals("Pack bags", cursor.getString(1));
        assertEquals(1, cursor.getCount());
    }

    @Test
    public void addWithAnEmptyFieldSavesNothing() {
        AddDailyNotesActivity activity = Robolectric.buildActivity(AddDailyNotesActivity.class).setup().get();
        type(activity, R.id.et_body, "Pack bags");
        activity.findViewById(R.id.img_save).performClick();
        assertEquals("Title cannot be empty", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_title, "Trip");
        type(activity, R.id.et_body, "");
        activity.findViewById(R.id.img_save).performClick();
        assertEquals("Description cannot be empty", ShadowToast.getTextOfLatestToast());

        assertFalse(activity.isFinishing());
        assertEquals(0, rows().getCount());
    }

    @Test
    public void tappedRowOpensFilledEditThatUpdatesIt() {
        insert("Trip", "Pack bags");
        EditDailyNotesActivity edit = editFirstRow();
        assertEquals("Trip", ((EditText) edit.findViewById(R.id.et_title)).getText().toString());
        assertEquals("Pack bags", ((EditText) edit.findViewById(R.id.et_body)).getText().toString());

        // Clearing the title hits the same empty-title check as the add screen before any update
        // runs.
        type(edit, R.id.et_title, "");
        edit.findViewById(R.id.img_save).performClick();
        assertEquals("Title cannot be empty", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.et_title, "Holiday trip");
        edit.findViewById(R.id.img_save).performClick();
        assertEquals("Notes updated successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        Cursor cursor = rows();
        // The first row now carries the new title, so the update changed the existing note instead
        // of failing.
        assertTrue(cursor.moveToFirst());
        assertEquals("Holiday trip", cursor.getString(0));
    }

    @Test
    public void deleteAsksAndOnlyYesRemovesTheNote() {
        insert("Trip", "Pack bags");
        EditDailyNotesActivity edit = editFirstRow();

        edit.findViewById(R.id.img_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Confirmation", shadowOf(dialog).getTitle().toString());
        // The negative button must leave both the row and the screen; only the positive button
        // deletes and finishes.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the dialog click posted before the table and
        // finishing state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows().getCount());
        assertFalse(edit.isFinishing());

        edit.findViewById(R.id.img_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows().getCount());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void notesTableSurvivesAnUpgrade() {
        // Upgrades the already-open database in place, then inserts and lists. This shows the
        // notes table still exists after onUpgrade with the columns insert uses.
        new DbHelper(RuntimeEnvironment.getApplication()).onUpgrade(db, DbHelper.VERSION, DbHelper.VERSION + 1);
        insert("Trip", "Pack bags");
        assertEquals(1, list().<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void downloadNeedsPermissionWritesTheFileAndOpensItOrAlerts() throws Exception {
        insert("Trip 05/03", "Pack bags");
        DailynotesActivity activity = list();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // For title "Trip 05/03" and time 14:07, the file is named "Trip 05-03:14:07.txt": the
        // slash becomes a dash, and a colon plus the time follow the title.
        File file = new File(activity.getExternalFilesDir(null), "INDIAN HOLIDAY CALENDAR/Trip 05-03:14:07.txt");

        // Without the storage permission it is asked for and nothing is written.
        recyclerView.getChildAt(0).findViewById(R.id.img_download).performClick();
        assertFalse(file.exists());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Clears anything started on the denied attempt, so the next getNextStartedActivity can
        // only be the viewer started after the grant.
        shadowOf(activity).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        recyclerView.getChildAt(0).findViewById(R.id.img_download).performClick();
        assertEquals("Trip 05/03\n\nPack bags", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/csv", view.getType());
        // The file is handed out as a content URI under authority com.talviza, with a path
        // starting at the external_files name instead of the real directory.
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.talviza", view.getData().getAuthority());
        assertEquals("/external_files/INDIAN HOLIDAY CALENDAR/Trip 05-03:14:07.txt", view.getData().getPath());

        // With no app that can view it, the alert shows.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric makes startActivity fail when no activity resolves
        // the intent, which stands in for a device with no viewer.
        recyclerView.getChildAt(0).findViewById(R.id.img_download).performClick();
        assertEquals("Alert", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
