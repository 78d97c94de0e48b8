/*
 * Opens a platform date or time picker that starts at the value in a TextView and writes the
 * chosen value back into that view in the same form. The view must already hold a valid value,
 * because the picker's start values are parsed from its text.
 */
package com.talviza;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date and time pickers for the event form; they read and write the "dd/MM/yyyy" and "HH:mm"
 * forms of its fields.
 */
public class MultiFunction {

    public static void showDate(Activity activity, final TextView textView) {
        // The parts are day, month, year. The month is 1-based in the text but 0-based for the
        // dialog, so "05/03/2027" opens on year 2027, month 2, day 5.
        String[] date = textView.getText().toString().split("/");
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // The calendar starts at the current moment, and only year, month and day are
                // replaced before formatting.
                calendar.set(year, month, dayOfMonth);
                textView.setText(new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime()));
            }
        }, Integer.parseInt(date[2]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[0])).show();
    }

    public static void showTime(Activity activity, final TextView textView) {
        // Hour comes first, then minute: "09:30" opens at 9 and 30 in 24-hour mode.
        String[] time = textView.getText().toString().split(":");
        new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                textView.setText(new SimpleDateFormat("HH:mm").format(calendar.getTime()));
            }
        }, Integer.parseInt(time[0]), Integer.parseInt(time[1]), true).show();
    }
}
