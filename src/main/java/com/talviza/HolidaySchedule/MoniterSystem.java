/*
 * Compares today's date with the holiday_days string-array resource and, if an entry matches,
 * posts a notification that opens HolidayCalendarActivity. All the work starts in the constructor.
 * showNotification formats the current time, keeps only the date part, scans the entries and stops
 * at the first match. issueNotification then builds and posts the notification. The matched title
 * and date are kept in fields between the two steps.
 */
package com.talviza.HolidaySchedule;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.talviza.HolidayCalendarActivity;
import com.talviza.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class MoniterSystem {
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    private Context context;
    private String date_event;
    private String date_issue;
    private String event;
    public static final String NOTIFICATION_CHANNEL_ID = "10001";

    MoniterSystem(Context context){
        this.context=context;
        showNotification(context);
    }

    private void showNotification(Context context){
        String[] holidays = context.getResources().getStringArray(R.array.holiday_days);
        Calendar now = Calendar.getInstance();
        // The pattern puts a space between date and time, so splitting on " " gives [date, time],
        // and index 0 holds only the dd/MM/yyyy part. Entries must use that same zero-padded form
        // to match.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String date=simpleDateFormat.format(now.getTime());
        String[] date_to_event = date.split(" ");
        boolean matchedEvent =false;
        date_event=date_to_event[0];
        // each entry is "date:title"
        for (String holiday : holidays) {
            // An entry with no ":" makes mapHoliday[1] throw ArrayIndexOutOfBoundsException. A
            // title containing ":" is cut at its first colon.
            String[] mapHoliday = holiday.split(":");
            String date_holiday = mapHoliday[0];
            String title = mapHoliday[1];

            Log.e("Current date",date_event);
            Log.e("Current day",date_holiday);

            if (!date_event.equals(date_holiday)) {
                Log.e("Service running:", date_holiday+title);
            } else {
                event=title;
                date_issue=date_event;
                Log.e("Service mATCHED:",date_holiday+title);
                matchedEvent =true;
                // Only the first matching entry is used, so a second entry for the same day
                // produces no notification.
                break;
            }
        }
        if (matchedEvent){
            issueNotification(event,date_issue);
        }
    }

    private void issueNotification(String event, String date) {

        Intent intent = new Intent(context, HolidayCalendarActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot and updates it
        // each time.
        PendingIntent resultIntent= PendingIntent
                .getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder = new NotificationCompat.Builder(context,NOTIFICATION_CHANNEL_ID);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(date)
                .setContentText(event)
                .setAutoCancel(false)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(resultIntent);//tap to open

        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O onward a notification needs a channel. Creating the channel again with
        // the same id on later runs is accepted and does not add a second channel.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            int importance= NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new  NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        // The id is always 0, so each new notification replaces the previous one instead of
        // stacking.
        mNotificationManager.notify(0, mBuilder.build());
    }

}
