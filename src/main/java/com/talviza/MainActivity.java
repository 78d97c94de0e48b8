/*
 * Home screen that sends each of its three buttons to its own activity and arms the daily holiday
 * check on every creation. Both scheduling helpers go through setAlarm, which points one broadcast
 * PendingIntent at MyAlarmReceiver, so together they keep at most one check pending. scheduleAlarm
 * fires the check at once, and scheduleNextAlarm sets it a day ahead. Because re-creating the
 * screen re-arms the alarm for now, reopening the app reruns today's check.
 */
package com.talviza;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.talviza.HolidaySchedule.MyAlarmReceiver;
import com.talviza.HolidaySchedule.WakeUpAlarmReceiver;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Home screen: opens the holiday list, the daily notes and the event scheduler, and starts the
 * daily holiday check.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    Button btn_holiday, btn_dailynotes, btn_eventscheduler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        btn_holiday = findViewById(R.id.btn_holiday);
        btn_dailynotes = findViewById(R.id.btn_dailynotes);
        btn_eventscheduler = findViewById(R.id.btn_eventscheduler);

        btn_holiday.setOnClickListener(this);
        btn_dailynotes.setOnClickListener(this);
        btn_eventscheduler.setOnClickListener(this);

        scheduleAlarm(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_holiday:
                startActivity(new Intent(this, HolidayCalendarActivity.class));
                break;

            case R.id.btn_dailynotes:
                startActivity(new Intent(this, DailynotesActivity.class));
                break;

            case R.id.btn_eventscheduler:
                startActivity(new Intent(this, EventSchedulerActivity.class));
                break;
        }
    }

    /**
     * Runs today's holiday check now.
     */
    public static void scheduleAlarm(Context context) {
        // A trigger time of now is already due, so AlarmManager delivers the broadcast straight
        // away.
        setAlarm(context, System.currentTimeMillis());
    }

    /**
     * Runs the next holiday check one day from now.
     */
    public static void scheduleNextAlarm(Context context) {
        // INTERVAL_DAY is 86,400,000 ms, so a call at 09:00 sets the next check for 24 hours
        // later.
        setAlarm(context, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
    }

    // One request code for both, so each alarm replaces the one before.
    private static void setAlarm(Context context, long triggerAtMillis) {
        Intent intent = new Intent(context, MyAlarmReceiver.class);
        // PendingIntents match on request code and intent, and this intent names only the receiver
        // class. FLAG_UPDATE_CURRENT therefore reuses the same PendingIntent, and set() cancels
        // the alarm it held before.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, WakeUpAlarmReceiver.REQUEST_CODE,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP reads the time as wall-clock milliseconds and wakes the device if it is
        // asleep when the alarm comes due.
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
