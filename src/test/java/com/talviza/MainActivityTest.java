/*
 * Robolectric test of the home screen covering each button's label, the activity each button
 * starts, and the holiday-check alarm that creation alone schedules.
 */
package com.talviza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.Button;

import com.talviza.HolidaySchedule.MyAlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeOpensEachScreenAndSchedulesTheHolidayCheck() {
        // setup() runs onCreate, which calls scheduleAlarm before any button is pressed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Button holiday = activity.findViewById(R.id.btn_holiday);
        Button notes = activity.findViewById(R.id.btn_dailynotes);
        Button events = activity.findViewById(R.id.btn_eventscheduler);
        assertEquals("Holidays", holiday.getText().toString());
        assertEquals("Daily notes", notes.getText().toString());
        assertEquals("Event scheduler", events.getText().toString());

        // Each click is checked right after it is made, so getNextStartedActivity returns the
        // activity that button started.
        holiday.performClick();
        assertEquals(HolidayCalendarActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        notes.performClick();
        assertEquals(DailynotesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        events.performClick();
        assertEquals(EventSchedulerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE);
        // The pending alarm's operation wraps an intent naming MyAlarmReceiver, the same target
        // setAlarm builds, so the check was armed by creation alone.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(MyAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
