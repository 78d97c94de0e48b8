/*
 * Robolectric tests that fill the event form through its real pickers and repeat dialog, press
 * save and inspect the calendar intent the activity starts. Each test gets a fresh activity
 * because JUnit creates a new test instance for every method.
 */
package com.talviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class EventSchedulerTest {

    private final EventSchedulerActivity activity =
            Robolectric.buildActivity(EventSchedulerActivity.class).setup().get();

    /**
     * Opens the date picker for the field, sets its date and confirms with the positive button.
     * The month is 0-based, so 2027, 2, 5 shows as 05/03/2027.
     */
    private void pickDate(int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Works the same way for the time picker; 17, 5 shows as 17:05 because HH:mm pads both parts.
     */
    private void pickTime(int field, int hour, int minute) {
        activity.findViewById(field).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Clicks the repeat row, then the item at the given position in the dialog's list. Position 2
     * is Every week, and position 0 leaves no repeat rule.
     */
    private void chooseRepeat(int position) {
        activity.findViewById(R.id.rl_repeat).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView listView = dialog.findViewById(R.id.listView);
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
    }

    /**
     * Returns null when save started nothing, which emptyTitleSendsNothing relies on.
     */
    private Intent save() {
        activity.findViewById(R.id.btn_save).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Formats in the default time zone, so the begin and end extras are compared as local
     * wall-clock times.
     */
    private static String format(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(millis));
    }

    @Test
    public void savedEventCarriesTheChosenFieldsAndRepeat() {
        pickDate(R.id.txt_start_day, 2027, 2, 5);
        pickTime(R.id.txt_starttime, 9, 30);
        pickDate(R.id.txt_end_day, 2027, 2, 6);
        pickTime(R.id.txt_endtime, 17, 5);
        // Runs anything the dialogs posted to the main looper before the field texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05/03/2027", ((TextView) activity.findViewById(R.id.txt_start_day)).getText().toString());
        assertEquals("17:05", ((TextView) activity.findViewById(R.id.txt_endtime)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_title)).setText("Trip");
        ((EditText) activity.findViewById(R.id.et_description)).setText("Pack bags");
        chooseRepeat(2);
        assertEquals("Every week", ((TextView) activity.findViewById(R.id.txt_repeat)).getText().toString());

        Intent intent = save();
        assertEquals(Intent.ACTION_EDIT, intent.getAction());
        assertEquals("vnd.android.cursor.item/event", intent.getType());
        // Begin is built from the start day and start time, and end from the end day and end time,
        // each as epoch milliseconds.
        assertEquals("05/03/2027 09:30", format(intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0)));
        assertEquals("06/03/2027 17:05", format(intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0)));
        assertEquals("Trip", intent.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Pack bags", intent.getStringExtra(CalendarContract.Events.DESCRIPTION));
        // The default of true makes this fail if the extra is missing, so all day must actually be
        // sent as false.
        assertFalse(intent.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true));
        assertEquals("FREQ=WEEKLY", intent.getStringExtra(CalendarContract.Events.RRULE));
    }

    @Test
    public void allDayAndNoRepeat() {
        ((EditText) activity.findViewById(R.id.et_title)).setText("Trip");
        // One click turns all day on. Picking weekly and then none shows that the later choice
        // replaces the earlier one, leaving no RRULE extra at all.
        activity.findViewById(R.id.switch_allday).performClick();
        chooseRepeat(2);
        chooseRepeat(0);

        Intent intent = save();
        assertTrue(intent.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false));
        assertFalse(intent.hasExtra(CalendarContract.Events.RRULE));
    }

    @Test
    public void emptyTitleSendsNothing() {
        // With no title, no intent is started at all, only the toast is shown.
        assertNull(save());
        assertEquals("Please add title", ShadowToast.getTextOfLatestToast());
    }
}
