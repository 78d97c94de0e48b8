/*
 * Robolectric tests for the holiday list and the daily check chain. The boot receiver arms the
 * alarm, the alarm receiver starts MyTestService and re-arms a day later, and the service posts a
 * notification only when the date is a listed holiday. Dates are controlled by stubbing
 * Calendar.getInstance, and alarms, services and notifications are read from Robolectric's
 * shadows.
 */
package com.talviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talviza.HolidaySchedule.MyAlarmReceiver;
import com.talviza.HolidaySchedule.MyTestService;
import com.talviza.HolidaySchedule.WakeUpAlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HolidaysTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * The month is 0-based, as the Calendar constants are, and the time is set to 09:00 on that
     * day.
     */
    private List<Notification> notificationsOn(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        today.set(year, month, day, 9, 0);
        // CALLS_REAL_METHODS keeps the other static Calendar methods real. The stub lasts only
        // inside this block, so the service run below sees the fixed date.
        try (MockedStatic<Calendar> calendar = Mockito.mockStatic(Calendar.class, Mockito.CALLS_REAL_METHODS)) {
            calendar.when(Calendar::getInstance).thenReturn(today);
            // handleIntent runs the service's work synchronously on this thread, so its
            // notifications exist once this returns.
            Robolectric.buildIntentService(MyTestService.class, new Intent(context, MyTestService.class))
                    .create().handleIntent();
        }
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void listShowsEveryHolidayAndBackCloses() {
        ActivityController<HolidayCalendarActivity> controller =
                Robolectric.buildActivity(HolidayCalendarActivity.class).setup();
        HolidayCalendarActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        String[] holidays = activity.getResources().getStringArray(R.array.holiday_days);

        assertEquals(holidays.length, list.getAdapter().getItemCount());
        // The first entry is 26/01/2026, Republic Day. The mark shows its day of month, and the
        // content joins date and name with " - ".
        TextView mark = list.getChildAt(0).findViewById(R.id.mark);
        TextView content = list.getChildAt(0).findViewById(R.id.txt_content);
        assertEquals("26", mark.getText().toString());
        assertEquals("26/01/2026 - Republic Day", content.getText().toString());

        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void holidayPostsNotificationThatOpensTheList() {
        List<Notification> notifications = notificationsOn(2026, Calendar.AUGUST, 15);

        // 15 August 2026 is a listed holiday, giving exactly one notification whose title is the
        // date and whose text is the name.
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("15/08/2026", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Independence Day", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(HolidayCalendarActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void ordinaryDayPostsNoNotification() {
        assertTrue(notificationsOn(2026, Calendar.AUGUST, 16).isEmpty());
    }

    @Test
    public void alarmStartsTheCheckAndSchedulesTheNextOneADayLater() {
        long before = System.currentTimeMillis();
        new MyAlarmReceiver().onReceive(context, new Intent());

        assertEquals(MyTestService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(MyAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Only a lower bound is checked, because the clock moves on between before and the
        // receiver's own reading of it.
        assertTrue(alarm.triggerAtTime >= before + AlarmManager.INTERVAL_DAY);
    }

    @Test
    public void bootCompletedSchedulesTheCheckAndOtherActionsDoNot() {
        new WakeUpAlarmReceiver().onReceive(context, new Intent(Intent.ACTION_TIME_CHANGED));
        // Checked first because the alarm the boot broadcast sets would otherwise already be
        // present. An action other than BOOT_COMPLETED schedules nothing.
        assertNull(alarms().getNextScheduledAlarm());

        new WakeUpAlarmReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(MyAlarmReceiver.class.getName(),
                shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }
}
